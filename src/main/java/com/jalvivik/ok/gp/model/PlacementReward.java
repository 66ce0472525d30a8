/*
 * Holds reward counts for a placement id as total, spent and unspent integers, with plain getters
 * and void setters. Nothing makes spent plus unspent equal total; each value is stored exactly as
 * set.
 */
package com.jalvivik.ok.gp.model;

public class PlacementReward {
    public String pid;
    public int spent;
    public int total;
    public int unspent;

    public String getPid() {
        return this.pid;
    }

    public int getSpent() {
        return this.spent;
    }

    public int getTotal() {
        return this.total;
    }

    public int getUnspent() {
        return this.unspent;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setSpent(int spent) {
        this.spent = spent;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setUnspent(int unspent) {
        this.unspent = unspent;
    }
}
