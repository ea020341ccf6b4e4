/*
 * Application object that holds a static app-wide Context, set in onCreate, and a public list of
 * activities. finalizeActivityList finishes them all and empties the list; HomeActivity's exit and
 * forced-update paths call it. A main-activity Context can also be stored and read here.
 */
package com.garsano.ui;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class LotteryApplication extends Application{
	public static final String TAG = "LotteryApplication";
	/**
	 * Public and replaceable through setActivityList; finalizeActivityList acts on whatever list
	 * is held at that moment.
	 */
	public List<Activity> mActivityList = new ArrayList<Activity>();
	
	private static Context mAppContext;
	
	private Context mMainActivityContext;
	
	@Override
	public void onCreate() {
		super.onCreate();
		      //设置成全局的Context
		setAppContext(getApplicationContext());
	}
	
	private void startService(boolean ismessagepush){
		  if(ismessagepush){
			Intent intent=new Intent("com.garsano.ui.messageservice");
		    startService(intent);
		  }
		}
	/**
	 * Not an Application lifecycle callback; it runs only if called directly.
	 */
	protected void onDestroy() {
		  Intent intent=new Intent("com.garsano.ui.messageservice");
		  stopService(intent);
	}
	
	@Override
	public void onTerminate() {
		super.onTerminate();
	}
	
	public void initialize() {
	}
	
	@Override
	public void finalize() {
		finalizeActivityList();
	}
	
	public void finalizeActivityList() {
		for (Activity act : mActivityList)
			act.finish();
		// Emptied after the loop, so a second call finishes nothing.
		mActivityList.clear();
	}
	
	public List<Activity> getActivityList() {
		return mActivityList;
	}
	
	public void setActivityList(List<Activity> activityList) {
		mActivityList = activityList;
	}
	
	/**
     * 获取全局的Context
     */
    public static Context getAppContext() {
        return mAppContext;
    }
    
    /**
     * 设置Context
     */
    public static void setAppContext(Context context){
        mAppContext = context;
    }

	public Context getMainActivityContext() {
		return mMainActivityContext;
	}

	public void setMainActivityContext(Context mainActivityContext) {
		this.mMainActivityContext = mainActivityContext;
	}
	
	
}
