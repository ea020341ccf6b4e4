/*
 * Fetches match results over the network, caches them in DataCenter, filters them by the team
 * choices stored there and shows them in a pull-to-refresh list. onCreate starts the first
 * request, and pull-to-refresh and the retry dialog repeat it. GetJCZQIssueListener receives each
 * response, stores it and passes it to handleWdlWinHistory. Later resumes, such as coming back
 * from FilterSortTypeActivity, filter the cached list again without a new request. A row's button
 * either opens a share chooser, which builds text from that match plus the download URL, or drops
 * the row from the selection list.
 */
package com.garsano.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garsano.adapter.JCZQHistoryListAdapter;
import com.garsano.adapter.ListItemAdapter;
import com.garsano.api.ApiFactory;
import com.garsano.api.BaseApi;
import com.garsano.api.entity.WinHistoryHttpMessage;
import com.garsano.common.data.DataCenter;
import com.garsano.data.model.LotteryHistoryModel;
import com.garsano.data.model.MenuListItem;
import com.garsano.data.model.RaceTypeModel;
import com.garsano.data.model.TeamNameModel;
import com.garsano.helper.HttpUtils;
import com.garsano.ui.base.BaseActivity;
import com.garsano.ui.views.CustomsListView;
import com.garsano.ui.views.EventRelativeLayout;
import com.garsano.uitls.DialogUtils;
import com.garsano.uitls.UtilBox;
import com.garsano.utils.task.GenericTask;
import com.garsano.utils.task.ResultStatus;
import com.garsano.utils.task.TaskListener;
import com.garsano.utils.task.TaskResult;

import java.util.ArrayList;
import java.util.List;

public class WinHistorytActivity extends BaseActivity implements View.OnClickListener {
	public static final String TAG = "WinHistorytActivity";
	/**
	 * 返回按钮
	 */
	private Button btnReturnBack;
	/**
	 * 页面标题
	 */
	private TextView txtActivityTitle;
	/**
	 * 历史数据列表
	 */
	private CustomsListView historyListView;
	/**
	 * 筛选按钮
	 */
	private Button btnFilterSort;
	/**
	 * 分页时，记录加载的页数
	 */
	private int page = 1;
	/**
	 * 分页时，每页显示的记录数
	 */
	private int pageCount = 20;
	/**
	 * 分页时，更多按钮所在的布局
	 */
	private RelativeLayout loadingMoreLayout;
	/**
	 * 分页时，更多按钮的文字显示
	 */
	private TextView loadingMoreTxt;
	/**
	 * 分页时，更多按钮旁的进度条显示
	 */
	private ProgressBar loadingMoreProgressBar;
	/**
	 * 加载更多按钮是否已经被点击
	 */
	private boolean loadingMoreClick = false;
	
	private JCZQHistoryListAdapter jczqHistoryAdapter;
	/**
	 * 提示信息
	 */
	private TextView txt_response_msg;
	/**
	 * 判断是否第一次加载
	 */
	private boolean resumedBefore = false;
	
	/**
	 * Rows whose button was pressed while not selected; onResume clears it each time after the
	 * list is rebuilt.
	 */
	private List<LotteryHistoryModel> jczqHistoryList = new ArrayList<LotteryHistoryModel>();
	
	private List<LotteryHistoryModel> mCommonHistoryList;
	
	/**
	 * Replaced by a new dialog at the start of each request and dismissed when that request
	 * finishes.
	 */
	private ProgressDialog pd;
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.win_history_activity);
		this.mCommonHistoryList = new ArrayList<LotteryHistoryModel>();
		// Views must be bound before the first request, because its callbacks write to the list
		// and the message view.
		init();
		goGetWinHistory();
	}
	
	/**
	 * 初始化控件
	 */
	private void init(){
		txtActivityTitle = (TextView) findViewById(R.id.activity_title);
		txtActivityTitle.setText("赛果");
		btnReturnBack = (Button) findViewById(R.id.activity_return);
		historyListView = (CustomsListView) findViewById(R.id.lottory_history_list);
		btnFilterSort = (Button) findViewById(R.id.btn_share);
		txt_response_msg = (TextView) findViewById(R.id.txt_response_msg);
		btnReturnBack.setOnClickListener(this);
		btnFilterSort.setOnClickListener(this);
		btnFilterSort.setBackgroundResource(R.drawable.select_filter_sort_bg);
		btnFilterSort.setVisibility(View.VISIBLE);
		// A pull-to-refresh sends the same request again and rebuilds the whole list from the
		// response.
		historyListView.setonRefreshListener(new CustomsListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				goGetWinHistory();
			}
		});
	}
	
	
	/**
	 * 初始化更多按钮
	 */
	private void initFooterView()
	{
		this.loadingMoreLayout = ((RelativeLayout)LayoutInflater.from(this).inflate(R.layout.loading_more_listview_footer, null));
		this.loadingMoreTxt = ((TextView)this.loadingMoreLayout.findViewById(R.id.loading_more_txt));
		this.loadingMoreProgressBar = ((ProgressBar)this.loadingMoreLayout.findViewById(R.id.loading_more_progressBar));
		this.historyListView.addFooterView(this.loadingMoreLayout);
		this.loadingMoreTxt.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v)
			{
				if ((mCommonHistoryList != null) && (mCommonHistoryList.size() > 0))
					loadingMoreBetRecord();
			}
		});
	}
	
	

	/**
	 * 更多按钮点击事件
	 */
	private void loadingMoreBetRecord()
	{
		loadingMoreClick = true;
		loadingMoreTxt.setVisibility(View.GONE);
		loadingMoreProgressBar.setVisibility(View.VISIBLE);
		page+=1;
		historyListView.setSelection(historyListView.getCount());
		goGetWinHistory();
	}
	
	
	/**
	 * 网络请求
	 */
	private void goGetWinHistory(){
		// Without a network connection nothing is sent, so no progress dialog opens and no
		// listener callback runs.
		if (HttpUtils.getInst().CheckNetwork(this, true)) {
			BaseApi api = ApiFactory.newApiInstance();
			api.setTaskListener(new GetJCZQIssueListener());
			// The call returns at once; the outcome reaches GetJCZQIssueListener, which shows the
			// progress dialog before the request and handles the result after it.
			api.execute(new WinHistoryHttpMessage());
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onResume() {
		// The first resume is skipped because onCreate has already started a fetch; later resumes
		// filter the last successful response held in DataCenter again, so new filter choices
		// apply without another request.
		if(resumedBefore){
			handleWdlWinHistory(DataCenter.getJCZQData().getJczqHistoryList());
			this.jczqHistoryList.clear();
		}
		resumedBefore = true;
		super.onResume();
	}

	/**
	 * 处理数据
	 * @param historyList
	 */
	public void handleWdlWinHistory(List<LotteryHistoryModel> historyList) {
		// An empty list shows the message view and keeps the current adapter, so rows from an
		// earlier load stay on screen.
		if (historyList.size() < 1) {
			txt_response_msg.setVisibility(View.VISIBLE);
			
		} else{
			List<LotteryHistoryModel> list = filterSortMsg(historyList);
			if(list.size() < 1){
				UtilBox.toastTint(this, "没有符合筛选条件的数据显示");
				txt_response_msg.setText("没有符合筛选条件的数据显示");
				txt_response_msg.setVisibility(View.VISIBLE);
			} else {
				txt_response_msg.setVisibility(View.GONE);
			}
			// A new adapter is built on each call, so the list always matches the latest filter.
			jczqHistoryAdapter = new JCZQHistoryListAdapter(this, list);
			jczqHistoryAdapter.setOnSpfBtnClickListener(new OnSpfBtnClickListene());
			historyListView.setAdapter(jczqHistoryAdapter);
		}
	}
	
	
	/**
	 * 根据用户设置的筛选排序条件，过滤数据
	 * @param historyList 原始数据
	 * @return 过滤后的数据信息
	 */
	private List<LotteryHistoryModel> filterSortMsg(List<LotteryHistoryModel> historyList){
		List<LotteryHistoryModel> newHistoryList = new ArrayList<LotteryHistoryModel>();
		// When the narrowed race-type list is null or empty, every race type held in DataCenter is
		// used instead.
		List<RaceTypeModel> raceType = PublicSameAllMethod.filterRaceType(DataCenter.getJCZQData().getLotteryRaceTypeList());
		if(raceType == null || raceType.size() == 0){
			raceType = DataCenter.getJCZQData().getLotteryRaceTypeList();
		}
		// With no race types at all the result is empty, and the caller shows the no-match
		// message.
		if (raceType != null && raceType.size() > 0) {
			for (RaceTypeModel raceTypeModel : raceType) { // 遍历赛种
				ArrayList<TeamNameModel> teams = raceTypeModel.getTeam();
				if (teams != null && teams.size() > 0) {
					for (TeamNameModel teamNameModel : teams) { // 遍历球队
						String teamAlias = teamNameModel.getTeamAlias();
						// Each row is kept if the team is checked and the row's home or visiting
						// alias equals the team name or one of its comma-separated aliases. For
						// example, aliases "A,B" with a home alias of "B" keep the row. Output
						// follows race-type and team order, not the order of the input.
						for (int i = 0; i < historyList.size(); i++) {	// 遍历数据列表
							LotteryHistoryModel historymodel = historyList.get(i);
							if((historymodel.getHomeTeamAlias().equals(teamNameModel.getTeamName()) ||
									historymodel.getVisitingTeamAlias().equals(teamNameModel.getTeamName())) && teamNameModel.isChecked()){
								// A row can match several teams, so contains(), which relies on
								// the model's equals, stops it from being added twice.
								if(!newHistoryList.contains(historymodel)){
									newHistoryList.add(historymodel);
								}
								// The row already matched by name, so its alias check is skipped.
								continue;
							}
							// A team with no alias string can match only by its name.
							if(teamAlias == null || "".equals(teamAlias)){
								continue;
							}
							String[] teamAlia = teamAlias.split(",");
							for (int j = 0; j < teamAlia.length; j++) {
								if((historymodel.getHomeTeamAlias().equals(teamAlia[j]) ||
										historymodel.getVisitingTeamAlias().equals(teamAlia[j])) && teamNameModel.isChecked()){
									if(!newHistoryList.contains(historymodel)){
										newHistoryList.add(historymodel);
									}
								}
							}
						}
					}
				}
			}
			return newHistoryList;
		}
		
		return newHistoryList;
	}
	
	/**
	 * 加载失败弹出的对话框
	 */
	private void showDialog() {
		// The dialog is referenced through the static DialogUtils.dlg, so both buttons close
		// whichever dialog that field holds.
		DialogUtils mDialogUtils = new DialogUtils(this, getResources().getString(R.string.dialog_retry_msg));
		mDialogUtils.setBtnLeft("重试", new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				DialogUtils.dlg.dismiss();
				// Retry sends the same request again.
				goGetWinHistory();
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
	 * 点击按钮处理事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_return:
			finish();
			break;
		case R.id.btn_share:
			// The filter screen changes the selections in DataCenter; onResume applies them when
			// this screen returns.
			Intent intent = new Intent(this, FilterSortTypeActivity.class);
			startActivity(intent);
			UtilBox.randomAnim(this);
			break;

		default:
			break;
		}

	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0 && getParent() != null) {
			// A first, non-repeated back press is handed to the parent activity, which hosts this
			// one as a tab; other keys, and any key when the home screen opened it alone, follow
			// the default handling.
			return getParent().onKeyDown(keyCode, event);
		}
		return super.onKeyDown(keyCode, event);
	}
	
	
	class GetJCZQIssueListener implements TaskListener {

		@Override
		public String getName() {
			return null;
		}

		@Override
		public void onPreExecute(GenericTask task) {
			// The dialog cannot be cancelled, so the user waits until onPostExecute dismisses it.
			pd = new ProgressDialog(WinHistorytActivity.this);
			pd.setMessage("正在获取数据信息，请稍候...");
			pd.setCancelable(false);
			pd.show();
		}

		@Override
		public void onPostExecute(GenericTask task, TaskResult result) {
			// On success the list is stored in DataCenter before it is shown, so the filtering in
			// onResume works on this response.
			if (result.getmResultStatue().equals(ResultStatus.OK)) {
				List<LotteryHistoryModel> lotteryHistoryList = ((WinHistoryHttpMessage.CommonWinHistoryHttpMessageResponse) result.getRespData()).lotteryHistoryList;
				DataCenter.getJCZQData().setJczqHistoryList(lotteryHistoryList);
				handleWdlWinHistory(lotteryHistoryList);
				historyListView.onRefreshComplete();
			} else  {
				// An API error shows the server's message when there is one, then the generic
				// network message. An IO error shows only the generic message, and any other
				// failing status shows no toast. Every failure still opens the retry dialog.
				if (result.getmResultStatue().equals(ResultStatus.API_ERROR)) {
					if (result.getRespData() != null)
						UtilBox.toastTint(WinHistorytActivity.this, result.getRespData().getErrorMessage());
					UtilBox.toastTint(WinHistorytActivity.this, "您的网络状况不好，请稍后重试");
				} else if (result.getmResultStatue().equals(ResultStatus.IO_ERROR)) {
					UtilBox.toastTint(WinHistorytActivity.this, "您的网络状况不好，请稍后重试");
				} 
				historyListView.onRefreshComplete();
				showDialog();
			} 
			// Both branches end here, so the progress dialog closes on success and on failure.
			pd.dismiss();
		}

		@Override
		public void onProgressUpdate(GenericTask task, Object param) {
		}

		@Override
		public void onCancelled(GenericTask task) {
		}
	}
	
	/**
	 * Called by the adapter with the pressed row's model and the layout that shows its selection
	 * state.
	 */
	public interface OnBtnClickListener
	  {
	    void onClick(LotteryHistoryModel history, EventRelativeLayout eventRelativeLayout);
	  }
	
	/**
	 * 分享信息
	 */
	private void loadShareDialog(final LotteryHistoryModel history) {
		// With no share targets, no chooser is built and only a toast is shown.
		final List<MenuListItem> menuListItems = PublicSameAllMethod.getShareTargets(this);
		if (menuListItems != null && menuListItems.size() > 0) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setIcon(R.drawable.icon);
			builder.setTitle("赛果分享");
			BaseAdapter baseAdapter = new ListItemAdapter(this, menuListItems);
			DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialogInterface, int which) { // 区分点击的是哪个列表项
					// The package picked from the chooser decides the target app, and its name
					// also sets the text suffix below.
					String packAgeName = menuListItems.get(which).getPackageName();
					if (menuListItems != null && menuListItems.size() > 0) {
						String resultShareMsg = getMsgResult(history);
						// Weibo posts also get an @-mention of the client after the download URL.
						if (packAgeName.equals("com.sina.weibo")) {
							resultShareMsg += "\t赢球客户端下载地址:"
									+ DataCenter.getJCZQData().getDownLoadUrl() + " @赢球客户端 ";
						} else {
							resultShareMsg += "\t赢球客户端下载地址:"
									+ DataCenter.getJCZQData().getDownLoadUrl();
						}
						PublicSameAllMethod.shareMsg(WinHistorytActivity.this, packAgeName, resultShareMsg);
					} else {
						Toast.makeText(getApplicationContext(), "暂无分享应用", Toast.LENGTH_SHORT).show();
					}
				}

			};

			builder.setAdapter(baseAdapter, listener);
			builder.create().show();
		} else {
			UtilBox.toastTint(this, "暂无分享应用");
		}

	}
	
	/**
	 * Decides what a row button press does, based on the row's current selected state.
	 */
	public class OnSpfBtnClickListene implements OnBtnClickListener{

		@Override
		public void onClick(LotteryHistoryModel history, EventRelativeLayout relative) {
			// A selected row is removed from the list. An unselected row is added and the share
			// chooser opens for that match.
			if(relative.isSelected()){// 取消分享
				jczqHistoryList.remove(history);
			}else{
				jczqHistoryList.add(history);
				loadShareDialog(history);
			}
		}
		
	}
	
	
	/**
	 * 分享的内容
	 * @param history 分享的数据
	 * @return 返回分享的内容
	 */
	private String getMsgResult(LotteryHistoryModel history) {
		// Fields are tab-separated, the getToGetBall value sits in parentheses after the home
		// alias, and the two results follow, separated by commas. For example: race type, date,
		// home, "(x)", "VS", visiting, then "半场结果：h,全场结果：f".
		String resultMsg = "";
		if (null != jczqHistoryList) {
			resultMsg += history.getRaceType() +"\t"+

					history.getGameDate() +"\t"+

					history.getHomeTeamAlias() + "\t("+

					history.getToGetBall() + ")\t"+

					"VS"+"\t"+

					history.getVisitingTeamAlias()+ ","+

					"半场结果：" + history.getResult_half()+ ","+

					"全场结果：" + history.getResult_score();

		}

		return resultMsg;
	}
	
}
