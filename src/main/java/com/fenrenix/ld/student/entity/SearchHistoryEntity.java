package com.fenrenix.ld.student.entity;

/**
 * SearchHistoryEntity 搜索历史, 本地库按keyWord查询, 按time排序
 */
public class SearchHistoryEntity {
    private String keyWord;
    private long time;

    public String getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
