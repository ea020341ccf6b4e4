/*
 * Shows the football girl picture page, built from the common base URL plus a fixed path, in a
 * WebView with JavaScript on. init must run before showWebView, since it finds the WebView and
 * shows the non-cancelable progress dialog that onPageFinished later dismisses. After a page
 * finishes, a hint dialog appears while the stored preference flag is set, and its button turns
 * the flag off. Links open inside the same WebView, and back presses go to the parent activity
 * when one hosts this screen.
 */
package com.garsano.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.garsano.common.data.DataCenter;
import com.garsano.ui.base.BaseActivity;
import com.garsano.uitls.DialogUtils;
import com.garsano.uitls.RemindPreferences;

public class FootballGirlActivity extends BaseActivity {

	public static final String TAG = "FootballGirlActivity";
	private final int PMSG_SHOWWEBVIEW = 0;

	/**
	 * Built once when the activity is constructed, from DataCenter's common URL at that moment.
	 */
	private String htmlUrl = DataCenter.getCommonData().getURL() + "/girl/girls.html";

	private ProgressDialog pd;

	private TextView activityTitle;
	private Button btnReturnBack;

	private WebView webView_action;

	/**
	 * Application context, passed to RemindPreferences to read and write the hint flag.
	 */
	private Context context;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.sincai_activity);

		init();
		showWebView(htmlUrl);
	}

	private void init() {

		activityTitle = (TextView) findViewById(R.id.activity_title);
		activityTitle.setText("足球宝贝");

		btnReturnBack = (Button) findViewById(R.id.activity_return);

		webView_action = (WebView) findViewById(R.id.webView_action);
		pd = new ProgressDialog(this);
		pd.setMessage("正在加载宝贝图片集，请稍候...");
		// Not cancelable, so the dialog stays until onPageFinished dismisses it.
		pd.setCancelable(false);
		pd.show();

		context = getApplicationContext();
		btnReturnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				FootballGirlActivity.this.finish();
			}
		});

	}

	private void showWebView(String htmlUrl) {

		webView_action.loadUrl(htmlUrl);
		webView_action.clearSslPreferences();
		webView_action.setWebViewClient(mWebViewClient);
		webView_action.setWebChromeClient(mWebChromeClient);
		webView_action.getSettings().setSupportZoom(false);
		webView_action.requestFocus();
		WebSettings wSet = webView_action.getSettings();
		wSet.setJavaScriptEnabled(true);
		wSet.setUseWideViewPort(false);
		wSet.setLoadWithOverviewMode(true); //适应屏幕
		wSet.setJavaScriptCanOpenWindowsAutomatically(true);
		wSet.setUserAgentString("");

	}

	private final Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			int what = msg.what;
			switch (what) {

			case PMSG_SHOWWEBVIEW:
				break;
			default:
				break;
			}
		}
	};

	private final WebChromeClient mWebChromeClient = new WebChromeClient() {
		@Override
		public void onReceivedTitle(WebView view, String title) {
			super.onReceivedTitle(view, title);
		}
	};

	private final WebViewClient mWebViewClient = new WebViewClient() {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Loading the URL here and returning true keeps every followed link inside this
			// WebView.
			view.loadUrl(url);
			return true;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			setProgressBarIndeterminateVisibility(true);

		}

		// Runs after each page load, not only the first, so the hint check and the dismiss repeat
		// on every finished page.
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			setProgressBarIndeterminateVisibility(false);

			if (RemindPreferences.getShowPresentationFlag(context)) {
				showDialigMsg();
			}
			pd.dismiss();

		}

	};

	private void showDialigMsg() {

		// The centre button closes the dialog through the static DialogUtils.dlg and clears the
		// flag, so later page loads skip the hint.
		DialogUtils mDialogUtils = new DialogUtils(this, "点击图片查看更多宝贝图片");
		mDialogUtils.setBtnCenter("不再提示", new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				DialogUtils.dlg.dismiss();
				RemindPreferences.setShowPresentationFlag(context, false);
			}
		});

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// The first back press goes to the hosting parent activity; held-key repeats, and any key
		// when the home screen opened it alone, fall through to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0 && getParent() != null) {
			return getParent().onKeyDown(keyCode, event);
		}

		return super.onKeyDown(keyCode, event);
	}
}
