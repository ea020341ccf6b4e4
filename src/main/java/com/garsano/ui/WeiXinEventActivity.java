/*
 * Shows a list of football match events that the user can filter and sort, and hands a tapped
 * match on to WagerActivity. onCreate starts a chain of requests: the race type request goes
 * first, its listener stores the types in DataCenter and then requests the event list, and that
 * listener stores the events and calls handleWdlCaiQiIssue to keep only matches of checked teams
 * and bind a new adapter. One ProgressDialog field spans both requests, opened before the first
 * and closed when the second finishes. The sort buttons reorder the filtered list held in
 * DataCenter and rebind the adapter, with filterSortChecked, filterSortPoistion and sortDateflag
 * carrying the sort direction from one tap to the next.
 */
package com.garsano.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.mm.sdk.openapi.GetMessageFromWX;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXTextObject;
import com.garsano.adapter.JCZQSpfIssuseListAdapter;
import com.garsano.api.ApiFactory;
import com.garsano.api.BaseApi;
import com.garsano.api.entity.JCZQGetIssueDataHttpMessage;
import com.garsano.api.entity.RaceTypeHttpMessage;
import com.garsano.common.data.CommonData;
import com.garsano.common.data.DataCenter;
import com.garsano.data.model.JCZQEventModel;
import com.garsano.data.model.JCZQSpfIssueList;
import com.garsano.data.model.RaceTypeModel;
import com.garsano.data.model.TeamNameModel;
import com.garsano.helper.HttpUtils;
import com.garsano.ui.base.BaseActivity;
import com.garsano.ui.views.CustomsListView;
import com.garsano.ui.views.CustomsListView.OnRefreshListener;
import com.garsano.ui.views.EventRelativeLayout;
import com.garsano.uitls.DialogUtils;
import com.garsano.uitls.RemindPreferences;
import com.garsano.uitls.UtilBox;
import com.garsano.utils.task.GenericTask;
import com.garsano.utils.task.ResultStatus;
import com.garsano.utils.task.TaskListener;
import com.garsano.utils.task.TaskResult;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class WeiXinEventActivity extends BaseActivity implements OnClickListener {
	public static final String TAG = "WeiXinEventActivity";
	private JCZQSpfIssuseListAdapter jczqIssueAdapter;
	private Button btnReturnBack;
	private Button btnSieveOut;
	private CustomsListView eventListView;
	private RelativeLayout filter_sort_linearlayout;
	private Button btnDateSx, btnRaceStart;
	private Button btnWinSx;
	private Button btnDrawSx;
	private Button btnDefeatSx;
	private ProgressDialog pd;
	private RelativeLayout relative_date, relative_win, relative_draw,
			relative_defeat;
	/**
	 * One flag per rate column, indexed as getDoubleRate reads them: 0 win, 1 draw, 2 lost. A true
	 * flag for the column last tapped means its last sort was descending, so the next tap on it
	 * sorts ascending.
	 */
	private boolean[] filterSortChecked = new boolean[3];
	/**
	 * Index of the rate column tapped before the current one; it starts at 0. onClick updates it
	 * only after filterSortToogle has compared against it.
	 */
	private int filterSortPoistion;
	/**
	 * The first onResume comes straight after onCreate, before any data has loaded, so only later
	 * resumes filter the stored list again.
	 */
	private boolean resumedBefore = false;
	private TextView txt_response_msg;
	private Button btnShareInfo;
	/**
	 * True means the next tap on the date button sorts newest first. Every rate sort sets it back
	 * to true through clearDateFlag.
	 */
	private boolean sortDateflag = true;
	private boolean raceStartShown = true;
	private TextView txtActivityTitle;
	/**
	 * WeChat SDK handle built with the app id; onClickShare sends its reply through it.
	 */
	private IWXAPI api;
	/**
	 * Intent extras, kept so getTransaction can rebuild the incoming WeChat request and read its
	 * transaction id.
	 */
	private Bundle bundle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.event_activity);
		init();
		api = WXAPIFactory.createWXAPI(WeiXinEventActivity.this,
				CommonData.getAPP_ID());
		// Read before the requests start so it is set by the time the share button can be used.
		bundle = getIntent().getExtras();
		// 获取赛事类型
		goGetRaceType();
		DataCenter.getJCZQData().setAppShareFlag(false);
	}

	/**
	 * Binds the views and routes all seven buttons to this activity's onClick. Pull-to-refresh
	 * reloads only the event list, because the race types stay stored in DataCenter from the first
	 * load.
	 */
	private void init() {
		// 赛事数据
		txtActivityTitle = (TextView) findViewById(R.id.activity_title);
		txtActivityTitle.setText("赛事");
		btnReturnBack = (Button) findViewById(R.id.activity_return);
		btnSieveOut = (Button) findViewById(R.id.btn_share);
		eventListView = (CustomsListView) findViewById(R.id.event_list);
		filter_sort_linearlayout = (RelativeLayout) findViewById(R.id.filter_sort_linearlayout);
		relative_date = (RelativeLayout) findViewById(R.id.relative_date);
		relative_win = (RelativeLayout) findViewById(R.id.relative_win);
		relative_draw = (RelativeLayout) findViewById(R.id.relative_draw);
		relative_defeat = (RelativeLayout) findViewById(R.id.relative_defeat);
		btnRaceStart = (Button) findViewById(R.id.btn_bet_cut);
		btnDateSx = (Button) findViewById(R.id.btn_date_sx);
		btnWinSx = (Button) findViewById(R.id.btn_win_sx);
		btnDrawSx = (Button) findViewById(R.id.btn_draw_sx);
		btnDefeatSx = (Button) findViewById(R.id.btn_defeat_sx);
		txt_response_msg = (TextView) findViewById(R.id.txt_response_msg);
		btnReturnBack.setOnClickListener(this);
		btnSieveOut.setOnClickListener(this);
		btnRaceStart.setOnClickListener(this);
		btnDateSx.setOnClickListener(this);
		btnWinSx.setOnClickListener(this);
		btnDrawSx.setOnClickListener(this);
		btnDefeatSx.setOnClickListener(this);
		btnSieveOut.setBackgroundResource(R.drawable.select_filter_sort_bg);

		btnSieveOut.setVisibility(View.VISIBLE);
		// 下拉刷新
		eventListView.setonRefreshListener(new OnRefreshListener() {

			@Override
			public void onRefresh() {
				goGetIssue();
			}
		});
	}

	/**
	 * 获取赛事类型
	 */
	private void goGetRaceType() {
		// With no network, nothing starts: no dialog is created and pd stays null.
		if (HttpUtils.getInst().CheckNetwork(WeiXinEventActivity.this, true)) {
			BaseApi api = ApiFactory.newApiInstance();
			api.setTaskListener(new GetRaceTypeListener());
			api.execute(new RaceTypeHttpMessage());
		}
	}

	// 获取竞彩赛事列表
	private void goGetIssue() {
		// The response is parsed as JCZQSpfIssueList and reaches GetJCZQIssueListener.
		if (HttpUtils.getInst().CheckNetwork(WeiXinEventActivity.this, true)) {
			BaseApi api = ApiFactory.newApiInstance();
			api.setTaskListener(new GetJCZQIssueListener());
			api.execute(new JCZQGetIssueDataHttpMessage(JCZQSpfIssueList.class));
		} else if (pd != null) {
			// No event request follows, so the race type request's dialog is closed here.
			pd.dismiss();
		}
	}

	/**
	 * Offers to retry after the race type request fails. Retry closes the shared static dialog and
	 * restarts the whole chain, race types first and then events.
	 */
	private void showDialog() {
		final DialogUtils mDialogUtils = new DialogUtils(
				WeiXinEventActivity.this, getResources().getString(
						R.string.dialog_retry_msg));
		mDialogUtils.setBtnLeft("重试", new OnClickListener() {

			@Override
			public void onClick(View v) {
				DialogUtils.dlg.dismiss();
				goGetRaceType();

			}
		});
		mDialogUtils.setBtnRight("取消", new OnClickListener() {

			@Override
			public void onClick(View v) {
				DialogUtils.dlg.dismiss();
			}
		});
	}

	@Override
	protected void onResume() {
		// Filters the full event list kept in DataCenter again, so a return from another screen,
		// such as the filter screen, shows the current team selection.
		if (resumedBefore) {
			handleWdlCaiQiIssue(DataCenter.getJCZQData().getJczqEventList());
			// Drops any match picked for sharing before this screen comes back.
			DataCenter.getJCZQData().getJczqShareList().clear();
		}
		resumedBefore = true;
		super.onResume();
	}

	/**
	 * 竞彩胜平负赛事列表处理
	 * 
	 * @param jczqSpfIssueList
	 */
	public void handleWdlCaiQiIssue(List<JCZQEventModel> jczqSpfIssueList) {
		// An empty list only shows the message view and leaves the adapter already bound in place.
		if (jczqSpfIssueList.size() >= 1) {
			// 和筛选弹出界面配合刷新赛事
			List<JCZQEventModel> list = filterSortMsg(jczqSpfIssueList);
			// 将筛选结果保存为数据中心
			DataCenter.getJCZQData().setFilterEventList(list);
			// 赛事筛选--筛选条件选择重置--保持提醒选中状态
			String[] remindStrs = RemindPreferences
					.getRemindEventModel(WeiXinEventActivity.this).split(":");
			DataCenter.getJCZQData().getJczqRemindList().clear();
			for (int i = 0; i < remindStrs.length; i++) {
				for (JCZQEventModel jczqEventModel : list) {
					if (remindStrs[i]
							.equals(jczqEventModel.getId()
									+ jczqEventModel.getWinRate()
									+ jczqEventModel.getDrawRate()
									+ jczqEventModel.getLostRate())) {
						DataCenter.getJCZQData().getJczqRemindList()
								.add(jczqEventModel);
					}
				}
			}
			// 如果到分之后的列表为0，没有符合的赛事
			if (list.size() < 1) {
				UtilBox.toastTint(WeiXinEventActivity.this, "没有符合筛选条件的数据显示");
				txt_response_msg.setText("没有符合筛选条件的数据显示");
				txt_response_msg.setVisibility(View.VISIBLE);
				filter_sort_linearlayout.setVisibility(View.GONE);
			} else {
				filter_sort_linearlayout.setVisibility(View.VISIBLE);
				txt_response_msg.setVisibility(View.GONE);
			}
			// A new adapter is built on each call, and each one gets its own row click listener.
			jczqIssueAdapter = new JCZQSpfIssuseListAdapter(
					WeiXinEventActivity.this, list);
			jczqIssueAdapter
					.setmOnWXSpfBtnClickListener(new OnSpfBtnClickListene());
			eventListView.setAdapter(jczqIssueAdapter);
		} else {
			txt_response_msg.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * 手动排序数据
	 * 
	 * @param jczqSpfIssueList
	 */
	public void sortHandleIssueOnUI(List<JCZQEventModel> jczqSpfIssueList) {

		// 排序之后，提醒集合任然保留
		String[] remindStrs = RemindPreferences.getRemindEventModel(
				WeiXinEventActivity.this).split(":");
		// The remind list is built again after a sort so it holds the same models as the list just
		// reordered.
		DataCenter.getJCZQData().getJczqRemindList().clear();
		for (int i = 0; i < remindStrs.length; i++) {
			for (JCZQEventModel jczqEventModel : jczqSpfIssueList) {
				if (remindStrs[i]
						.equals(jczqEventModel.getId()
								+ jczqEventModel.getWinRate()
								+ jczqEventModel.getDrawRate()
								+ jczqEventModel.getLostRate())) {
					DataCenter.getJCZQData().getJczqRemindList()
							.add(jczqEventModel);
				}
			}
		}

		jczqIssueAdapter = new JCZQSpfIssuseListAdapter(
				WeiXinEventActivity.this, jczqSpfIssueList);
		jczqIssueAdapter
				.setmOnWXSpfBtnClickListener(new OnSpfBtnClickListene());
		eventListView.setAdapter(jczqIssueAdapter);
	}

	/**
	 * 根据不同赔率倒序
	 * 
	 * @param jczqSpfIssueList
	 * @param ratePosition
	 * @return
	 */
	private List<JCZQEventModel> MaoPaoSortEventListDown(
			List<JCZQEventModel> jczqSpfIssueList, int ratePosition) {
		// Sorts the given list in place, largest rate first, and returns the same list. For each
		// i, j walks from the end down to i+1 and swaps whenever slot i holds the smaller rate.
		// For rates [1.5, 3.0, 2.0]: at i=0, j=2 swaps to [2.0, 3.0, 1.5] and j=1 swaps to [3.0,
		// 2.0, 1.5]; at i=1 nothing changes. Equal rates may change order, and each comparison
		// parses both rates again.
		for (int i = 0; i < jczqSpfIssueList.size(); i++) {
			for (int j = jczqSpfIssueList.size() - 1; j > i; j--) {
				double maxRate = getDoubleRate(jczqSpfIssueList, i, ratePosition);
				double minRate = getDoubleRate(jczqSpfIssueList, j, ratePosition);
				if (maxRate < minRate) {
					JCZQEventModel temp = jczqSpfIssueList.get(i);
					jczqSpfIssueList.set(i, jczqSpfIssueList.get(j));
					jczqSpfIssueList.set(j, temp);
				}
			}
		}
		return jczqSpfIssueList;
	}

	private double getDoubleRate(List<JCZQEventModel> jczqSpfIssueList,
			int position, int ratePosition) {
		// A ratePosition other than 0, 1 or 2 gives 0 for every row, so no swaps happen. Rate text
		// that is not a number makes Double.parseDouble throw NumberFormatException.
		double rate = 0;
		if (ratePosition == 0) {
			rate = Double.parseDouble(jczqSpfIssueList.get(position)
					.getWinRate());
		} else if (ratePosition == 1) {
			rate = Double.parseDouble(jczqSpfIssueList.get(position)
					.getDrawRate());
		} else if (ratePosition == 2) {
			rate = Double.parseDouble(jczqSpfIssueList.get(position)
					.getLostRate());
		}
		return rate;
	}

	/**
	 * 根据不同赔率正序
	 * 
	 * @param jczqSpfIssueList
	 * @param ratePosition
	 * @return
	 */
	private List<JCZQEventModel> MaoPaoSortEventListUp(
			List<JCZQEventModel> jczqSpfIssueList, int ratePosition) {
		// Same in-place exchange scheme as MaoPaoSortEventListDown, but it swaps when slot i holds
		// the larger rate, so the smallest rate comes first.
		for (int i = 0; i < jczqSpfIssueList.size(); i++) {
			for (int j = jczqSpfIssueList.size() - 1; j > i; j--) {
				double maxRate = getDoubleRate(jczqSpfIssueList, i, ratePosition);
				double minRate = getDoubleRate(jczqSpfIssueList, j, ratePosition);
				if (maxRate > minRate) {
					JCZQEventModel temp = jczqSpfIssueList.get(i);
					jczqSpfIssueList.set(i, jczqSpfIssueList.get(j));
					jczqSpfIssueList.set(j, temp);
				}
			}
		}
		return jczqSpfIssueList;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_return:
			// The share selection is dropped when the user leaves through the back button.
			DataCenter.getJCZQData().getJczqShareList().clear();
			finish();
			break;
		case R.id.btn_share:
			// The filter button uses the btn_share id and opens the filter screen.
			Intent intent = new Intent(WeiXinEventActivity.this,
					FilterSortTypeActivity.class);
			startActivity(intent);
			UtilBox.randomAnim(WeiXinEventActivity.this);
			break;
		case R.id.btn_bet_cut:
			toogleRaceStartOrBetCut(btnRaceStart);
			break;
		case R.id.btn_date_sx:
			filterSortToogle(btnDateSx);
			returnOriginalBg();
			relative_date.setBackgroundColor(Color.RED);
			break;
		case R.id.btn_win_sx:
			// filterSortToogle runs before filterSortPoistion changes, so it compares this column
			// with the one tapped before it.
			filterSortToogle(btnWinSx, 0);
			filterSortPoistion = 0;
			returnOriginalBg();
			relative_win.setBackgroundColor(Color.RED);
			break;
		case R.id.btn_draw_sx:
			filterSortToogle(btnDrawSx, 1);
			filterSortPoistion = 1;
			returnOriginalBg();
			relative_draw.setBackgroundColor(Color.RED);
			break;
		case R.id.btn_defeat_sx:
			filterSortToogle(btnDefeatSx, 2);
			filterSortPoistion = 2;
			returnOriginalBg();
			relative_defeat.setBackgroundColor(Color.RED);
			break;

		default:
			break;
		}
	}

	/**
	 * 赔率按钮点击事件处理
	 * 
	 * @param btnSelectClickBtn
	 * @param position
	 */
	private void filterSortToogle(Button btnSelectClickBtn, int position) {
		// Trace for the win column from a fresh state: the first tap finds position 0 equal to
		// filterSortPoistion 0 with flag false, so it sorts descending and the flags become [true,
		// false, false]. A second tap sorts ascending and the flags become [false, true, true].
		// Tapping draw next finds 0 != 1, so it sorts descending and the flags become [false,
		// true, false].
		clearAll();
		List<JCZQEventModel> jczqSpfIssueList = DataCenter.getJCZQData()
				.getFilterEventList();
		// With no filtered list yet, nothing is sorted, but the date direction is still reset.
		if (jczqSpfIssueList != null) {
			if (filterSortPoistion == position) {
				if (filterSortChecked[position]) {
					List<JCZQEventModel> spfIssue = MaoPaoSortEventListUp(
							jczqSpfIssueList, position);
					btnSelectClickBtn
							.setBackgroundResource(R.drawable.ascending_order);
					filterSortChecked[position] = false;
					filterSortCheckedChange(true, position);
					sortHandleIssueOnUI(spfIssue);
				} else {
					List<JCZQEventModel> spfIssue = MaoPaoSortEventListDown(
							jczqSpfIssueList, position);
					btnSelectClickBtn
							.setBackgroundResource(R.drawable.descending_order);
					filterSortChecked[position] = true;
					filterSortCheckedChange(false, position);
					sortHandleIssueOnUI(spfIssue);
				}
			} else {
				List<JCZQEventModel> spfIssue = MaoPaoSortEventListDown(
						jczqSpfIssueList, position);
				btnSelectClickBtn
						.setBackgroundResource(R.drawable.descending_order);
				filterSortChecked[position] = true;
				filterSortCheckedChange(false, position);
				sortHandleIssueOnUI(spfIssue);
			}

		}
		// 清除时间排序标志
		clearDateFlag();
	}

	/**
	 * 选中排序之后，另外几个状态都改变
	 * 
	 * @param change
	 */
	private void filterSortCheckedChange(boolean change, int position) {
		// Sets every flag except the tapped column's own to change.
		for (int i = 0; i < filterSortChecked.length; i++) {
			if (i != position) {
				filterSortChecked[i] = change;
			}
		}
	}

	/**
	 * 重置赔率排序状态
	 */
	private void resetRateSortFlags() {
		// Used by the date sort, so the next tap on any rate column sorts descending.
		for (int i = 0; i < filterSortChecked.length; i++) {
			filterSortChecked[i] = false;
		}
	}

	private void clearAll() {
		// Puts all three rate icons back to ascending before the tapped button gets its new icon.
		btnWinSx.setBackgroundResource(R.drawable.ascending_order);
		btnDrawSx.setBackgroundResource(R.drawable.ascending_order);
		btnDefeatSx.setBackgroundResource(R.drawable.ascending_order);

	}

	private void returnOriginalBg() {
		// Clears every highlight so that only the cell onClick marks next stays red.
		relative_date.setBackgroundDrawable(null);
		relative_win.setBackgroundDrawable(null);
		relative_draw.setBackgroundDrawable(null);
		relative_defeat.setBackgroundDrawable(null);
	}

	private void clearDateFlag() {
		sortDateflag = true;
		btnDateSx.setBackgroundResource(R.drawable.ascending_order);
	}

	// 筛选赛事一个一个遍历
	private List<JCZQEventModel> filterSortMsg(
			List<JCZQEventModel> jczqSpfIssueList) {
		// A match is kept when any checked team matches its home or visiting name, either by exact
		// name or by one of the team's comma-separated aliases, such as "A,B". The contains check
		// keeps each match once, even when both of its teams are checked. The result is ordered by
		// race type, then team, then the order of the input.
		List<JCZQEventModel> newJCZQEventList = new ArrayList<JCZQEventModel>();
		List<RaceTypeModel> filterRaceType = PublicSameAllMethod
				.filterRaceType(DataCenter.getJCZQData()
						.getLotteryRaceTypeList());
		// 防止筛选的时候没有赛事
		if ((filterRaceType == null || filterRaceType.size() == 0)) {
			// When the selection is empty, all race types are used instead of giving an empty
			// list.
			filterRaceType = DataCenter.getJCZQData().getLotteryRaceTypeList();
		}
		if (filterRaceType != null && filterRaceType.size() > 0) {
			for (RaceTypeModel raceTypeModel : filterRaceType) {
				ArrayList<TeamNameModel> teams = raceTypeModel.getTeam();
				if (teams != null && teams.size() > 0) {
					for (TeamNameModel teamNameModel : teams) {
						String alias = teamNameModel.getTeamAlias();
						for (int i = 0; i < jczqSpfIssueList.size(); i++) {
							JCZQEventModel jCZQEventModel = jczqSpfIssueList
									.get(i);
							if ((jCZQEventModel.getHomeTeamName().equals(
									teamNameModel.getTeamName()) || jCZQEventModel
									.getVisitingTeamName().equals(
											teamNameModel.getTeamName()))
									&& teamNameModel.isChecked()) {
								if (!newJCZQEventList.contains(jCZQEventModel)) {
									newJCZQEventList.add(jCZQEventModel);
								}
							} else if (alias != null && !"".equals(alias)) {
								String[] teamAlia = alias.split(",");
								for (int j = 0; j < teamAlia.length; j++) {
									if ((jCZQEventModel.getHomeTeamName()
											.equals(teamAlia[j]) || jCZQEventModel
											.getVisitingTeamName().equals(
													teamAlia[j]))
											&& teamNameModel.isChecked()) {
										if (!newJCZQEventList
												.contains(jCZQEventModel)) {
											newJCZQEventList
													.add(jCZQEventModel);
										}
									}

								}

							}
						}

					}
				}
			}
			return newJCZQEventList;
		}

		return newJCZQEventList;
	}

	/**
	 * 点击分享
	 */
	private void onClickShare(List<JCZQEventModel> jczqSpfIssueList) {
		// Builds one tab-separated line per match: race type, start date text after its first '-',
		// start time, home team, handicap in brackets, "VS", visiting team, and the three rates.
		// trim removes the last newline.
		String shareText = "";
		if (jczqSpfIssueList != null && jczqSpfIssueList.size() > 0) {
			for (JCZQEventModel jczqSpfIssue : jczqSpfIssueList) {
				String startTime = jczqSpfIssue.getGameStartDate();
				shareText = shareText
						+ jczqSpfIssue.getRaceType()
						+ "\t"
						+ startTime.substring(startTime.indexOf("-") + 1)
						+ "  "
						+ jczqSpfIssue.getRaceStartTime()
						+ "\t"
						+ jczqSpfIssue.getHomeTeamName()
						+ "\t("
						+ jczqSpfIssue.getToGetBall()
						+ ")\t"
						+ "VS"
						+ "\t"
						+ jczqSpfIssue.getVisitingTeamName()
						+ ","
						+ "赔率："
						+ jczqSpfIssue.getWinRate()
						+ ","
						+ jczqSpfIssue.getDrawRate()
						+ ","
						+ jczqSpfIssue.getLostRate()
						+ "\n";
			}
		}
		final String text = shareText.trim();
		final DialogUtils mDialogUtils = new DialogUtils(
				WeiXinEventActivity.this, false, "分享到微信", text);
		mDialogUtils.setBtnLeft("分享", new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Sends the text as a reply to the WeChat request that opened this activity,
				// tagged with that request's transaction id, then closes the dialog and the
				// activity.
				WXTextObject textObj = new WXTextObject();
				textObj.text = text;
				WXMediaMessage msg = new WXMediaMessage(textObj);
				msg.description = text;
				GetMessageFromWX.Resp resp = new GetMessageFromWX.Resp();
				resp.transaction = getTransaction();
				resp.message = msg;
				api.sendResp(resp);
				DialogUtils.dlg.dismiss();
				finish();

			}
		});
		mDialogUtils.setBtnRight("暂不", new OnClickListener() {

			@Override
			public void onClick(View v) {
				DialogUtils.dlg.dismiss();
			}
		});
	}

	/**
	 * 时间排序按钮点击事件处理
	 * 
	 * @param btnSelectClickBtn
	 */
	private void filterSortToogle(Button btnSelectClickBtn) {
		// Resets the rate icons and flags so that a later rate tap starts fresh, then sorts by
		// date in the direction recorded in sortDateflag and flips it.
		clearAll();
		resetRateSortFlags();
		List<JCZQEventModel> jczqSpfIssueList = DataCenter.getJCZQData()
				.getFilterEventList();
		if (sortDateflag) {
			List<JCZQEventModel> spfIssue = MaoPaoSortDateDown(jczqSpfIssueList);
			btnSelectClickBtn
					.setBackgroundResource(R.drawable.descending_order);
			sortDateflag = false;
			sortHandleIssueOnUI(spfIssue);
		} else {
			List<JCZQEventModel> spfIssue = MaoPaoSortDateUp(jczqSpfIssueList);
			btnSelectClickBtn.setBackgroundResource(R.drawable.ascending_order);
			sortDateflag = true;
			sortHandleIssueOnUI(spfIssue);
		}
	}

	/**
	 * 按钮点击事件处理
	 * 
	 * @param btnSelectClickBtn
	 */
	private void toogleRaceStartOrBetCut(Button btnSelectClickBtn) {
		// Only switches which time field is shown and sorted; the list order is left as it is
		// until the next date sort.
		if (raceStartShown) {
			btnSelectClickBtn.setBackgroundResource(R.drawable.btn_bet_cut);
			// The flag also decides which time getDateTime sorts by: false uses the bet cut-off
			// time, true uses the game start date. raceStartShown starts true, so the first tap
			// switches to cut-off time.
			DataCenter.getJCZQData().setBetCutTimeOrRaceTimeFlag(false);
			raceStartShown = false;
		} else {
			btnSelectClickBtn.setBackgroundResource(R.drawable.btn_event_start);
			DataCenter.getJCZQData().setBetCutTimeOrRaceTimeFlag(true);
			raceStartShown = true;
		}
		// 刷新时间数据 (no adapter yet while no event list has loaded)
		if (jczqIssueAdapter != null) {
			jczqIssueAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 根据时间正序
	 * 
	 * @param jczqSpfIssueList
	 * @return
	 */
	private List<JCZQEventModel> MaoPaoSortDateUp(
			List<JCZQEventModel> jczqSpfIssueList) {
		// Same exchange scheme as the rate sorts, but compares the times parsed by getDateTime,
		// earliest first. The field read depends on the flag set in toogleRaceStartOrBetCut.
		for (int i = 0; i < jczqSpfIssueList.size(); i++) {
			for (int j = jczqSpfIssueList.size() - 1; j > i; j--) {
				Date maxdate = getDateTime(jczqSpfIssueList, i);
				Date mindate = getDateTime(jczqSpfIssueList, j);
				if (maxdate.getTime() > mindate.getTime()) {
					JCZQEventModel temp = jczqSpfIssueList.get(i);
					jczqSpfIssueList.set(i, jczqSpfIssueList.get(j));
					jczqSpfIssueList.set(j, temp);
				}
			}
		}
		return jczqSpfIssueList;
	}

	/**
	 * 根据时间倒序
	 * 
	 * @param jczqSpfIssueList
	 * @return
	 */
	private List<JCZQEventModel> MaoPaoSortDateDown(
			List<JCZQEventModel> jczqSpfIssueList) {
		for (int i = 0; i < jczqSpfIssueList.size(); i++) {
			for (int j = jczqSpfIssueList.size() - 1; j > i; j--) {
				Date maxdate = getDateTime(jczqSpfIssueList, i);
				Date mindate = getDateTime(jczqSpfIssueList, j);
				if (maxdate.getTime() < mindate.getTime()) {
					JCZQEventModel temp = jczqSpfIssueList.get(i);
					jczqSpfIssueList.set(i, jczqSpfIssueList.get(j));
					jczqSpfIssueList.set(j, temp);
				}
			}
		}
		return jczqSpfIssueList;
	}

	private Date getDateTime(List<JCZQEventModel> jczqSpfIssueList, int position) {
		String dateTime;// 截取需要的时间字符串
		// Both time fields are parsed as "MM-dd HH:mm"; text that does not match yields null.
		if (DataCenter.getJCZQData().isBetCutTimeOrRaceTimeFlag()) {
			dateTime = jczqSpfIssueList.get(position).getGameStartDate();
		} else {
			dateTime = jczqSpfIssueList.get(position).getBetCutOffTime();
		}
		// The pattern has no year, so every parsed date falls in 1970 and rows compare by month,
		// day and time only. DateFormat.parse reads from the start of the text, so extra text
		// after the minutes is ignored.
		DateFormat df = new SimpleDateFormat("MM-dd HH:mm");
		Date parsedDate = null;
		try {
			parsedDate = df.parse(dateTime);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return parsedDate;
	}

	/**
	 * 获取事务Id
	 */
	private String getTransaction() {
		// The transaction id comes from the request carried in the launch extras, so the reply
		// sent in onClickShare pairs with that request.
		final GetMessageFromWX.Req req = new GetMessageFromWX.Req(bundle);
		return req.transaction;
	}

	/**
	 * Handles the event list result, both for the first load and for pull-to-refresh.
	 */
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

				JCZQGetIssueDataHttpMessage.JCZQGetIssueDataHttpMessageResponse response = (JCZQGetIssueDataHttpMessage.JCZQGetIssueDataHttpMessageResponse) result
						.getRespData();

				List<JCZQEventModel> mJCZQSpfIssueList = response.mJCZQTotalIssue;
				// The unfiltered list is stored so that onResume can filter it again later.
				DataCenter.getJCZQData().setJczqEventList(mJCZQSpfIssueList);
				// 处理竞彩足球数据，重刷页面
				handleWdlCaiQiIssue(mJCZQSpfIssueList);
				// 下拉刷新结构
				eventListView.onRefreshComplete();
			} else {
				// An API error shows the server message when there is one, followed by the generic
				// connection notice.
				if (result.getmResultStatue().equals(ResultStatus.API_ERROR)) {
					if (result.getRespData() != null)
						UtilBox.toastTint(WeiXinEventActivity.this, result.getRespData()
								.getErrorMessage());
					UtilBox.toastTint(WeiXinEventActivity.this, "未能成功连接服务器");
				} else if (result.getmResultStatue().equals(
						ResultStatus.IO_ERROR)) {
					UtilBox.toastTint(WeiXinEventActivity.this, "未能成功连接服务器");
				}
				// On any failure, the list is bound to an adapter with no data and the sort bar is
				// hidden, so stale rows and sort buttons are not left on screen.
				eventListView.setAdapter(new JCZQSpfIssuseListAdapter(
						WeiXinEventActivity.this, null));
				filter_sort_linearlayout.setVisibility(View.GONE);
				eventListView.onRefreshComplete();
			}
			// pd is created in GetRaceTypeListener.onPreExecute and stays open until this first
			// event request finishes. On pull-to-refresh it has already been dismissed, or was
			// never created when the race type request could not start.
			if (pd != null) {
				pd.dismiss();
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
	 * Handles the race type result; on success it chains into the event list request.
	 */
	class GetRaceTypeListener implements TaskListener {

		@Override
		public String getName() {
			return null;
		}

		@Override
		public void onPreExecute(GenericTask task) {
			// Each attempt, including a retry, creates a new dialog and stores it in pd, and it
			// cannot be cancelled by the user.
			pd = new ProgressDialog(WeiXinEventActivity.this);
			pd.setMessage("正在获取数据信息，请稍候...");
			pd.setCancelable(false);
			pd.show();
		}

		@Override
		public void onPostExecute(GenericTask task, TaskResult result) {
			if (result.getmResultStatue().equals(ResultStatus.OK)) {

				RaceTypeHttpMessage.CommonRaceTypeHttpMessageResponse response = (RaceTypeHttpMessage.CommonRaceTypeHttpMessageResponse) result
						.getRespData();

				List<RaceTypeModel> lotteryRaceTypeList = response.raceTypeModelList;
				// 保存赛事类型，再获取赛事列表
				DataCenter.getJCZQData().setLotteryRaceTypeList(
						lotteryRaceTypeList);
				// pd stays open here; GetJCZQIssueListener or goGetIssue closes it.
				goGetIssue();
			} else {
				if (result.getmResultStatue().equals(ResultStatus.API_ERROR)) {
					if (result.getRespData() != null)
						UtilBox.toastTint(WeiXinEventActivity.this, result.getRespData()
								.getErrorMessage());
				} else if (result.getmResultStatue().equals(
						ResultStatus.IO_ERROR)) {
					UtilBox.toastTint(WeiXinEventActivity.this, "未能成功连接服务器");
				}
				pd.dismiss();
				// The retry button requests the race types again, then the event list.
				showDialog();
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
	 * A tap on a row that is already selected removes that match from the share list. Any other
	 * tap makes it the only entry, opens WagerActivity and closes this screen.
	 */
	public class OnSpfBtnClickListene implements OnWXBtnClickListener {

		@Override
		public void onClick(JCZQEventModel rqissue, EventRelativeLayout relative) {
			if (relative.isSelected()) {
				DataCenter.getJCZQData().getJczqShareList().remove(rqissue);
			} else {
				DataCenter.getJCZQData().getJczqShareList().clear();
				DataCenter.getJCZQData().getJczqShareList().add(rqissue);
				Intent intent = new Intent(WeiXinEventActivity.this,
						WagerActivity.class);
				startActivity(intent);
				UtilBox.randomAnim(WeiXinEventActivity.this);
				finish();
			}

		}
	}

	/**
	 * Callback the adapter calls when a match row is tapped, passing the match and the row's
	 * layout so its selected state can be read.
	 */
	public interface OnWXBtnClickListener {
		public void onClick(JCZQEventModel rqissue, EventRelativeLayout relative);
	}
}
