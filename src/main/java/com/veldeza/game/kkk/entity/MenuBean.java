/*
 * One menu entry. KkkMainActivity picks a tab's page by this id, and its parsing leaves img and
 * name empty, not null, when they are absent.
 */
package com.veldeza.game.kkk.entity;

/**
 * 菜单项
 */
public class MenuBean {

    private int id;
    /** 图标 drawable 名称 */
    private String img;
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
