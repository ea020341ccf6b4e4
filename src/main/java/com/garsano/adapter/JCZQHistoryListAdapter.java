/*
 * Shows finished match results in a list, with one recycled row per history entry showing race
 * type, teams, handicap, date, and half-time and full-time scores. Each bound row gets its own
 * click listener, which first reports the entry and its layout to the listener set through
 * setOnSpfBtnClickListener and then flips the row's highlight. Selection lives only in the row
 * views, and getView resets it on every bind, so a highlight is cleared whenever its row is bound
 * again.
 */
package com.garsano.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garsano.data.model.LotteryHistoryModel;
import com.garsano.ui.R;
import com.garsano.ui.WinHistorytActivity;
import com.garsano.ui.views.EventRelativeLayout;

import java.util.List;

public class JCZQHistoryListAdapter extends BaseAdapter{

	/**
	 * Only stored and returned through its accessors; nothing else in this adapter reads it.
	 */
	private int list_arrow;
	
	private List<LotteryHistoryModel> jczqHistoryList;
	
	private Context mContext;
	
	private WinHistorytActivity.OnBtnClickListener mOnSpfBtnClickListener;
	
	public JCZQHistoryListAdapter(Context mContext ,List<LotteryHistoryModel> jczqHistoryList){
		setContext(mContext);
		this.jczqHistoryList = jczqHistoryList;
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
		// A null list counts as empty, so the list shows no rows instead of failing.
		return (jczqHistoryList==null)?0:jczqHistoryList.size();
	}

	@Override
	public Object getItem(int position) {
		// Always returns null; row data is reached only through the model captured by the click
		// listener.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		// A holder is created once for each inflated row and stored as its tag, so a recycled row
		// skips the findViewById lookups.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.garsano_history_item, null);
			holder = new Holder();
			holder.groupLayout = (EventRelativeLayout) convertView.findViewById(R.id.group_layout);
			holder.txtRaceType = (TextView)convertView.findViewById(R.id.txt_raceType);
			holder.txtHomeTeamName = (TextView)convertView.findViewById(R.id.txt_homeTeamName);
			holder.txtToGetBall = (TextView)convertView.findViewById(R.id.txt_toGetBall);
			holder.txtVisitingTeamName = (TextView)convertView.findViewById(R.id.txt_visitingTeamName);
			holder.txtRaceStartTime = (TextView)convertView.findViewById(R.id.txt_raceStartTime);
			holder.txtDoubleResult = (TextView)convertView.findViewById(R.id.txt_double_result);
			holder.txtAllResult = (TextView)convertView.findViewById(R.id.txt_all_result);
			convertView.setTag(holder);
		}else {
			holder = (Holder) convertView.getTag();
		}
		LotteryHistoryModel vo = jczqHistoryList.get(position);
		holder.txtRaceType.setText(vo.getRaceType());
		holder.txtHomeTeamName.setText(vo.getHomeTeamAlias());
		holder.txtToGetBall.setText(vo.getToGetBall());
		holder.txtVisitingTeamName.setText(vo.getVisitingTeamAlias());
		holder.txtRaceStartTime.setText(vo.getGameDate());
		// A tab follows the fixed label text, so a half-time result of "1:0" shows as "半场\t1:0".
		holder.txtDoubleResult.setText("半场\t"+vo.getResult_half());
		holder.txtAllResult.setText("全场\t"+vo.getResult_score());
		// A recycled row may still show another row's selection; each bind starts unselected.
		holder.groupLayout.setSelected(false);
		holder.groupLayout.setBackgroundDrawable(null);
		// A new listener is attached on every bind, so a recycled row reports the entry it now
		// shows and not the one it was first inflated for.
		holder.groupLayout.setOnClickListener(new OnRelativeRelative(vo, holder.groupLayout));
		return convertView;
	}

	/** 按钮改变状态 */
	public void btnStatusChanged(EventRelativeLayout groupLayout) {
		// Reads the state before flipping it: a selected row loses its background and becomes
		// unselected, and an unselected row gets event_item_bg and becomes selected.
		if (groupLayout.isSelected()) {
			groupLayout.setBackgroundDrawable(null);
		} else {
			groupLayout.setBackgroundResource(R.drawable.event_item_bg);
		}
		
		groupLayout.setSelected(!groupLayout.isSelected());
	}

	/** 相对布局点击事件 */
	public class OnRelativeRelative implements View.OnClickListener {

		EventRelativeLayout layout;
		LotteryHistoryModel model;

		public OnRelativeRelative(LotteryHistoryModel model,EventRelativeLayout groupLayout) {
			this.layout = groupLayout;
			this.model = model;
		}

		@Override
		public void onClick(View v) {
			// The listener must be set before any row is clicked. It runs before the toggle, so it
			// sees the layout's selection as it was before this click.
			mOnSpfBtnClickListener.onClick(model, layout);
			btnStatusChanged(layout);
		}

	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}
	
	public WinHistorytActivity.OnBtnClickListener getOnSpfBtnClickListener() {
		return mOnSpfBtnClickListener;
	}

	public void setOnSpfBtnClickListener(WinHistorytActivity.OnBtnClickListener mOnSpfBtnClickListener) {
		this.mOnSpfBtnClickListener = mOnSpfBtnClickListener;
	}
	
	
	/**
	 * Caches a row's child views; the fields are filled once in getView when the row is inflated.
	 */
	class Holder{
		EventRelativeLayout groupLayout;
		TextView txtRaceType;
		TextView txtHomeTeamName;
		TextView txtToGetBall;
		TextView txtVisitingTeamName;
		TextView txtRaceStartTime;
		TextView txtDoubleResult;
		TextView txtAllResult;
	}
}
