/*
 * Robolectric tests cover the in-app update prompt shown by MainActivity and sharing through
 * ShareUtils, against the stub server with the owner token saved. The stub serves version 1.1.0:
 * MainActivity prompts for it at the default installed version, shows no prompt once the installed
 * version code is raised to 2, and its upgrade button downloads the APK to external storage.
 * Sharing asks the server for share data by type and id. It then shows either a dialog with the
 * served title and a link on the H5 host, or a toast with the server's error message.
 */
package com.telveza.hdj.web;

import static com.telveza.hdj.web.BHomeFragmentTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.telveza.hdj.api.ApiData;
import com.telveza.hdj.ui.activity.MainActivity;
import com.telveza.hdj.utils.FileUtils;
import com.telveza.hdj.utils.ShareUtils;
import com.telveza.hdj.utils.preference.SafeSharePreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import stubserver.ApiServer;

/** The app update from MainActivity and sharing from ShareUtils. */
@RunWith(RobolectricTestRunner.class)
public class UpdateAndShareTest {

    @Before
    public void setUp() {
        ApiServer.ensureStarted();
        ApiServer.reset();
        SafeSharePreferenceUtils.saveString("tokenId", "token-owner");
    }

    /**
     * Other alert dialogs, such as the permission one, may be showing as well, so the update
     * prompt is picked out by a title starting with "是否升级". A null result means no such dialog was
     * shown.
     */
    private static AlertDialog updatePrompt() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AlertDialog) {
                TextView title = dialog.findViewById(androidx.appcompat.R.id.alertTitle);
                if (title != null && title.getText().toString().startsWith("是否升级")) {
                    return (AlertDialog) dialog;
                }
            }
        }
        return null;
    }

    @Test
    public void newerVersionPromptsAndUpgradeDownloads() throws InterruptedException {
        Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> updatePrompt() != null);
        AlertDialog prompt = updatePrompt();
        assertEquals("是否升级到1.1.0版本？", ((TextView) prompt.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());

        // Deleting any file left from an earlier run means the length check can only pass if this
        // download wrote the file.
        File apk = new File(FileUtils.getExternalStorageDirectoryPath(), "hdj-1.1.0.apk");
        apk.delete();
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> apk.length() > 0); // the file exists before its first bytes are written
        assertTrue(apk.length() > 0);
    }

    @Test
    public void versionNotAboveInstalledShowsNoPrompt() throws Exception {
        String name = RuntimeEnvironment.getApplication().getPackageName();
        PackageInfo installed = shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo(name);
        // Raising the installed version code to 2 makes the served version no newer than the app,
        // so no prompt may appear.
        installed.setLongVersionCode(2);
        Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> false); // the whole bounded wait: a prompt would have come by then
        assertNull(updatePrompt());
    }

    @Test
    public void shareOpensDialogWithServedTitleAndHostedLink() throws InterruptedException {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The type "goods" and id "1" pick the share data the server returns. The page path must
        // then appear after the H5 host in the dialog message.
        new ShareUtils(activity).showShareDialog("goods", "1", 0, "/pages/goods/detail?spuId=3001", null);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        android.app.AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("好货批发价", shadowOf(dialog).getTitle().toString());
        assertTrue(shadowOf(dialog).getMessage().toString()
                .contains(ApiData.getInstance().getH5Host() + "/pages/goods/detail?spuId=3001"));
    }

    @Test
    public void shareErrorToastsTheServerMessage() throws InterruptedException {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The unknown type "nowhere" with id "9" makes the server answer with an error. Its
        // message is toasted, and no share dialog is shown.
        new ShareUtils(activity).showShareDialog("nowhere", "9", 0, null, null);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("分享信息不存在", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
