package com.telveza.hdj.utils;

import com.telveza.hdj.app.App;

import java.io.File;

/**
 * 文件路径
 */
public class FileUtils {

    /**
     * The app's own directory on external storage, which needs no storage permission; the
     * internal files directory when no external storage is mounted.
     */
    public static String getExternalStorageDirectoryPath() {
        File dir = App.getInstance().getExternalFilesDir(null);
        if (dir == null) {
            dir = App.getInstance().getFilesDir();
        }
        return dir.getAbsolutePath();
    }
}
