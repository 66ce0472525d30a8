/*
 * Gson maps a JSON object of per-scene int values onto these public fields, one field per exact
 * key. @Keep stops code shrinking from removing or renaming the class. Any key missing from the
 * JSON leaves its field at 0. The keys mix capitalised and lowercase forms and some use a double
 * underscore, so each @SerializedName string must match the server spelling character for
 * character.
 */
package com.cylabex.sdklib.adcore.network.bean.config;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class GameScenesMap {

    //金币余额
    @SerializedName("Balance")
    public int balance;

    //老虎机的对应的sence开关
    @SerializedName("Slot")
    public int slot;

    //openBox 浮标样式
    @SerializedName("Openbox__float")
    public int openboxFloat;

    //openBox 气泡样式
    @SerializedName("Openbox__bubble")
    public int openboxBubble;

    //openBox Pmt样式
    @SerializedName("Openbox__popup")
    public int openboxPopup;

    //短视频广告
    @SerializedName("short_video")
    public int shortVideo;

    //新手引导广告
    @SerializedName("newuser_guide_ad")
    public int newuserGuideAd;

    //新存钱罐
    @SerializedName("ad_bonus_pool")
    public int adBonusPool;

    //幸运转盘
    @SerializedName("new_lucky_wheel")
    public int newLuckyWheel;

    //商城
    @SerializedName("online_shop")
    public int onlineShop;
}
