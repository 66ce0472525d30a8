/*
 * Holds six device identifier strings, with getters, setters, value-based equality, hashing and a
 * readable dump. Each field is public, so callers may write it directly or through its setter;
 * both touch the same storage. Objects can be Java-serialized.
 */
package com.cylabex.sdklib.adcore.core;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class MdidInfo implements Serializable {

    public String udid;

    public String oaid;

    public String vaid;

    public String aaid;

    public String deviceid;
    public String cdid;

    /**
     * Returns true for any MdidInfo or subclass instance. equals asks the other object through
     * this method, so a subclass that overrides it can refuse equality in both directions.
     */
    public boolean canEqual(final Object other) {
        return other instanceof MdidInfo;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof MdidInfo)) return false;
        final MdidInfo other = (MdidInfo) o;
        // Asking the other object, rather than this one, whether it accepts the comparison keeps
        // equality symmetric when one side is a subclass with its own canEqual.
        if (!other.canEqual(this)) return false;
        final Object this$udid = this.getUdid();
        final Object other$udid = other.getUdid();
        // This is a null-safe compare: two nulls count as equal, and null against a non-null value
        // is unequal. The same pattern repeats for each later field.
        if (this$udid == null ? other$udid != null : !this$udid.equals(other$udid)) return false;
        final Object this$oaid = this.getOaid();
        final Object other$oaid = other.getOaid();
        if (this$oaid == null ? other$oaid != null : !this$oaid.equals(other$oaid)) return false;
        final Object this$vaid = this.getVaid();
        final Object other$vaid = other.getVaid();
        if (this$vaid == null ? other$vaid != null : !this$vaid.equals(other$vaid)) return false;
        final Object this$aaid = this.getAaid();
        final Object other$aaid = other.getAaid();
        if (this$aaid == null ? other$aaid != null : !this$aaid.equals(other$aaid)) return false;
        final Object this$deviceid = this.getDeviceid();
        final Object other$deviceid = other.getDeviceid();
        if (this$deviceid == null ? other$deviceid != null : !this$deviceid.equals(other$deviceid))
            return false;
        final Object this$cdid = this.getCdid();
        final Object other$cdid = other.getCdid();
        if (this$cdid == null ? other$cdid != null : !this$cdid.equals(other$cdid)) return false;
        // Reached only when all six fields matched.
        return true;
    }

    public String getAaid() {
        return this.aaid;
    }

    public String getCdid() {
        return this.cdid;
    }

    public String getDeviceid() {
        return this.deviceid;
    }

    public String getOaid() {
        return this.oaid;
    }

    public String getUdid() {
        return this.udid;
    }

    public String getVaid() {
        return this.vaid;
    }

    @Override
    public int hashCode() {
        // Each step multiplies the running result by 59 and adds the field's hash, or 43 for a
        // null field. With all fields null, udid gives 1*59+43=102, then oaid gives
        // 102*59+43=6061, and so on. Overflow wraps silently in int arithmetic. The fields are the
        // same as in equals, so equal objects hash equally.
        final int PRIME = 59;
        int result = 1;
        final Object $udid = this.getUdid();
        result = result * PRIME + ($udid == null ? 43 : $udid.hashCode());
        final Object $oaid = this.getOaid();
        result = result * PRIME + ($oaid == null ? 43 : $oaid.hashCode());
        final Object $vaid = this.getVaid();
        result = result * PRIME + ($vaid == null ? 43 : $vaid.hashCode());
        final Object $aaid = this.getAaid();
        result = result * PRIME + ($aaid == null ? 43 : $aaid.hashCode());
        final Object $deviceid = this.getDeviceid();
        result = result * PRIME + ($deviceid == null ? 43 : $deviceid.hashCode());
        final Object $cdid = this.getCdid();
        result = result * PRIME + ($cdid == null ? 43 : $cdid.hashCode());
        return result;
    }

    public void setAaid(final String aaid) {
        this.aaid = aaid;
    }

    public void setCdid(final String cdid) {
        this.cdid = cdid;
    }

    public void setDeviceid(final String deviceid) {
        this.deviceid = deviceid;
    }

    public void setOaid(final String oaid) {
        this.oaid = oaid;
    }

    public void setUdid(final String udid) {
        this.udid = udid;
    }

    public void setVaid(final String vaid) {
        this.vaid = vaid;
    }

    @Override
    public String toString() {
        // Concatenation prints unset fields as the text null.
        return "MdidInfo(udid=" + this.getUdid() + ", oaid=" + this.getOaid() + ", vaid=" + this.getVaid() + ", aaid=" + this.getAaid() + ", deviceid=" + this.getDeviceid() + ", cdid=" + this.getCdid() + ")";
    }
}
