/*
 * Maps a numeric request id to a new request object on each call, so callers can ask for a request
 * by number and get its address and response parser through the ApiRequest interface.
 */
package com.lordanex.cashtool.api.factory;

import com.lordanex.cashtool.api.BaseRequest;
import com.lordanex.cashtool.api.CancelJournalRequest;
import com.lordanex.cashtool.api.JournalListRequest;
import com.lordanex.cashtool.api.LoginRequest;
import com.lordanex.cashtool.api.MemberIncomeListRequest;
import com.lordanex.cashtool.api.MemberInfoRequest;
import com.lordanex.cashtool.api.RedPacketReceiveRequest;
import com.lordanex.cashtool.api.ReportRequest;
import com.lordanex.cashtool.api.StartRequest;
import com.lordanex.cashtool.api.base.ApiRequest;

/**
 * Description：按接口编号创建对应的请求
 */
public class RequestFactory {
    public static ApiRequest createRequest(int which) {
        BaseRequest request = null;
        // Ids 1 to 8 each map to one request class, e.g. 6 gives a JournalListRequest; any other
        // id returns null, so callers must check the result.
        switch (which) {
            case 1:
                request = new StartRequest();
                break;
            case 2:
                request = new LoginRequest();
                break;
            case 3:
                request = new MemberInfoRequest();
                break;
            case 4:
                request = new ReportRequest();
                break;
            case 5:
                request = new CancelJournalRequest();
                break;
            case 6:
                request = new JournalListRequest();
                break;
            case 7:
                request = new MemberIncomeListRequest();
                break;
            case 8:
                request = new RedPacketReceiveRequest();
                break;
            default:
                break;
        }
        return request;
    }
}
