/*
 * Pairs a task's ResultStatus with its HTTP response object, each set and read through plain
 * accessors.
 */
package com.garsano.utils.task;

import com.garsano.http.HttpMessage.HttpMessageResponse;

public class TaskResult {
	private ResultStatus mResultStatue; 
	/**
	 * Stays null until setRespData is called.
	 */
	private HttpMessageResponse respData;
	
	public ResultStatus getmResultStatue() {
		return mResultStatue;
	}
	public void setmResultStatue(ResultStatus mResultStatue) {
		this.mResultStatue = mResultStatue;
	}
	public HttpMessageResponse getRespData() {
		return respData;
	}
	public void setRespData(HttpMessageResponse respData) {
		this.respData = respData;
	}
}
