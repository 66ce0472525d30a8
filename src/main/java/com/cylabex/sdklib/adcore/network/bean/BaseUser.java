/*
 * Describes the user, device and install as a Gson data record. Fields marked with SerializedName
 * map to snake_case JSON keys, and the rest use their Java names. deviceId, gaid, channel and
 * adCampaign start as empty strings and firstInstall starts as true. Every other field is null
 * until set. The Integer wrappers let a number be absent rather than 0, and Gson by default leaves
 * null fields out of its output.
 */
package com.cylabex.sdklib.adcore.network.bean;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class BaseUser {
    /**
     * Starts as an empty string rather than null, so Gson writes the device_id key even before a
     * value is set.
     */
    @SerializedName("device_id")
    public String deviceId = "";
    /**
     * Has no annotation, so its JSON key is the field name itself, gaid. The same holds for
     * channel.
     */
    public String gaid = "";
    public String channel = "";
    //谷歌安装广告来源的访问的Activity地址
    @SerializedName("ad_campaign")
    public String adCampaign = "";
    //gp包名
    @SerializedName("pkg_name")
    public String pkgName;
    //gp版本号
    @SerializedName("pkg_version")
    public Integer pkgVersion;
    /**
     * Gson builds the object through the implicit no-arg constructor, so when the JSON lacks
     * is_first_install this field keeps its initial true.
     */
    @SerializedName("is_first_install")
    public boolean firstInstall = true;//是否是第一次安装
    /**
     * Has no annotation, so its key is language. The same holds for country and useNet.
     */
    public String language;
    //手机国别（国家码）
    public String country;
    //系统平台名称
    @SerializedName("os_name")
    public String osName;
    //系统平台版本号
    @SerializedName("os_num")
    public Integer osNum;
    //手机型号
    @SerializedName("phone_name")
    public String phoneName;
    //当前net状态
    public String useNet;
    //gp首发安装版本号
    @SerializedName("pkg_install_version")
    public Integer pkgInstallVersion;
    //首次进入时间
    @SerializedName("first_date")
    public String firstDate;
    //留存天数
    @SerializedName("used_day")
    public Integer usedDay;
    /**
     * Because this is an Integer, null means unknown, which keeps it distinct from a count of 0.
     */
    @SerializedName("used_natural_day")
    public Integer usedNaturalDay;

    public String getAdCampaign() {
        return adCampaign;
    }

    public String getChannel() {
        return channel;
    }


    public String getCountry() {
        return country;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getFirstDate() {
        return firstDate;
    }

    public String getGaid() {
        return gaid;
    }

    public String getLanguage() {
        return language;
    }

    public String getOsName() {
        return osName;
    }

    public Integer getOsNum() {
        return osNum;
    }

    public String getPhoneName() {
        return phoneName;
    }

    public Integer getPkgInstallVersion() {
        return pkgInstallVersion;
    }

    public String getPkgName() {
        return pkgName;
    }

    public Integer getPkgVersion() {
        return pkgVersion;
    }

    public String getUseNet() {
        return useNet;
    }

    public Integer getUsedDay() {
        return usedDay;
    }

    public Integer getUsedNaturalDay() {
        return usedNaturalDay;
    }

    /**
     * Gson reads and writes fields, not getters, so renaming this method does not change the JSON
     * key is_first_install.
     */
    public boolean isFirstInstall() {
        return firstInstall;
    }


    public void setAdCampaign(String adCampaign) {
        this.adCampaign = adCampaign;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setFirstDate(String firstDate) {
        this.firstDate = firstDate;
    }

    public void setFirstInstall(boolean firstInstall) {
        this.firstInstall = firstInstall;
    }

    public void setGaid(String gaid) {
        this.gaid = gaid;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setOsName(String osName) {
        this.osName = osName;
    }

    public void setOsNum(Integer osNum) {
        this.osNum = osNum;
    }

    public void setPhoneName(String phoneName) {
        this.phoneName = phoneName;
    }

    public void setPkgInstallVersion(Integer pkgInstallVersion) {
        this.pkgInstallVersion = pkgInstallVersion;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public void setPkgVersion(Integer pkgVersion) {
        this.pkgVersion = pkgVersion;
    }

    public void setUseNet(String useNet) {
        this.useNet = useNet;
    }

    public void setUsedDay(Integer usedDay) {
        this.usedDay = usedDay;
    }

    public void setUsedNaturalDay(Integer usedNaturalDay) {
        this.usedNaturalDay = usedNaturalDay;
    }

    @Override
    public String toString() {
        // Prints only pkgName, pkgVersion, channel and country, wrapping each in quotes, so a null
        // value shows as 'null'. The other fields do not appear.
        return "BaseUser{" +
                "pkgName='" + pkgName + '\'' +
                ", pkgVersion='" + pkgVersion + '\'' +
                ", channel='" + channel + '\'' +
                ", country='" + country + '\'' +
                '}';
    }
}
