/*
 * Builds HTTP request messages that also act as the Apache ResponseHandler for their own reply.
 * handleResponse runs once the request has been sent. It copies the session id from every
 * Set-Cookie header into the static HttpHandler.sessionId. On status 200 it asks the subclass for
 * an empty response object through newHttpRspInstance. It then reads the body into a string and
 * hands that to initJSON to fill the object. The agent key and id are static, so every message
 * instance shares one value of each.
 */
package com.garsano.http;

import android.util.Log;

import com.garsano.data.model.DecryptModel;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.ResponseHandler;

/**
 * The Response bound ties handleResponse's return type to the response class that the subclass's
 * newHttpRspInstance creates.
 */
public abstract class HttpMessage<Response extends HttpMessage.HttpMessageResponse> 
		implements ResponseHandler<Response> {
	private static final String TAG = "HttpMessage";
	/**
	 * Static and mutable: setAgentKey changes the value seen by every message, not just the
	 * caller's.
	 */
	public static String agentKey = "abcdefgh";
	public static String agentId = "0002";
	public static final String md5key = "InforWave";

	public HttpMessage() {
	}

	public String getAgentKey() {
		return agentKey;
	}

	protected static void setAgentKey(String agentKey) {
		HttpMessage.agentKey = agentKey;
	}

	public String getAgentId() {
		return agentId;
	}

	protected static void setAgentId(String agentId) {
		HttpMessage.agentId = agentId;
	}

	/**
	 * Called only by handleResponse and only on status 200. It should return a fresh, empty
	 * object, which initJSON then fills from the body.
	 */
	protected abstract Response newHttpRspInstance();

	/**
	 * The default throws, so any subclass whose request writes a body must override this.
	 */
	public void objXmlSerializer2OutStream(OutputStream outStream,
			String charSet) throws IllegalArgumentException,
			IllegalStateException, IOException {
		throw new RuntimeException("please implement this method");
	}

	abstract protected String uri();

	/**
	 * Returns null for any status other than 200, without reading the body, so callers must check
	 * for null.
	 */
	@Override
	public Response handleResponse(HttpResponse response)
			throws ClientProtocolException, IOException {
		Response rsp = null;
		int rspCode = response.getStatusLine().getStatusCode();
		int length = response.getAllHeaders().length;
		Log.i(TAG, "HttpMessage ClassName :[" + this.getClass().getSimpleName()
				+ "], rspCode = " + rspCode);
		// Each Set-Cookie header overwrites HttpHandler.sessionId, so when there are several the
		// last one wins.
		for (int i = 0; i < length; i++) {
			if (response.getAllHeaders()[i].getName().equals("Set-Cookie")) {
				Log.i(TAG, response.getAllHeaders()[i].getValue());
				HttpHandler.sessionId = HttpHandler
						.getSessionId(response.getAllHeaders()[i].getValue());
			}
		}

		if (rspCode == HttpStatus.SC_OK) {
			rsp = newHttpRspInstance();

			InputStream istream = response.getEntity().getContent();

			Log.i(TAG, response.getEntity().toString());
			String xmlinfo = HttpHandler.xmlStream2String(istream);
			// A new DecryptModel is made for each response and passed in; it is not the model
			// field held inside the response object.
			DecryptModel decrypt = new DecryptModel();
			rsp.initJSON(xmlinfo, decrypt);
		}

		return rsp;
	}

	/**
	 * 返回请求参数列表，目前为空.
	 * 
	 * @param transCode
	 *            交易码
	 * @param msgStr
	 *            消息字符串
	 */
	public List<NameValuePair> getValuePair(String transCode, String msgStr) {
		// Returns a new empty list on each call; subclasses that need request parameters override
		// this.
		return new ArrayList<NameValuePair>();
	}

	/**
	 * 此类是http响应消息构造后的父消息对象，
	 *
	 */
	public abstract static class HttpMessageResponse implements Serializable {
		private static final long serialVersionUID = -152709865082463995L;
		/**
		 * Has no initializer, so it stays null until set, while timeStamp and errorMessage start
		 * as empty strings.
		 */
		private String localTimeStamp;

		private String timeStamp = "";

		/** 交易结果代码 */
		private int resultCode;
		/** 交易结果错误信息 */
		private String errorMessage = "";
		
		private DecryptModel model = new DecryptModel();

		protected HttpMessageResponse() {
		}

		/**
		 * @return the localTimeStamp
		 */
		public String getLocalTimeStamp() {
			return localTimeStamp;
		}

		/**
		 * @param localTimeStamp
		 *            the localTimeStamp to set
		 */
		public void setLocalTimeStamp(String localTimeStamp) {
			this.localTimeStamp = localTimeStamp;
		}

		/**
		 * @return the timeStamp
		 */
		public String getTimeStamp() {
			return timeStamp;
		}

		/**
		 * @param timeStamp
		 *            the timeStamp to set
		 */
		public void setTimeStamp(String timeStamp) {
			this.timeStamp = timeStamp;
		}

		/**
		 * @return the resultCode
		 */
		public int getResultCode() {
			return resultCode;
		}

		/**
		 * @param resultCode
		 *            the resultCode to set
		 */
		public void setResultCode(int resultCode) {
			this.resultCode = resultCode;
		}

		/**
		 * @return the errorMessage
		 */
		public String getErrorMessage() {
			return errorMessage;
		}

		/**
		 * @param errorMessage
		 *            the errorMessage to set
		 */
		public void setErrorMessage(String errorMessage) {
			this.errorMessage = errorMessage;
		}

		@Override
		public String toString() {
			StringBuffer out = new StringBuffer();
			return out.toString();
		}

		// 子类应该override此方法
		public abstract void initJSON(String item, DecryptModel model);
	}

}
