/*
 * Shows the about screen. It sets the title, writes the version as verName.verCode from
 * CommonData, and turns the website, weibo and email texts into tappable links. The underlined
 * WeChat label opens the WeChat app if it is installed; otherwise it shows a toast asking the user
 * to install it. The back button finishes the activity.
 */
package com.garsano.ui;

import android.graphics.Paint;
import android.os.Bundle;
import android.text.util.Linkify;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.garsano.common.data.CommonData;
import com.garsano.ui.base.BaseActivity;
import com.garsano.uitls.UtilBox;

/**
 * 关于我们页面
 * 
 */
public class AboutUsActivity extends BaseActivity {
	public static final String TAG = "AboutUsActivity";

	// 标题view
	private TextView activityTitle;
	// 返回按钮
	private Button btnReturnBack;
	// 应用名称
	private TextView softwareName;
	// 版本号
	private TextView versionCode;
	// 赢球网址
	private TextView garsanoCn;
	// 电子邮件
	private TextView txtEmail;
	// 赢球微信
	private TextView garsano_wx;
	// 赢球微博
	private TextView txtWb;
	private IWXAPI api;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 必须在setContentView之前调用
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.about_us);
		// The app id is null here because this API object is used only to check for and open the
		// WeChat client, not to share content.
		api = WXAPIFactory.createWXAPI(this, null);
		init();
	}

	private void init() {
		activityTitle = (TextView) findViewById(R.id.activity_title);
		activityTitle.setText("关于赢球");
		btnReturnBack = (Button) findViewById(R.id.activity_return);

		softwareName = (TextView) findViewById(R.id.software_name);
		versionCode = (TextView) findViewById(R.id.version);
		garsanoCn = (TextView) findViewById(R.id.garsano_cn);
		txtEmail = (TextView) findViewById(R.id.txt_email);
		garsano_wx = (TextView) findViewById(R.id.garsano_wx);
		txtWb = (TextView) findViewById(R.id.txt_wb);

		// The two values are joined with a dot: a name of "1.2" and a code of 5 show as "1.2.5".
		versionCode.setText(CommonData.getVerName(this) + "."
				+ CommonData.getVerCode(this));

		// Linkify makes only the text that matches the pattern clickable; a TextView with no URL
		// or email in it stays plain.
		Linkify.addLinks(garsanoCn, Linkify.WEB_URLS);
		Linkify.addLinks(txtWb, Linkify.WEB_URLS);
		Linkify.addLinks(txtEmail, Linkify.EMAIL_ADDRESSES);
		
		// setFlags replaces the paint's whole flag set with just the underline flag.
		garsano_wx.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);//下划线
		
		garsano_wx.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The installed check comes first, so openWXApp is called only when a WeChat
				// client is present.
				if (api.isWXAppInstalled()) {
					api.openWXApp();
				}else {
					UtilBox.toastTint(AboutUsActivity.this, "请安装微信客户端，添加我们的微信号！");
				}
				
			}
		});

		// The button is shown explicitly; finish() just closes this screen and returns to the one
		// below it.
		btnReturnBack.setVisibility(View.VISIBLE);
		btnReturnBack.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

}
