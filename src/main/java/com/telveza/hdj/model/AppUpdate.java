/*
 * Data record describing an app release: download locations, a numeric version and a version name,
 * a description, two timestamps, a package kind and an upgrade kind. Each field has a getter and
 * setter that store and return values unchanged, with no validation and no checks across fields.
 * Both times are held as strings, so any parsing or comparison happens outside this class.
 */
package com.telveza.hdj.model;

public class AppUpdate {

    private int id;
    /**
     * Kept as a raw int; no constants or range checks constrain it here.
     */
    private int osType;
    private String url;//下载的url
    private String urlDiff;//如果是需要版本更新的话,发送urldiff的url,客户端使用urldiff来完成路径
    private int code;//版本号
    private String currentVersion;//版本名称
    private String des;
    /**
     * This field and versionUpdateTime are plain strings in whatever format they arrive in, and
     * nothing here parses them.
     */
    private String createTime;
    private String versionUpdateTime;
    /**
     * setPackType accepts any int, including values outside the four kinds listed.
     */
    private int packType;//包类型1、商户包，2、用户包，3、pos包，4、代理包 
    private String updateType;//升级类型A:全量升级B:增量升级

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setOsType(int osType) {
        this.osType = osType;
    }

    public int getOsType() {
        return osType;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setUrlDiff(String urlDiff) {
        this.urlDiff = urlDiff;
    }

    public String getUrlDiff() {
        return urlDiff;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public void setCurrentVersion(String currentVersion) {
        this.currentVersion = currentVersion;
    }

    public String getCurrentVersion() {
        return currentVersion;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public String getDes() {
        return des;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setVersionUpdateTime(String versionUpdateTime) {
        this.versionUpdateTime = versionUpdateTime;
    }

    public String getVersionUpdateTime() {
        return versionUpdateTime;
    }

    public void setPackType(int packType) {
        this.packType = packType;
    }

    public int getPackType() {
        return packType;
    }

    /**
     * Stores the value as given, so neither letter case nor a value other than A or B is checked
     * here.
     */
    public void setUpdateType(String updateType) {
        this.updateType = updateType;
    }

    public String getUpdateType() {
        return updateType;
    }
}
