/*
 * Describes one withdrawal option filled by Gson: an id, a USD amount and two count-and-limit
 * pairs, one per day and one in total.
 */
package com.cylabex.sdklib.adcore.network.bean.user;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class WithdrawItemData {
    /**
     * The counts and limits are primitive ints, so a missing key reads as 0. A count and its limit
     * therefore both read 0 when absent, and no comparison between them is made here.
     */
    @SerializedName("day_user_count")
    public int dayUserCount;
    @SerializedName("day_user_limit")
    public int dayUserLimit;
    @SerializedName("id")
    public int id;
    @SerializedName("total_user_count")
    public int totalUserCount;
    @SerializedName("total_user_limit")
    public int totalUserLimit;
    /**
     * Boxed, unlike the int fields, so it can be null when the key is absent.
     */
    @SerializedName("usd_amount")
    public Double usdAmount;

    public int getDayUserCount() {
        return dayUserCount;
    }

    public int getDayUserLimit() {
        return dayUserLimit;
    }

    public int getId() {
        return id;
    }

    public int getTotalUserCount() {
        return totalUserCount;
    }

    public int getTotalUserLimit() {
        return totalUserLimit;
    }

    public Double getUsdAmount() {
        return usdAmount;
    }

    public void setDayUserCount(int dayUserCount) {
        this.dayUserCount = dayUserCount;
    }

    public void setDayUserLimit(int dayUserLimit) {
        this.dayUserLimit = dayUserLimit;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTotalUserCount(int totalUserCount) {
        this.totalUserCount = totalUserCount;
    }

    public void setTotalUserLimit(int totalUserLimit) {
        this.totalUserLimit = totalUserLimit;
    }

    public void setUsdAmount(Double usdAmount) {
        this.usdAmount = usdAmount;
    }
}
