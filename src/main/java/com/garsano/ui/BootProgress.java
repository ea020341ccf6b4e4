package com.garsano.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Window;

import com.ant.liao.GifView;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.garsano.common.data.CommonData;
import com.garsano.common.data.DataCenter;
import com.garsano.helper.HttpUtils;
import com.garsano.uitls.CacheMessage;
import com.garsano.uitls.UtilBox;

/**
 * Splash screen: it registers with WeChat and stores the screen size. After a short countdown it
 * opens MainActivity and finishes itself.
 */
public class BootProgress extends Activity {

	private static String TAG = "BootProgress";

	private final int FINDCONNECTION = 0;

	private GifView gifView;

	private IWXAPI api;
	
	private ProgramCount myProgramCount;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.boot_starting);

		// 通过WXAPIFactory工厂，获取IWXAPI的实例
		registerApp();

		// Raw pixel size of the default display.
		int width = getWindowManager().getDefaultDisplay().getWidth();

		int height = getWindowManager().getDefaultDisplay().getHeight();

		CacheMessage.getCache().setScreen_width(width);

		CacheMessage.getCache().setScreen_height(height);

		handler.sendEmptyMessage(FINDCONNECTION);

		DataCenter.getJCZQData().setNumberName(CommonData.getVerName(this));

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Back during the countdown: the timer stops, so the main screen does not open after the
		// user has left.
		if (myProgramCount != null) {
			myProgramCount.cancel();
		}
	}

	public Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {

			case FINDCONNECTION:

				// Drops any queued duplicates, so a single message starts a single timer.
				this.removeMessages(FINDCONNECTION);

				// Runs 4000 ms in total, ticking every 1000 ms. onTick moves on; onFinish does
				// when that tick was skipped.
				myProgramCount = new ProgramCount(4000, 1000);
				myProgramCount.start();

				break;

			}
		}

	};
	
	 class ProgramCount extends CountDownTimer  
	    {    
	        public ProgramCount(long millisInFuture, long countDownInterval)  
	        {    
	             super(millisInFuture, countDownInterval);    
	        }    
	    
	        @Override    
	        public void onFinish()  
	        {    
	        	// A busy main thread can skip the tick with 1000–1999 ms left; then the splash
	        	// moves on here, unless it has already finished.
	        	if (!isFinishing()) {
	        		onTick(1000);
	        	}
	        }    
	    
	        @Override    
	        public void onTick(long millisUntilFinished)  
	        {    
	        	// The cast applies before dividing, and integer division truncates: 1999 ms gives
	        	// 1 second.
	        	int seconds = (int)millisUntilFinished / 1000;
	        	Log.i(TAG, "millisUntilFinished------------"+seconds);            		
				// Fires on the tick with 1000–1999 ms left. The next tick would give 0, so this
				// block runs once.
				if (seconds == 1) {
					Intent intent = new Intent();
					// 设置activity
					intent.setClass(com.garsano.ui.BootProgress.this,
							MainActivity.class);
					// 启动
					startActivity(intent);

			    	UtilBox.randomAnim(BootProgress.this);
					
					// Finishing removes the splash from the back stack, so Back in MainActivity
					// does not return here.
					finish();
				}
	        }    
	    }  

	/**
	 * 向微信注册
	 */
	private void registerApp() {
		// Registers this app's id with WeChat once at startup.
		api = WXAPIFactory.createWXAPI(this, CommonData.getAPP_ID(), true);
		api.registerApp(CommonData.getAPP_ID());
	}

	private void load() {

		if (isConnection()) {

			handler.sendEmptyMessage(this.FINDCONNECTION);

		}

	}

	private boolean isConnection() {

		return HttpUtils.getInst().CheckNetwork(this, true);

	}

}
