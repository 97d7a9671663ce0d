package com.fenrenix.ld.student.entity;

import java.util.List;

/**
 * HomepageEntity 首页bean
 */
public class HomepageEntity {
    private int code;
    private Msg msg;

    public Msg getMsg() {
        return msg;
    }

    public static class Msg {
        /**
         * 分类默认图标
         */
        private String icon;
        private List<BannerEntity> slide;
        private List<CatEntity> cat;
        private List<ActEntity> act;
        private List<TeacherEntity> teacher;

        public String getIcon() {
            return icon;
        }

        public List<BannerEntity> getSlide() {
            return slide;
        }

        public List<CatEntity> getCat() {
            return cat;
        }

        public List<ActEntity> getAct() {
            return act;
        }

        public List<TeacherEntity> getTeacher() {
            return teacher;
        }
    }
}
