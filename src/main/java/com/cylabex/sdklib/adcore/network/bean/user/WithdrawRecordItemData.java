/*
 * Describes one withdrawal history entry filled by Gson from JSON, with plain getters and setters.
 * Amounts are boxed Doubles, so missing keys give null. The int and long fields give 0 when
 * missing, and the Strings give null.
 */
package com.cylabex.sdklib.adcore.network.bean.user;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class WithdrawRecordItemData {
    @SerializedName("id")
    public int id;
    /**
     * amount and usdAmount are separate keys and neither is computed from the other here. currency
     * is a separate String field.
     */
    @SerializedName("amount")
    public Double amount;
    @SerializedName("usd_amount")
    public Double usdAmount;
    @SerializedName("currency")
    public String currency;
    /**
     * A plain int code. Its values are not interpreted in this class.
     */
    @SerializedName("status")
    public int status;
    @SerializedName("target_org")
    public String targetOrg;
    /**
     * A primitive long, 0 when absent. No time unit is applied here.
     */
    @SerializedName("create_time")
    public long createTime;
    @SerializedName("withdraw_config_id")
    public int withdrawConfigId;
    @SerializedName("record_no")
    public String recordNo;

    public Double getAmount() {
        return amount;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getCurrency() {
        return currency;
    }

    public int getId() {
        return id;
    }

    public String getRecordNo() {
        return recordNo;
    }

    public int getStatus() {
        return status;
    }

    public String getTargetOrg() {
        return targetOrg;
    }

    public Double getUsdAmount() {
        return usdAmount;
    }

    public int getWithdrawConfigId() {
        return withdrawConfigId;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setRecordNo(String recordNo) {
        this.recordNo = recordNo;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTargetOrg(String targetOrg) {
        this.targetOrg = targetOrg;
    }

    public void setUsdAmount(Double usdAmount) {
        this.usdAmount = usdAmount;
    }

    public void setWithdrawConfigId(int withdrawConfigId) {
        this.withdrawConfigId = withdrawConfigId;
    }
}
