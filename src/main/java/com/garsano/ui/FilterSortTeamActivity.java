/*
 * Shows the teams of one race type as toggle buttons and records the user's picks in the shared
 * DataCenter data. init reads the race type from the "raceTypeKey" intent extra.
 * getTeamNameByRaceType then looks up that type's TeamNameModel list in the team model map and
 * draws the teams three per row, each starting in its stored checked state. A click flips the
 * button and adds or removes the team name in the mode map, which maps race type to a list of
 * names and is written back through setModeMap.
 */
package com.garsano.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garsano.common.data.DataCenter;
import com.garsano.data.model.TeamNameModel;
import com.garsano.ui.base.BaseActivity;
import com.garsano.ui.views.RateTeamNameButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FilterSortTeamActivity extends BaseActivity {

	public static final String TAG = "FilterSortActivity";

	/**
	 * Serves as the key for both the team model map lookup and the mode map updates, so both refer
	 * to the same race type.
	 */
	private String raceTypeName;

	// 赛事类型容器
	private LinearLayout game_type_Container;

	private boolean isOrNoCheck;

	// 返回按钮
	private Button btnReturnBack;

	// title
	private TextView activityTitle;

	private ProgressDialog pd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 必须在setContentView之前调用
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.filter_sort_team);
		init();
		// Must come after init, which sets raceTypeName; before that the field is null.
		getTeamNameByRaceType(raceTypeName);// 获取数据并显示
	}

	private void init() {
		activityTitle = (TextView) findViewById(R.id.activity_title);
		activityTitle.setText("球队");
		btnReturnBack = (Button) findViewById(R.id.activity_return);
		game_type_Container = (LinearLayout) findViewById(R.id.layout_ratetype);
		btnReturnBack.setVisibility(View.VISIBLE);

		// getStringExtra returns null when the extra is absent. HashMap accepts a null key, so the
		// lookup then normally finds no list and no buttons are drawn.
		raceTypeName = this.getIntent().getStringExtra("raceTypeKey");
		isOrNoCheck = this.getIntent().getBooleanExtra("isOrNoCheck", true);

		btnReturnBack.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}

	/**
	 * A new row starts at every index divisible by 3. For 7 teams, rows start at 0, 3 and 6,
	 * holding 3, 3 and 1 buttons. Index 0 always opens a row, so ll is set before the first
	 * addView.
	 */
	public void drawGameTypeOnUI(List<TeamNameModel> teamNameList) {
		LinearLayout ll = null;
		LinearLayout.LayoutParams parentLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// One params object is shared by all rows, so each row gets the same 25 px top margin.
		parentLayoutParams.topMargin = 25;
		for (int i = 0; i < teamNameList.size(); i++) {
			if (i % 3 == 0) {
				ll = new LinearLayout(getApplicationContext());
				ll.setGravity(Gravity.CENTER_HORIZONTAL);
				ll.setLayoutParams(parentLayoutParams);
				game_type_Container.addView(ll);
			}
			// LayoutParams sizes are in raw pixels, so each button is 129 by 90 pixels whatever
			// the screen density.
			LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
					129, 90);
			llp.leftMargin = 15;
			llp.gravity = Gravity.CENTER;
			RateTeamNameButton rb = new RateTeamNameButton(getApplicationContext());
			rb.setText(teamNameList.get(i).getTeamName());
			rb.setLayoutParams(llp);
			if (teamNameList.get(i).isChecked()) {
				rb.setCheck(true);
			} else {
				rb.setCheck(false);
			}
			rb.setOnClickListener(new ButtonTeamNameOnClickListener());
			ll.addView(rb);
		}
	}

	/**
	 * 
	 * 球队按钮点击事件，切换选中状态并更新集合
	 * 
	 */
	private class ButtonTeamNameOnClickListener implements OnClickListener {
		@Override
		public void onClick(View v) {

			// isCheck holds the state from before this click; the next line then flips the button
			// to the opposite state.
			boolean isCheck = ((RateTeamNameButton) v).isCheck();
			((RateTeamNameButton) v).setCheck(!isCheck);// 选中字体变色处理

			if (isCheck) {
				addRaceTypeAndName(((RateTeamNameButton) v).getText()
						.toString());
			} else {
				delRaceTypeAndName(((RateTeamNameButton) v).getText()
						.toString());
			}

		}
	}

	/**
	 * 将赛事和名称添加到集合中
	 * 
	 * @param teamName
	 */
	private void addRaceTypeAndName(String teamName) {
		HashMap<String, List<String>> map = DataCenter.getJCZQData()
				.getModeMap();
		// The list is created on the first add for a race type. A name is appended even if it is
		// already there, so repeated adds leave duplicate entries.
		List<String> names = map.get(raceTypeName);
		if (names == null) {
			names = new ArrayList<String>();
			names.add(teamName);
		} else {
			names.add(teamName);
		}
		// put is needed when a new list was just created; for an existing list it stores the same
		// reference again.
		map.put(raceTypeName, names);
		DataCenter.getJCZQData().setModeMap(map);
	}

	/**
	 * 将赛事和名称从集合中删除
	 * 
	 * @param teamName
	 */
	private void delRaceTypeAndName(String teamName) {
		HashMap<String, List<String>> map = DataCenter.getJCZQData()
				.getModeMap();
		List<String> names = map.get(raceTypeName);
		// List.remove(Object) removes only the first equal entry, so one duplicate is taken off
		// per call.
		names.remove(teamName);
		map.put(raceTypeName, names);
		DataCenter.getJCZQData().setModeMap(map);
	}

	/**
	 * 根据raceTypeName从数据中获取集合并显示
	 * 
	 * @param raceType
	 */
	private void getTeamNameByRaceType(String raceType) {
		HashMap<String, ArrayList<TeamNameModel>> teamModelMap = DataCenter
				.getJCZQData().getTeamModelMap();
		// Nothing is drawn when the map is null or empty, or when this race type has no list or an
		// empty one; the screen then shows only the title and the back button.
		if (teamModelMap != null && teamModelMap.size() > 0) {
			List<TeamNameModel> modelList = teamModelMap.get(raceType);
			if (modelList != null && modelList.size() > 0) {
				drawGameTypeOnUI(modelList);
			}
		}
	}

}
