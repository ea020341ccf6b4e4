/*
 * Home screen that sends four buttons to other screens, runs a message service while it lives, and
 * loads saved reminder settings into the shared JCZQ data in DataCenter. On creation it restores
 * reminder events and the saved race-type map, then asks the server for version info. The
 * race-type list is requested only after that reply: when no newer version exists, or when a
 * non-forced update is declined. If the version call fails, race types are not fetched. Back opens
 * a confirm dialog; confirming closes all tracked activities and writes the race-type map back to
 * preferences in the format spiltRaceMsg reads.
 */
package com.garsano.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.garsano.api.ApiFactory;
import com.garsano.api.BaseApi;
import com.garsano.api.entity.RaceTypeHttpMessage;
import com.garsano.api.entity.VersionHttpMessage;
import com.garsano.common.data.CommonData;
import com.garsano.common.data.DataCenter;
import com.garsano.data.model.RaceTypeModel;
import com.garsano.data.model.VersionModel;
import com.garsano.helper.HttpUtils;
import com.garsano.ui.base.BaseActivity;
import com.garsano.uitls.DialogUtils;
import com.garsano.uitls.RemindPreferences;
import com.garsano.uitls.UtilBox;
import com.garsano.utils.task.GenericTask;
import com.garsano.utils.task.ResultStatus;
import com.garsano.utils.task.TaskListener;
import com.garsano.utils.task.TaskResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class HomeActivity extends BaseActivity implements View.OnClickListener {
	public static final String TAG = "HomeActivity";
	/**
	 * Each new instance starts true, so spiltRaceMsg runs on the first onCreate of that instance
	 * and is then switched off.
	 */
	private boolean isFirstLoad=true;
    private Handler handler = new Handler();
    private Button btnEvent;                //进入赛事
    private Button btnAward;                //中奖历史
    private Button btnSinCai;               //新彩美女
    private Button btnAboutUs;              //关于我们
    private int newVerCode = 0;
    private String newVerName = "";
    private ProgressDialog pd;
    /**
     * Set by handleWdlVersion from the server reply; the update dialog's button handlers read it
     * later, so it must be set before doNewVersionUpdate runs.
     */
    private VersionModel versionModel;
    private static final int DIGLOG_EXIT = 0;

	 protected void onCreate(android.os.Bundle savedInstanceState) {
		 super.onCreate(savedInstanceState);
		 requestWindowFeature(Window.FEATURE_NO_TITLE);   
		 setContentView(R.layout.home);
		 init();
		 // Starts the message service by its action name; onDestroy stops the same action, tying
		 // the service to this screen's lifetime.
		 startService(true);
		 saveRemindEventStr();
		 if(isFirstLoad) {
		     spiltRaceMsg();
		     isFirstLoad = false;
		 }
		 // Starts the startup chain: version reply, then either the update dialog or the race-type
		 // request.
		 getServerVerCode();	//获取要更新版本号
	 }

	 private void init() {
		 btnEvent = (Button) findViewById(R.id.btn_event);
		 btnAward = (Button) findViewById(R.id.btn_award);
		 btnSinCai = (Button) findViewById(R.id.btn_sincai);
		 btnAboutUs = (Button) findViewById(R.id.btn_about_us);
		 btnEvent.setOnClickListener(this);
		 btnAward.setOnClickListener(this);
		 btnSinCai.setOnClickListener(this);
		 btnAboutUs.setOnClickListener(this);
	 }

	 private void startService(boolean ismessagepush) {
		 if (ismessagepush) {
			 Intent intent = new Intent("com.garsano.ui.messageservice");
			 startService(intent);
		 }
	 }

	 private void checkNetWork() {
		 String getnetWorkName = HttpUtils.getInst().CheckNetwork(this, 0);
		 if (!getnetWorkName.equalsIgnoreCase("WIFI")) {
			 UtilBox.toastTint(this, "您正在使用的是运营商的移动网络");
		 }
	 }

	 @Override
	 protected void onDestroy() {
		 // Uses the same action string as startService so the service started in onCreate is the
		 // one stopped.
		 Intent intent = new Intent("com.garsano.ui.messageservice");
		 stopService(intent);
		 super.onDestroy();
	 }

	 @Override
	 public boolean onKeyDown(int keyCode, KeyEvent event) {
		 Log.i(TAG, "onkeyDown");
		 if ((keyCode == KeyEvent.KEYCODE_BACK)
				 && event.getRepeatCount() == 0) {
			 showDialog();
			 // Consumed, so the screen stays until the dialog's choice.
			 return true;
		 }
		 return super.onKeyDown(keyCode, event);
	 }

	 /**
	  * Parses the stored form "key-name,name;key-name;" into a map, e.g. "A-x,y;B-z" gives
	  * {A:[x,y], B:[z]}. Each segment is expected to hold a '-' before its names. A repeated key
	  * replaces the earlier list.
	  */
	 private void spiltRaceMsg() {
	     HashMap<String,List<String>> modeMap = new HashMap<String,List<String>>();
	     String getSaveRaceMsg = RemindPreferences.getRemindRaceType(this);
	     if(!"".equals(getSaveRaceMsg)) {
	         String[] race = getSaveRaceMsg.split(";");
	         if(race!=null&&race.length>0) {
	             for(int i=0;i<race.length;i++) {
	                 String str = race[i];
	                 String key = str.split("-")[0];
	                 String[] names = str.split("-")[1].split(",");
	                 List<String> teamList = new ArrayList<String>();
	                 for(int j=0;j<names.length;j++) {
	                     teamList.add(names[j]);
	                 }
	                 modeMap.put(key, teamList);
	             }
	         }
	         // The shared map is replaced only when something was stored; an empty string leaves
	         // the existing map as it is.
	         DataCenter.getJCZQData().setModeMap(modeMap);
	     }
	 }
	 
	 /**
	  * Inverse of spiltRaceMsg: {A:[x,y]} becomes "A-x,y;". Entries with null or empty lists are
	  * skipped, and key order follows HashMap iteration, so it is not fixed. A null or empty map
	  * stores "", which spiltRaceMsg ignores.
	  */
	 private void saveRaceMsg() {
	     String tempMsg="";
	     HashMap<String,List<String>> modeMap = DataCenter.getJCZQData().getModeMap();
	     if(modeMap!=null && modeMap.size()>0) {
	         Iterator<Map.Entry<String, List<String>>> it = modeMap.entrySet().iterator();
	         while(it.hasNext()) {
	             Map.Entry<String, List<String>> entry = it.next();
	             List<String> strList = entry.getValue();
	             if(strList!=null&& strList.size()>0) {
	                 String saveRaceTypeMsg = entry.getKey()+"-";
	                 for(int i=0;i<strList.size();i++) {
	                     saveRaceTypeMsg+=strList.get(i)+",";
	                 }
	                 // The loop always leaves a trailing comma; it is removed so names split back
	                 // cleanly on ','.
	                 if(saveRaceTypeMsg.lastIndexOf(",") == saveRaceTypeMsg.length()-1) {
	                     saveRaceTypeMsg = saveRaceTypeMsg.substring(0,saveRaceTypeMsg.length()-1);
	                 }
	                 saveRaceTypeMsg +=";";
	                 tempMsg += saveRaceTypeMsg;
	             }
	         }
	     }
	     RemindPreferences.setRemindRaceType(this, tempMsg);
	 }

	 private void showDialog() {
		 Log.i(TAG, "DIALOG_EXIT_APPLICATION onCreateDialog--"
				 + DIGLOG_EXIT);
		 DialogUtils mDialogUtils=new DialogUtils(this,getResources().getString(R.string.dialog_show_context));
		 mDialogUtils.setBtnLeft("确定",new View.OnClickListener() {
			 @Override
			 public void onClick(View v) {
				 // Dismisses through the static DialogUtils.dlg. It then closes tracked activities
				 // and this screen; finish() does not stop this handler, so the filter list is
				 // still cleared and the race map saved afterwards.
				 DialogUtils.dlg.dismiss();
				 getApp().finalizeActivityList();
	             HomeActivity.this.finish();
				 DataCenter.getJCZQData().getFilterEventList().clear();
				 saveRaceMsg();
			 }
		 });
		 mDialogUtils.setBtnRight("取消", new View.OnClickListener() {
			 @Override
			 public void onClick(View v) {
				 DialogUtils.dlg.dismiss();
			 }
		 });
	 }
	 
	 /**
	  * The stored reminder string is split on ':' and each part is appended to the shared
	  * collection, which is not cleared first.
	  */
	 private void saveRemindEventStr() {
	     String[] remindStrs = RemindPreferences.getRemindEventModel(this).split(":");
	     for(int i=0;i<remindStrs.length;i++) {
	         DataCenter.getJCZQData().getRemindEventStrs().add(remindStrs[i]);
	     }
	 }

	 @Override
	 public void onClick(View v) {
		 // Each button opens its screen with a random transition; only the event button also sets
		 // the app share flag.
		 switch (v.getId()) {
		 case R.id.btn_event:
			 Intent intent = new Intent(this, EventActivity.class);
			 startActivity(intent);
			 UtilBox.randomAnim(this);
			 DataCenter.getJCZQData().setAppShareFlag(true);
			 break;
		 case R.id.btn_award:
			 intent = new Intent(this, WinHistorytActivity.class);
			 startActivity(intent);
			 UtilBox.randomAnim(this);
			 break;
		 case R.id.btn_sincai:
			 intent = new Intent(this, FootballGirlActivity.class);
			 startActivity(intent);
			 UtilBox.randomAnim(this);
			 break;
		 case R.id.btn_about_us:
			 intent = new Intent(this, AboutUsActivity.class);
			 startActivity(intent);
			 UtilBox.randomAnim(this);
			 break;
		 default:
			 break;
		 }
	 }
	 //可参加的玩法列表
	 private void goGetRaceType() {

		 // With no network nothing is sent, and the lottery race-type list in DataCenter keeps its
		 // previous value.
		 if (HttpUtils.getInst().CheckNetwork(this, true)){
			 BaseApi api = ApiFactory.newApiInstance();
			 api.setTaskListener(new GetRaceTypeListener());
			 api.execute(new RaceTypeHttpMessage()); 
		 }
	 }

	 /**
	  * 处理网站更新的版本信息
	  * @param versionModelList 包含有版本信息的列表
	  */
	 private void handleWdlVersion(List<VersionModel> versionModelList) {
		 // An empty list does nothing, so neither the update dialog nor the race-type request
		 // follows.
		 if (versionModelList.size() >= 1){
			 versionModel = versionModelList.get(0);
			 int vercode = CommonData.getVerCode(this);
			 // Comma-separated change notes; each becomes one numbered line in the update dialog.
			 final String[] changeList = versionModel.getChanglist().split(",");
			 // Server number is parsed as an int and compared to the installed version code:
			 // server "12" against installed 11 shows the update dialog; 11 or lower fetches race
			 // types. A non-numeric number throws NumberFormatException.
			 if(Integer.parseInt(versionModel.getNumber()) > vercode){
				 doNewVersionUpdate(changeList);
			 } else {
				 notNewVersionShow();
			 }           
		 }
	 }
	 
	 // 获取服务器上要更新的版本信息
	 private void getServerVerCode() {
		 if (HttpUtils.getInst().CheckNetwork(this, true)){
			 BaseApi api = ApiFactory.newApiInstance();
			 api.setTaskListener(new GetVersionListener());
			 api.execute(new VersionHttpMessage()); 
		 }
	 }

	 // 当前版本是最新版本
	 private void notNewVersionShow() {
		 goGetRaceType();
	 }

	 // 提示版本更新
	 private void doNewVersionUpdate(final String[] changeList) {
		 int verCode = CommonData.getVerCode(this);
		 String verName = CommonData.getVerName(this);

		 StringBuffer sb = new StringBuffer();
		 sb.append("当前版本:");
		 // Version text is name plus code, e.g. name "1.0" and code 11 give "1.0.11"; the server
		 // side is built the same way.
		 sb.append(verName + "." + verCode);
		 sb.append(", 发现新版本");
		 sb.append(versionModel.getNumberName() + "." + versionModel.getNumber());
		 sb.append(" 是否更新?\n\n");
		 sb.append("本版本更新内容如下：\n");
		 if(changeList != null && changeList.length > 0){
			 for(int i = 0; i < changeList.length; i++){
				 sb.append("\t" + (i + 1) + ":" + changeList[i] + "\n");     
			 }
		 } 
		 DialogUtils mDialogUtils = new DialogUtils(HomeActivity.this, false, "软件更新",sb.toString());
		 mDialogUtils.setBtnLeft("更新",new View.OnClickListener() {
			 @Override
			 public void onClick(View v) {
				 // Starts AppUpgrade with the model's URL and the fixed apk file name, then closes
				 // the dialog.
				 new AppUpgrade(versionModel.getUrl(), "GarsaNoClient.apk").execute();
				 DialogUtils.dlg.dismiss();
			 }
		 });
		 mDialogUtils.setBtnRight("暂不更新", new View.OnClickListener() {
			 @Override
			 public void onClick(View v) {
				 // On a forced update, declining closes every tracked activity and this screen
				 // without dismissing the dialog; otherwise the dialog closes and startup goes on
				 // to fetch race types.
				 if(versionModel.isForceUpdate()){//true 强制更新 
					 getApp().finalizeActivityList();
		             HomeActivity.this.finish();
				 }else{
					 goGetRaceType();
					 DialogUtils.dlg.dismiss();
				 }
			 }
		 });
	 }
	 
	
	 // 获取可参加的玩法
	 class GetRaceTypeListener implements TaskListener {
		 @Override
		 public String getName() {
			 return null;
		 }

		 @Override
		 public void onPreExecute(GenericTask task) {

		 }

		 @Override
		 public void onPostExecute(GenericTask task, TaskResult result) { 
			 // OK stores the reply's race-type list in DataCenter. API_ERROR shows the server's
			 // message only when reply data exists, IO_ERROR shows a fixed message, and any other
			 // status is ignored.
			 if(result.getmResultStatue().equals(ResultStatus.OK)){
				 RaceTypeHttpMessage.CommonRaceTypeHttpMessageResponse resp = (RaceTypeHttpMessage.CommonRaceTypeHttpMessageResponse)result.getRespData();
				 List<RaceTypeModel> lotteryRaceTypeList= resp.raceTypeModelList;
				 DataCenter.getJCZQData().setLotteryRaceTypeList(lotteryRaceTypeList);
			 }else if (result.getmResultStatue().equals(ResultStatus.API_ERROR)) {
				 if (result.getRespData()!=null)
					 UtilBox.toastTint(HomeActivity.this,result.getRespData().getErrorMessage());
			 } else if (result.getmResultStatue().equals(ResultStatus.IO_ERROR)) {
				 UtilBox.toastTint(HomeActivity.this,"未能成功连接服务器");
			 }

		 }

		 @Override
		 public void onProgressUpdate(GenericTask task, Object param) {

		 }

		 @Override
		 public void onCancelled(GenericTask task) {

		 }
	 }
	 
	 // 获取版本
	 class GetVersionListener implements TaskListener {
		 @Override
		 public String getName() {
			 return null;
		 }

		 @Override
		 public void onPreExecute(GenericTask task) {

		 }

		 @Override
		 public void onPostExecute(GenericTask task, TaskResult result) { 
			 // Any non-OK status ends the startup chain after at most a toast, so race types are
			 // not requested.
			 if(!result.getmResultStatue().equals(ResultStatus.OK)){
				 if (result.getmResultStatue().equals(ResultStatus.API_ERROR)) {
					 UtilBox.toastTint(HomeActivity.this,"未能成功连接服务器");
				 } else if (result.getmResultStatue().equals(ResultStatus.IO_ERROR)) {
					 UtilBox.toastTint(HomeActivity.this,"未能成功连接服务器");
				 }
			 } else {
				 // The single version model in the reply is wrapped in a list to fit
				 // handleWdlVersion.
				 handleWdlVersion(Arrays.asList(((VersionHttpMessage.CommonVersionHttpMessageResponse) result.getRespData()).versionModel));
			 }
		 }

		 @Override
		 public void onProgressUpdate(GenericTask task, Object param) {
		 }

		 @Override
		 public void onCancelled(GenericTask task) {

		 }
	 }
}
