package com.telveza.hdj.utils;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.telveza.hdj.ui.activity.WebviewActivity;

/**
 * 页面跳转
 */
public class ActivityUtils {

    /**
     * The H5 login page, relative to the H5 host.
     */
    public static final String PAGE_URL_LOGIN = "/pages/login/mb_login";

    /**
     * Puts fragment into the container frameId. State loss is allowed, because some callers
     * run from network callbacks that may come after the state is saved.
     */
    public static void replaceFragmentToActivity(FragmentManager fragmentManager, Fragment fragment, int frameId) {
        fragmentManager.beginTransaction().replace(frameId, fragment).commitAllowingStateLoss();
    }

    /**
     * Opens url (relative to the H5 host, or absolute) in WebviewActivity; a null url opens the
     * login page.
     */
    public static void startWebActivity(Context context, String url) {
        WebviewActivity.startActivity(context, url == null ? PAGE_URL_LOGIN : url);
    }

    /**
     * Opens url, a page that needs no login, in WebviewActivity.
     */
    public static void startWebActivityNoLogin(Context context, String url) {
        WebviewActivity.startActivity(context, url);
    }
}
