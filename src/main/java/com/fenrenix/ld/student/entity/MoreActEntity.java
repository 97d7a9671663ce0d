package com.fenrenix.ld.student.entity;

import java.util.List;

/**
 * MoreActEntity 活动列表bean
 */
public class MoreActEntity {
    public List<ActEntity> rows;
    public int total;
}
