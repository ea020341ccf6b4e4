/*
 * Fetches HTTP responses and checks the device's network state. Each fetch builds a fresh client
 * with 10-second connect and read timeouts and rewrites the URL so the port is explicit. It sends
 * either a GET or a UTF-8 form POST and returns the 200 response body, read fully into memory, as
 * bytes, a string or a byte stream. The client is shut down in a finally block whether the request
 * succeeds or throws. The remaining methods ask ConnectivityManager whether a network or Wi-Fi is
 * up, and read the preferred APN row to classify the carrier connection.
 */
package com.garsano.helper;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.Settings;
import android.util.Log;
import android.view.View;

import com.garsano.uitls.DialogUtils;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.apache.commons.lang.StringUtils;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public class HttpUtils {
	public static final String CMPROXY = "10.0.0.172";
	public static final String CTPROXY = "10.0.0.200";
	public static final String PROT = "80";

	/**
	 * Single shared instance; the private constructor prevents others, and the class keeps no
	 * per-call state in fields.
	 */
	private static HttpUtils _inst = new HttpUtils();
	public static final String tag = HttpUtils.class.getSimpleName();
	/**
	 * Content URI of the preferred APN row, queried by getCurrentUsedAPNType.
	 */
	public static Uri PREFERRED_APN_URI = Uri
			.parse("content://telephony/carriers/preferapn");

	public static HttpUtils getInst() {
		return _inst;
	}

	private HttpUtils() {

	}

	/**
	 * A null or blank charset falls back to utf-8, so " " decodes the body as UTF-8.
	 */
	public String getString(Context c, String url, String charset)
			throws Exception {
		if (charset == null || charset.trim().length() == 0) {
			charset = "utf-8";
		}
		return new String(getBytes(c, url), charset);
	}

	/**
	 * Sends a plain GET. A non-200 status or an empty url makes getRequest return null, and
	 * toByteArray then throws rather than returning an empty array.
	 */
	public byte[] getBytes(Context c, String url) throws Exception {

		DefaultHttpClient httpClient = buildClient(c);

		try {
			return EntityUtils
					.toByteArray(getRequest(url, null, c, false, httpClient));
		} finally {
			if (httpClient != null) {
				httpClient.getConnectionManager().shutdown();
			}
		}
	}

	/**
	 * The reply is read whole before the client is shut down. A non-200 reply gives a null entity,
	 * which makes toByteArray throw.
	 */
	public InputStream getInputStream(Context c, String url) throws Exception {
		DefaultHttpClient httpClient = buildClient(c);

		try {
			return new ByteArrayInputStream(EntityUtils
					.toByteArray(getRequest(url, null, c, false, httpClient)));
		} finally {
			if (httpClient != null) {
				httpClient.getConnectionManager().shutdown();
			}
		}
	}

	public String getString(Context c, String url, Map<String, String> post,
			String charset) throws Exception {
		if (charset == null || charset.trim().length() == 0) {
			charset = "utf-8";
		}
		return new String(getBytes(c, url, post), charset);
	}

	/**
	 * Always sends a POST whose body is the map's entries form-encoded as UTF-8, even when the map
	 * is empty. A null map throws while the body is being built.
	 */
	public byte[] getBytes(Context c, String url, Map<String, String> post)
			throws Exception {
		DefaultHttpClient httpclient = buildClient(c);
		try {
			return EntityUtils.toByteArray(getRequest(url, post, c, httpclient));
		} finally {
			if (httpclient != null) {
				httpclient.getConnectionManager().shutdown();
			}
		}
	}

	/**
	 * Same POST as getBytes with a map. The bytes are wrapped in a stream so they stay readable
	 * after the client is shut down.
	 */
	public InputStream getInputStream(Context c, String url,
			Map<String, String> post) throws Exception {
		DefaultHttpClient httpclient = buildClient(c);
		try {
			return new ByteArrayInputStream(EntityUtils.toByteArray(getRequest(url, post, c, httpclient)));
		} finally {
			if (httpclient != null) {
				httpclient.getConnectionManager().shutdown();
			}
		}
	}

	/**
	 * Sends a GET request, or a POST with the given body, and returns the
	 * response entity on HTTP 200, otherwise null.
	 */
	private HttpEntity getRequest(String uriAPI, String post, Context ctx,
			boolean isPost, DefaultHttpClient httpclient) throws Exception {
		if (uriAPI != null && !"".equals(uriAPI)) {
			URL url = new URL(uriAPI);
			int port = url.getPort();
			// getPort is -1 when the URL names no port; the scheme's default port is then written in
			// explicitly. Path and query are taken as they stand, already escaped.
			if (port == -1) {
				port = url.getDefaultPort();
			}
			URI uri = new URI(url.getProtocol() + "://" + url.getHost() + ":" + port + url.getFile());
			HttpResponse rsp;
			if (isPost) {
				HttpPost req = new HttpPost(uri);
				// StringEntity with a charset sends the text as UTF-8 with a text/plain content
				// type.
				StringEntity entity  = new  StringEntity(post,"utf-8");
				
				req.setEntity(entity);
				rsp = httpclient.execute(req);
			} else {
				HttpGet req = new HttpGet(uri);
				rsp = httpclient.execute(req);
			}
			// Any other status, 204 or 404 for instance, gives null, which callers hit as an
			// exception in toByteArray.
			if (rsp.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				return rsp.getEntity();
			}
		}
		return null;
	}

	/**
	 * Form-POST variant used by the map overloads. Each map entry becomes one name-value pair,
	 * encoded as application/x-www-form-urlencoded UTF-8.
	 */
	private HttpEntity getRequest(String uriAPI,
			Map<String, String> requestValues, Context ctx,
			DefaultHttpClient httpclient) throws Exception {
		if (uriAPI != null && !"".equals(uriAPI)) {
			URL url = new URL(uriAPI);
			int port = url.getPort();
			if (port == -1) {
				port = url.getDefaultPort();
			}
			URI uri = new URI(url.getProtocol() + "://" + url.getHost() + ":" + port + url.getFile());
			List<NameValuePair> list = new ArrayList<NameValuePair>();
			// Pairs follow the map's iteration order, so their order in the body depends on the
			// map implementation.
			for (Entry<String, String> entry : requestValues.entrySet()) {
				list.add(new BasicNameValuePair(entry.getKey(), entry
						.getValue()));
			}
			HttpPost req = new HttpPost(uri);
			req.setEntity(new UrlEncodedFormEntity(list, HTTP.UTF_8));
			HttpResponse rsp = httpclient.execute(req);
			if (rsp.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				return rsp.getEntity();
			}
		}
		return null;
	}

	/**
	 * Each call makes a new client with its own connection manager, which the calling method shuts
	 * down.
	 */
	private DefaultHttpClient buildClient(Context ctx) {
		HttpParams httpParameters = new BasicHttpParams();
		// Set the timeout in milliseconds until a connection is established.
		int timeoutConnection = 10000;
		HttpConnectionParams.setConnectionTimeout(httpParameters,
				timeoutConnection);
		// Set the default socket timeout (SO_TIMEOUT)
		// in milliseconds which is the timeout for waiting for data.
		int timeoutSocket = 10000;
		HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
		return new DefaultHttpClient(httpParameters);

	}

	/**
	 * True only when background data is allowed, an active network exists, it is Wi-Fi, and it is
	 * connected or connecting. Mobile data or no network gives false.
	 */
	public boolean testWifi(Context ctx) {
		boolean result = false;
		ConnectivityManager connectivityManager = (ConnectivityManager) ctx
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = connectivityManager.getActiveNetworkInfo();
		// With background data switched off, even a connected Wi-Fi network reports false.
		if (info != null && connectivityManager.getBackgroundDataSetting()) {
			int netType = info.getType();
			int netSubType = info.getSubtype();
			Log.d(tag, "netType:" + netType + " netSubType:" + netSubType);
			Log.d(tag, "netType:" + info.getTypeName());
			if (netType == ConnectivityManager.TYPE_WIFI) {
				Log.d(tag, "TYPE_WIFI");
				result = info.isConnectedOrConnecting();
			}
		} else {
			Log.d(tag,
					"!connectivityManager.getBackgroundDataSetting()"
							+ connectivityManager.getBackgroundDataSetting());
		}
		return result;
	}

	public static enum APNType {
		CMWAP, CMNET, Unknow, CTWAP, CTNET, _3GNET, _3GWAP,
	}

	/**
	 * Classifies the preferred APN by comparing its apn and name columns, upper-cased, to fixed
	 * carrier names. WAP types also need both proxy and port set; NET types need both empty. For
	 * example, apn cmwap with proxy and port present gives CMWAP, while cmwap with no proxy stays
	 * Unknow.
	 */
	private APNType getCurrentUsedAPNType(Context ctx) {
		Log.d(tag, "getCurrentUsedAPNType");
		APNType type = APNType.Unknow;
		try {
			ContentResolver cr = ctx.getContentResolver();
			Cursor cursor = cr.query(PREFERRED_APN_URI, new String[] { "_id",
					"name", "apn", "proxy", "port" }, null, null, null);
			cursor.moveToFirst();

			// No preferred APN row leaves the type Unknow.
			if (cursor.isAfterLast())
				cursor.close();
			else {
				String id = cursor.getString(0);
				String name = cursor.getString(1);
				String apn = cursor.getString(2);
				String proxy = cursor.getString(3);
				String _prot = cursor.getString(4);
				if (!StringUtils.isEmpty(proxy)) {
				}
				if (!StringUtils.isEmpty(_prot)) {
				}
				Log.d(tag, id + " proxy:" + proxy + " prot:" + _prot + " apn:"
						+ apn);
				cursor.close();
				// A null apn or name throws here; the catch below logs it and Unknow is returned.
				if (("CTWAP".equals(apn.toUpperCase()) || "CTWAP"
						.equals(name.toUpperCase()))
						&& !StringUtils.isEmpty(proxy)
						&& !StringUtils.isEmpty(_prot)) {
					type = APNType.CTWAP;
				} else if (("CTNET".equals(apn.toUpperCase()) || "CTNET"
						.equals(name.toUpperCase()))
						&& StringUtils.isEmpty(proxy)
						&& StringUtils.isEmpty(_prot)) {
					type = APNType.CTNET;
				} else if (("CMWAP".equals(apn.toUpperCase()) || "CMWAP"
						.equals(name.toUpperCase()))
						&& !StringUtils.isEmpty(proxy)
						&& !StringUtils.isEmpty(_prot)) {
					type = APNType.CMWAP;
				} else if (("CMNET".equals(apn.toUpperCase()) || "CMNET"
						.equals(name.toUpperCase()))
						&& StringUtils.isEmpty(proxy)
						&& StringUtils.isEmpty(_prot)) {
					type = APNType.CMNET;
				} else if (("3GWAP".equals(apn.toUpperCase()) || "3GWAP"
						.equals(name.toUpperCase()))
						&& !StringUtils.isEmpty(proxy)
						&& !StringUtils.isEmpty(_prot)) {
					type = APNType._3GWAP;
				} else if (("3GNET".equals(apn.toUpperCase()) || "3GNET"
						.equals(name.toUpperCase()))
						&& StringUtils.isEmpty(proxy)
						&& StringUtils.isEmpty(_prot)) {
					type = APNType._3GNET;
				}
			}
		} catch (Exception e) {
			Log.e(tag, "getCurrentUsedAPNTypeException");
		}
		return type;
	}

	/**
	 * Checks whether a network is available; if not and isShowDialog is set,
	 * shows a dialog that leads to the wireless settings.
	 */
	public boolean CheckNetwork(final Activity context, boolean isShowDialog) {
		boolean networkAvailable = false;
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// No active network leaves networkAvailable false, so the dialog can still be shown.
		if (connectivityManager.getActiveNetworkInfo() != null)
			networkAvailable = connectivityManager.getActiveNetworkInfo().isAvailable();
		// The dialog does not change the result: the method returns false right after showing it,
		// without waiting for the user.
		if (!networkAvailable && isShowDialog) {
			DialogUtils dlg = new DialogUtils(context, "没有可用的网络", "无法连接到网络，请检查网络配", true);
			dlg.setBtnLeft("设置", new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Closes the dialog through DialogUtils' static dlg field before opening the
					// wireless settings screen.
					DialogUtils.dlg.dismiss();
					context.startActivity(new Intent(
							Settings.ACTION_WIRELESS_SETTINGS));

				}
			}).show();
		}
		return networkAvailable;
	}

	/**
	 * Returns the type name of the active network, or an empty string if
	 * none is available.
	 */
	public String CheckNetwork(Activity context, int type) {
		// An active network that is not available also leaves the empty string. Otherwise the name
		// comes from getTypeName, such as WIFI or MOBILE.
		String typeName = "";
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivityManager.getActiveNetworkInfo() == null)
			typeName = "";
		else if (connectivityManager.getActiveNetworkInfo().isAvailable()) {
			NetworkInfo info = connectivityManager.getActiveNetworkInfo();
			typeName = info.getTypeName();
		}

		return typeName;
	}
}
