/*
 * Shows football match events fetched over HTTP, filtered by the league and team choices held in
 * DataCenter, and lets the user sort the filtered list by match time or by one of three odds
 * columns. When no race types are cached it fetches them first and requests events only after they
 * arrive; otherwise it requests events at once. The event listener stores the full list in
 * DataCenter, and handleWdlCaiQiIssue filters it, publishes the filtered list, rebuilds the remind
 * list and sets a new adapter. Sorting reorders that shared filtered list in place and redraws
 * through sortHandleIssueOnUI. Tapping an event puts it alone in the shared share list and opens
 * ShareMsgActivity.
 */
package com.garsano.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garsano.adapter.JCZQSpfIssuseListAdapter;
import com.garsano.api.ApiFactory;
import com.garsano.api.BaseApi;
import com.garsano.api.entity.JCZQGetIssueDataHttpMessage;
import com.garsano.api.entity.RaceTypeHttpMessage;
import com.garsano.common.data.DataCenter;
import com.garsano.data.model.JCZQEventModel;
import com.garsano.data.model.JCZQSpfIssueList;
import com.garsano.data.model.RaceTypeModel;
import com.garsano.data.model.TeamNameModel;
import com.garsano.helper.HttpUtils;
import com.garsano.ui.base.BaseActivity;
import com.garsano.ui.views.CustomsListView;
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

/**
 * Handles its own button clicks through onClick, which routes by view id; the sort buttons, their
 * container backgrounds and the sort state fields below are changed together and must stay in
 * step.
 */
public class EventActivity extends BaseActivity implements View.OnClickListener {

	public static final String TAG = EventActivity.class.getSimpleName();
	private Button btnReturnBack, btnSieveOut;
	private Button btnRaceStart;
	/**
	 * Sort buttons; each one's background drawable, ascending_order or descending_order, shows the
	 * direction of the last sort it made.
	 */
	private Button btnWinSx, btnDrawSx, btnDefeatSx, btnDateSx;
	/**
	 * Pull-to-refresh list; its refresh listener starts a new event request.
	 */
	private CustomsListView eventListView;
	/**
	 * Replaced with a new instance on every redraw; null until the first event list is drawn,
	 * which toogleRaceStartOrBetCut checks.
	 */
	private JCZQSpfIssuseListAdapter jczqIssueAdapter;

	/**
	 * Footer views are created in initFooterView; loadingMoreBetRecord uses them, so it needs that
	 * method to have run first.
	 */
	private RelativeLayout loadingMoreLayout;
	private TextView loadingMoreTxt;
	private ProgressBar loadingMoreProgressBar;

	/**
	 * Shared by both request listeners: the race type request opens it and, when an event request
	 * follows, that request's listener closes it, so a single dialog covers both chained requests.
	 */
	private ProgressDialog pd;
	private TextView txtActivityTitle;

	/**
	 * Created empty in onCreate; the footer's load-more click acts only when this list is
	 * non-empty.
	 */
	private List<JCZQEventModel> mCommonIssueList;
	/**
	 * Message shown when the event list is empty or when nothing passes the filter.
	 */
	private TextView txt_response_msg;
	/**
	 * Sort bar; hidden when no filtered event is left or when the event request fails.
	 */
	private RelativeLayout filter_sort_linearlayout;
	/**
	 * These four containers sit behind the sort buttons; the one behind the last tapped button
	 * gets a highlight, and returnOriginalBg clears all four.
	 */
	private RelativeLayout relative_date;
	private RelativeLayout relative_win;
	private RelativeLayout relative_draw;
	private RelativeLayout relative_defeat;
	//上一次按哪一项赔率排序 0:主胜 1:平 2:负
	private int filterSortPoistion;
	//各赔率的排序状态 true:降序   false:升序
	private  boolean[] filterSortChecked=new boolean[3];
	//判断是否是数据是否是首次加载   false:首次加载
	private boolean resumedBefore = false;
	//判断时间顺序 true:升序   false:降序
	private boolean sortDateflag = true;
	//判断截止时间或者开赛时间  true:开赛时间  false:截止时间
	private boolean raceStartShown = true; 
	//联赛类型是否已加载 true:已加载   false:未加载
	private boolean raceTypesLoaded = true; 

	/**
	 * requestWindowFeature must run before setContentView, because Android rejects window features
	 * once content has been added. The list is created before init and initData so later callbacks
	 * find it non-null; the share flag set here is set again on every resume.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 去掉标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 显示布局
		setContentView(R.layout.event_activity);
		mCommonIssueList = new ArrayList<JCZQEventModel>();
		// Views must be bound before initData, because the request listeners touch the list view,
		// sort bar and message view when they return.
		init();
		initData();
		DataCenter.getJCZQData().setAppShareFlag(true);
	}

	/**
	 * Binds views and registers this activity as click listener for seven buttons. A
	 * pull-to-refresh calls goGetIssue only, so it reuses whatever race types are already cached.
	 */
	private void init() {
		txtActivityTitle = (TextView) findViewById(R.id.activity_title);
		txtActivityTitle.setText("赛事");
		
		btnReturnBack = (Button) findViewById(R.id.activity_return);
		btnSieveOut = (Button) findViewById(R.id.btn_share);
		eventListView = (CustomsListView) findViewById(R.id.event_list);
		filter_sort_linearlayout = (RelativeLayout)findViewById(R.id.filter_sort_linearlayout);
		
		
		relative_date=(RelativeLayout)findViewById(R.id.relative_date);
		relative_win=(RelativeLayout)findViewById(R.id.relative_win);
		relative_draw=(RelativeLayout)findViewById(R.id.relative_draw);
		relative_defeat=(RelativeLayout)findViewById(R.id.relative_defeat);
		
		btnRaceStart = (Button)findViewById(R.id.btn_bet_cut);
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
		
		
		
		// The share button is reused as the filter and sort entry; onClick opens
		// FilterSortTypeActivity for its id.
		btnSieveOut.setBackgroundResource(R.drawable.select_filter_sort_bg);
		btnSieveOut.setVisibility(View.VISIBLE);
		
		// Each pull starts a new event request; raceTypesLoaded decides whether that request opens
		// its own progress dialog.
		eventListView.setonRefreshListener(new CustomsListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				goGetIssue();
			}
		});
	}

	/**
	 * Also called from the retry dialog, so a retry repeats whichever path the cached race type
	 * count selects.
	 */
	private void initData() {
		// Events are filtered by league and team, so race types must be loaded before events.
		// raceTypesLoaded records which path was taken and decides whether the event request opens
		// its own progress dialog.
		if (DataCenter.getJCZQData().getLotteryRaceTypeList().size() == 0) {
			goGetRaceType();
			// False makes the later event request reuse the race type request's dialog instead of
			// opening a second one.
			raceTypesLoaded = false;
		} else {
			// True: the event listener opens and closes its own dialog.
			raceTypesLoaded = true;
			goGetIssue();
		}
	}

	/**
	 * Inflates the load-more footer and adds it below the list; tapping its text starts a load
	 * only when mCommonIssueList holds entries.
	 */
	private void initFooterView() {
		loadingMoreLayout = (RelativeLayout) LayoutInflater.from(this)
				.inflate(R.layout.loading_more_listview_footer, null);
		loadingMoreTxt = (TextView) loadingMoreLayout
				.findViewById(R.id.loading_more_txt);
		loadingMoreProgressBar = (ProgressBar) loadingMoreLayout
				.findViewById(R.id.loading_more_progressBar);
		eventListView.addFooterView(loadingMoreLayout);
		loadingMoreTxt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mCommonIssueList != null && mCommonIssueList.size() > 0) {
					loadingMoreBetRecord();
				}

			}
		});
	}

	/**
	 * 加载更多
	 */
	private void loadingMoreBetRecord() {
		// Swaps the footer text for the spinner, and setSelection with getCount scrolls to the end
		// so the spinner is in view before the request starts.
		loadingMoreTxt.setVisibility(View.GONE);
		loadingMoreProgressBar.setVisibility(View.VISIBLE);
		eventListView.setSelection(eventListView.getCount());
		// 去后台请求数据
		goGetIssue();
	}

	/**
	 * http请求正在销售的竞彩足球的列表
	 */
	private void goGetIssue() {
		// Each call builds a new api instance and listener, so overlapping refreshes run as
		// separate requests. The message is given JCZQSpfIssueList.class, and the listener reads
		// the list back from the response's mJCZQTotalIssue.
		if (HttpUtils.getInst().CheckNetwork(this, true)) {
			BaseApi api = ApiFactory.newApiInstance();
			api.setTaskListener(new GetJCZQIssueListener());
			api.execute(new JCZQGetIssueDataHttpMessage(
					JCZQSpfIssueList.class));
		} else if (pd != null) {
			// No event request follows, so the race type request's dialog is closed here.
			pd.dismiss();
		}
	}

	/**
	 * http请求联赛类型列表
	 */
	private void goGetRaceType() {
		// When the network check fails no request starts and no dialog opens here.
		if (HttpUtils.getInst().CheckNetwork(this, true)) {
			BaseApi api = ApiFactory.newApiInstance();
			api.setTaskListener(new GetRaceTypeListener());
			api.execute(new RaceTypeHttpMessage());
		}
	}

	/**
	 * 请求失败重新连接网络
	 */
	private void showDialog() {
		// Both buttons dismiss DialogUtils.dlg before acting; the retry button goes back through
		// initData, so race types are fetched again too when none are cached.
		DialogUtils mDialogUtils = new DialogUtils(this, getResources()
				.getString(R.string.dialog_retry_msg));
		mDialogUtils.setBtnLeft("重试", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DialogUtils.dlg.dismiss();
				initData();
			}
		});
		mDialogUtils.setBtnRight("取消", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DialogUtils.dlg.dismiss();
			}
		});
	}

	@Override
	protected void onResume() {
		// On the first resume after onCreate the flag is still false, so nothing is redrawn here
		// because initData has already started the requests. Later resumes, e.g. back from
		// FilterSortTypeActivity, re-apply the filter to the cached event list and drop any
		// pending share selection. The WeChat list may have cleared appShareFlag meanwhile.
		DataCenter.getJCZQData().setAppShareFlag(true);
		if(resumedBefore)
		{
			handleWdlCaiQiIssue(DataCenter.getJCZQData().getJczqEventList());
			DataCenter.getJCZQData().getJczqShareList().clear();
		}
		resumedBefore = true;
		super.onResume();
	}
	
	/**
	 * Filters the full list through filterSortMsg, publishes the result as the shared filtered
	 * list, rebuilds the remind list from it, then shows either the sort bar or the no-match
	 * message and sets a new adapter. The result follows race type and team order, so the order
	 * from an earlier sort is not carried over. An empty input only shows the message.
	 */
	public void handleWdlCaiQiIssue(List<JCZQEventModel> jczqSpfIssueList)
	{
		if (jczqSpfIssueList.size() >= 1) {
			List<JCZQEventModel> list = filterSortMsg(jczqSpfIssueList);
			//数据共享
			DataCenter.getJCZQData().setFilterEventList(list);
			
			//提醒列表使用的赛事数据
			String[] remindStrs = RemindPreferences.getRemindEventModel(this).split(":");
			// Cleared first so that entries from a previous list are not kept.
			DataCenter.getJCZQData().getJczqRemindList().clear();
			 for(int i = 0;i<remindStrs.length;i++)
			 {
				 for(JCZQEventModel jczqEventModel:list)
				 {
					 if(remindStrs[i].equals(new StringBuilder().append(jczqEventModel.getId())
							 .append(jczqEventModel.getWinRate()).append(jczqEventModel.getDrawRate()).append(jczqEventModel.getLostRate()).toString())
							 )
					 {
						 DataCenter.getJCZQData().getJczqRemindList().add(jczqEventModel);
					 }
				 }
			 }
			 
			// The adapter below is still set with the empty list, so old rows disappear while the
			// message is shown.
			if (list.size() < 1) {
				UtilBox.toastTint(this, "没有符合筛选条件的数据显示");
				txt_response_msg.setText("没有符合筛选条件的数据显示");
				txt_response_msg.setVisibility(View.VISIBLE);
				filter_sort_linearlayout.setVisibility(View.GONE);
			} else {
				filter_sort_linearlayout.setVisibility(View.VISIBLE);
				txt_response_msg.setVisibility(View.GONE);
			}
			// A new adapter is built each time instead of updating the old one; its listener is
			// attached before it is set on the list.
			jczqIssueAdapter = new JCZQSpfIssuseListAdapter(this, list);
			jczqIssueAdapter
					.setOnSpfBtnClickListener(new OnSpfBtnClickListene());
			eventListView.setAdapter(jczqIssueAdapter);
		} else {
			// The sort bar and the current adapter are left as they were.
			txt_response_msg.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Same remind rebuild and adapter setup as handleWdlCaiQiIssue, but with no filtering and no
	 * empty-list handling; the sort methods call it with the filtered list they have just
	 * reordered.
	 */
	public void sortHandleIssueOnUI(List<JCZQEventModel> jczqSpfIssueList)
	{
		String[] remindStrs = RemindPreferences.getRemindEventModel(this).split(":");
		DataCenter.getJCZQData().getJczqRemindList().clear();
		 for(int i = 0;i<remindStrs.length;i++)
		 {
			 for(JCZQEventModel jczqEventModel:jczqSpfIssueList)
			 {
				 if(remindStrs[i].equals(new StringBuilder().append(jczqEventModel.getId())
						 .append(jczqEventModel.getWinRate()).append(jczqEventModel.getDrawRate()).append(jczqEventModel.getLostRate()).toString())
						 )
				 {
					 DataCenter.getJCZQData().getJczqRemindList().add(jczqEventModel);
				 }
			 }
		 }
		
		jczqIssueAdapter = new JCZQSpfIssuseListAdapter(this, jczqSpfIssueList);
		jczqIssueAdapter
				.setOnSpfBtnClickListener(new OnSpfBtnClickListene());
		eventListView.setAdapter(jczqIssueAdapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_return:
			// The shared selection is cleared before leaving so no event stays selected.
			DataCenter.getJCZQData().getJczqShareList().clear();
			finish();
			break;
		case R.id.btn_share:
			//筛选排序弹出设置界面
			Intent intent = new Intent(this,FilterSortTypeActivity.class);
			startActivity(intent);
			UtilBox.randomAnim(EventActivity.this);
			break;
		case R.id.btn_bet_cut:
			toogleRaceStartOrBetCut(btnRaceStart);
			break;
		case R.id.btn_date_sx:   //按赛事时间排序
			filterSortToogle(btnDateSx);
			
			// Clears all four highlights, then highlights only the container behind the tapped
			// button.
			returnOriginalBg();
			relative_date.setBackgroundResource(R.drawable.ascending_order_bg);
			break;
		case R.id.btn_win_sx:  //按主胜排序
			// filterSortToogle must run before filterSortPoistion is updated, because it compares
			// the stored position with the tapped one to choose between flipping the direction and
			// starting a fresh descending sort.
			filterSortToogle(btnWinSx,0);
			filterSortPoistion = 0;
			
			returnOriginalBg();
			relative_win.setBackgroundResource(R.drawable.ascending_order_bg);
			break;
		case R.id.btn_draw_sx:
			filterSortToogle(btnDrawSx,1);
			filterSortPoistion = 1;
			
			returnOriginalBg();
			relative_draw.setBackgroundResource(R.drawable.ascending_order_bg);
			break;
		case R.id.btn_defeat_sx:
			filterSortToogle(btnDefeatSx,2);
			filterSortPoistion = 2;
			
			returnOriginalBg();
			relative_defeat.setBackgroundResource(R.drawable.ascending_order_bg);
			break;
		}
	}
	
	/**
	 * 对筛选的数据再进行升序与降序排列
	 * @param btnSelectClickBtn
	 * @param position
	 */
	private void filterSortToogle(Button btnSelectClickBtn,int position)
	{
		// Resets the three odds icons first, so only the tapped button ends up with a direction
		// icon.
		clearAll();
		
		List<JCZQEventModel> jczqSpfIssueList = DataCenter.getJCZQData()
				.getFilterEventList();
		// Null while no filtered list has been published; then only the icons and the date toggle
		// are reset.
		if (jczqSpfIssueList != null) {
			//数据相等时，判断是否相等的按钮为升序还为降序并对其切换重新赋值
			if(filterSortPoistion == position)
			{
				// Worked example: filterSortPoistion starts at 0 and every flag false, so the
				// first tap on win sorts descending and sets flag 0 true and the others false; a
				// second tap on win sorts ascending and sets flag 0 false and the others true; a
				// tap on draw then takes the else branch and sorts descending.
				if(filterSortChecked[position])
				{
					 List<JCZQEventModel> mList = MaoPaoSortEventListUp(jczqSpfIssueList, position);
					 btnSelectClickBtn.setBackgroundResource(R.drawable.ascending_order);
					 filterSortChecked[position] = false;
					 filterSortCheckedChange(true,position);
					 sortHandleIssueOnUI(mList);
				}
				else
				{
					 List<JCZQEventModel> mList = MaoPaoSortEventListDown(jczqSpfIssueList, position);
					 btnSelectClickBtn.setBackgroundResource(R.drawable.descending_order);
					 filterSortChecked[position] = true;
					 filterSortCheckedChange(false,position);
					 sortHandleIssueOnUI(mList);
				}
			}
			//数据不相等时，默认为降序所以需要将按钮时赋值降序
			else
			{
				 List<JCZQEventModel> mList = MaoPaoSortEventListDown(jczqSpfIssueList, position);
				 btnSelectClickBtn.setBackgroundResource(R.drawable.descending_order);
				 filterSortChecked[position] = true;
				 filterSortCheckedChange(false,position);
				 sortHandleIssueOnUI(mList);
			}
		}
		
		// Any odds sort resets the date toggle, so the next date tap sorts descending first.
		clearDateFlag();
	}
	
	/**
	 * 对赔率的降序排序
	 * @param jczqSpfIssueList
	 * @param ratePosition
	 * @return
	 */
	private List<JCZQEventModel> MaoPaoSortEventListDown(List<JCZQEventModel> jczqSpfIssueList,int ratePosition) {
		// Sorts the given list in place by exchange: for each slot i, any later entry with a
		// higher rate is swapped into slot i, so slot i ends with the largest remaining rate. For
		// win rates [1.5, 3.0, 2.0], pass i=0 swaps with j=2 giving [2.0, 3.0, 1.5] and then with
		// j=1 giving [3.0, 2.0, 1.5]; pass i=1 swaps nothing. The same list object is returned, so
		// the shared filtered list is reordered too.
		for (int i = 0; i < jczqSpfIssueList.size(); i++) {
			for (int j = jczqSpfIssueList.size() - 1; j > i; j--) {
				// Both rates are read again on every comparison because slot i can change within
				// the inner loop.
				double maxRate = getDoubleRate(jczqSpfIssueList, i,ratePosition);
			 	double minRate = getDoubleRate(jczqSpfIssueList, j,ratePosition);
				if (maxRate < minRate)// 如果顺序不对，交换顺序，把较大的赔率放在前面
				{
					JCZQEventModel temp = jczqSpfIssueList.get(i); // 交换两个元素
						jczqSpfIssueList.set(i, jczqSpfIssueList.get(j));
						jczqSpfIssueList.set(j, temp);
				}
			}
		}
		return jczqSpfIssueList;
	}
	
	private double getDoubleRate(List<JCZQEventModel> jczqSpfIssueList,
			int position,int ratePosition) {
		// ratePosition 0 reads the win rate, 1 the draw rate and 2 the lost rate; any other value
		// gives 0. Rate text that is not a number makes parseDouble throw NumberFormatException,
		// which is not caught here.
		double rate = 0;
			if(ratePosition == 0)
			{
				rate = Double.parseDouble(jczqSpfIssueList.get(position).getWinRate());
			}
			else if(ratePosition == 1)
			{
				rate = Double.parseDouble(jczqSpfIssueList.get(position).getDrawRate());
			}
			else if(ratePosition == 2)
			{
				rate = Double.parseDouble(jczqSpfIssueList.get(position).getLostRate());
			}
		return rate;
	}

	/**
	 * 对赔率的升序排序
	 * @param jczqSpfIssueList
	 * @param ratePosition
	 * @return
	 */
	private List<JCZQEventModel> MaoPaoSortEventListUp(List<JCZQEventModel> jczqSpfIssueList,int ratePosition) {
		// Mirror of MaoPaoSortEventListDown, swapping when slot i holds the higher rate. For [3.0,
		// 1.5, 2.0], pass i=0 swaps with j=2 giving [2.0, 1.5, 3.0] and then with j=1 giving [1.5,
		// 2.0, 3.0]; pass i=1 swaps nothing.
		for (int i = 0; i < jczqSpfIssueList.size(); i++) {
			for (int j = jczqSpfIssueList.size() - 1; j > i; j--) {
				double maxRate = getDoubleRate(jczqSpfIssueList, i,ratePosition);
			 	double minRate = getDoubleRate(jczqSpfIssueList, j,ratePosition);
				if (maxRate > minRate)// 如果顺序不对，交换顺序，把较小的赔率放在前面
				{
					JCZQEventModel temp = jczqSpfIssueList.get(i); // 交换两个元素
						jczqSpfIssueList.set(i, jczqSpfIssueList.get(j));
						jczqSpfIssueList.set(j, temp);
				}
			}
		}
		return jczqSpfIssueList;
	}
	
	/**
	 * 给其它按钮都赋值
	 * @param checked
	 * @param position
	 */
	private void filterSortCheckedChange(boolean checked,int position)
	{
		// Sets every flag except the one at position, which the caller has already set.
		for(int i = 0;i<filterSortChecked.length;i++)
		{
			if(i != position)
			{
				filterSortChecked[i] = checked;
			}
		}
	}
	
	private void resetRateSortFlags()
	{
		// Used by the date sort, so the next tap on the odds column held in filterSortPoistion
		// sorts descending.
		for(int i = 0;i<filterSortChecked.length;i++)
		{
			filterSortChecked[i] = false;
		}
	}

	/**
	 * 重置按钮
	 */
	private void clearAll() {
		
		// The date button is not touched here; clearDateFlag and the date sort set its icon.
		btnWinSx.setBackgroundResource(R.drawable.ascending_order);
		btnDrawSx.setBackgroundResource(R.drawable.ascending_order);
		btnDefeatSx.setBackgroundResource(R.drawable.ascending_order);

	}
	
	private void returnOriginalBg()
	{
		// Passing null removes the highlight drawable from each container.
		relative_date.setBackgroundDrawable(null);
		relative_win.setBackgroundDrawable(null);
		relative_draw.setBackgroundDrawable(null);
		relative_defeat.setBackgroundDrawable(null);
	}

	/**
	 * 日期按钮按照默认的顺序进行排序
	 */
	private void clearDateFlag()
	{
		// True makes the next date tap sort descending.
		sortDateflag = true;
		btnDateSx.setBackgroundResource(R.drawable.ascending_order);
		
	}
	
	/**
	 * 根据用户设置去筛选数据
	 * @param jczqSpfIssueList
	 * @return
	 */
	private List<JCZQEventModel> filterSortMsg(List<JCZQEventModel> jczqSpfIssueList) {
		// For every team of every selected race type, an event is kept when its home or visiting
		// name equals the team name or, only when neither does, one of the team's comma-separated
		// aliases, and only if that team is checked. Output order is by race type, then team, then
		// the event's position in the input. An empty input or no race types yields an empty list.
		List<JCZQEventModel> newJCZQEventList = new ArrayList<JCZQEventModel>();
		
		//筛选出未选中筛选项的联赛
		List<RaceTypeModel> raceType = PublicSameAllMethod.filterRaceType(DataCenter.getJCZQData().getLotteryRaceTypeList());
		//判断若没有选出 则默认全部显示
		if(raceType == null || raceType.size() == 0)
		{
			// When nothing comes back selected, every cached race type is used, so all checked
			// teams count.
			raceType = DataCenter.getJCZQData().getLotteryRaceTypeList();
		}
		if (raceType != null && raceType.size() > 0) {
			for (RaceTypeModel raceTypeModel : raceType) {
				ArrayList<TeamNameModel> teams = raceTypeModel.getTeam();
				if (teams != null && teams.size() > 0) {
					for (TeamNameModel teamNameModel : teams) {
						String teamAlias = teamNameModel.getTeamAlias();
						if (teams != null && teams.size() > 0) {
						    for (int i = 0; i < jczqSpfIssueList.size(); i++) {
						    	JCZQEventModel jCZQEventModel = jczqSpfIssueList.get(i);
						        //判断主队名或者客队名与选中的球队名称一样则将其筛选出来   若是两个都是所选中的球队那么只显示一次
						    	if(jCZQEventModel.getHomeTeamName().equals(teamNameModel.getTeamName()) || jCZQEventModel.getVisitingTeamName().equals(teamNameModel.getTeamName()))
						    	{
						    	    if(teamNameModel.isChecked())
						    	    {
						    	    	// contains keeps an event matched by both of its teams, or
						    	    	// by several aliases, from being added twice.
						    	    	if(!newJCZQEventList.contains(jCZQEventModel))
										{
						    	    		newJCZQEventList.add(jCZQEventModel);
										}
						    	    }
					    	    }
						    	else
						    	{
						    		//若球队的别名为空，则不进行别名筛选
						    		if(teamAlias == null || "".equals(teamAlias))
						    			continue;
						    		// For example, the alias text "X,Y" splits into "X" and "Y",
						    		// and an event whose home or visiting name is "Y" then
						    		// matches.
						    		String[] teamAlia = teamAlias.split(",");
						    		for(int j = 0;j<teamAlia.length;j++)
						    		{
						    			if(jCZQEventModel.getHomeTeamName().equals(teamAlia[j]) || jCZQEventModel.getVisitingTeamName().equals(teamAlia[j]))
								    	{
								    	    if(teamNameModel.isChecked())
								    	    {
						    	    	    	if(!newJCZQEventList.contains(jCZQEventModel))
											    {
									            	newJCZQEventList.add(jCZQEventModel);
											    }
								    	    }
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
	 * 对筛选的数据进行升序与降序排列
	 * 
	 * @param btnSelectClickBtn
	 */
	private void filterSortToogle(Button btnSelectClickBtn) {
		// Odds icons and odds toggle flags start over, so only the date sort state carries on.
		// With sortDateflag true the first tap sorts descending and flips the flag, so the next
		// tap sorts ascending.
		clearAll();
		resetRateSortFlags();
		
		List<JCZQEventModel> jczqSpfIssueList = DataCenter.getJCZQData()
				.getFilterEventList();
		List<JCZQEventModel> mList;
		if (sortDateflag) {
			 mList = MaoPaoSortDateDown(jczqSpfIssueList);
			 btnSelectClickBtn.setBackgroundResource(R.drawable.descending_order);
			sortDateflag = false;
		} else {
			mList = MaoPaoSortDateUp(jczqSpfIssueList);
			btnSelectClickBtn.setBackgroundResource(R.drawable.ascending_order);
			sortDateflag = true;
		}
		sortHandleIssueOnUI(mList);
	}
	
	/**
	 * 对时间的升序排序
	 * @param jczqSpfIssueList
	 * @return
	 */
	private List<JCZQEventModel> MaoPaoSortDateUp(List<JCZQEventModel> jczqSpfIssueList) {
			// Same exchange sort as the odds sorts, comparing parsed times so that earlier entries
			// move to the front; which time is used follows the flag read in getDateTime.
			for (int i = 0; i < jczqSpfIssueList.size(); i++) {
				for (int j = jczqSpfIssueList.size() - 1; j > i; j--) {
					Date maxdate = getDateTime(jczqSpfIssueList, i);
					Date mindate = getDateTime(jczqSpfIssueList, j);
					if (maxdate.getTime() > mindate.getTime())// 如果顺序不对，交换顺序，把时间小的放在前面
					{
						JCZQEventModel temp = jczqSpfIssueList.get(i); // 交换两个元素
							jczqSpfIssueList.set(i, jczqSpfIssueList.get(j));
							jczqSpfIssueList.set(j, temp);
					}
				}
			}
		return jczqSpfIssueList;
	}
	
	/**
	 * 切换开赛时间或者截止时间
	 * @param btnSelectClickBtn
	 */
	private void toogleRaceStartOrBetCut(Button btnSelectClickBtn)
	{
		// raceStartShown and the DataCenter flag are switched together and must stay in step. The
		// adapter is then told its data changed without the list being rebuilt.
		if(raceStartShown)
		{
			btnSelectClickBtn.setBackgroundResource(R.drawable.btn_bet_cut);
			DataCenter.getJCZQData().setBetCutTimeOrRaceTimeFlag(false);
			raceStartShown = false;
		}
		else
		{
			btnSelectClickBtn.setBackgroundResource(R.drawable.btn_event_start);
			DataCenter.getJCZQData().setBetCutTimeOrRaceTimeFlag(true);
			raceStartShown = true;
			
		}
		// No adapter yet while no event list has loaded.
		if (jczqIssueAdapter != null) {
			// Switching mode does not re-sort; a later date sort reads the flag through
			// getDateTime and orders by the newly chosen time.
			jczqIssueAdapter.notifyDataSetChanged();
		}
	}
	
	
	/**
	 * 对赛事日期的降序进行排序
	 * 
	 * @param jczqSpfIssueList
	 * @return
	 */
	private List<JCZQEventModel> MaoPaoSortDateDown(List<JCZQEventModel> jczqSpfIssueList) {
		// Same exchange sort, moving later times to the front.
		for (int i = 0; i < jczqSpfIssueList.size(); i++) {
			for (int j = jczqSpfIssueList.size() - 1; j > i; j--) {
				Date maxdate = getDateTime(jczqSpfIssueList, i);
			 Date mindate = getDateTime(jczqSpfIssueList, j);
				if (maxdate.getTime() < mindate.getTime())// 如果顺序不对，交换顺序，把时间大的放在前面
				{
					JCZQEventModel temp = jczqSpfIssueList.get(i); // 交换两个元素
						jczqSpfIssueList.set(i, jczqSpfIssueList.get(j));
						jczqSpfIssueList.set(j, temp);
				}
			}
		}
		return jczqSpfIssueList;
	}
	

	/**
	 * 获取时间
	 * 
	 * @param jczqSpfIssueList
	 * @param position
	 * @return
	 */
	private Date getDateTime(List<JCZQEventModel> jczqSpfIssueList,
			int position ) {
		String dateTime;
		// True reads the game start date, false the bet cut-off time.
		if(DataCenter.getJCZQData().isBetCutTimeOrRaceTimeFlag())
		{
			dateTime = jczqSpfIssueList.get(position).getGameStartDate();
		}
		else
		{
			dateTime =jczqSpfIssueList.get(position).getBetCutOffTime();
		}
		
		// The pattern has no year, so parsed dates all fall in the same default year and ordering
		// compares only month, day and time. When the text does not fit the pattern, parsedDate stays
		// null and the exception is only printed.
		DateFormat df = new SimpleDateFormat("MM-dd HH:mm");
		Date parsedDate = null;
		try {
			// For example, "03-15 19:30" parses to 15 March at 19:30 in the default time zone;
			// DateFormat.parse(String) reads from the start of the text and does not require all
			// of it to be used.
			parsedDate = df.parse(dateTime);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return parsedDate;
	}

	/**
	 * 监听物理返回键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press is forwarded to the parent activity that hosts this screen as a
		// tab. Key repeats, and any key when the home screen opened it alone, follow the default
		// handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0 && getParent() != null) {
			return getParent().onKeyDown(keyCode, event);
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 查询竞彩足球销售的赛事的代理类
	 */
	class GetJCZQIssueListener implements TaskListener {

		@Override
		public String getName() {
			return null;
		}

		@Override
		public void onCancelled(GenericTask task) {

		}

		@Override
		public void onPreExecute(GenericTask task) {
			// When race types were just fetched, their request's dialog is still showing and pd
			// already refers to it, so none is opened here.
			if(raceTypesLoaded) {
				// 从联网读取数据
				pd = new ProgressDialog(EventActivity.this);
				pd.setMessage("正在获取数据信息，请稍候...");
				// Not cancelable, so the dialog stays until a listener dismisses it.
				pd.setCancelable(false);
				pd.show();
			}
			
		}

		@Override
		public void onPostExecute(GenericTask task, TaskResult result) {

			// The full list is stored before filtering because onResume redraws from it after the
			// filter settings change.
			if (result.getmResultStatue().equals(ResultStatus.OK)) {// 返回竞彩足球赛事数据
				JCZQGetIssueDataHttpMessage.JCZQGetIssueDataHttpMessageResponse responseData = (JCZQGetIssueDataHttpMessage.JCZQGetIssueDataHttpMessageResponse) result
						.getRespData();
				List<JCZQEventModel> mJCZQSpfIssueList = responseData.mJCZQTotalIssue;

				 DataCenter.getJCZQData().setJczqEventList(mJCZQSpfIssueList);
				 
				 handleWdlCaiQiIssue(mJCZQSpfIssueList);

				eventListView.onRefreshComplete();
				
			} else {
				// API_ERROR shows the server's message, when there is one, and then the generic
				// text; other non-OK statuses apart from IO_ERROR show no toast but still hide the
				// sort bar and offer a retry.
				if (result.getmResultStatue().equals(ResultStatus.API_ERROR)) {
					if (result.getRespData() != null) {
						UtilBox.toastTint(EventActivity.this, result
								.getRespData().getErrorMessage());
					}
					UtilBox.toastTint(EventActivity.this, "未能成功连接服务器，请稍后重试");
				} else if (result.getmResultStatue().equals(ResultStatus.IO_ERROR)) {
					UtilBox.toastTint(EventActivity.this,
							"未能成功连接服务器，请稍后重试");
				}
				filter_sort_linearlayout.setVisibility(View.GONE);
				eventListView.onRefreshComplete();
				showDialog();
			}
			// This runs on success and failure alike, closing whichever dialog pd refers to at
			// that point; there is none when the race type request could not start.
			if (pd != null) {
				pd.dismiss();
			}
		}

		@Override
		public void onProgressUpdate(GenericTask task, Object param) {

		}
	}

	/**
	 * 查询联赛类型的代理类
	 */
	class GetRaceTypeListener implements TaskListener {
		@Override
		public String getName() {
			return null;
		}

		@Override
		public void onCancelled(GenericTask task) {

		}

		@Override
		public void onPreExecute(GenericTask task) {
			// 从联网读取数据
			pd = new ProgressDialog(EventActivity.this);
			pd.setMessage("正在获取数据信息，请稍候...");
			pd.setCancelable(false);
			pd.show();
		}

		@Override
		public void onPostExecute(GenericTask task, TaskResult result) {
			// 请求成功后再获取赛事列表
			if (result.getmResultStatue().equals(ResultStatus.OK)) {
				// Race types are stored before goGetIssue because filterSortMsg reads them when
				// events arrive; the dialog stays open for the event listener to close.
				RaceTypeHttpMessage.CommonRaceTypeHttpMessageResponse responseData = (RaceTypeHttpMessage.CommonRaceTypeHttpMessageResponse) result
						.getRespData();
				List<RaceTypeModel> lotteryRaceTypeList = responseData.raceTypeModelList;
				DataCenter.getJCZQData().setLotteryRaceTypeList(
						lotteryRaceTypeList);
				goGetIssue();
			} else {
				if (result.getmResultStatue().equals(ResultStatus.API_ERROR)) {
					if (result.getRespData() != null) {
						UtilBox.toastTint(EventActivity.this, result
								.getRespData().getErrorMessage());
					}
					UtilBox.toastTint(EventActivity.this, "您的网络状况不好，请稍后重试");
				} else if (result
						.getmResultStatue().equals(ResultStatus.IO_ERROR)) {
					UtilBox.toastTint(EventActivity.this, "您的网络状况不好，请稍后重试");
				}
				// On failure no event request follows, so the dialog is dismissed here.
				showDialog();
				pd.dismiss();
			}
		}

		@Override
		public void onProgressUpdate(GenericTask task, Object param) {
		}

	}

	/**
	 * 定义按钮点击的接口
	 */
	public interface OnBtnClickListener {
		/**
		 * Implemented by OnSpfBtnClickListene, an instance of which is handed to every new
		 * adapter; receives an event together with its row layout.
		 */
		void onClick(JCZQEventModel rqissue,
				EventRelativeLayout relative);
	}

	/**
	 * A selected row removes its event from the share list; otherwise the list is cleared and
	 * given only that event before ShareMsgActivity opens, so this listener leaves at most one
	 * event in it. The row's selected state is only read here.
	 */
	public class OnSpfBtnClickListene implements OnBtnClickListener {
		@Override
		public void onClick(JCZQEventModel rqissue,
				EventRelativeLayout relative) {
			if (relative.isSelected()) {
				DataCenter.getJCZQData().getJczqShareList().remove(rqissue);
			} else {
				DataCenter.getJCZQData().getJczqShareList().clear();
				DataCenter.getJCZQData().getJczqShareList().add(rqissue);
				// 判断直接跳到下一个分享界面
				Intent intent = new Intent(EventActivity.this,
						ShareMsgActivity.class);
				startActivity(intent);
				UtilBox.randomAnim(EventActivity.this);
			}
		}
	}
}
