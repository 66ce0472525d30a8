/*
 * Holds one page of invite results: a total count and an array of InviteItemData, both filled by
 * Gson.
 */
package com.cylabex.sdklib.adcore.network.bean.user;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class InviteListData {
    @SerializedName("total")
    public int total;
    /**
     * Stays null when "content" is absent, and total is read separately, so it need not equal
     * content.length.
     */
    @SerializedName("content")
    public InviteItemData[] content;

    public InviteItemData[] getContent() {
        return content;
    }

    public int getTotal() {
        return total;
    }

    public void setContent(InviteItemData[] content) {
        this.content = content;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
