/*
 * Holds one ad placement's settings: an id, the strings link, click, impr, tml and originalData,
 * several integers, a LinkedList named crs, and flags for back navigation and readiness. Every
 * setter returns this, so a placement can be filled in one chained expression. No field is derived
 * from another; each is stored exactly as passed.
 */
package com.jalvivik.ok.gp.model;

import java.util.LinkedList;

public class Placement {
    public boolean allowBack;
    public String click;
    /**
     * Uses a raw LinkedList, so the element type is unchecked. setCrs stores the caller's list
     * itself, so outside changes are visible through getCrs.
     */
    public LinkedList crs;
    /**
     * Starts false explicitly; the other fields keep the Java defaults (null, 0, false) until set.
     */
    public boolean isReady = false;
    public int fc;
    public int fi;
    public int fu;
    public String id;
    public String impr;
    public String link;
    public String originalData;
    public int model;
    public int pt;
    public int type;

    public String getClick() {
        return this.click;
    }

    public LinkedList getCrs() {
        return this.crs;
    }

    public int getFc() {
        return this.fc;
    }

    public int getFi() {
        return this.fi;
    }

    public int getFu() {
        return this.fu;
    }

    public String getId() {
        return this.id;
    }

    public String getImpr() {
        return this.impr;
    }

    public String getLink() {
        return this.link;
    }

    public int getModel() {
        return this.model;
    }

    public String getOriginalData() {
        return this.originalData;
    }

    public int getPt() {
        return this.pt;
    }

    public int getType() {
        return this.type;
    }

    public boolean isAllowBack() {
        return this.allowBack;
    }

    /**
     * The getter has the same name as the field, and setReady is its matching setter.
     */
    public boolean isReady() {
        return this.isReady;
    }

    public Placement setAllowBack(boolean allowBack) {
        this.allowBack = allowBack;
        return this;
    }

    public Placement setClick(String click) {
        this.click = click;
        return this;
    }

    public Placement setCrs(LinkedList crs) {
        this.crs = crs;
        return this;
    }

    public Placement setFc(int fc) {
        this.fc = fc;
        return this;
    }

    public Placement setFi(int fi) {
        this.fi = fi;
        return this;
    }

    public Placement setFu(int fu) {
        this.fu = fu;
        return this;
    }

    public Placement setId(String id) {
        this.id = id;
        return this;
    }

    public Placement setImpr(String impr) {
        this.impr = impr;
        return this;
    }

    public Placement setLink(String link) {
        this.link = link;
        return this;
    }

    public Placement setModel(int model) {
        this.model = model;
        return this;
    }

    public Placement setOriginalData(String originalData) {
        this.originalData = originalData;
        return this;
    }

    public Placement setPt(int pt) {
        this.pt = pt;
        return this;
    }

    public Placement setReady(boolean isReady) {
        this.isReady = isReady;
        return this;
    }

    /**
     * Declared among the methods, but it works like the other fields, with a plain getter and a
     * chained setter.
     */
    public String tml;

    public String getTml() {
        return this.tml;
    }

    public Placement setTml(String tml) {
        this.tml = tml;
        return this;
    }

    public Placement setType(int type) {
        this.type = type;
        return this;
    }
}
