package com.xuexiang.xupdate.service;

import java.io.File;

/**
 * Stand-in for XUpdate's OnFileDownloadListener (not the real library): download progress,
 * reported on the main thread.
 */
public interface OnFileDownloadListener {
    void onStart();

    /**
     * @param progress share downloaded, 0 to 1
     * @param total    the length in bytes, -1 when the server gave none
     */
    void onProgress(float progress, long total);

    /**
     * @return true to go on and install the file
     */
    boolean onCompleted(File file);

    void onError(Throwable throwable);
}
