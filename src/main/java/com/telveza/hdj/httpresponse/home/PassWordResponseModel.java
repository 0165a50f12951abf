/*
 * Mutable holder for one boolean flag, which stays false until setHasSetting stores true.
 */
package com.telveza.hdj.httpresponse.home;

public class PassWordResponseModel {

    /**
     * 是否设置密码
     */
    private boolean hasSetting;

    public boolean isHasSetting() {
        return hasSetting;
    }

    public void setHasSetting(boolean hasSetting) {
        this.hasSetting = hasSetting;
    }
}
