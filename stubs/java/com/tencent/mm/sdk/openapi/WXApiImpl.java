// Stand-in for the WeChat SDK's API: talks to an installed com.tencent.mm by starting it with the message as extras.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

class WXApiImpl implements IWXAPI {
	static final String WX_PACKAGE = "com.tencent.mm";

	private Context context;

	WXApiImpl(Context context) {
		this.context = context;
	}

	/**
	 * Ignores appId and returns true even when WeChat is absent; the real SDK registers the id
	 * with the installed WeChat app and returns false when that app is missing or its signature
	 * check fails.
	 */
	public boolean registerApp(String appId) {
		return true;
	}

	public boolean isWXAppInstalled() {
		return wxPackage() != null;
	}

	public int getWXAppSupportAPI() {
		PackageInfo info = wxPackage();
		return info == null ? 0 : info.versionCode;
	}

	public boolean openWXApp() {
		return start(new Intent());
	}

	public boolean sendReq(SendMessageToWX.Req req) {
		Intent extras = messageExtras(req.transaction, req.message);
		extras.putExtra("scene", req.scene);
		return start(extras);
	}

	public boolean sendResp(GetMessageFromWX.Resp resp) {
		return start(messageExtras(resp.transaction, resp.message));
	}

	private PackageInfo wxPackage() {
		try {
			return context.getPackageManager().getPackageInfo(WX_PACKAGE, 0);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	private Intent messageExtras(String transaction, WXMediaMessage msg) {
		Intent extras = new Intent();
		extras.putExtra(GetMessageFromWX.Req.EXTRA_TRANSACTION, transaction);
		if (msg != null) {
			extras.putExtra("title", msg.title);
			extras.putExtra("description", msg.description);
			extras.putExtra("thumbData", msg.thumbData);
			if (msg.mediaObject instanceof WXTextObject) {
				extras.putExtra("text", ((WXTextObject) msg.mediaObject).text);
			} else if (msg.mediaObject instanceof WXWebpageObject) {
				extras.putExtra("webpageUrl", ((WXWebpageObject) msg.mediaObject).webpageUrl);
			}
		}
		return extras;
	}

	private boolean start(Intent extras) {
		if (!isWXAppInstalled()) {
			return false;
		}
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(WX_PACKAGE);
		if (intent == null) {
			intent = new Intent(Intent.ACTION_MAIN).setPackage(WX_PACKAGE);
		}
		intent.putExtras(extras);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
		return true;
	}
}
