/*
 * Shows a screen with two tappable rows: one opens AboutUsActivity with a random transition, the
 * other asks the server for the latest app version. The check runs only when HttpUtils reports a
 * network; it gets an API task from ApiFactory, attaches GetVersionListener and executes a
 * VersionHttpMessage. The listener shows a non-cancelable progress dialog before the request and
 * dismisses it afterwards. On success it passes the parsed VersionModel to handleWdlVersion, which
 * opens either the update dialog or the up-to-date dialog.
 */
package com.garsano.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garsano.api.ApiFactory;
import com.garsano.api.BaseApi;
import com.garsano.api.entity.VersionHttpMessage;
import com.garsano.common.data.CommonData;
import com.garsano.data.model.VersionModel;
import com.garsano.helper.HttpUtils;
import com.garsano.ui.base.BaseActivity;
import com.garsano.uitls.DialogUtils;
import com.garsano.uitls.UtilBox;
import com.garsano.utils.task.GenericTask;
import com.garsano.utils.task.ResultStatus;
import com.garsano.utils.task.TaskListener;
import com.garsano.utils.task.TaskResult;

public class MoreActivity extends BaseActivity implements View.OnClickListener{
	public static final String TAG = "MoreActivity";
	private TextView activityTitle;
	private RelativeLayout relativeAboutUs,relativeCheckVersion;
	/**
	 * Shared by the listener: created and shown in onPreExecute, dismissed in onPostExecute, and
	 * replaced on every check.
	 */
	private ProgressDialog pd;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView; Android rejects the request
		// once content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		setContentView(R.layout.more_activity);
		init();
	}

	private void init(){
		activityTitle = (TextView)findViewById(R.id.activity_title);
		activityTitle.setText("更多");
		relativeAboutUs = (RelativeLayout)findViewById(R.id.about_garsano);
		relativeCheckVersion = (RelativeLayout)findViewById(R.id.check_version);
		relativeAboutUs.setOnClickListener(this);
		relativeCheckVersion.setOnClickListener(this);
	}
	 @Override 
	    public boolean onKeyDown(int keyCode, KeyEvent event)   { 
	        // Only the first Back press, not key repeats, goes to the parent activity, which
	        // decides what Back does instead of this activity; other keys use the default
	        // handling.
	        if(keyCode == KeyEvent.KEYCODE_BACK 
	                && event.getRepeatCount() == 0) 
	        { 
	            return getParent().onKeyDown(keyCode, event);      
	        }else { 
	        	
	            return super.onKeyDown(keyCode, event);       
	        }  
	    } 
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.about_garsano:
			Intent intent = new Intent(MoreActivity.this,AboutUsActivity.class);
			startActivity(intent);
			UtilBox.randomAnim(MoreActivity.this);
			break;
		case R.id.check_version:
			getServerVerCode();
			break;
		}
	}
	
	private void getServerVerCode() {
		if(HttpUtils.getInst().CheckNetwork(MoreActivity.this,true)){
			BaseApi api = ApiFactory.newApiInstance();
			api.setTaskListener(new GetVersionListener());
			api.execute(new VersionHttpMessage());
		}
	}
	
	class GetVersionListener implements TaskListener{

		@Override
		public String getName() {
			return null;
		}

		@Override
		public void onPreExecute(GenericTask task) {
			pd = new ProgressDialog(MoreActivity.this);
			pd.setMessage("正在检测获取版本信息，请稍候...");
			pd.setCancelable(false);
			pd.show();
		}

		@Override
		public void onProgressUpdate(GenericTask task, Object param) {
		}

		@Override
		public void onPostExecute(GenericTask task, TaskResult result) {
			// Statuses other than OK, API_ERROR and IO_ERROR show no message, but the dialog is
			// still dismissed below.
			if (result.getmResultStatue().equals(ResultStatus.OK)) {
				// The cast assumes that an OK result always carries the version response type as
				// its data.
				VersionModel versionModel = ((VersionHttpMessage.CommonVersionHttpMessageResponse) (result.getRespData())).versionModel;
				handleWdlVersion(versionModel);
			} else if (result.getmResultStatue().equals(ResultStatus.API_ERROR)) {
				UtilBox.toastTint(MoreActivity.this, "未能成功连接服务器，请稍后重试");
			} else if (result.getmResultStatue().equals(ResultStatus.IO_ERROR)) {
				UtilBox.toastTint(MoreActivity.this, "未能成功连接服务器，请稍后重试");
			}
			// Runs on every status path, so the non-cancelable progress dialog cannot stay on
			// screen after the request finishes.
			pd.dismiss();
		}

		@Override
		public void onCancelled(GenericTask task) {
			
		}
		
	}
	/** 处理版本更新返回结果 **/
	private void handleWdlVersion(final VersionModel versionModel) {
		// A null model shows no dialog at all.
		if (versionModel != null) {
			// The installed version code is compared with the server's number parsed as an int:
			// installed 5 with server "6" opens the update dialog, while "5" or "4" shows
			// up-to-date. A non-numeric number throws NumberFormatException.
			int vercode = CommonData.getVerCode(MoreActivity.this);
			// 如果当前版本号小于服务器返回的最新版本号,则开始更新流程; an empty or missing change
			// list leaves the dialog's list of changes empty
			String changlist = versionModel.getChanglist();
			String[] changeList = null;
			if (!"".equals(changlist) && changlist != null) {
				// For example "fix A,fix B" gives two entries, which the update dialog lists as 1
				// and 2.
				changeList = changlist.split(",");
			}

			// 版本号,如果有新版则提示用户更新
			if (Integer.parseInt(versionModel.getNumber())>vercode) {

				// 提示下载最新版
				doNewVersionUpdate(versionModel, changeList);

			} else {
				// 显示版本已是最新,无须更新版本
				notNewVersionShow();
			}
		}
	}
	
	/** 当前版本已是最新. **/
	private void notNewVersionShow() {
		int verCode = CommonData.getVerCode(MoreActivity.this);
		String verName = CommonData.getVerName(MoreActivity.this);
		StringBuffer sb = new StringBuffer();
		sb.append("当前版本:");
		// Name and code are joined with a dot, so name "1.2" with code 5 shows as "1.2.5".
		sb.append(verName + "." + verCode);
		sb.append(",\n已是最新版,无需更新!");
		DialogUtils mDialogUtils = new DialogUtils(MoreActivity.this, "软件更新", sb.toString());
		mDialogUtils.setBtnCenter("确定", new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Closes through DialogUtils' static dlg field rather than through mDialogUtils.
				DialogUtils.dlg.dismiss();
			}

		});

	}
	
	/** 发现新版本 **/
	private void doNewVersionUpdate(final VersionModel versionModel, final String[] changeList) {
		int verCode = CommonData.getVerCode(MoreActivity.this);
		String verName = CommonData.getVerName(MoreActivity.this);
		StringBuffer sb = new StringBuffer();
		sb.append("当前版本:");
		sb.append(verName + "." + verCode);
		sb.append(", 发现新版本");
		// The server's version is shown in the same name.number form as the installed one.
		sb.append(versionModel.getNumberName() + "." + versionModel.getNumber());
		sb.append(" 是否更新?\n\n");
		sb.append("本版本更新内容如下：\n");
		if (changeList != null && changeList.length > 0) {
			for (int i = 0; i < changeList.length; i++) {
				// Each entry gets a tab and a 1-based index, e.g. "\t1:fix A".
				sb.append("\t" + (i + 1) + ":" + changeList[i] + "\n");
			}
		}
		DialogUtils mDialogUtils = new DialogUtils(MoreActivity.this, false, "软件更新", sb.toString());
		mDialogUtils.setBtnLeft("更新", new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Starts the AppUpgrade task with the server's download URL and the file name
				// GarsaNoClient.apk, then closes the dialog.
				new AppUpgrade(versionModel.getUrl(), "GarsaNoClient.apk").execute();
				DialogUtils.dlg.dismiss();
			}

		});
		mDialogUtils.setBtnRight("暂不更新", new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DialogUtils.dlg.dismiss();
			}

		});

	}
	
}
