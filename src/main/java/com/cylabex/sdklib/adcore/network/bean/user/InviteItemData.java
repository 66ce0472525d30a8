/*
 * Describes one invite entry as Gson reads it from JSON, with plain getters and setters over
 * public fields. Keys that are missing leave the Strings null, createTime 0 and inviteValid false.
 * Arrays of this type are held by InviteListData.
 */
package com.cylabex.sdklib.adcore.network.bean.user;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class InviteItemData {
    @SerializedName("create_time")
    public long createTime;
    /**
     * Two invite codes are kept apart here: "from_invite_code" and "invite_code" are separate keys
     * and are never derived from each other.
     */
    @SerializedName("from_invite_code")
    public String fromInviteCode;
    @SerializedName("invite_code")
    public String inviteCode;
    @SerializedName("user_code")
    public String userCode;
    /**
     * The boolean getter is named isInviteValid and not getInviteValid, following the JavaBeans
     * pattern for booleans.
     */
    @SerializedName("invite_valid")
    public boolean inviteValid;

    public long getCreateTime() {
        return createTime;
    }

    public String getFromInviteCode() {
        return fromInviteCode;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public String getUserCode() {
        return userCode;
    }

    public boolean isInviteValid() {
        return inviteValid;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setFromInviteCode(String fromInviteCode) {
        this.fromInviteCode = fromInviteCode;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public void setInviteValid(boolean inviteValid) {
        this.inviteValid = inviteValid;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

}
