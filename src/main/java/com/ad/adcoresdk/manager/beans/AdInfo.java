/*
 * Mutable holder of six string values for one ad SDK, written and read only through plain getters
 * and setters with no checks.
 */
package com.ad.adcoresdk.manager.beans;

public class AdInfo {
    /**
     * Every field starts null and stays so until its setter runs, so readers must handle a missing
     * value.
     */
    private String sdkName;
    private String sdkId;
    private String openId;
    private String popId;
    private String spId;
    private String banId;

    public String getSdkName() {
        return sdkName;
    }

    public void setSdkName(String sdkName) {
        this.sdkName = sdkName;
    }

    public String getSdkId() {
        return sdkId;
    }

    public void setSdkId(String sdkId) {
        this.sdkId = sdkId;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getPopId() {
        return popId;
    }

    public void setPopId(String popId) {
        this.popId = popId;
    }

    public String getSpId() {
        return spId;
    }

    public void setSpId(String spId) {
        this.spId = spId;
    }

    public String getBanId() {
        return banId;
    }

    public void setBanId(String banId) {
        this.banId = banId;
    }
}
