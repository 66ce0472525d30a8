/*
 * Holds start-up settings: several URL strings, a debug flag, an event set, a placement map and a
 * refresh time. Each setter returns the same instance, so values can be chained in one expression,
 * for example new InitConfig().setLogUrl(u).setRefreshTime(30). Nothing is validated on the way
 * in.
 */
package com.jalvivik.ok.gp.model;

import java.util.Map;
import java.util.Set;

public class InitConfig {
    public String alUrl;
    public boolean isDebug;
    /**
     * The Set and Map use raw types, so element types are not checked at compile time. Their
     * setters store the caller's reference, so later changes by the caller show through the
     * getters.
     */
    public Set events;
    public String loadAdUrl;
    public String logUrl;
    public Map placementMap;
    public int refreshTime;

    public String getAlUrl() {
        return this.alUrl;
    }

    public Set getEvents() {
        return this.events;
    }

    public String getLoadAdUrl() {
        return this.loadAdUrl;
    }

    public String getLogUrl() {
        return this.logUrl;
    }

    public Map getPlacementMap() {
        return this.placementMap;
    }

    public int getRefreshTime() {
        return this.refreshTime;
    }

    public boolean isDebug() {
        return this.isDebug;
    }

    public InitConfig setAlUrl(String alUrl) {
        this.alUrl = alUrl;
        return this;
    }

    public InitConfig setDebug(boolean isDebug) {
        this.isDebug = isDebug;
        return this;
    }

    public InitConfig setEvents(Set events) {
        this.events = events;
        return this;
    }

    public InitConfig setLoadAdUrl(String loadAdUrl) {
        this.loadAdUrl = loadAdUrl;
        return this;
    }

    public InitConfig setLogUrl(String logUrl) {
        this.logUrl = logUrl;
        return this;
    }

    public InitConfig setPlacementMap(Map placementMap) {
        this.placementMap = placementMap;
        return this;
    }

    public InitConfig setRefreshTime(int refreshTime) {
        this.refreshTime = refreshTime;
        return this;
    }
}
