/*
 * Request for the journal list: the base class extracts the data string from the response and it
 * is mapped to a JournalListModel.
 */
package com.lordanex.cashtool.api;

import com.lordanex.cashtool.model.JournalListModel;
import com.lordanex.cashtool.util.JsonUtil;

/**
 * Description 流水记录列表
 */
public class JournalListRequest extends BaseRequest {
    @Override
    public Object parseResponse(String response) {
        return JsonUtil.fromJson((String)super.parseResponse(response), JournalListModel.class);
    }

    @Override
    public String getUrl() {
        return "https://api.service.example/api/txb/journal/getJournal";
    }
}
