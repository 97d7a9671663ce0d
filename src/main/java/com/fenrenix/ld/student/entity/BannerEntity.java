/*
 * Banner slide with an image and an _id, both read-only through getters.
 */
package com.fenrenix.ld.student.entity;

/**
 * BannerEntity 首页轮播bean
 */
public class BannerEntity {
    /**
     * 教师id
     */
    private String _id;
    private String img;

    public String get_id() {
        return _id;
    }

    public String getImg() {
        return img;
    }
}
