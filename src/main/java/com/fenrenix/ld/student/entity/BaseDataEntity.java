/*
 * Base-data response in which code has no getter and msg groups the category tree, the tag list
 * and the interest strings.
 */
package com.fenrenix.ld.student.entity;

import java.util.List;

/**
 * BaseDataEntity 基础数据bean
 */
public class BaseDataEntity {
    private int code;
    private Msg msg;

    public Msg getMsg() {
        return msg;
    }

    /**
     * Each list getter returns null if the response lacked that field.
     */
    public static class Msg {
        private List<AllCatEntity> cat;
        private List<TagEntity> tag;
        private List<String> interest;

        public List<AllCatEntity> getCat() {
            return cat;
        }

        public List<TagEntity> getTag() {
            return tag;
        }

        public List<String> getInterest() {
            return interest;
        }
    }
}
