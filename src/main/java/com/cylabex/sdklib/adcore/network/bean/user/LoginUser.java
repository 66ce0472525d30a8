/*
 * Builds a login request from BaseUser's fields plus a "from_invite_code" value. The copy
 * constructor takes every property it lists from an existing BaseUser, so one BaseUser filled in
 * once can seed this request. The no-argument constructor is there so Gson and other callers can
 * build an empty instance.
 */
package com.cylabex.sdklib.adcore.network.bean.user;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.cylabex.sdklib.adcore.network.bean.BaseUser;

@Keep
public class LoginUser extends BaseUser {
    @SerializedName("from_invite_code")
    public String fromInviteCode;

    public String getFromInviteCode() {
        return fromInviteCode;
    }

    public void setFromInviteCode(String fromInviteCode) {
        this.fromInviteCode = fromInviteCode;
    }

    public LoginUser() {
    }

    /**
     * The fields are copied one setter at a time. A field added to BaseUser is not carried over
     * until it is added here and in RecordUser. fromInviteCode stays null, and a null base throws
     * NullPointerException on the first getter.
     */
    public LoginUser(BaseUser base) {
        setPkgName(base.getPkgName());
        setChannel(base.getChannel());
        setPkgVersion(base.getPkgVersion());
        setPkgInstallVersion(base.getPkgInstallVersion());
        setDeviceId(base.getDeviceId());
        setGaid(base.getGaid());
        setAdCampaign(base.getAdCampaign());
        setFirstInstall(base.isFirstInstall());
        setOsNum(base.getOsNum());
        setOsName(base.getOsName());
        setPhoneName(base.getPhoneName());
        setCountry(base.getCountry());
        setLanguage(base.getLanguage());
        setUseNet(base.getUseNet());
        setFirstDate(base.getFirstDate());
        setUsedDay(base.getUsedDay());
        setUsedNaturalDay(base.getUsedNaturalDay());
    }
}
