/*
 * Member info request: parseResponse delegates to parseUserModel, which maps the data string from
 * the base parsing to a UserModel; calling super there avoids re-entering this override.
 */
package com.lordanex.cashtool.api;

import com.lordanex.cashtool.model.UserModel;
import com.lordanex.cashtool.util.JsonUtil;

/**
 * Description：用户信息
 */
public class MemberInfoRequest extends BaseRequest {

    @Override
    public Object parseResponse(String response) {
        return parseUserModel(response);
    }

    @Override
    public String getUrl() {
        return "https://api.service.example/api/txb/member/getMemberInfo";
    }

    public UserModel parseUserModel(String response){
        return JsonUtil.fromJson((String)super.parseResponse(response),
                UserModel.class);
    }
}
