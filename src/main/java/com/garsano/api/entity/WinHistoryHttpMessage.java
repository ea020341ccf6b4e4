/*
 * Requests race results at the base URL plus "/results/index/" plus the number name, and the
 * response turns the body into a list of history models.
 */
package com.garsano.api.entity;

import com.garsano.common.data.DataCenter;
import com.garsano.data.model.DecryptModel;
import com.garsano.data.model.LotteryHistoryModel;
import com.garsano.helper.AnalyticXML;
import com.garsano.http.HttpMessage;

import java.util.List;

/**
 * 通讯实体：获取赛果列表。
 */
public class WinHistoryHttpMessage extends HttpMessage<WinHistoryHttpMessage.CommonWinHistoryHttpMessageResponse> {

    @Override
    protected String uri() {
        // With base URL u and number name n, the path is u/results/index/n; both values come from
        // the process-wide DataCenter, so they must be set before uri runs.
        return DataCenter.getCommonData().getURL() + "/results/index/" + DataCenter.getJCZQData().getNumberName();
    }

    @Override
    protected CommonWinHistoryHttpMessageResponse newHttpRspInstance() {
        return new CommonWinHistoryHttpMessageResponse();
    }

    public static class CommonWinHistoryHttpMessageResponse extends HttpMessageResponse {

        public CommonWinHistoryHttpMessageResponse() {
        }

        private static final long serialVersionUID = -2381382829585497628L;
        public List<LotteryHistoryModel> lotteryHistoryList;

        @Override
        public void initJSON(String json, DecryptModel decryptModel) {
            // Parsed with no check of decryptModel.
            lotteryHistoryList = AnalyticXML.getRaceResultList(json);
        }
    }
}
