/*
 * Lists upcoming matches with their win, draw and loss rates, and ties each row to two shared
 * lists held by DataCenter. The share list decides whether a row shows highlighted, and the remind
 * list decides whether its star is lit. Tapping the star adds the match to the remind list or
 * removes it, then writes the whole list to preferences as one colon-separated string. Tapping the
 * row reports it to one of two listeners, chosen by the app-share flag, and then flips the row's
 * highlight.
 */
package com.garsano.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garsano.common.data.DataCenter;
import com.garsano.data.model.JCZQEventModel;
import com.garsano.ui.EventActivity;
import com.garsano.ui.R;
import com.garsano.ui.WeiXinEventActivity;
import com.garsano.ui.views.EventRelativeLayout;
import com.garsano.ui.views.EventStarButton;
import com.garsano.uitls.RemindPreferences;

import java.util.List;

public class JCZQSpfIssuseListAdapter extends BaseAdapter{

	private int list_arrow;
	
	private List<JCZQEventModel> jczqSpfIssueList;
	
	private Context mContext;
	
	private EventActivity.OnBtnClickListener mOnSpfBtnClickListener;
	
	private WeiXinEventActivity.OnWXBtnClickListener mOnWXSpfBtnClickListener;
	
	public JCZQSpfIssuseListAdapter(Context mContext ,List<JCZQEventModel> jczqSpfIssueList){
		setContext(mContext);
		this.jczqSpfIssueList = jczqSpfIssueList;
		
	}

	public int getList_arrow() {
		return list_arrow;
	}

	public void setList_arrow(int list_arrow) {
		this.list_arrow = list_arrow;
	}

	public Context getContext() {
		return mContext;
	}

	public void setContext(Context mContext) {
		this.mContext = mContext;
	}

	@Override
	public int getCount() {
		// Expects a non-null list.
		return jczqSpfIssueList.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call and convertView is ignored, so each row starts
		// unselected. Its highlight and star come only from the shared lists checked below.
		View view = LayoutInflater.from(mContext).inflate(R.layout.garsano_event_item, null);
		final Holder holder = new Holder();
		holder.groupLayout = (EventRelativeLayout) view.findViewById(R.id.group_layout);
		holder.starButton = (EventStarButton) view.findViewById(R.id.star_btn);
		holder.txtRaceType = (TextView)view.findViewById(R.id.txt_raceType);
		holder.txtHomeTeamName = (TextView)view.findViewById(R.id.txt_homeTeamName);
		holder.txtToGetBall = (TextView)view.findViewById(R.id.txt_toGetBall);
		holder.txtVisitingTeamName = (TextView)view.findViewById(R.id.txt_visitingTeamName);
		holder.txtRaceStartTime = (TextView)view.findViewById(R.id.txt_raceStartTime);
		holder.txtWinRate = (TextView)view.findViewById(R.id.txt_winRate);
		holder.txtDrawRate = (TextView)view.findViewById(R.id.txt_drawRate);
		holder.txtDefeatRate = (TextView)view.findViewById(R.id.txt_DefeatRate);
		
		// Declared final so the star button's anonymous listener uses this same model.
		final JCZQEventModel vo = jczqSpfIssueList.get(position);
		List<JCZQEventModel> shareList = DataCenter.getJCZQData().getJczqShareList();
		List<JCZQEventModel> jCZQRemindList = DataCenter.getJCZQData().getJczqRemindList();
		
		// Membership is tested with the list's contains, so it depends on how JCZQEventModel
		// defines equality.
		if (shareList != null && shareList.contains(vo)) {
			holder.groupLayout.setBackgroundResource(R.drawable.event_item_bg);
			holder.groupLayout.setSelected(true);
		}

		if (jCZQRemindList != null && jCZQRemindList.contains(vo)) {
			holder.starButton.setBackgroundResource(R.drawable.remind_star_foucs);
			holder.starButton.setSelected(true);
		}
		String showTime = null;
		// When the flag is set the row shows the game start time; otherwise it shows the betting
		// cut-off time.
		if(DataCenter.getJCZQData().isBetCutTimeOrRaceTimeFlag()){
			showTime = vo.getGameStartDate();
		}else{
			showTime = vo.getBetCutOffTime();
		}
		holder.txtRaceType.setText(vo.getRaceType());
		holder.txtHomeTeamName.setText(vo.getHomeTeamAlias());
		holder.txtToGetBall.setText(vo.getToGetBall());
		holder.txtVisitingTeamName.setText(vo.getVisitingTeamAlias());
		holder.txtRaceStartTime.setText(showTime);
		holder.txtWinRate.setText(vo.getWinRate());
		holder.txtDrawRate.setText(vo.getDrawRate());
		holder.txtDefeatRate.setText(vo.getLostRate());
		// The row listener and the star listener each capture this row's model, so a click acts on
		// the match that is shown.
		holder.groupLayout.setOnClickListener(new OnRelativeClickListener(vo, holder.groupLayout));
		holder.starButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				btnStatusChanged(holder.starButton, vo);
			}
		});
		return view;
	}

	/** 相对布局状态改变 */
	public void relStatusChanged(EventRelativeLayout groupLayout) {
		// Chooses the background from the state before the flip: a selected row loses its
		// background and an unselected row gets event_item_bg.
		if (groupLayout.isSelected()) {
			groupLayout.setBackgroundDrawable(null);
		} else {
			groupLayout.setBackgroundResource(R.drawable.event_item_bg);
		}
		
		groupLayout.setSelected(!groupLayout.isSelected());
	}
	
	/** btnstatus change */
	private void btnStatusChanged(EventStarButton starBtn,JCZQEventModel model) {
		List<JCZQEventModel> remindList = DataCenter.getJCZQData().getJczqRemindList();
		// The remind list changes in step with the star: unstarring removes the model and starring
		// appends it, then the selected flag flips and the list is saved. The list returned by
		// DataCenter is expected to be non-null here.
		if (starBtn.isSelected()) {
			starBtn.setBackgroundResource(R.drawable.remind_star_normal);
			remindList.remove(model);
		} else {
			starBtn.setBackgroundResource(R.drawable.remind_star_foucs);
			remindList.add(model);
		}
		
		starBtn.setSelected(!starBtn.isSelected());
		
		this.saveEventRemindModel(remindList);
	}
	
	private void saveEventRemindModel(List<JCZQEventModel> remindList){
		
		String remindStr =  "";
		// The in-memory remind strings are cleared first and rebuilt from the list, so after a
		// save they match what was written to preferences.
		DataCenter.getJCZQData().getRemindEventStrs().clear();
		// A null or empty list stores an empty string and leaves the in-memory strings empty.
		if(remindList==null ||remindList.size()<=0){
			RemindPreferences.setRemindEventModel(getContext(), remindStr);
			return;
		}
		
		for (JCZQEventModel jczqEventModel : remindList) {
			remindStr +=String.valueOf(jczqEventModel.getId())+jczqEventModel.getWinRate()+jczqEventModel.getDrawRate()+jczqEventModel.getLostRate()+":";
			DataCenter.getJCZQData().getRemindEventStrs().add(String.valueOf(jczqEventModel.getId())+jczqEventModel.getWinRate()+jczqEventModel.getDrawRate()+jczqEventModel.getLostRate());
		}
		
		RemindPreferences.setRemindEventModel(getContext(), remindStr);
	}

	/** 相对布局点击事件 */
	public class OnRelativeClickListener implements View.OnClickListener {

		EventRelativeLayout layout;
		JCZQEventModel model;

		public OnRelativeClickListener(JCZQEventModel model,EventRelativeLayout groupLayout) {
			this.layout = groupLayout;
			this.model = model;
		}

		@Override
		public void onClick(View v) {
			// The app-share flag chooses the listener. The chosen listener must be set before a
			// click, and it runs before the highlight toggle, so it sees the previous selection.
			if(DataCenter.getJCZQData().isAppShareFlag()){
				mOnSpfBtnClickListener.onClick(model, layout);
			}else{
				mOnWXSpfBtnClickListener.onClick(model, layout);
			}
			
			relStatusChanged(layout);
		}

	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}
	
	public EventActivity.OnBtnClickListener getOnSpfBtnClickListener() {
		return mOnSpfBtnClickListener;
	}

	public void setOnSpfBtnClickListener(EventActivity.OnBtnClickListener mOnSpfBtnClickListener) {
		this.mOnSpfBtnClickListener = mOnSpfBtnClickListener;
	}
	
	
	/**
	 * Caches a row's child views; it is filled in getView for one bind only and is not reused
	 * across calls.
	 */
	class Holder{
		EventRelativeLayout groupLayout;
		EventStarButton starButton;
		TextView txtRaceType;
		TextView txtHomeTeamName;
		TextView txtToGetBall;
		TextView txtVisitingTeamName;
		TextView txtRaceStartTime;
		TextView txtWinRate;
		TextView txtDrawRate;
		TextView txtDefeatRate;
	}

	public WeiXinEventActivity.OnWXBtnClickListener getmOnWXSpfBtnClickListener() {
		return mOnWXSpfBtnClickListener;
	}

	public void setmOnWXSpfBtnClickListener(WeiXinEventActivity.OnWXBtnClickListener mOnWXSpfBtnClickListener) {
		this.mOnWXSpfBtnClickListener = mOnWXSpfBtnClickListener;
	}


}
