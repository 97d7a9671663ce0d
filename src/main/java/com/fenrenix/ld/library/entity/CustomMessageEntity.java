package com.fenrenix.ld.library.entity;

import java.util.List;

/**
 * CustomMessageEntity 客服聊天历史bean
 */
public class CustomMessageEntity {
    /**
     * total is held apart from rows, so it need not equal rows.size().
     */
    public List<Row> rows;
    public int total;

    public static class Row {
        public String _id;
        public String uid;
        public String icon;
        public long mt;
        public String cs;
        public List<LogEntity> log;
    }
}
