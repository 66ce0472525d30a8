/*
 * Builds a paged request that adds "page" and "limit" to the BaseUser fields. The copy constructor
 * fills the inherited properties from an existing BaseUser, and the caller then sets page and
 * limit. Both of them stay 0 until set.
 */
package com.cylabex.sdklib.adcore.network.bean.user;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.cylabex.sdklib.adcore.network.bean.BaseUser;

@Keep
public class RecordUser extends BaseUser {
    /**
     * Both values are sent as given, with no range check. A page of 2 with a limit of 20 is
     * serialised as "page":2,"limit":20, and nothing here clamps zero or negative values.
     */
    @SerializedName("page")
    public int page;
    @SerializedName("limit")
    public int limit;

    public int getLimit() {
        return limit;
    }

    public int getPage() {
        return page;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public RecordUser() {
    }

    /**
     * Uses the same field-by-field copy as LoginUser(BaseUser), so both constructors must change
     * together. Paging fields are not part of BaseUser and stay 0 after this.
     */
    public RecordUser(BaseUser base) {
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
