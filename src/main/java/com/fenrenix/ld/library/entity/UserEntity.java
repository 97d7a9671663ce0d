/*
 * Serializable user record holding id, name, image and mobile strings, read and written only
 * through getters and setters.
 */
package com.fenrenix.ld.library.entity;

import java.io.Serializable;

/**
 * 用户
 */
public class UserEntity implements Serializable {

    /**
     * The leading underscore carries into the accessor names get_id and set_id.
     */
    private String _id;
    private String name;
    private String img;
    private String mobile;

    /**
     * All four fields stay null until their setters are called.
     */
    public UserEntity() {
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
