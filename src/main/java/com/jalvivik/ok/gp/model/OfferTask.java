/*
 * Models an offer task read from a JSON object, together with its nested event and reward-step
 * types. OfferTask.create copies scalar fields with optString and optInt. It builds the
 * reward-step list from the "is" array through TaskRewardStep.create and skips entries that do not
 * parse. Event.create reads its fields in the same way, but OfferTask.create does not call it. A
 * missing string key becomes an empty string, and a missing number becomes -1 where a fallback is
 * given.
 */
package com.jalvivik.ok.gp.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class OfferTask {

    public String appId;
    public String cur;
    public String icon;
    public String name;
    public int cid;
    /**
     * clktks, events and imptks are filled only through their setters; create leaves them null.
     */
    public List clktks;
    public String descn;
    public List events;
    public int ot;
    public String pid;
    public String title;
    public String link;
    public int price;
    public String tid;
    public List imptks;
    /**
     * Holds the TaskRewardStep items that create builds from the "is" array.
     */
    public List is;

    /**
     * One event entry. create maps the keys en, sen, descn, price and status; price and status
     * become -1 when the key is absent or cannot be read as a number.
     */
    public static class Event {
        public String descn;
        public String en;
        public int status;
        public int price;
        public String sen;

        public static Event create(JSONObject object) {
            // A null input, such as optJSONObject returning null for an array entry that is not an
            // object, gives null so the caller can skip it.
            if (object == null) {
                return null;
            }
            try {
                Event event = new Event();
                event.en = object.optString("en");
                event.sen = object.optString("sen");
                event.descn = object.optString("descn");
                event.price = object.optInt("price", -1);
                event.status = object.optInt("status", -1);
                return event;
            } catch (Throwable e) {
                return null;
            }
        }

        public String getDescn() {
            return this.descn;
        }

        public String getEn() {
            return this.en;
        }

        public int getPrice() {
            return this.price;
        }

        public String getSen() {
            return this.sen;
        }

        public int getStatus() {
            return this.status;
        }

        public void setDescn(String descn) {
            this.descn = descn;
        }

        public void setEn(String en) {
            this.en = en;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public void setSen(String sen) {
            this.sen = sen;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }

    /**
     * One reward step. Every int field falls back to -1 when its key is missing, so -1 marks an
     * absent value and 0 stays a real value.
     */
    public static class TaskRewardStep {
        public int min;
        public int price;
        public int rs;
        public int status;
        public int step;

        public static TaskRewardStep create(JSONObject object) {
            if (object == null) {
                return null;
            }
            try {
                TaskRewardStep taskRewardStep = new TaskRewardStep();
                taskRewardStep.step = object.optInt("step", -1);
                taskRewardStep.min = object.optInt("min", -1);
                taskRewardStep.price = object.optInt("price", -1);
                taskRewardStep.status = object.optInt("status", -1);
                taskRewardStep.rs = object.optInt("rs", -1);
                return taskRewardStep;
            } catch (Throwable e) {
                return null;
            }
        }

        public int getMin() {
            return this.min;
        }

        public int getPrice() {
            return this.price;
        }

        public int getRs() {
            return this.rs;
        }

        public int getStatus() {
            return this.status;
        }

        public int getStep() {
            return this.step;
        }

        public void setMin(int min) {
            this.min = min;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public void setRs(int rs) {
            this.rs = rs;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setStep(int step) {
            this.step = step;
        }
    }

    /**
     * Returns null on failure. A null object throws NullPointerException on the first optString,
     * and the catch turns that into a null result.
     */
    public static OfferTask create(JSONObject object) {
        try {
            OfferTask offerTask = new OfferTask();
            offerTask.setPid(object.optString("pid"));
            offerTask.setTid(object.optString("tid"));
            offerTask.setCur(object.optString("cur"));
            // cid has no fallback, so a missing or non-numeric cid becomes 0, while price and ot
            // become -1.
            offerTask.setCid(object.optInt("cid"));
            offerTask.setAppId(object.optString("appId"));
            offerTask.setIcon(object.optString("icon"));
            offerTask.setTitle(object.optString("title"));
            offerTask.setName(object.optString("name"));
            offerTask.setDescn(object.optString("descn"));
            offerTask.setPrice(object.optInt("price", -1));
            offerTask.setOt(object.optInt("ot", -1));
            offerTask.setLink(object.optString("link"));
            // The step list is set only when "is" exists and is non-empty, so getIs returns null,
            // not an empty list, for a task without steps. For example, in [{"step":1}, "x",
            // {"step":2}] the string entry gives null from optJSONObject and is dropped, which
            // leaves two steps.
            JSONArray stepArray = object.optJSONArray("is");
            if (stepArray != null && stepArray.length() > 0) {
                ArrayList stepList = new ArrayList();
                int length = stepArray.length();
                for (int i = 0; i < length; i++) {
                    TaskRewardStep step = TaskRewardStep.create(stepArray.optJSONObject(i));
                    if (step != null) {
                        stepList.add(step);
                    }
                }
                offerTask.setIs(stepList);
            }
            return offerTask;
        } catch (Exception e) {
            return null;
        }
    }

    public String getAppId() {
        return this.appId;
    }

    public int getCid() {
        return this.cid;
    }

    public List getClktks() {
        return this.clktks;
    }

    public String getCur() {
        return this.cur;
    }

    public String getDescn() {
        return this.descn;
    }

    public List getEvents() {
        return this.events;
    }

    public String getIcon() {
        return this.icon;
    }

    public List getImptks() {
        return this.imptks;
    }

    public List getIs() {
        return this.is;
    }

    public String getLink() {
        return this.link;
    }

    public String getName() {
        return this.name;
    }

    public int getOt() {
        return this.ot;
    }

    public String getPid() {
        return this.pid;
    }

    public int getPrice() {
        return this.price;
    }

    public String getTid() {
        return this.tid;
    }

    public String getTitle() {
        return this.title;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public void setClktks(List clktks) {
        this.clktks = clktks;
    }

    public void setCur(String cur) {
        this.cur = cur;
    }

    public void setDescn(String descn) {
        this.descn = descn;
    }

    public void setEvents(List events) {
        this.events = events;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setImptks(List imptks) {
        this.imptks = imptks;
    }

    public void setIs(List is) {
        this.is = is;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOt(int ot) {
        this.ot = ot;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
