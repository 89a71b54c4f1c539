/*
 * Request for cancelling a journal entry: parseResponse delegates to parseEmptyModel, which runs
 * the shared base parsing and maps the resulting data string to an EmptyModel.
 */
package com.lordanex.cashtool.api;

import com.lordanex.cashtool.model.EmptyModel;
import com.lordanex.cashtool.util.JsonUtil;

/**
 * Description：取消流水记录
 */
public class CancelJournalRequest extends BaseRequest {

    @Override
    public Object parseResponse(String response) {
        return parseEmptyModel(response);
    }

    @Override
    public String getUrl() {
        return "https://api.service.example/api/txb/journal/cancelJournal";
    }

    public EmptyModel parseEmptyModel(String response){
        // super.parseResponse calls the base method directly, so this class's override is not
        // entered again.
        return JsonUtil.fromJson((String)super.parseResponse(response),
                EmptyModel.class);
    }
}
