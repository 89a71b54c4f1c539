/*
 * Red packet receive request: parseResponse delegates to parseRedPacketModel, which converts the
 * data string produced by the base class's code check into a RedPackageModel, so error codes and
 * login redirects are handled before mapping.
 */
package com.lordanex.cashtool.api;

import com.lordanex.cashtool.model.RedPackageModel;
import com.lordanex.cashtool.util.JsonUtil;

/**
 * Description 红包领取请求类
 */
public class RedPacketReceiveRequest extends BaseRequest {

    @Override
    public Object parseResponse(String response) {
        return parseRedPacketModel(response);
    }

    @Override
    public String getUrl() {
        return "https://api.service.example/api/txb/member/receiveRedPacket";
    }

    /**
     * 红包领取
     */
    public RedPackageModel parseRedPacketModel(String response){
        return JsonUtil.fromJson((String)super.parseResponse(response),
                RedPackageModel.class);
    }
}
