/*
 * Sends the HttpMessage given to execute through the shared handler and turns the outcome into a
 * TaskResult status. execute stores the message in a field before starting the task, so doJob
 * reads whichever message was set last.
 */
package com.garsano.api;

import com.garsano.exception.NetworkNotConnectException;
import com.garsano.http.HttpMessage;
import com.garsano.utils.task.ResultStatus;
import com.garsano.utils.task.TaskResult;

import java.io.IOException;

import org.apache.http.client.ClientProtocolException;

public class LotteryClientAPI extends BaseApi {

	private HttpMessage msg;

	@Override
	protected TaskResult doJob() {
		TaskResult taskResult = new TaskResult();
		HttpMessage.HttpMessageResponse rsp = null;
		// Protocol and IO failures, a missing connection and any other runtime exception all give
		// IO_ERROR with no response data; only IllegalArgumentException gives
		// ILLEGAL_ARGUMENT_ERROR. Its catch must stay above RuntimeException's, because it is a
		// subclass.
		try {
			rsp = this.httpHandler.reqParams2JsonServer(this.msg);
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			taskResult.setmResultStatue(ResultStatus.IO_ERROR);
			return taskResult;
		} catch (IOException e) {
			e.printStackTrace();
			taskResult.setmResultStatue(ResultStatus.IO_ERROR);
			return taskResult;
		} catch (NetworkNotConnectException e) {
			e.printStackTrace();
			taskResult.setmResultStatue(ResultStatus.IO_ERROR);
			return taskResult;
		} catch (IllegalArgumentException e) { // 非法参数传入
			taskResult.setmResultStatue(ResultStatus.ILLEGAL_ARGUMENT_ERROR);
			return taskResult;
		} catch (RuntimeException e) {
			taskResult.setmResultStatue(ResultStatus.IO_ERROR);
			return taskResult;
		}
		taskResult.setRespData(rsp);

		// A response that arrived is kept even on failure. The status is OK only for a non-null
		// response whose result code is 0, so a code of 1 or a null response gives API_ERROR.
		if (rsp != null && rsp.getResultCode() == BaseApi.SUCCESS)
			taskResult.setmResultStatue(ResultStatus.OK);
		else
			taskResult.setmResultStatue(ResultStatus.API_ERROR);

		return taskResult;
	}

	@Override
	public void execute(HttpMessage msg) {
		this.msg = msg;
		super.execute();
	}
}
