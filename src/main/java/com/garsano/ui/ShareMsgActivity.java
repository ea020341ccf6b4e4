/*
 * Shows the first match from DataCenter's JCZQ share list and lets the user send a text summary of
 * every match in that list to another installed app. onCreate binds the views, then fills them
 * from the share list, so the list must already hold data when the activity starts or the fields
 * keep their layout defaults. Clicks are dispatched in one handler: return closes the screen, the
 * bet button opens WagerActivity, and the share button builds a dialog of share targets. The
 * chosen target's package name decides the text suffix before PublicSameAllMethod.shareMsg sends
 * it.
 */
package com.garsano.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.garsano.adapter.ListItemAdapter;
import com.garsano.common.data.DataCenter;
import com.garsano.data.model.JCZQEventModel;
import com.garsano.data.model.MenuListItem;
import com.garsano.ui.base.BaseActivity;
import com.garsano.uitls.UtilBox;

import java.util.List;

public class ShareMsgActivity extends BaseActivity implements View.OnClickListener{
	
	public static final String TAG = "ShareMsgActivity";
	private TextView activityTitle;

	private Button btnReturnBack;
	private TextView txtHomeTeamName;
	private TextView txtToGetBall;
	private TextView txtVisitingTeamName;
	private TextView txtRaceStartTime;
	private TextView txtWinRate;
	private TextView txtDrawRate;
	private TextView txtDefeatRate;
	private Button wagerWinTeamName;
	private Button btnShare;
	
	private TextView txtEventName;
	private TextView txtBetCuttime;
	private TextView txtRaceType;
	private TextView txtRangQiu;
	
	@Override
	protected void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView; Android rejects window features
		// requested after content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.share_activity);
	
		// init must precede initData, because initData writes into the view fields that init looks
		// up; reversing them would dereference null fields.
		init();
		initData();
	}
	
	private void init(){
		activityTitle = (TextView) findViewById(R.id.activity_title);
		activityTitle.setText("分享");
		
		txtHomeTeamName = (TextView) findViewById(R.id.txt_homeTeamName);
		txtToGetBall = (TextView) findViewById(R.id.txt_toGetBall);
		txtVisitingTeamName = (TextView) findViewById(R.id.txt_visitingTeamName);
		txtRaceStartTime = (TextView) findViewById(R.id.txt_raceStartTime);
		txtWinRate = (TextView) findViewById(R.id.txt_winRate);
		txtDrawRate = (TextView) findViewById(R.id.txt_drawRate);
		txtDefeatRate = (TextView) findViewById(R.id.txt_DefeatRate);
		wagerWinTeamName = (Button) findViewById(R.id.wager_win_teamName);
		btnReturnBack = (Button) findViewById(R.id.activity_return);
		btnShare = (Button)findViewById(R.id.btn_share);
		txtEventName = (TextView)findViewById(R.id.txt_event_name);
		
		txtBetCuttime = (TextView)findViewById(R.id.txt_bet_cuttime);
		txtRangQiu = (TextView)findViewById(R.id.txt_rangqiu);
		
		// Both header buttons are made visible in code, whatever visibility the layout gives them.
		btnReturnBack.setVisibility(View.VISIBLE);
		btnReturnBack.setOnClickListener(this);
		wagerWinTeamName.setOnClickListener(this);
		btnShare.setOnClickListener(this);
		btnShare.setBackgroundResource(R.drawable.select_wager_share_bg);
		btnShare.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Only index 0 of the share list is displayed even if it holds several matches; a null or
	 * empty list leaves every view untouched.
	 */
	private void initData(){
		List<JCZQEventModel> jczqShareList = DataCenter.getJCZQData().getJczqShareList();
		if(jczqShareList != null && jczqShareList.size() > 0){
			JCZQEventModel jCZQEventModel = jczqShareList.get(0);
			String rangqiuString;
			txtEventName.setText(jCZQEventModel.getRaceType());
			txtHomeTeamName.setText(jCZQEventModel.getHomeTeamAlias());
			txtToGetBall.setText(jCZQEventModel.getToGetBall());
			txtVisitingTeamName.setText(jCZQEventModel.getVisitingTeamAlias());
			txtRaceStartTime.setText(jCZQEventModel.getGameStartDate());
			
			txtBetCuttime.setText(jCZQEventModel.getBetCutOffTime());
			
			txtWinRate.setText(jCZQEventModel.getWinRate());
			txtDrawRate.setText(jCZQEventModel.getDrawRate());
			txtDefeatRate.setText(jCZQEventModel.getLostRate());
			
			// The sign in the handicap string picks which team concedes: "-" names the home team
			// and "+" the visiting team. For "-1", the home alias is formatted into the template
			// and "*" becomes "1". A value with neither sign, such as "0", gets the fixed
			// no-handicap text.
			String getBall =  jCZQEventModel.getToGetBall();
			if(getBall.contains("-")){
				// The concede_ball string is formatted with one team-name argument; the literal
				// "*" it leaves is then replaced by the handicap with its sign stripped.
				rangqiuString = String.format(getString(R.string.concede_ball), jCZQEventModel.getHomeTeamAlias());
				rangqiuString = rangqiuString.replace("*", getBall.replace("-", ""));
			}else if(getBall.contains("+")){
				rangqiuString = String.format(getString(R.string.concede_ball), jCZQEventModel.getVisitingTeamAlias());
				rangqiuString = rangqiuString.replace("*", getBall.replace("+", ""));
			}else{
				rangqiuString = "让球：两队均不让球。";
			}
			
			txtRangQiu.setText(rangqiuString);
		}
		
	}
	@Override
	public void onClick(View v) {
		// Actions are chosen by view id, so every view registered with this listener in init needs
		// a case here or it falls to the default and does nothing.
		switch (v.getId()) {
		case R.id.activity_return:
			finish();
			break;
		case R.id.btn_share:
			loadShareDialog();
			break;	
		case R.id.wager_win_teamName:
			Intent wagerIntent = new Intent(ShareMsgActivity.this, WagerActivity.class);
			startActivity(wagerIntent);
			break;
		default:
			break;
		}
	}
	@SuppressWarnings("unused")
	private void onClickShare() {
		String wagerEventMsg = getWagerEventMsg();
		wagerEventMsg += "\t赢球客户端下载地址:" + DataCenter.getJCZQData().getDownLoadUrl();
		
		Intent intent = new Intent(Intent.ACTION_SEND); 
		intent.setType("image/*"); 
		intent.putExtra(Intent.EXTRA_SUBJECT, "分享"); 
		intent.putExtra(Intent.EXTRA_TEXT, wagerEventMsg); 
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK); 
		startActivity(Intent.createChooser(intent, getTitle()));
	}
	/**
	 * Appends one summary per model in list order: type, start time, home team, handicap in
	 * parentheses, VS, visiting team and the three rates. Each entry is added directly after the
	 * previous one. A null or empty list yields an empty string.
	 */
	private String getWagerEventMsg() {
		String wagerEventMsg = "";
		List<JCZQEventModel> jczqSpfIssueList = DataCenter.getJCZQData().getJczqShareList();
		if(jczqSpfIssueList != null && jczqSpfIssueList.size() > 0){
			for (JCZQEventModel jczqSpfIssue : jczqSpfIssueList) {
				wagerEventMsg += jczqSpfIssue.getRaceType() + "	" + jczqSpfIssue.getGameStartDate() + "	"
								 +jczqSpfIssue.getHomeTeamAlias() + "	" + "(" + jczqSpfIssue.getToGetBall() + ")	" + "VS" + "	"
								 + jczqSpfIssue.getVisitingTeamAlias() + "," + "赔率：" + jczqSpfIssue.getWinRate()
								 + "," + jczqSpfIssue.getDrawRate() 
								 + "," + jczqSpfIssue.getLostRate();
			}
		}
		return wagerEventMsg;
	}
	private String getRecommenMsg(){
		String recommenMsg  = "";
		List<JCZQEventModel> jczqSpfIssueList = DataCenter.getJCZQData().getJczqShareList();
		if(jczqSpfIssueList != null && jczqSpfIssueList.size() > 0){
			for (JCZQEventModel jczqSpfIssue : jczqSpfIssueList) {
				recommenMsg += jczqSpfIssue.getRaceType().replace("　　", "") + jczqSpfIssue.getGameStartDate()
								  +jczqSpfIssue.getHomeTeamAlias() + "VS" + jczqSpfIssue.getVisitingTeamAlias()
								  +"我赌" + wagerWinTeamName.getText().toString() + "能赢";
			}
		}
		return recommenMsg;
	}
	
	/**
	 * When PublicSameAllMethod reports no share targets, a toast is shown and no dialog is built.
	 */
	private void loadShareDialog() {

		final List<MenuListItem> menuListItems = PublicSameAllMethod.getShareTargets(this);
		
		if (menuListItems == null || menuListItems.size() <= 0) {
			UtilBox.toastTint(this, "暂无分享应用");
			return;
		}
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setIcon(R.drawable.icon);
		dialog.setTitle("赛事分享");
		BaseAdapter baseAdapter = new ListItemAdapter(this, menuListItems);
		DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// which is the clicked row position; the adapter was built from this same
				// menuListItems list, so the position selects the matching target.
				String packAgeName = menuListItems.get(which).getPackageName();
				if ( menuListItems != null && menuListItems.size() > 0) {
					
					String wagerEventMsg = getWagerEventMsg();
					// The com.sina.weibo package gets an extra mention appended after the download
					// URL; every other target receives just the match text and URL.
					if(packAgeName.equals("com.sina.weibo")){
						
						wagerEventMsg += "	赢球客户端下载地址:" + DataCenter.getJCZQData().getDownLoadUrl()+ " @赢球客户端 ";
					}else {
						wagerEventMsg += "	赢球客户端下载地址:" + DataCenter.getJCZQData().getDownLoadUrl();
					}
					PublicSameAllMethod.shareMsg(ShareMsgActivity.this,
							packAgeName, wagerEventMsg);
				} else {
					Toast.makeText(getApplicationContext(), "暂无分享应用", Toast.LENGTH_SHORT).show();
				}
			}
		};
		// With setAdapter the adapter's rows become the dialog's items; a tap dismisses the dialog
		// and calls the listener with that row's position.
		dialog.setAdapter(baseAdapter, dialogClickListener);
		dialog.create().show();
	}
}
