package com.fenrenix.ld.library.entity;

import com.fenrenix.library.util.CheckUtil;

import java.util.ArrayList;
import java.util.List;

public class TeachTimeTableEntity {
    public String code;
    public String msg;
    /**
     * 21 flags are 3 rows by 7 days.
     */
    private static final String DEF_STR = "000000000000000000000";

    public TeachTimeTableEntity() {
        msg = DEF_STR;
    }

    public List<String> getList() {
        // Null, empty or any length other than 21 falls back to all zeros.
        if (CheckUtil.isEmpty(msg) || msg.length() != 21) {
            return strToList(DEF_STR);
        } else {
            return strToList(msg);
        }
    }

    private static List<String> strToList(String str) {
        str = insertStr(str);
        List<String> list = new ArrayList<>();
        for(int i = 0; i < str.length(); i++)
        {
            list.add(String.valueOf(str.charAt(i)));
        }

        return list;
    }

    /**
     * Pads to 32 cells (4 rows of 8): 9 zeros for the header row plus row 1's label, then one each
     * at 16 and 24 for the labels of rows 2 and 3.
     */
    private static String insertStr(String str) {
        StringBuilder builder = new StringBuilder(str);
        builder.insert(0, "000000000");
        builder.insert(16, "0");
        builder.insert(24, "0");

        return builder.toString();
    }

    /**
     * Inverse of insertStr: 32 to 23 to 22 to 21 chars. Indices shift after each delete.
     */
    private static String removeStr(String str) {
        StringBuilder builder = new StringBuilder(str);
        builder.delete(0, 9).delete(7, 8).delete(14, 15);
        return builder.toString();
    }

    public static String toString(List<String> list) {
        String str;

        // Null, empty or any size other than 32 becomes all zeros.
        if (CheckUtil.isEmpty(list) || list.size() != 32) {
            str = DEF_STR;
        } else {
            StringBuilder builder = new StringBuilder();
            for (String s : list) {
                builder.append(s);
            }
            str = removeStr(builder.toString());
        }

        return str;
    }
}
