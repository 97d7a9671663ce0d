package com.fenrenix.ld.library.entity;

import com.fenrenix.library.util.CheckUtil;

/**
 * 未读订单实体
 */
public class UnreadEntity {
    private static final String UNREAD = "1";

    public boolean actOrderStatus;
    public boolean clzOrderStatus;
    public boolean otoOrderStatus;
    public boolean refundOrderStatus;
    public boolean newClzStatus;

    public UnreadEntity(String status) {
        getOrderStatus(status);
    }

    private void getOrderStatus(String status) {
        // Null, empty or under 5 chars leaves every flag false.
        if (CheckUtil.isEmpty(status) || status.length() < 5) {
            return;
        }

        // Char positions: 0 class, 1 one-to-one, 2 act, 3 refund, 4 new class. Only '1' counts as
        // unread.
        this.actOrderStatus = unread(status.charAt(2));
        this.clzOrderStatus = unread(status.charAt(0));
        this.otoOrderStatus = unread(status.charAt(1));
        this.refundOrderStatus = unread(status.charAt(3));
        this.newClzStatus = unread(status.charAt(4));
    }

    private static boolean unread(char ch) {
        return UNREAD.equals(String.valueOf(ch));
    }

    /**
     * 是否有未读订单
     */
    public boolean isHaveUnread() {
        // newClzStatus is not counted.
        return actOrderStatus || clzOrderStatus || otoOrderStatus || refundOrderStatus;
    }

    /**
     * 是否有未读教师订单
     */
    public boolean isHaveUnreadTeacherOrder() {
        // Same as isHaveUnread but without actOrderStatus.
        return clzOrderStatus || otoOrderStatus || refundOrderStatus;
    }
}
