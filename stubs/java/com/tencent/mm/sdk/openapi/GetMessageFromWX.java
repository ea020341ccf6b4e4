// Stand-in for the WeChat SDK's get-message request (WeChat asks the app for content) and its reply.
package com.tencent.mm.sdk.openapi;

import android.os.Bundle;

public class GetMessageFromWX {

	public static class Req {
		/** Extra that carries the transaction id of WeChat's request. */
		public static final String EXTRA_TRANSACTION = "transaction";

		public String transaction;
		public String username;

		public Req() {
		}

		public Req(Bundle bundle) {
			if (bundle != null) {
				transaction = bundle.getString(EXTRA_TRANSACTION);
			}
		}
	}

	public static class Resp {
		public String transaction;
		public WXMediaMessage message;
	}
}
