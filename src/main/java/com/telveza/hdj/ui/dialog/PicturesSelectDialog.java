/*
 * Starts the camera or the gallery for a result and turns whatever comes back into a new JPEG file
 * in the app cache. Its absolute path goes to the callback. onActivityResult tells the two sources
 * apart by request code. It uses copyToCache for content Uris and saveToCache for a returned
 * bitmap, and both name their file through newCacheFile. The cameraUri field carries state from
 * openCamera to the result, so it is only meaningful for the most recent camera launch.
 */
package com.telveza.hdj.ui.dialog;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telveza.hdj.R;
import com.telveza.hdj.ui.listener.CallBackListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Takes a picture with the camera (tv_camera) or picks one from the gallery (tv_album), copies it
 * to a file in the cache directory and hands that file's path to the callback. The dialog stays
 * until the result arrives, then closes.
 */
public class PicturesSelectDialog extends BaseDialogFragment {

    public static final String TAG = "PicturesSelectDialog";
    /**
     * These request codes only need to differ from each other so that onActivityResult can route
     * each result.
     */
    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_ALBUM = 2;

    /**
     * May be null; the picture is then still saved and the dialog closed, but no one is told the
     * path.
     */
    private final CallBackListener.PictureSelectSuccessCallBack callBack;
    /**
     * Where the camera writes the full picture; null when no media entry could be made, and the
     * camera then returns a small bitmap in the result.
     */
    private Uri cameraUri;

    public PicturesSelectDialog(CallBackListener.PictureSelectSuccessCallBack callBack) {
        super(R.layout.dialog_pictures_select, TAG);
        this.callBack = callBack;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.tv_camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCamera();
            }
        });
        view.findViewById(R.id.tv_album).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intent.setType("image/*");
                startActivityForResult(intent, REQUEST_ALBUM);
            }
        });
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void openCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "picture_" + System.currentTimeMillis() + ".jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        // Each camera launch inserts a new media entry and replaces the previous Uri, so only the
        // latest capture is read back.
        cameraUri = requireContext().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (cameraUri != null) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
        }
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, such as the user backing out of the camera, is ignored.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        String path = null;
        try {
            if (requestCode == REQUEST_ALBUM && data != null && data.getData() != null) {
                path = copyToCache(data.getData());
            } else if (requestCode == REQUEST_CAMERA) {
                // A Bitmap under the "data" extra is checked first. The camera returns this small
                // image when it had no output Uri. Otherwise the full picture is read from
                // cameraUri.
                if (data != null && data.getExtras() != null && data.getExtras().get("data") instanceof Bitmap) {
                    path = saveToCache((Bitmap) data.getExtras().get("data"));
                } else if (cameraUri != null) {
                    path = copyToCache(cameraUri);
                }
            }
        } catch (IOException e) {
            // An IOException leaves path null, so it is handled like a result with no picture.
            e.printStackTrace();
        }
        // Without a picture the dialog stays for another try.
        if (path == null) {
            return;
        }
        if (callBack != null) {
            callBack.onSuccess(path);
        }
        // Allowing state loss keeps the dismissal from throwing if the host's instance state has
        // already been saved.
        dismissAllowingStateLoss();
    }

    private File newCacheFile() {
        // Files go to the app cache directory, which the system may clear when space runs low, so
        // callers should use them soon.
        return new File(requireContext().getCacheDir(), "picture_" + System.currentTimeMillis() + ".jpg");
    }

    private String copyToCache(Uri uri) throws IOException {
        File file = newCacheFile();
        try (InputStream in = requireContext().getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            // A content provider can return a null stream; null then flows back to
            // onActivityResult as no picture.
            if (in == null) {
                return null;
            }
            // Copying in 8 KB chunks means a large picture is never held in memory whole.
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        }
        return file.getAbsolutePath();
    }

    private String saveToCache(Bitmap bitmap) throws IOException {
        File file = newCacheFile();
        try (OutputStream out = new FileOutputStream(file)) {
            // JPEG at quality 90 of 100 matches the .jpg name that newCacheFile gives.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file.getAbsolutePath();
    }
}
