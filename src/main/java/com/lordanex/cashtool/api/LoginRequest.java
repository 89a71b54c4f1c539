/*
 * Login request: parseResponse hands the body to parseLoginModel, which takes the data string from
 * the base parsing and maps it to a LoginModel.
 */
package com.lordanex.cashtool.api;

import com.lordanex.cashtool.model.LoginModel;
import com.lordanex.cashtool.util.JsonUtil;

/**
 * Description：登录相关
 */
public class LoginRequest extends BaseRequest {

    @Override
    public Object parseResponse(String response) {
        return parseLoginModel(response);
    }

    @Override
    public String getUrl() {
        return "https://api.service.example/api/txb/member/login";
    }

    public LoginModel parseLoginModel(String response){
        return JsonUtil.fromJson((String)super.parseResponse(response),
                LoginModel.class);
    }
}
