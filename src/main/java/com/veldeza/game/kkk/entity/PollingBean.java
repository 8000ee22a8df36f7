/*
 * Mutable holder for one order still waiting on status queries: the order id, a current index, a
 * total count, the list of query intervals in seconds, and the uuid and user id it belongs to. It
 * has only getters and setters, with no checks or logic of its own.
 */
package com.veldeza.game.kkk.entity;

import java.util.List;

/**
 * 待查询的订单
 */
public class PollingBean {

    private String orderId;
    private int currentIndex;
    private int totalNum;
    /** 查询间隔（秒） */
    private List<Integer> pollingRules;
    private String uuid;
    private String userId;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    public List<Integer> getPollingRules() {
        return pollingRules;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show through getPollingRules.
     */
    public void setPollingRules(List<Integer> pollingRules) {
        this.pollingRules = pollingRules;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
