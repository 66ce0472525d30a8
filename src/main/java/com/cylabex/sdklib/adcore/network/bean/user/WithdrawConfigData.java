/*
 * Holds withdrawal settings filled by Gson: a rate, a currency string and an array of
 * WithdrawItemData options.
 */
package com.cylabex.sdklib.adcore.network.bean.user;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class WithdrawConfigData {
    /**
     * Boxed Double, so it is null when "rate" is absent. Unboxing it into a double at that point
     * throws NullPointerException.
     */
    @SerializedName("rate")
    public Double rate;
    @SerializedName("currency")
    public String currency;
    /**
     * Stays null when "item_list" is missing, so callers must check for null before looping.
     */
    @SerializedName("item_list")
    public WithdrawItemData[] itemList;

    public String getCurrency() {
        return currency;
    }

    public WithdrawItemData[] getItemList() {
        return itemList;
    }

    public Double getRate() {
        return rate;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setItemList(WithdrawItemData[] itemList) {
        this.itemList = itemList;
    }

    public void setRate(Double rate) {
        this.rate = rate;
    }
}
