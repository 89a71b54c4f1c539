/*
 * Startup request: parseResponse delegates to parseStartModel, which maps the data string left
 * after the base class's code handling to a StartModel.
 */
package com.lordanex.cashtool.api;

import com.lordanex.cashtool.model.StartModel;
import com.lordanex.cashtool.util.JsonUtil;

/**
 * Description：获取启动信息
 */
public class StartRequest extends BaseRequest {

    @Override
    public Object parseResponse(String response) {
        return parseStartModel(response);
    }

    @Override
    public String getUrl() {
        return "https://api.service.example/api/txb/app/start";
    }

    public StartModel parseStartModel(String response){
        return JsonUtil.fromJson((String)super.parseResponse(response),
                StartModel.class);
    }
}
