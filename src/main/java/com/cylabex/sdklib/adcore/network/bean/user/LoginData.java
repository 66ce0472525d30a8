/*
 * Holds the two codes a login response returns, filled by Gson from "user_code" and "invite_code".
 * Either String stays null if its key is missing.
 */
package com.cylabex.sdklib.adcore.network.bean.user;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class LoginData {
    @SerializedName("user_code")
    public String userCode;
    @SerializedName("invite_code")
    public String inviteCode;

    public String getInviteCode() {
        return inviteCode;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }
}
