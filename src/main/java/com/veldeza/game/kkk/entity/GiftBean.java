/*
 * Holds one gift pack exactly as its caller sets it: text fields stay null and the counts and
 * status stay 0 until set. Counts and status are ints, while the times are kept as unparsed
 * strings.
 */
package com.veldeza.game.kkk.entity;

/**
 * 礼包
 */
public class GiftBean {

    private int id;
    private String name;
    /** HTML 内容 */
    private String content;
    private String desc;
    private String price;
    /**
     * Start and end times are plain strings; no format is imposed or checked.
     */
    private String startTime;
    private String endTime;
    /**
     * Set independently of totalCount; nothing here keeps leftCount between 0 and totalCount.
     */
    private int leftCount;
    private int totalCount;
    private int status;
    /**
     * Separate from startTime and endTime, and also stored as unparsed text.
     */
    private String availableTime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getLeftCount() {
        return leftCount;
    }

    public void setLeftCount(int leftCount) {
        this.leftCount = leftCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setAvailableTime(String availableTime) {
        this.availableTime = availableTime;
    }
}
