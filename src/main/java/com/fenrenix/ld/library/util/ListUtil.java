/*
 * Produces a copy of a log-entity list ordered by ascending getCt value for display as a chat
 * history.
 */
package com.fenrenix.ld.library.util;

import com.fenrenix.ld.library.entity.LogEntity;
import com.fenrenix.library.util.CheckUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ListUtil {
    public static List<LogEntity> getChatList(List<LogEntity> chatEntities) {
        // Sorts a copy, so the caller's list keeps its original order.
        ArrayList<LogEntity> result = new ArrayList<LogEntity>(chatEntities);

        Collections.sort(result, new Comparator<LogEntity>() {
            @Override
            public int compare(LogEntity chat1, LogEntity chat2) {
                // Ascending order; because Collections.sort is stable, entries with equal values
                // keep their original relative order.
                return chat1.getCt() == chat2.getCt() ? 0 : (chat1.getCt() < chat2.getCt() ? -1 : 1);
            }

            @Override
            public boolean equals(Object o) {
                return !CheckUtil.isEmpty(o) && o instanceof LogEntity;
            }
        });

        return result;
    }
}
