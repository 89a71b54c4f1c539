/*
 * Common response handling for the API requests: parseResponse reads code and message from the
 * JSON body, shows the message for codes outside an accepted set, sends the user to the login
 * screen on code -126, and otherwise returns the data field as a JSON string. Subclasses map that
 * string to their model, and a null return means no usable data.
 */
package com.lordanex.cashtool.api;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.lordanex.cashtool.api.base.ApiRequest;
import com.lordanex.cashtool.app.CashToolApp;
import com.lordanex.cashtool.util.DeviceUtil;
import com.lordanex.cashtool.util.PrefUtil;
import com.lordanex.cashtool.util.ToastHelper;
import com.lordanex.cashtool.view.activity.LoginActivity;

import org.json.JSONObject;

/**
 * Class：接口请求基类
 */
public abstract class BaseRequest implements ApiRequest {

    /**
     * 解析请求返回的json数据
     * @param response json响应数据
     * @return 解析后的数据，错误返回null
     */
    @Override
    public Object parseResponse(String response) {
        if (response != null && response.length() > 0) {
            try {
                JSONObject json = new JSONObject(response);
                int code = json.getInt("code");
                String msg = json.getString("message");

                // For example code 7 shows a toast and returns null, while code 0 or -1204 falls
                // through to the data branch.
                if (isErrorCode(code)) {
                    ToastHelper.showToast(CashToolApp.getInstance(), msg, ToastHelper.ToastType.ERROR);
                } else if (code == -126){
                    // 清除登录信息并跳转到登录页
                    Context context = CashToolApp.getInstance();
                    // Clears the stored user id and token before opening the login screen, which
                    // starts as a new task because the context is the application, not an
                    // activity.
                    PrefUtil.put(context, "key_user_id", 0);
                    DeviceUtil.saveUserToken(context,"");

                    Bundle bundle = new Bundle();
                    bundle.putString("key_login_judge","key_login_judge");

                    Intent intent = new Intent(context, LoginActivity.class);
                    intent.putExtras(bundle);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } else {
                    JSONObject data = json.optJSONObject("data");
                    if(data == null){
                        // When data is not an object it is read as an array; if it is neither, the
                        // resulting exception is caught and null is returned.
                        return  json.optJSONArray("data").toString();
                    }else {
                        return  data.toString();
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    /**
     * 判断返回状态码是否为需要提示的错误
     */
    protected boolean isErrorCode(int code) {
        // -126 is listed as accepted so that it reaches the login branch instead of the toast.
        return !(
                code == 0 || code == -1204 || code == -132 || code == -1604
                        || code == -1000000 || code == -126
        );
    }

}
