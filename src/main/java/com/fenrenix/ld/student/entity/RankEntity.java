package com.fenrenix.ld.student.entity;

import com.fenrenix.ld.library.entity.UserEntity;

import java.io.Serializable;

/**
 * RankEntity 评价bean
 */
public class RankEntity implements Serializable {
    private String _id;
    private UserEntity user;
    private String msg;
    /**
     * 教学态度, 教学质量, 响应速度
     */
    private float[] rank;
    /**
     * 评价时间, 秒
     */
    private long ct;

    public UserEntity getUser() {
        return user;
    }

    public String getMsg() {
        return msg;
    }

    public float[] getRank() {
        return rank;
    }

    public long getCt() {
        return ct;
    }
}
