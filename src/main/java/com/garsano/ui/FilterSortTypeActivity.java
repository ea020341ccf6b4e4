/*
 * Lets the user choose which race types, and through them which teams, stay in the football
 * filter. The choice lives in DataCenter's JCZQ mode map, which maps a race type name to its list
 * of excluded team names. On create and on each later resume, goGetRaceType runs
 * handleRaceTypeList to copy that map onto every team's checked flag and into the team model map,
 * then draws one toggle button per race type. A tap excludes or restores all teams of a race type,
 * while a long press opens the team screen for finer choice, whose changes show when this screen
 * resumes.
 */
package com.garsano.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garsano.common.data.DataCenter;
import com.garsano.data.model.RaceTypeModel;
import com.garsano.data.model.TeamNameModel;
import com.garsano.ui.base.BaseActivity;
import com.garsano.ui.views.RateTypeNameButton;
import com.garsano.uitls.UtilBox;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FilterSortTypeActivity extends BaseActivity {


	public static final String TAG = "FilterSortActivity";

	/**
	 * Stays false through the first onResume, because onCreate has already synced the team flags
	 * through goGetRaceType. Later resumes, such as returning from the team screen, re-sync them
	 * and redraw the race type buttons from the mode map.
	 */
	private boolean resumedBefore = false;

	private TextView activityTitle;

	private Button btnReturnBack;

	private LinearLayout game_type_Container;

	private ProgressDialog pd;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.filter_sort_type);
		init();
		goGetRaceType();
	}

	private void init() {

		activityTitle = (TextView) findViewById(R.id.activity_title);
		activityTitle.setText("筛选");

		btnReturnBack = (Button) findViewById(R.id.activity_return);
		game_type_Container = (LinearLayout) findViewById(R.id.layout_ratetype);


		btnReturnBack.setVisibility(View.VISIBLE);

		btnReturnBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				FilterSortTypeActivity.this.finish();
			}
		});

	}

	/**
	 * Lays the buttons out three to a row: a new centred row is added whenever the index is a
	 * multiple of three, so seven names give rows of 3, 3 and 1. Each button is 89 by 90 pixels
	 * with a 30 pixel left margin and starts checked when its race type excludes no teams.
	 */
	public void drawGameTypeOnUI(List<String> gameTypeList) {
		LinearLayout ll = null;
		LinearLayout.LayoutParams llpParent = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
		llpParent.topMargin = 50;

		for (int i = 0; i < gameTypeList.size(); i++) {
			if (i % 3 == 0) {
				ll = new LinearLayout(getApplicationContext());
				ll.setGravity(Gravity.CENTER_HORIZONTAL);
				ll.setLayoutParams(llpParent);
				game_type_Container.addView(ll);
			}
			LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(89, 90);
			llp.leftMargin = 30;
			llp.gravity = Gravity.CENTER;
			RateTypeNameButton rb = new RateTypeNameButton(getApplicationContext());
			rb.setText(gameTypeList.get(i));
			rb.setLayoutParams(llp);
			rb.setCheck(rateTypeBtnSelectedOrNot(gameTypeList.get(i)));
			rb.setOnClickListener(new ButtonRateTypeOnClickListener());

			rb.setOnLongClickListener(new ButtonRateTypeOnLongClickListener());
			ll.addView(rb);
		}
	}

	/**
	 * A race type counts as selected when the mode map has no entry for it or an empty exclusion
	 * list; one excluded team is enough to show it unchecked.
	 */
	private boolean rateTypeBtnSelectedOrNot(String raceTypeName) {

		HashMap<String, List<String>> map = DataCenter.getJCZQData().getModeMap();
		List<String> teamNames = map.get(raceTypeName);

		if (teamNames == null || teamNames.size() == 0) {
			return true;
		}
		return false;
	}

	/**
	 * 将该赛事的全部球队加入排除列表
	 */
	private void checkAllYes(String raceTypeName) {

		HashMap<String, List<String>> map = DataCenter.getJCZQData().getModeMap();
		List<RaceTypeModel> raceType = DataCenter.getJCZQData().getLotteryRaceTypeList();

		// Collects every team name of the first race type model whose name matches; if none
		// matches or the name is null, the list stays empty, which the map reads as nothing
		// excluded.
		List<String> teamNames = new ArrayList<String>();

		if (raceTypeName != null && raceType.size() > 0) {
			for (RaceTypeModel raceTypeModel : raceType) {
				if (raceTypeModel.getRaceType().equals(raceTypeName)) {
					ArrayList<TeamNameModel> teams = raceTypeModel.getTeam();
					if (teams != null && teams.size() > 0) {
						for (TeamNameModel teamNameModel : teams) {
							teamNames.add(teamNameModel.getTeamName());
						}
					}
					break;
				}
			}
		}
		// Writing back the map and rerunning handleRaceTypeList keeps every team's checked flag
		// and the team model map in step with the new exclusions; the returned names are not
		// needed here.
		map.put(raceTypeName, teamNames);
		DataCenter.getJCZQData().setModeMap(map);
		handleRaceTypeList(DataCenter.getJCZQData().getLotteryRaceTypeList());

	}

	/**
	 * 清空该赛事的排除列表，即全部选中
	 */
	private void checkAllNo(String raceTypeName) {
		HashMap<String, List<String>> map = DataCenter.getJCZQData().getModeMap();
		List<String> teamNames = map.get(raceTypeName);
		// Emptying the stored list marks every team of this race type as selected again.
		teamNames.clear();
		map.put(raceTypeName, teamNames);
		DataCenter.getJCZQData().setModeMap(map);
		handleRaceTypeList(DataCenter.getJCZQData().getLotteryRaceTypeList());

	}


	@Override
	protected void onResume() {
		if (resumedBefore) {
			// Old rows must go before goGetRaceType draws again, or each return would add a second
			// set of buttons.
			game_type_Container.removeAllViews();
			goGetRaceType();
		}
		resumedBefore = true;
		super.onResume();
	}

	/**
	 * For each race type in list order, a team is checked only when its name is absent from that
	 * type's exclusion list, and a missing or empty list checks all its teams. Each team list is
	 * stored under its race type name in the team model map, and the names come back in the same
	 * order, empty when the input is null or empty.
	 */
	private List<String> handleRaceTypeList(List<RaceTypeModel> modelList) {
		HashMap<String, List<String>> modelMap = DataCenter.getJCZQData().getModeMap();
		List<String> raceTypeName = new ArrayList<String>();
		List<String> excludedTeams = new ArrayList<String>();
		if (modelList != null && modelList.size() > 0) {
			for (int i = 0; i < modelList.size(); i++) {
				RaceTypeModel raceTypeMode = modelList.get(i);
				ArrayList<TeamNameModel> allModelList = raceTypeMode.getTeam();//全部的球队
				excludedTeams = modelMap.get(raceTypeMode.getRaceType());//被排除的球队
				if (excludedTeams != null && excludedTeams.size() > 0) {
					for (int n = 0; n < allModelList.size(); n++) {
						TeamNameModel teamName = allModelList.get(n);
						teamName.setChecked(returnIsChecked(excludedTeams, teamName.getTeamName()));
					}
				} else {
					for (int n = 0; n < allModelList.size(); n++) {
						TeamNameModel teamName = allModelList.get(n);
						teamName.setChecked(true);
					}
				}
				DataCenter.getJCZQData().getTeamModelMap().put(raceTypeMode.getRaceType(), allModelList);
				raceTypeName.add(raceTypeMode.getRaceType());

			}
		}
		return raceTypeName;

	}

	/**
	 * Example: with exclusions [A, C], team A gives false and team B gives true; a null or empty
	 * list gives true for every team.
	 */
	private boolean returnIsChecked(List<String> excludedTeams, String teamNameStr) {
		boolean checked = true;
		if (excludedTeams != null && excludedTeams.size() > 0) {
			for (String excludedName : excludedTeams) {
				if (excludedName.equals(teamNameStr)) {
					checked = false;
					break;
				}
			}
		}
		return checked;
	}

	//获取赛事类型  
	private void goGetRaceType() {
		List<String> raceTypeName = handleRaceTypeList(DataCenter.getJCZQData().getLotteryRaceTypeList());
		//画图
		if (raceTypeName != null && raceTypeName.size() > 0) {
			drawGameTypeOnUI(raceTypeName);
		} else {
			// Reached when DataCenter holds no race types, leaving the screen without buttons.
			UtilBox.toastTint(this, "没有获取到筛选的数据类型");
		}
	}
	/** 单个赛事  */
	private class ButtonRateTypeOnClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// isCheck is the state before the tap: a checked button becomes unchecked and all its
			// teams are excluded, an unchecked one becomes checked and its exclusions are cleared.
			boolean isCheck = ((RateTypeNameButton) v).isCheck();
			((RateTypeNameButton) v).setCheck(!isCheck);
			if (isCheck) {
				checkAllYes(((RateTypeNameButton) v).getText().toString());
			} else {
				checkAllNo(((RateTypeNameButton) v).getText().toString());
			}
		}
	}
	/** 长按事件  
	 *  进入球队列表，回退时在onResume中重新加载
	 */
	private class ButtonRateTypeOnLongClickListener implements View.OnLongClickListener {

		@Override
		public boolean onLongClick(View v) {
			String raceType = ((RateTypeNameButton) v).getText().toString();
			Intent intent = new Intent(FilterSortTypeActivity.this, FilterSortTeamActivity.class);
			intent.putExtra("raceTypeKey", raceType);
			intent.putExtra("isOrNoCheck", ((RateTypeNameButton) v).isCheck());
			startActivity(intent);
			//启动动画!
			UtilBox.randomAnim(FilterSortTypeActivity.this);
			// Consumed, so lifting the finger does not also toggle the race type.
			return true;
		}
	}

}
