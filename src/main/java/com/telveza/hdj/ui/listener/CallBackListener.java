package com.telveza.hdj.ui.listener;

/**
 * Callbacks handed to dialogs.
 */
public interface CallBackListener {

    /**
     * A picture was taken or picked; path is a local file holding it.
     */
    interface PictureSelectSuccessCallBack {
        void onSuccess(String path);
    }
}
