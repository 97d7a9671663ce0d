package com.fenrenix.ld.student.entity;

import java.io.Serializable;

/**
 * TagEntity 教师标签bean
 */
public class TagEntity implements Serializable {
    private String _id;
    private String name;
    /**
     * "0" 专业能力, "1" 教学特点, "2" 过往经历, "3" 教学信息
     */
    private String cat;
    /**
     * 界面选中状态
     */
    public boolean isCheck;

    public String getName() {
        return name;
    }

    public String getCat() {
        return cat;
    }
}
