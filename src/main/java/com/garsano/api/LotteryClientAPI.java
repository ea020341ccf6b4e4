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
		TaskResult mTaskResult = new TaskResult();
		HttpMessage.HttpMessageResponse rsp = null;
		// IllegalArgumentException must be caught before RuntimeException or it becomes
		// unreachable. It alone maps to ILLEGAL_ARGUMENT_ERROR; every other failure, checked or
		// unchecked, reports IO_ERROR.
		try {
			rsp = this.httpHandler.reqParams2JsonServer(this.msg);
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			mTaskResult.setmResultStatue(ResultStatus.IO_ERROR);
			return mTaskResult;
		} catch (IOException e) {
			e.printStackTrace();
			mTaskResult.setmResultStatue(ResultStatus.IO_ERROR);
			return mTaskResult;
		} catch (NetworkNotConnectException e) {
			e.printStackTrace();
			mTaskResult.setmResultStatue(ResultStatus.IO_ERROR);
			return mTaskResult;
		} catch (IllegalArgumentException e) { // 非法参数传入
			mTaskResult.setmResultStatue(ResultStatus.ILLEGAL_ARGUMENT_ERROR);
			return mTaskResult;
		} catch (RuntimeException e) {
			mTaskResult.setmResultStatue(ResultStatus.IO_ERROR);
			return mTaskResult;
		}
		// The response is stored even when the status becomes API_ERROR, including a null
		// response.
		mTaskResult.setRespData(rsp);

		// OK needs a non-null response whose result code equals SUCCESS (0).
		if (rsp != null && rsp.getResultCode() == BaseApi.SUCCESS)
			mTaskResult.setmResultStatue(ResultStatus.OK);
		else
			mTaskResult.setmResultStatue(ResultStatus.API_ERROR);

		return mTaskResult;
	}

	@Override
	public void execute(HttpMessage msg) {
		// msg must be set before super.execute() because doJob reads the field when the task runs.
		// Calling execute again on this instance can change the message an earlier task sends.
		this.msg = msg;
		super.execute();
	}
}
