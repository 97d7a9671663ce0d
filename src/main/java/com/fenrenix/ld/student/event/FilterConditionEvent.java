package com.fenrenix.ld.student.event;

/**
 * 筛选条件事件
 */
public class FilterConditionEvent {
    /**
     * 0 确定, 1 价格, 2-5 标签
     */
    private int id;
    private String result;

    public FilterConditionEvent(int id, String result) {
        this.id = id;
        this.result = result;
    }

    public int getId() {
        return id;
    }

    public String getResult() {
        return result;
    }
}
