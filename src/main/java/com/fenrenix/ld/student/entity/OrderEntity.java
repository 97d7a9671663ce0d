package com.fenrenix.ld.student.entity;

import java.io.Serializable;
import java.util.List;

/**
 * OrderEntity 订单bean
 */
public class OrderEntity {
    public List<Msg> msg;

    public static class Msg implements Serializable {
        /**
         * 订单号, 即out_trade_no
         */
        public String oid;
        public String tid;
        /**
         * "0" 班课, "1" 一对一, "2" 活动
         */
        public String scope;
        /**
         * "0" 老师上门, "1" 学生上门, "2" 协商
         */
        public String mode;
        /**
         * 订单总价
         */
        public String price;
        public String num;
        /**
         * 下单时间, 秒
         */
        public long ct;
        /**
         * 一对一预约时间, 秒; 0 未预约
         */
        public long st;
        /**
         * "0" 待支付, "1" 进行中, "2" 已完成, "3" 退款中, "4" 已退款, "5" 已取消
         */
        public String status;
        /**
         * "1" 已确认打款
         */
        public String pay;
        /**
         * "1" 已评价
         */
        public String rank;
        public String tmobile;
        public TeacherEntity teacher;
        public CourseEntity course;
        public ActEntity act;

        public boolean waitPay() {
            return "0".equals(status);
        }

        public boolean isGoing() {
            return "1".equals(status);
        }

        public boolean isFinish() {
            return "2".equals(status);
        }

        public boolean isRefunding() {
            return "3".equals(status);
        }

        public boolean isRefunded() {
            return "4".equals(status);
        }

        public boolean isCancel() {
            return "5".equals(status);
        }

        public boolean isFinishOrCancel() {
            return isFinish() || isRefunded() || isCancel();
        }

        public boolean waitComment() {
            return isFinish() && !"1".equals(rank);
        }

        public boolean canComment() {
            return (isGoing() || isFinish()) && !"1".equals(rank);
        }

        public boolean waitConfirmMoney() {
            return isFinish() && !"1".equals(pay);
        }
    }
}
