/*
 * Requests the list of race types at the shared base URL plus "/leagues/index/" plus the current
 * number name, and fills the list only when the reply code allows it.
 */
package com.garsano.api.entity;

import com.garsano.common.data.DataCenter;
import com.garsano.data.model.DecryptModel;
import com.garsano.data.model.RaceTypeModel;
import com.garsano.helper.AnalyticXML;
import com.garsano.http.HttpMessage;

import java.util.List;

/**
 * 通讯实体：获取竞彩赛事类型列表。
 */
public class RaceTypeHttpMessage
		extends
			HttpMessage<RaceTypeHttpMessage.CommonRaceTypeHttpMessageResponse> {

	@Override
	protected String uri() {
		return DataCenter.getCommonData().getURL() + "/leagues/index/"
				+ DataCenter.getJCZQData().getNumberName();
	}

	@Override
	protected CommonRaceTypeHttpMessageResponse newHttpRspInstance() {
		return new CommonRaceTypeHttpMessageResponse();
	}

	public static class CommonRaceTypeHttpMessageResponse
			extends
				HttpMessageResponse {

		public CommonRaceTypeHttpMessageResponse() {
		}

		private static final long serialVersionUID = -2381382829585497628L;
		public List<RaceTypeModel> raceTypeModelList;

		@Override
		public void initJSON(String json, DecryptModel decryptModel) {
			// Only an xCode of exactly "0" fills raceTypeModelList. Any other code leaves the list
			// null and sets an error message instead. A null decryptModel or a null xCode throws.
			if(decryptModel.getxCode().equals("0")){
				raceTypeModelList = AnalyticXML.getRaceTypeList(json);
			}else{
				this.setErrorMessage("获取赛果服务器出现异常");
			}
		}
	}
}
