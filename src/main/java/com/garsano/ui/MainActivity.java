/*
 * Hosts the tab screen, whose four radio buttons swap child activities into one container, and
 * does the start-up work on each create. That work starts the odds-watching service, loads saved
 * remind-event strings and saved race filters into the shared DataCenter, and asks the server for
 * the latest version. The version answer comes back through GetVersionListener, which may open an
 * update dialog. On exit the race filter map is written back in the same "key-a,b;" text form that
 * spiltRaceMsg parses, the child activities are destroyed, the service is stopped and the process
 * ends.
 */
package com.garsano.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.garsano.api.ApiFactory;
import com.garsano.api.BaseApi;
import com.garsano.api.entity.VersionHttpMessage;
import com.garsano.common.data.CommonData;
import com.garsano.common.data.DataCenter;
import com.garsano.data.model.VersionModel;
import com.garsano.helper.HttpUtils;
import com.garsano.ui.base.AbsBaseActivityGroup;
import com.garsano.uitls.DialogUtils;
import com.garsano.uitls.RemindPreferences;
import com.garsano.uitls.UtilBox;
import com.garsano.utils.task.GenericTask;
import com.garsano.utils.task.ResultStatus;
import com.garsano.utils.task.TaskListener;
import com.garsano.utils.task.TaskResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 主界面
 */
public class MainActivity extends AbsBaseActivityGroup {

	private static final String TAG = "MainActivity";

	/**
	 * Starts true on every new instance, so spiltRaceMsg runs once for each onCreate.
	 */
	private boolean isFirstLoad=true;
	/** 子页面标识 */
	private static final String EVENT_ACTIVITY = "EventActivity";
	/**
	 * These four tags are the ids given to the local activity manager in onCheckedChanged and
	 * destroyed again in clearAndFinishAll, so the two places must use the same strings.
	 */
	private static final String WINHISTORYT_ACTIVITY = "WinHistorytActivity";
	private static final String FOOTBALLGIRL_ACTIVITY  = "FootballGirlActivity";
	private static final String MOREACTIVITY  = "MoreActivity";
	
	/**
	 * Set by handleWdlVersion before the update dialog is built; the dialog's buttons read the URL
	 * and the force flag from it.
	 */
	private VersionModel versionModel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Android only accepts a window feature request before content is set, so this must come
		// before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.main_activity);
        super.onCreate(savedInstanceState);
		getApp().setMainActivityContext(this);
		
		initData();
		
		//默认窗口
		RadioButton rb_show = (RadioButton)findViewById(R.id.rb_win_event);
		// Checking the default tab fires onCheckedChanged, which loads EventActivity into the
		// container.
		rb_show.setChecked(true);
	}

	private void initData() {
		// 开启推送服务
		startService(true);
		// 读取提醒赛事
		saveRemindEventStr();
		//读取用户选择的赛事类型
		if(isFirstLoad){
			spiltRaceMsg();
			isFirstLoad=false;
		}
		// 获取服务器端最新软件版本号
		getServerVerCode();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Log.i(TAG, "onkeyDown");
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			showDialog();
			// Consumed, so the screen stays until the dialog's choice.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	//保存赛事类型
	private void saveRaceMsg(){
		// Stays empty when the map is null or has no non-empty list, and the empty string is then
		// stored, so spiltRaceMsg skips parsing on the next start.
		String tempMsg="";
		String saveRaceTypeMsg;
		HashMap<String, List<String>> modeMap=DataCenter.getJCZQData().getModeMap();
		if(modeMap!=null&&modeMap.size()>0){
			Iterator<Map.Entry<String, List<String>>> iter=modeMap.entrySet().iterator();
			while(iter.hasNext()){
				Map.Entry<String, List<String>> entry=iter.next();
				List<String> strList=entry.getValue();
				if(strList!=null&&strList.size()>0){
					// Example: key "A" with ["x","y"] builds "A-x,y," and then becomes "A-x,y;"
					// once the trailing comma is cut and the separator is added.
					saveRaceTypeMsg=entry.getKey()+"-";
					for(int i=0;i<strList.size();i++){
						saveRaceTypeMsg=saveRaceTypeMsg+strList.get(i)+",";
					}
					if((saveRaceTypeMsg.lastIndexOf(","))==(saveRaceTypeMsg.length()-1)){
						saveRaceTypeMsg=saveRaceTypeMsg.substring(0, saveRaceTypeMsg.length()-1);
					}
					saveRaceTypeMsg=saveRaceTypeMsg+";";
					tempMsg=tempMsg+saveRaceTypeMsg;
				}
			}
		}
		RemindPreferences.setRemindRaceType(this, tempMsg);
	}

	/** 弹窗 */
	private void showDialog() {
		Log.i(TAG, "DIALOG_EXIT_APPLICATION onCreateDialog--0");
		DialogUtils mDialogUtils = new DialogUtils(this,getResources()
				.getString(R.string.dialog_show_context));
		mDialogUtils.setBtnLeft("确定", new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				DialogUtils.dlg.dismiss();
				clearAndFinishAll();
				// Runs after finish() was requested; finish only schedules teardown, so the mode
				// map in DataCenter is still intact here, since clearAndFinishAll clears only the
				// filter event list.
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

	/** 清除当前Activity，并且结束系统 */
	private void clearAndFinishAll() {
		getApp().finalizeActivityList();
		getLocalActivityManager().destroyActivity(EVENT_ACTIVITY, true);
		getLocalActivityManager().destroyActivity(WINHISTORYT_ACTIVITY, true);
		getLocalActivityManager().destroyActivity(FOOTBALLGIRL_ACTIVITY, true);
		getLocalActivityManager().destroyActivity(MOREACTIVITY, true);
		finish();
		Intent intent = new Intent(
				"com.garsano.ui.messageservice");
		// This action string is the same one that starts the service in startService, and it
		// equals MessageService.SERVICE_UPDATE_ISSUE.
		stopService(intent);
		DataCenter.getJCZQData().getFilterEventList().clear();
	}

	@Override
	protected void onDestroy() {
		clearAndFinishAll();
		// Runs clearAndFinishAll a second time when exit came from the dialog, then ends the whole
		// process, which also ends any in-process service.
		System.exit(0);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {
		// A radio group reports the unchecked button as well, so only the newly checked one
		// switches the container.
		if (isChecked) {
			switch (buttonView.getId()) {
			case R.id.rb_win_event:
				setContainerView(EVENT_ACTIVITY, EventActivity.class);
				break;
			case R.id.rb_win_history:
				setContainerView(WINHISTORYT_ACTIVITY, WinHistorytActivity.class);
				break;
			case R.id.rb_football_girl:
				setContainerView(FOOTBALLGIRL_ACTIVITY, FootballGirlActivity.class);
				break;
			case R.id.rb_about_us:
				setContainerView(MOREACTIVITY, MoreActivity.class);
				break;
			default:
				break;
			}
		}
	}

	@Override
	protected ViewGroup getContainer() {
		return (ViewGroup) findViewById(R.id.all_activity_container);
	}

	@Override
	protected void initRadioBtns() {
		// 初始化tab
		initRadioBtn(R.id.rb_win_event);
		initRadioBtn(R.id.rb_win_history);
		initRadioBtn(R.id.rb_football_girl);
		initRadioBtn(R.id.rb_about_us);
	}

	public LotteryApplication getApp() {
		return (LotteryApplication) getApplication();
	}

	/** 读取本地保存的提醒赛事 */
	private void saveRemindEventStr() {
		// Parses the ":"-joined string written by MessageService.afreshRemindMsg and appends the
		// parts to the shared list without clearing it first. An empty stored string yields one
		// empty entry, which contrastEventMsg skips.
		String[] remindStrs = RemindPreferences.getRemindEventModel(this)
				.split(":");
		for (int i = 0; i < remindStrs.length; i++) {
			DataCenter.getJCZQData().getRemindEventStrs()
					.add(remindStrs[i]);
		}
	}

	/** 处理新版本 */
	private void handleWdlVersion(VersionModel versionModel) {
		if (versionModel != null) {
			this.versionModel = versionModel;
			// Compared as ints, and Integer.parseInt throws NumberFormatException if the server
			// number is not numeric. Example: server "12" against local 10 opens the update
			// dialog, while "10" does nothing.
			int vercode = CommonData.getVerCode(this);
			String changlist = versionModel.getChanglist();
			// An empty or missing change list still lets the versions be compared; the update
			// dialog then lists no changes.
			String[] changeList = null;
			if (!"".equals(changlist) && changlist != null) {
				changeList = changlist.split(",");
			}
			// 比较版本号
			if (Integer.parseInt(versionModel.getNumber()) > vercode) {
				this.doNewVersionUpdate(changeList);
			}
		}
	}

	/** 开启推送服务 */
	private void startService(boolean ismessagepush) {
		if (ismessagepush) {
			Intent intent = new Intent(
					"com.garsano.ui.messageservice");
			startService(intent);
		}
	}

	/** 获取服务器上的版本 */
	private void getServerVerCode() {
		// With no network the request is skipped and no result callback ever comes.
		if (HttpUtils.getInst().CheckNetwork(this, true)) {
			BaseApi api = ApiFactory.newApiInstance();
			api.setTaskListener(new GetVersionListener());
			api.execute(new VersionHttpMessage());
		}
	}

	/** 软件更新 */
	private void doNewVersionUpdate(String[] changeList) {
		int verCode = CommonData.getVerCode(this);
		String verName = CommonData.getVerName(this);

		StringBuffer sb = new StringBuffer();
		sb.append("当前版本:");
		sb.append(verName + "." + verCode);
		sb.append(", 发现新版本");
		sb.append(versionModel.getNumberName() + "." + versionModel.getNumber());
		sb.append(" 是否更新?\n\n");
		sb.append("本版本更新内容如下：\n");
		if (changeList != null && changeList.length > 0) {
			for (int i = 0; i < changeList.length; i++) {
				// Example: a change list of "a,b" is listed as "1:a" and "2:b", each on its own
				// tab-indented line.
				sb.append("\t"+(i+1)+":"+changeList[i] + "\n");
			}
		}
		DialogUtils mDialogUtils = new DialogUtils(this, false, "软件更新",
				sb.toString());
		mDialogUtils.setBtnLeft("更新", new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Downloads from the server-supplied URL under a fixed apk file name.
				new AppUpgrade(versionModel.getUrl(), "GarsaNoClient.apk")
						.execute();
				DialogUtils.dlg.dismiss();
			}
		});

		mDialogUtils.setBtnRight("暂不更新", new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 如果强制更新，直接退出程序
				if (versionModel.isForceUpdate()) {
					// On a forced update, declining exits the whole app instead of closing the
					// dialog.
					clearAndFinishAll();
				} else {
					DialogUtils.dlg.dismiss();
				}
			}
		});
	}
	
	/**
	 * 版本服务器信息返回
	 */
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
			// Only OK, API_ERROR and IO_ERROR are handled; any other status is silently ignored.
			if (result.getmResultStatue().equals(ResultStatus.OK)) {
				VersionModel versionModel = ((VersionHttpMessage.CommonVersionHttpMessageResponse) result
						.getRespData()).versionModel;
				handleWdlVersion(versionModel);
			} else if (result.getmResultStatue().equals(ResultStatus.API_ERROR)) {
				UtilBox.toastTint(MainActivity.this, "未能成功连接服务器，请稍后重试");
			} else if(result.getmResultStatue().equals(ResultStatus.IO_ERROR)){
				UtilBox.toastTint(MainActivity.this, "未能成功连接服务器，请稍后重试");
			}
		}

		@Override
		public void onProgressUpdate(GenericTask task, Object param) {
		}

		@Override
		public void onCancelled(GenericTask task) {
		}
	}
	
	/**
	 * 初始化  选中赛事
	 */
	private void spiltRaceMsg(){
		HashMap<String, List<String>> modeMap=new HashMap<String, List<String>>();
		String getSaveRaceMsg=RemindPreferences.getRemindRaceType(this);
		if(!"".equals(getSaveRaceMsg)){
			String[] race=getSaveRaceMsg.split(";");
			if(race!=null&&race.length>0){
				for(int i=0;i<race.length;i++){
					String str=race[i];
					// Example: the stored "A-x,y;B-z;" splits on ";" into "A-x,y" and "B-z",
					// because Java drops the trailing empty piece, and this gives A→[x,y] and
					// B→[z].
					String key=str.split("-")[0];
					String[] names=str.split("-")[1].split(",");
					List<String> teamList=new ArrayList<String>();
					for(int j=0;j<names.length;j++){
						teamList.add(names[j]);
					}
					modeMap.put(key, teamList);
				}
			}
			// Replaces the whole mode map only when something was saved; otherwise DataCenter
			// keeps whatever map it already had.
			DataCenter.getJCZQData().setModeMap(modeMap);
		}
	}
}
