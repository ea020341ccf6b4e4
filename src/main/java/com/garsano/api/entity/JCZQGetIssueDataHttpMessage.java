/*
 * Requests the current issue's football events. uri joins the shared base URL, "/events/index/"
 * and the number name from the shared JCZQData, and the response parses the body into a list of
 * event models.
 */
package com.garsano.api.entity;

import com.garsano.common.data.DataCenter;
import com.garsano.data.model.DecryptModel;
import com.garsano.data.model.JCZQEventModel;
import com.garsano.helper.AnalyticXML;
import com.garsano.http.HttpMessage;

import java.util.List;

/**
 * 通讯实体：获取当前的竞彩期号，包括所有竞彩比赛基本信息。
 */
public class JCZQGetIssueDataHttpMessage extends
		HttpMessage<JCZQGetIssueDataHttpMessage.JCZQGetIssueDataHttpMessageResponse> {

	/**
	 * Kept as passed to the constructor; nothing shown here reads it.
	 */
	public Class<?> resultClass;

	public JCZQGetIssueDataHttpMessage(Class<?> resultClass) {
		this.resultClass = resultClass;
	}

	@Override
	protected String uri() {
		// If the number name was never set, string concatenation makes the path end in the text
		// null.
		return DataCenter.getCommonData().getURL() + "/events/index/"
				+ DataCenter.getJCZQData().getNumberName();
	}

	@Override
	protected JCZQGetIssueDataHttpMessageResponse newHttpRspInstance() {
		return new JCZQGetIssueDataHttpMessageResponse();
	}

	public static class JCZQGetIssueDataHttpMessageResponse
			extends
				HttpMessageResponse {
		public JCZQGetIssueDataHttpMessageResponse() {
		}

		private static final long serialVersionUID = -8148753686866556771L;
		public List<JCZQEventModel> mJCZQTotalIssue;

		@Override
		public void initJSON(String json, DecryptModel decryptModel) {
			// decryptModel is not checked, so the list is replaced on every parse whatever code
			// came back.
			mJCZQTotalIssue = AnalyticXML.getRaceEventList(json);
		}
	}
}
