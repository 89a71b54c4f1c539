/*
 * Request for the member income list: the data string returned by the base parsing is mapped to a
 * MemberInconeListModel, and a failure in the base step passes null on.
 */
package com.lordanex.cashtool.api;

import com.lordanex.cashtool.model.MemberInconeListModel;
import com.lordanex.cashtool.util.JsonUtil;

/**
 * Description：用户收益列表
 */
public class MemberIncomeListRequest extends BaseRequest {
    @Override
    public Object parseResponse(String response) {
        return JsonUtil.fromJson((String)super.parseResponse(response),
               MemberInconeListModel.class);
    }

    @Override
    public String getUrl() {
        return "https://api.service.example/api/txb/journal/getMemberIncome";
    }
}
