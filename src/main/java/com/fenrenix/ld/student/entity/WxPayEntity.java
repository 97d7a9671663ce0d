package com.fenrenix.ld.student.entity;

import com.google.gson.annotations.SerializedName;

/**
 * WxPayEntity 微信预支付bean
 */
public class WxPayEntity {
    public Msg msg;

    public static class Msg {
        public String appid;
        public String partnerid;
        public String prepayid;
        @SerializedName("package")
        public String packageValue;
        public String noncestr;
        public String timestamp;
        public String sign;
    }
}
