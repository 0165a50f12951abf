/*
 * Holds one ShareMessage reference behind a getter and setter; it stays null until setShareMessage
 * assigns it.
 */
package com.telveza.hdj.httpresponse.responsemodel;

import com.telveza.hdj.model.ShareMessage;

public class GetShareMessageResponseModel {
    private ShareMessage shareMessage;

    public ShareMessage getShareMessage() {
        return shareMessage;
    }

    public void setShareMessage(ShareMessage shareMessage) {
        this.shareMessage = shareMessage;
    }
}
