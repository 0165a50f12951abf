/*
 * Holds an image URL, a summary and a shareTile string for sharing. Each field has a getter and
 * setter that store and return the string unchanged. All three start null until they are set.
 */
package com.telveza.hdj.model;

public class ShareMessage {
    private String shareImageUrl;
    private String shareSummary;
    private String shareTile;

    public String getShareTile() {
        return shareTile;
    }

    public void setShareTile(String shareTile) {
        this.shareTile = shareTile;
    }

    public String getShareImageUrl() {
        return shareImageUrl;
    }

    public void setShareImageUrl(String shareImageUrl) {
        this.shareImageUrl = shareImageUrl;
    }

    public String getShareSummary() {
        return shareSummary;
    }

    public void setShareSummary(String shareSummary) {
        this.shareSummary = shareSummary;
    }
}
