/*
 * Requests the list of wagers. Unlike the other requests here, its path, the base URL plus
 * "/Wagers/index", carries no number name.
 */
package com.garsano.api.entity;

import com.garsano.common.data.DataCenter;
import com.garsano.data.model.DecryptModel;
import com.garsano.data.model.WagerModelInfo;
import com.garsano.helper.AnalyticXML;
import com.garsano.http.HttpMessage;

import java.util.List;

/**
 * 通讯实体：获取投注信息列表。
 */
public class WagerHttpMessage
		extends
			HttpMessage<WagerHttpMessage.CommonWagerHttpMessageResponse> {

	@Override
	protected String uri() {
		return DataCenter.getCommonData().getURL() + "/Wagers/index";
	}

	@Override
	protected CommonWagerHttpMessageResponse newHttpRspInstance() {
		return new CommonWagerHttpMessageResponse();
	}

	public static class CommonWagerHttpMessageResponse
			extends
				HttpMessageResponse {

		public CommonWagerHttpMessageResponse() {
		}

		private static final long serialVersionUID = -2381382829585497628L;
		public List<WagerModelInfo> wagerModelList;

		@Override
		public void initJSON(String json, DecryptModel decryptModel) {
			// The list is replaced on each parse, and decryptModel is not consulted.
			wagerModelList = AnalyticXML.getWagerList(json);
		}
	}
}
