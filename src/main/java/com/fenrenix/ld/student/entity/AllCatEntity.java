/*
 * Top-level category with a name and a list of child CatEntity items; _id has no getter.
 */
package com.fenrenix.ld.student.entity;

import java.util.List;

/**
 * AllCatEntity 一级分类bean
 */
public class AllCatEntity {
    private String _id;
    private String name;
    private List<CatEntity> children;

    public String getName() {
        return name;
    }

    public List<CatEntity> getChildren() {
        return children;
    }
}
