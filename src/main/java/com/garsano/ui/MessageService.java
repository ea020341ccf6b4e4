/*
 * Runs as a started service that polls every five minutes for the latest match list. For each
 * remind event whose odds differ from the stored fingerprint, it posts a status-bar notification.
 * A self-restarting CountDownTimer drives the cycle: onFinish fetches the data,
 * GetJCZQIssueListener compares it with the remind strings in DataCenter, and messageNotification
 * posts the changes. afreshRemindMsg then rewrites those strings in the shared list and in
 * preferences, so the next cycle compares against the odds just reported.
 */
package com.garsano.ui;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.IBinder;

import com.garsano.api.ApiFactory;
import com.garsano.api.BaseApi;
import com.garsano.api.entity.JCZQGetIssueDataHttpMessage;
import com.garsano.common.data.DataCenter;
import com.garsano.data.model.JCZQEventModel;
import com.garsano.data.model.JCZQSpfIssueList;
import com.garsano.uitls.RemindPreferences;
import com.garsano.uitls.UtilBox;
import com.garsano.utils.task.GenericTask;
import com.garsano.utils.task.ResultStatus;
import com.garsano.utils.task.TaskListener;
import com.garsano.utils.task.TaskResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 通知后台服务 定时检测提醒赛事的赔率变化
 * 
 */
public class MessageService extends Service {

	private myCountDownTimer countDownTimer = null;

	/* 通知section */
	private Intent messageintent = null;
	private PendingIntent messagependingintent = null;
	/**
	 * Incremented after each notification so every changed event gets its own entry instead of
	 * replacing the previous one.
	 */
	private int messagenotificationid = 1000;
	private Notification messagenotification = null;
	private NotificationManager messagenotificatiomanager = null;

	/** 服务更新  */
	public static final String SERVICE_UPDATE_ISSUE = "com.garsano.ui.messageservice";
	public static boolean isrunning = true;

	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means the service can only be started, not bound.
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startid) {
		// 通知
		messagenotification = new Notification();

		// 图标
		messagenotification.icon = R.drawable.icon;
		// 状态栏显示的提示文字
		messagenotification.tickerText = "赢球";
		// 声音默认
		messagenotification.defaults = Notification.DEFAULT_SOUND;
		// 点击通知后会自动消失
		messagenotification.flags |= Notification.FLAG_AUTO_CANCEL;

		messagenotificatiomanager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		//设置当前的Intent为singleTop，只会重用一个实例
		messageintent = new Intent(this, MainActivity.class)
				.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		// Tapping any notification opens MainActivity, reusing the top instance because of
		// SINGLE_TOP.
		messagependingintent = PendingIntent.getActivity(this, 0,
				this.messageintent, PendingIntent.FLAG_UPDATE_CURRENT);

		/** 每5分钟请求一次最新赛事 */
		countDownTimer = new myCountDownTimer(1000 * 60 * 5, 1000);
		countDownTimer.start();

		return super.onStartCommand(intent, flags, startid);
	}

	@Override
	public void onDestroy() {
		System.exit(0);
		if (countDownTimer != null)
			countDownTimer.cancel();
		super.onDestroy();
	}

	/**
	 * 计时
	 * 
	 */
	class myCountDownTimer extends CountDownTimer {
		public myCountDownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onTick(long millisUntilFinished) {
		}

		@Override
		public void onFinish() {
			goGetIssue(); // 计时器倒计时结束时的动作
			// Restarting from onFinish turns the one-shot countdown into a repeating five-minute
			// poll; onTick is unused because only the end matters.
			countDownTimer.start();

		}
	}

	public String getServerMessage() {
		return "yes!";
	}

	/** 比较提醒EVENT实体 */
	private List<JCZQEventModel> contrastEventMsg(
			List<JCZQEventModel> newEventModel) {
		List<JCZQEventModel> returnEventModel = new ArrayList<JCZQEventModel>();
		List<String> remindEventStrs = DataCenter.getJCZQData()
				.getRemindEventStrs();
		for (int i = 0; i < remindEventStrs.size(); i++) {
			for (JCZQEventModel jczqNewEventModel : newEventModel) {
				if(!remindEventStrs.get(i).equals("")){
					String newEventStr = jczqNewEventModel.getId()
							+ jczqNewEventModel.getWinRate()
							+ jczqNewEventModel.getDrawRate()
							+ jczqNewEventModel.getLostRate();
					String id = remindEventStrs.get(i).substring(0,
							remindEventStrs.get(i).indexOf(".") - 1);
					if (jczqNewEventModel.getId().equals(id)
							&& !newEventStr.equals(remindEventStrs.get(i))) {
						// An event is returned when its id matches and any of its rates has
						// changed; it is added once for each stored entry that matches.
						returnEventModel.add(jczqNewEventModel);
					}
				}
			}
		}
		return returnEventModel;
	}

	/** 请求最新的期号 */
	private void goGetIssue() {
		BaseApi api = ApiFactory.newApiInstance();
		api.setTaskListener(new GetJCZQIssueListener());
		api.execute(new JCZQGetIssueDataHttpMessage(JCZQSpfIssueList.class));
	}

	/** 推送消息 */
	private void messageNotification(List<JCZQEventModel> eventModel) {
		if(eventModel!=null&&eventModel.size()>0){
			for (JCZQEventModel jczqEventModel : eventModel) {
				messagenotification
						.setLatestEventInfo(
								this,
								"赢球",
								jczqEventModel.getHomeTeamName()
										+ "VS"
										+ jczqEventModel.getVisitingTeamName()
										+ "\t\t赔率\t\t"
										+ jczqEventModel.getWinRate() + "\t\t"
										+ jczqEventModel.getDrawRate() + "\t\t"
										+ jczqEventModel.getLostRate(),
								this.messagependingintent);
				messagenotificatiomanager.notify(messagenotificationid,
						messagenotification);
				messagenotificationid++;
			}
			afreshRemindMsg(eventModel);
		}
	}

	/** 重新标记提醒信息 */
	private void afreshRemindMsg(List<JCZQEventModel> eventModel) {
		String remindEventStr = "";
		//获取所有提醒赛事
		List<String> remindListStr = DataCenter.getJCZQData()
				.getRemindEventStrs();
		if(eventModel!=null&&eventModel.size()>0){
			for (JCZQEventModel model : eventModel) {
				for (int i = 0; i < remindListStr.size(); i++) {
					String eventModelStr = model.getId() + model.getWinRate()
							+ model.getDrawRate() + model.getLostRate();
					String id = remindListStr.get(i).substring(0,
							remindListStr.get(i).indexOf(".") - 1);
					//判断是否是一场赛事
					if (model.getId().equals(id)) {
						// Removing and re-adding at the same index keeps the list's order and size
						// while it swaps in the new fingerprint. The list is DataCenter's shared
						// one, so later comparisons see the update.
						remindListStr.remove(i);
						remindListStr.add(i, eventModelStr);
					}
				}
			}
			for (String remindStr : remindListStr)
				remindEventStr += remindStr + ":";
		}
    	if(!remindEventStr.equals("")){
    		//保存到本地
    		RemindPreferences.setRemindEventModel(this, remindEventStr);
    	}
	}

	class GetJCZQIssueListener implements TaskListener {

		@Override
		public String getName() {
			return null;
		}

		@Override
		public void onPreExecute(GenericTask task) {
		}

		@Override
		public void onPostExecute(GenericTask task, TaskResult result) {
			if (result.getmResultStatue().equals(ResultStatus.OK)) {
				//获取网络最新赛事
				List<JCZQEventModel> mJCZQSpfIssueList = ((JCZQGetIssueDataHttpMessage.JCZQGetIssueDataHttpMessageResponse) result
						.getRespData()).mJCZQTotalIssue;
				//提醒赛事有变化
				messageNotification(contrastEventMsg(mJCZQSpfIssueList));
			} else if (result.getmResultStatue().equals(ResultStatus.API_ERROR)) {
				UtilBox.toastTint(MessageService.this, "未能成功连接服务器");
			} else if (result.getmResultStatue().equals(ResultStatus.IO_ERROR)) {
				UtilBox.toastTint(MessageService.this, "未能成功连接服务器");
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
