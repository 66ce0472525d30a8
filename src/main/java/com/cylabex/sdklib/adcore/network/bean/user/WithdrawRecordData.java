/*
 * Holds one page of withdrawal history: a total and an array of WithdrawRecordItemData, both from
 * Gson.
 */
package com.cylabex.sdklib.adcore.network.bean.user;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class WithdrawRecordData {
    @SerializedName("total")
    public int total;
    /**
     * Null when "content" is missing. Its length is independent of total.
     */
    @SerializedName("content")
    public WithdrawRecordItemData[] content;

    public WithdrawRecordItemData[] getContent() {
        return content;
    }

    public int getTotal() {
        return total;
    }

    public void setContent(WithdrawRecordItemData[] content) {
        this.content = content;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
