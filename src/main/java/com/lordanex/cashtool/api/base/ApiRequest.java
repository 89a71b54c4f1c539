package com.lordanex.cashtool.api.base;

/**
 * Class：接口请求
 */
public interface ApiRequest {

    /**
     * 获取请求地址
     * @return url
     */
    String getUrl();

    /**
     * 解析请求返回的json数据
     * @param response json响应数据
     * @return 解析后的数据，错误返回null
     */
    Object parseResponse(String response);
}
