/*
 * Fetches share text from the server and opens the ShareSDK one-key share panel with it.
 * showShareDialog stores the link and local image path in fields, then asks the UserPresenter for
 * the share message. The reply comes back through updateView, which acts only on the
 * "/share/getShareMessage" path; it reads those fields to build Platform.ShareParams and hands
 * them to showShare. The fields are read only when the reply arrives, so a second showShareDialog
 * before then changes what the first reply shares.
 */
package com.telveza.hdj.utils;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

import com.telveza.hdj.api.ApiData;
import com.telveza.hdj.httpresponse.GetShareMessageResponse;
import com.telveza.hdj.httpresponse.responsemodel.GetShareMessageResponseModel;
import com.telveza.hdj.model.ShareMessage;
import com.telveza.hdj.mvp.presenter.UserPresenter;
import com.telveza.hdj.mvp.view.BaseView;
import com.mob.MobSDK;

import java.util.HashMap;

public class ShareUtils implements BaseView {

    private Context context;
    /**
     * Absolute link to share, or empty; written by showShareDialog and read later in updateView.
     */
    private String shareUrl;
    /**
     * Local image path; when non-empty, updateView builds an image-only share.
     */
    private String path;

    /**
     * Single shared instance; it keeps the Context it was first created with.
     */
    private static ShareUtils shareUtil;

    private UserPresenter userPresenter;

    /**
     * Created on first use with this object as its view, so the presenter's replies arrive in
     * updateView.
     */
    private UserPresenter getUserPresenter() {
        if (userPresenter == null) {
            userPresenter = new UserPresenter(this);
        }
        return userPresenter;
    }

    public ShareUtils(Context context) {
        this.context = context;
    }

    /**
     * Later calls return the existing instance and ignore their context argument; the public
     * constructor still makes independent instances.
     */
    public static ShareUtils getInstance(Context context) {
        if (null == shareUtil) {
            shareUtil = new ShareUtils(context);
        }
        return shareUtil;
    }

    /**
     * A relative link gets the H5 host prepended, e.g. "/goods/1" becomes getH5Host() +
     * "/goods/1". Links starting with "http" and empty links are kept as given.
     */
    public void showShareDialog(String location, String type, long shareMessageId, String shareUrl, String path) {
        if (StringUtils.isEmpty(shareUrl) || shareUrl.startsWith("http")) {
            this.shareUrl = shareUrl;
        } else {
            this.shareUrl = ApiData.getInstance().getH5Host() + shareUrl;
        }
        this.path = path;
        getUserPresenter().getShareMessage(location, type, shareMessageId);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void updateView(String apiPath, Object object) {
        // Replies for other API paths or of other types are ignored.
        if (apiPath.equals("/share/getShareMessage") && object instanceof GetShareMessageResponse) {
            GetShareMessageResponse response = (GetShareMessageResponse) object;
            if (response != null) {
                // A non-zero error code shows the server's message as a toast instead of sharing.
                if (response.getErrCode() == 0) {
                    GetShareMessageResponseModel model = response.getBody();
                    if (model != null) {
                        ShareMessage shareMessage = model.getShareMessage();
                        if (shareMessage != null) {
                            Platform.ShareParams sp = new Platform.ShareParams();
                            // With an image path, title, text and links are left unset; otherwise
                            // the share carries the message's title and summary.
                            if (!StringUtils.isEmpty(path)) {
                                sp.setImagePath(path);
                            } else {
                                sp.setTitle(shareMessage.getShareTile());
                                sp.setText(shareMessage.getShareSummary());
                                // The message's image and the three link fields are set only when
                                // there is a link to point at.
                                if (!StringUtils.isEmpty(shareUrl)) {
                                    sp.setImageUrl(shareMessage.getShareImageUrl());
                                    sp.setUrl(shareUrl);
                                    sp.setTitleUrl(shareUrl);
                                    sp.setSiteUrl(shareUrl);
                                }
                                sp.setSite(shareMessage.getShareTile());
                            }

                            // Both callbacks are empty, so completion, errors and cancellation get
                            // no reaction here.
                            showShare(context, sp, new ShareContentCustomizeCallback() {
                                @Override
                                public void onShare(Platform platform, Platform.ShareParams paramsToShare) {

                                }
                            }, new PlatformActionListener() {
                                @Override
                                public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {

                                }

                                @Override
                                public void onError(Platform platform, int i, Throwable throwable) {

                                }

                                @Override
                                public void onCancel(Platform platform, int i) {

                                }
                            });
                        }
                    }

                } else {
                    Utils.showToastShortTime(context, response.getErrMsg());
                }
            }
        }
    }

    /**
     * Only initializes MobSDK; nothing in this class calls it.
     */
    public void initShare(Context context) {
        MobSDK.init(context);
    }

    /**
     * Copies each field from shareParams onto a fresh OnekeyShare, so unset fields are passed on
     * unchanged, then shows the panel in the given context.
     */
    public void showShare(Context context, Platform.ShareParams shareParams, ShareContentCustomizeCallback shareContentCustomizeCallback, PlatformActionListener platformActionListener) {
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();
        oks.setTitle(shareParams.getTitle());
        oks.setText(shareParams.getText());
        oks.setImagePath(shareParams.getImagePath());
        oks.setImageUrl(shareParams.getImageUrl());
        oks.setUrl(shareParams.getUrl());
        oks.setSite(shareParams.getSite());
        oks.setSiteUrl(shareParams.getSiteUrl());
        oks.setTitleUrl(shareParams.getTitleUrl());
        oks.setShareContentCustomizeCallback(shareContentCustomizeCallback);
        oks.setCallback(platformActionListener);
        oks.show(context);
    }

}
