/*
 * Carries the SDK setup options: debug and log switches, product and app identity, version codes,
 * a request header handler, the ad network, tracking switches and a custom host. An instance comes
 * from the all-args constructor, and toBuilder copies its fourteen instance fields into a
 * SceneAdParamsBuilder that mirrors them by name. Only activityChannel has a setter; the other
 * fields change only through direct public access.
 */
package com.cylabex.sdklib.adcore.core;

import androidx.annotation.Keep;

import app.ads.base.AdAdapter;
import app.sdk.RequestHeaderHandler;

/**
 * The fields are public and mutable, so any holder of the instance can change the settings after
 * construction.
 */
@Keep
public class SceneAdParams {

    /**
     * 是否开发环境 , true 为测试环境, 否则正式环境
     */
    public boolean isDebug;
    /**
     * 是否打印日志
     */
    public boolean isOpenLog;
    /**
     * 产品标识
     */
    public String prdid;
    /**
     * 渠道，自定义参数
     */
    public String activityChannel;
    /**
     * 中文 app name
     */
    public String appName;

    /**
     * 获取app versionName 示例: 1.0.1
     */
    public String appVersion;

    /**
     * 获取app versionCode;示例: 1
     */
    public int appVersionCode;

    /**
     * 父产品Code
     */
    public int appPversionCode;

    /**
     * 归属key
     */
    public String ascribeKey;

    /**
     * 请求头相关处理
     */
    public RequestHeaderHandler requestHeaderHandler;

    /**
     * 广告网络
     */
    public AdAdapter.AdNetwork adSource;

    /**
     * 是否获取imei
     */
    public boolean needRequestIMEI;

    /**
     * 是否自己处理埋点展示
     */
    public boolean enableInnerTrack;
    /**
     * 自定义域名
     */
    public String customHost;

    /**
     * 自动切换审核的flag
     */
    public final static int FlAG_AUDIT_MODE_AUTO = 1;



    /**
     * Returns an empty builder whose fields hold Java defaults: false for booleans, 0 for ints and
     * null for references.
     */
    public static SceneAdParamsBuilder builder() {
        return new SceneAdParamsBuilder();
    }


    public String getActivityChannel() {
        return this.activityChannel;
    }

    public AdAdapter.AdNetwork getAdSource() {
        return this.adSource;
    }

    public String getAppName() {
        return this.appName;
    }


    public int getAppPversionCode() {
        return this.appPversionCode;
    }


    public String getAppVersion() {
        return this.appVersion;
    }


    public int getAppVersionCode() {
        return this.appVersionCode;
    }


    public String getAscribeKey() {
        return this.ascribeKey;
    }

    public String getCustomHost() {
        return this.customHost;
    }

    public String getPrdid() {
        return this.prdid;
    }


    public RequestHeaderHandler getRequestHeaderHandler() {
        return this.requestHeaderHandler;
    }


    /**
     * Returns the field isDebug. A Java field and a method may share a name.
     */
    public boolean isDebug() {
        return this.isDebug;
    }


    public boolean isEnableInnerTrack() {
        return this.enableInnerTrack;
    }

    public boolean isNeedRequestIMEI() {
        return this.needRequestIMEI;
    }


    public boolean isOpenLog() {
        return this.isOpenLog;
    }


    /**
     * This is the only setter, so it is the one value meant to change through a method after
     * construction.
     */
    public void setActivityChannel(String activityChannel) {
        this.activityChannel = activityChannel;
    }

    /**
     * Copies each of the fourteen instance fields one by one. The static FlAG_AUDIT_MODE_AUTO
     * belongs to the class and is not copied. References such as requestHeaderHandler and adSource
     * are shared, not duplicated, so a change made inside the handler shows through both objects.
     * A new field must be added here, in the builder, in the constructor and in toString.
     */
    public SceneAdParamsBuilder toBuilder(){
        SceneAdParams.SceneAdParamsBuilder builder= new SceneAdParams.SceneAdParamsBuilder();
        builder.isDebug=this.isDebug;
        builder.isOpenLog=this.isOpenLog;
        builder.prdid=this.prdid;
        builder.activityChannel=this.activityChannel;
        builder.appName=this.appName;
        builder.appVersion=this.appVersion;
        builder.appVersionCode=this.appVersionCode;
        builder.appPversionCode=this.appPversionCode;
        builder.ascribeKey=this.ascribeKey;
        builder.requestHeaderHandler=this.requestHeaderHandler;
        builder.adSource=this.adSource;
        builder.needRequestIMEI=this.needRequestIMEI;
        builder.enableInnerTrack=this.enableInnerTrack;
        builder.customHost=this.customHost;
        return builder;
    }

    /**
     * Field names and types match SceneAdParams one to one, which lets toBuilder assign them
     * directly.
     */
    public static class SceneAdParamsBuilder {
        public boolean isDebug;
        public boolean isOpenLog;
        public String prdid;
        public String activityChannel;
        public String appName;
        public String appVersion;
        public int appVersionCode;
        public int appPversionCode;
        public String ascribeKey;
        public RequestHeaderHandler requestHeaderHandler;
        public AdAdapter.AdNetwork adSource;
        public boolean needRequestIMEI;
        public boolean enableInnerTrack;
        public String customHost;

        @Override
        public java.lang.String toString() {
            // The handler and adSource print through their own toString, and null values print as
            // null.
            return "SceneAdParams.SceneAdParamsBuilder(isDebug=" + this.isDebug + ", isOpenLog=" + this.isOpenLog + ", prdid=" + this.prdid + ", activityChannel=" + this.activityChannel + ", appName=" + this.appName + ", appVersion=" + this.appVersion + ", appVersionCode=" + this.appVersionCode + ", appPversionCode=" + this.appPversionCode + ", ascribeKey=" + this.ascribeKey + ", requestHeaderHandler=" + this.requestHeaderHandler + ", adSource=" + this.adSource + ", needRequestIMEI=" + this.needRequestIMEI + ", enableInnerTrack=" + this.enableInnerTrack + ", customHost=" + this.customHost + ")";
        }
    }

    /**
     * The parameters follow the field order. Several neighbours share a type (the first two
     * booleans, the run of Strings, the two ints), so swapped arguments still compile and silently
     * land in the wrong field.
     */
    @java.lang.SuppressWarnings("all")
    public SceneAdParams(final boolean isDebug, final boolean isOpenLog, final String prdid, final String activityChannel, final String appName, final String appVersion, final int appVersionCode, final int appPversionCode, final String ascribeKey, final RequestHeaderHandler requestHeaderHandler, final AdAdapter.AdNetwork adSource, final boolean needRequestIMEI, final boolean enableInnerTrack, final String customHost) {
        this.isDebug = isDebug;
        this.isOpenLog = isOpenLog;
        this.prdid = prdid;
        this.activityChannel = activityChannel;
        this.appName = appName;
        this.appVersion = appVersion;
        this.appVersionCode = appVersionCode;
        this.appPversionCode = appPversionCode;
        this.ascribeKey = ascribeKey;
        this.requestHeaderHandler = requestHeaderHandler;
        this.adSource = adSource;
        this.needRequestIMEI = needRequestIMEI;
        this.enableInnerTrack = enableInnerTrack;
        this.customHost = customHost;
    }
}
