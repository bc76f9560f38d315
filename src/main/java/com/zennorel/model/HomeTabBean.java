package com.zennorel.model;

/** A tile of a services grid: its id, icon and label. */
public class HomeTabBean {
    public int id, icon;
    public String title, idText;

    public HomeTabBean(int id, int icon, String title, String idText) {
        this.id = id;
        this.icon = icon;
        this.title = title;
        this.idText = idText;
    }

    public int getId() { return id; }
}
