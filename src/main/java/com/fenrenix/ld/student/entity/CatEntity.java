/*
 * Serializable sub-category whose name and icon URL have getters; _id has none.
 */
package com.fenrenix.ld.student.entity;

import java.io.Serializable;

/**
 * CatEntity 分类bean
 */
public class CatEntity implements Serializable {
    private String _id;
    private String name;
    /**
     * 图标地址
     */
    private String url;

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
