/*
 * Wraps one page of withdrawal records; getList returns the held list itself, which is null if
 * none was set.
 */
package com.lordanex.cashtool.model;

import java.util.List;

/**
 * Description：流水记录列表的一页
 */
public class JournalListModel {
    private List<JournalItemModel> list;

    public List<JournalItemModel> getList() {
        return list;
    }
}
