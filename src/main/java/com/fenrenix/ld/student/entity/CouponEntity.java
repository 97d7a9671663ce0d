/*
 * Coupon list response with public fields. Each Msg holds an id, an integer money amount, a status
 * code, a validity time in seconds and a tag.
 */
package com.fenrenix.ld.student.entity;

import java.util.List;

/**
 * CouponEntity 优惠券bean
 */
public class CouponEntity {
    public List<Msg> msg;

    public static class Msg {
        public String _id;
        public int money;
        /**
         * 1 可用, 2 已使用, 3 已过期
         */
        public int coupon_status;
        /**
         * 有效期, 秒
         */
        public long vt;
        public String tag;
    }
}
