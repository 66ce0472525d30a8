/*
 * Holds a configuration payload that Gson fills from JSON, with its getters and setters. The field
 * gameScenesMap is filled from the JSON key "gameCode" as a plain String, not as a parsed object,
 * so callers must parse it themselves.
 */
package com.cylabex.sdklib.adcore.network.bean.config;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/*
* 最终配置表
* */
@Keep
public class ConfigData {
    @SerializedName("gameCode")
    public String gameScenesMap;

    public String getGameScenesMap() {
        return gameScenesMap;
    }

    public void setGameScenesMap(String gameScenesMap) {
        this.gameScenesMap = gameScenesMap;
    }

    public long getNow() {
        return now;
    }

    public void setNow(long now) {
        this.now = now;
    }

    /**
     * Filled from "now"; it stays 0 when the key is absent, since a primitive long cannot be null.
     */
    @SerializedName("now")
    public long now;
}
