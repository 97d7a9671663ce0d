/*
 * Holds a caller-chosen item id and a string resource for the title; neither changes after
 * construction.
 */
package com.fenrenix.ld.student.ui.util;

/**
 * 弹出菜单项
 */
public class MenuItem {

    private int itemId;
    private int titleResId;

    public MenuItem(int itemId, int titleResId) {
        this.itemId = itemId;
        this.titleResId = titleResId;
    }

    public int getItemId() {
        return itemId;
    }

    public int getTitleResId() {
        return titleResId;
    }
}
