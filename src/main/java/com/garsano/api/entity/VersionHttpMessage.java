/*
 * Requests app version data at the base URL plus "/versions/index/" plus the shared number name;
 * the response holds one parsed VersionModel.
 */
package com.garsano.api.entity;

import com.garsano.common.data.DataCenter;
import com.garsano.data.model.DecryptModel;
import com.garsano.data.model.VersionModel;
import com.garsano.helper.AnalyticXML;
import com.garsano.http.HttpMessage;

/**
 * 通讯实体：手机app版本控制。
 */
public class VersionHttpMessage
		extends
			HttpMessage<VersionHttpMessage.CommonVersionHttpMessageResponse> {

	@Override
	protected String uri() {
		return DataCenter.getCommonData().getURL() + "/versions/index/"
				+ DataCenter.getJCZQData().getNumberName();
	}

	/**
	 * Each call returns a new response object, so no parsed state carries over between requests.
	 */
	@Override
	protected CommonVersionHttpMessageResponse newHttpRspInstance() {
		return new CommonVersionHttpMessageResponse();
	}

	public static class CommonVersionHttpMessageResponse
			extends
				HttpMessageResponse {

		public CommonVersionHttpMessageResponse() {
		}

		private static final long serialVersionUID = -2381382829585497628L;
		/**
		 * Stays null until initJSON runs.
		 */
		public VersionModel versionModel;

		/**
		 * Holds one VersionModel, parsed without looking at
		 * decryptModel.
		 */
		@Override
		public void initJSON(String json, DecryptModel decryptModel) {
			versionModel = AnalyticXML.getVersionModelInfo(json);
		}
	}
}
