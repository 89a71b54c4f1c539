/*
 * Wraps one page of income entries; getList returns the held list itself, not a copy.
 */
package com.lordanex.cashtool.model;

import java.util.List;

/**
 * Description：用户收益列表的一页
 */
public class MemberInconeListModel {
    private List<MemberIncomeItemModel> list;

    public List<MemberIncomeItemModel> getList() {
        return list;
    }
}
