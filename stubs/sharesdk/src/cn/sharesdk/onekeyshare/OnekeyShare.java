package cn.sharesdk.onekeyshare;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

/**
 * Stand-in for ShareSDK's OnekeyShare (not the real library). No share platform is rebuilt:
 * show opens a plain dialog with the title, the text and the link it was given, and closing it
 * reports a cancel to the callback.
 */
public class OnekeyShare {
    private final Platform.ShareParams shareParams = new Platform.ShareParams();
    private ShareContentCustomizeCallback customizeCallback;
    private PlatformActionListener callback;

    /**
     * No platform signs in here, so there is nothing to turn off.
     */
    public void disableSSOWhenAuthorize() {
    }

    public void setTitle(String title) {
        shareParams.setTitle(title);
    }

    public void setText(String text) {
        shareParams.setText(text);
    }

    public void setImagePath(String imagePath) {
        shareParams.setImagePath(imagePath);
    }

    public void setImageUrl(String imageUrl) {
        shareParams.setImageUrl(imageUrl);
    }

    public void setUrl(String url) {
        shareParams.setUrl(url);
    }

    public void setSite(String site) {
        shareParams.setSite(site);
    }

    public void setSiteUrl(String siteUrl) {
        shareParams.setSiteUrl(siteUrl);
    }

    public void setTitleUrl(String titleUrl) {
        shareParams.setTitleUrl(titleUrl);
    }

    /**
     * Kept for the caller's sake only: no platform is ever picked, so it is never asked.
     */
    public void setShareContentCustomizeCallback(ShareContentCustomizeCallback customizeCallback) {
        this.customizeCallback = customizeCallback;
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    public void show(Context context) {
        StringBuilder message = new StringBuilder();
        appendLine(message, shareParams.getText());
        appendLine(message, shareParams.getUrl());
        appendLine(message, shareParams.getImagePath());
        new AlertDialog.Builder(context)
                .setTitle(shareParams.getTitle())
                .setMessage(message)
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (callback != null) {
                            callback.onCancel(null, Platform.SHARE);
                        }
                    }
                })
                .show();
    }

    private static void appendLine(StringBuilder message, String line) {
        if (!TextUtils.isEmpty(line)) {
            if (message.length() > 0) {
                message.append('\n');
            }
            message.append(line);
        }
    }
}
