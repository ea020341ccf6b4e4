/*
 * Shows one football match from DataCenter's share list and fetches recommended wager cards over
 * the network into a GalleryFlow. It then shares a bet message, either directly through the IWXAPI
 * or through an app the user picks in a dialog. onCreate runs init (views and listeners), then
 * initData (first match), then getWagerInfo, whose GetWagerListener fills the gallery or offers a
 * retry. The share paths read state set elsewhere: wagerInfo from the gallery selection,
 * recommendDefinedflag from the two tabs, and the team label and result text cycled by the team
 * button.
 */
package com.garsano.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.mm.sdk.openapi.GetMessageFromWX;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXTextObject;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.garsano.adapter.ImageAdapterTop;
import com.garsano.adapter.ListItemAdapter;
import com.garsano.api.ApiFactory;
import com.garsano.api.BaseApi;
import com.garsano.api.entity.WagerHttpMessage;
import com.garsano.common.data.CommonData;
import com.garsano.common.data.DataCenter;
import com.garsano.data.model.JCZQEventModel;
import com.garsano.data.model.MenuListItem;
import com.garsano.data.model.WagerModelInfo;
import com.garsano.helper.HttpUtils;
import com.garsano.ui.base.BaseActivity;
import com.garsano.ui.views.GalleryFlow;
import com.garsano.uitls.DialogUtils;
import com.garsano.uitls.Util;
import com.garsano.uitls.UtilBox;
import com.garsano.utils.task.GenericTask;
import com.garsano.utils.task.ResultStatus;
import com.garsano.utils.task.TaskListener;
import com.garsano.utils.task.TaskResult;

import java.io.InputStream;
import java.net.URL;
import java.util.List;

/**
 * Registered as the click listener for the buttons wired in init; onClick dispatches on the view
 * id.
 */
public class WagerActivity extends BaseActivity implements OnClickListener {

	public static final String TAG = "WagerActivity";
	/**
	 * Threshold for getWXAppSupportAPI() in loadWagerDialog; a lower value makes the dialog show
	 * the missing-client toast instead of sending.
	 */
	private static final int TIMELINE_SUPPORTED_VERSION = 0x21020001;
	private TextView txtRaceType, txtHomeTeamName, txtVisitingTeamName,
			txtToGetBall, txtRaceStartTime, txtWinRate, txtDrawRate,
			txtDefeatRate, txtWagerResult;
	private IWXAPI api;
	private Button btnReturnBack, btnRefresh, wagerWinTeamName, btnShare,btn_recommend,btn_defined;
	private TextView activityTitle;
	private EditText txt_recommend;// 自定义信息内容
	private GalleryFlow galleryFlow;
	private LinearLayout linearRefresh, linear_recommend,gallery_linearlayout;
	/**
	 * Labels the team button cycles through: 0 is the home alias, 1 the visiting alias, 2 a
	 * both-teams label. Filled only when the share list is non-empty.
	 */
	private String[] teamNameWager = new String[3];
	/**
	 * true means recommended mode, which shares the selected gallery card; false means custom
	 * mode, which shares the text typed into txt_recommend.
	 */
	private boolean recommendDefinedflag=true;//是否为推荐的投注内容
	/**
	 * Stays null until the gallery reports a selection; the recommended share paths refuse to send
	 * while it is null.
	 */
	private WagerModelInfo wagerInfo =null;// 当前显示的选中项
	/**
	 * teameWagerIndex runs 0, 1, 2 and then back to 0. cWidth is the per-card width used to size
	 * the gallery.
	 */
	private int teameWagerIndex = 0, cWidth = 500;// 切换赢、输、平
	/**
	 * Created in onPreExecute and dismissed at the end of onPostExecute, so it covers exactly one
	 * request.
	 */
	private ProgressDialog pd;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		  // Must come before setContentView; Android throws if a window feature is requested after
		  // content is set.
		  requestWindowFeature(Window.FEATURE_NO_TITLE);  
		setContentView(R.layout.wager_activity);
		// This client serves both WX send methods and the version check in loadWagerDialog, so it
		// must exist before any click.
		api = WXAPIFactory.createWXAPI(this, CommonData.getAPP_ID());
		// init has to run before initData, because initData writes into the views that init looks
		// up.
		init();
		initData();
		getWagerInfo();
	}

	private void init() {
		activityTitle = (TextView) findViewById(R.id.activity_title);
		activityTitle.setText("打赌");
		txtRaceType = (TextView) findViewById(R.id.txt_raceType);
		txtHomeTeamName = (TextView) findViewById(R.id.txt_homeTeamName);
		txtToGetBall = (TextView) findViewById(R.id.txt_toGetBall);
		txtVisitingTeamName = (TextView) findViewById(R.id.txt_visitingTeamName);
		txtRaceStartTime = (TextView) findViewById(R.id.txt_raceStartTime);
		txtWinRate = (TextView) findViewById(R.id.txt_winRate);
		txtDrawRate = (TextView) findViewById(R.id.txt_drawRate);
		txtDefeatRate = (TextView) findViewById(R.id.txt_DefeatRate);
		txtWagerResult = (TextView) findViewById(R.id.txt_wager_result);
		wagerWinTeamName = (Button) findViewById(R.id.wager_win_teamName);
		btnReturnBack = (Button) findViewById(R.id.activity_return);
		btnShare = (Button) findViewById(R.id.btn_share);
		btnRefresh = (Button) findViewById(R.id.btn_refresh);
		linearRefresh = (LinearLayout) findViewById(R.id.linear_refresh);
		galleryFlow = (GalleryFlow) findViewById(R.id.Gallery01);
		linear_recommend= (LinearLayout) findViewById(R.id.linear_recommend);
		txt_recommend=(EditText) findViewById(R.id.txt_recommend);
		gallery_linearlayout=(LinearLayout) findViewById(R.id.gallery_linearlayout);
		btn_recommend=(Button) findViewById(R.id.btn_recommend);
		btn_defined=(Button) findViewById(R.id.btn_defined);
		
		btnReturnBack.setVisibility(View.VISIBLE);
		btnRefresh.setOnClickListener(this);
		btn_recommend.setOnClickListener(this);
		btn_defined.setOnClickListener(this);
		btnReturnBack.setOnClickListener(this);
		wagerWinTeamName.setOnClickListener(this);
		btnShare.setOnClickListener(this);
		btnShare.setBackgroundResource(R.drawable.select_wager_bg);
		btnShare.setVisibility(View.VISIBLE);
	}

	/**
	 * Only the first event in the share list is shown. A null or empty list leaves the views at
	 * their layout defaults and teamNameWager full of nulls.
	 */
	private void initData() {
		List<JCZQEventModel> jczqShareList = DataCenter.getJCZQData()
				.getJczqShareList();
		if (jczqShareList != null && jczqShareList.size() > 0) {
			JCZQEventModel jCZQEventModel = jczqShareList.get(0);
			txtRaceType.setText(jCZQEventModel.getRaceType());
			txtHomeTeamName.setText(jCZQEventModel.getHomeTeamAlias());
			txtToGetBall.setText(jCZQEventModel.getToGetBall());
			txtVisitingTeamName.setText(jCZQEventModel.getVisitingTeamAlias());
			txtRaceStartTime.setText(jCZQEventModel.getGameStartDate());
			txtWinRate.setText(jCZQEventModel.getWinRate());
			txtDrawRate.setText(jCZQEventModel.getDrawRate());
			txtDefeatRate.setText(jCZQEventModel.getLostRate());
			teamNameWager[0] = jCZQEventModel.getHomeTeamAlias();
			teamNameWager[1] = jCZQEventModel.getVisitingTeamAlias();
			teamNameWager[2] = "两 队";
			wagerWinTeamName.setText(teamNameWager[0]);
		}
	}
	//获取网络拉取的数据
	private void getWagerInfo() {
		// When the network check fails, no request is sent and the screen keeps its current state.
		if (HttpUtils.getInst().CheckNetwork(this, true)) {
			// This local BaseApi shadows the IWXAPI field of the same name; it exists only to run
			// the request.
			BaseApi api = ApiFactory.newApiInstance();
			api.setTaskListener(new GetWagerListener());
			// The response is handled asynchronously in GetWagerListener.onPostExecute.
			api.execute(new WagerHttpMessage());// 获取数据
		}
	}

	/***
	 * 创建对话框，判断是否重新拉请数据
	 */
	private void showDialog() {
		// Retry dismisses through the static DialogUtils.dlg and calls getWagerInfo again. Cancel
		// reveals linearRefresh so btn_refresh can retry later.
		DialogUtils mDialogUtils = new DialogUtils(WagerActivity.this,
				getResources().getString(R.string.dialog_retry_msg));
		mDialogUtils.setBtnLeft("重试",
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						DialogUtils.dlg.dismiss();
						getWagerInfo();
					}
				});
		mDialogUtils.setBtnRight("取消",
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						DialogUtils.dlg.dismiss();
						linearRefresh.setVisibility(View.VISIBLE);
					}
				});
	}

	/**
	 * 展示图片推荐
	 * @param result
	 */
	private void showWagerImage(final List<WagerModelInfo> result) {
		final ImageAdapterTop mAdapter = new ImageAdapterTop(this, result);
		galleryFlow.setAdapter(mAdapter);
		// The gallery is as wide as all cards together: 3 cards at 500 give 1500.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				mAdapter.getCount() * cWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
		galleryFlow.setLayoutParams(params);
		galleryFlow.setFadingEdgeLength(0);
		galleryFlow.setAdapter(mAdapter);
		galleryFlow.setSelection(0);
		// 监听选择项
		galleryFlow.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// The modulo keeps the index inside result even when the gallery reports a
				// position past its end. With 3 items, position 7 selects index 1. An empty result
				// gives the gallery no items, so nothing is selected.
				wagerInfo = result.get(position % result.size());
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				// wagerInfo keeps whatever card was selected before.
				Toast.makeText(WagerActivity.this, "No", Toast.LENGTH_LONG)
						.show();
			}
		});
	}

	/**
	 * 切换球队的赢输
	 * 
	 * @param teameWagerIndex
	 */
	private void siwtchTeamName(int teameWagerIndex) {
		// Picks the label from teamNameWager. Cases 0 and 2 also set the result text; case 1
		// changes only the label and leaves the result text as it was.
		switch (teameWagerIndex) {
		case 0:
			wagerWinTeamName.setText(teamNameWager[0]);
			txtWagerResult.setText("赢");
			break;
		case 1:
			wagerWinTeamName.setText(teamNameWager[1]);
			break;
		case 2:
			wagerWinTeamName.setText(teamNameWager[2]);
			txtWagerResult.setText("平");
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_return:
			finish();
			break;
		case R.id.btn_share:// 打赌
			// When the app-share flag is set, the user picks a target in a dialog. Otherwise the
			// message goes straight to the IWXAPI with no version check.
			if (DataCenter.getJCZQData().isAppShareFlag()) {
				loadWagerDialog();
			}else {
				if (recommendDefinedflag) {
					wagerSendRecommendWx();
				} else {
					String recommend=txt_recommend.getText().toString();//获取自定义输入框的信息
					// Empty custom text sends nothing and only shows a toast.
					if (recommend!=null&&!"".equals(recommend)) {
						String wagerMsg = getDefinedStr(txt_recommend.getText().toString());
						wagerSendDefinedWx(wagerMsg);
					}else {
						UtilBox.toastTint(this, "请输入您自己的赌注信息");
					}
				}
			}
			break;
		case R.id.wager_win_teamName:
			// Cycles the index: from 2 it becomes 3, which resets to 0, so the label returns to
			// the home team.
			teameWagerIndex++;
			if (teameWagerIndex > 2) {
				teameWagerIndex = 0;
			}
			siwtchTeamName(teameWagerIndex);
			break;
		case R.id.btn_refresh:
			getWagerInfo();
			break;
		case R.id.btn_recommend:
			// Switching tabs changes only visibility and the flag; wagerInfo keeps its selection.
			linear_recommend.setVisibility(View.GONE);
			btn_recommend.setBackgroundResource(R.drawable.tab_recommend_select);
			btn_defined.setBackgroundResource(R.drawable.tab_defined_unselect);
			gallery_linearlayout.setVisibility(View.VISIBLE);
			recommendDefinedflag=true;
			break;
		case R.id.btn_defined:
			linear_recommend.setVisibility(View.VISIBLE);
			btn_recommend.setBackgroundResource(R.drawable.tab_recommend_unselect);
			btn_defined.setBackgroundResource(R.drawable.tab_defined_select);
			gallery_linearlayout.setVisibility(View.GONE);
			recommendDefinedflag=false;
			break;
		default:
			break;
		}
	}

	/**
	 * 推荐发送微信分享内容
	 */
	private void wagerSendRecommendWx() {
		// The title reads the team label and result text here, on the main thread, before the
		// worker starts.
		final String wagerEventMsg = getRecommenMsg();
		// The local copy lets the worker use the card selected at click time, even if the gallery
		// selection changes meanwhile.
		final WagerModelInfo wagerInfo = this.wagerInfo;
		if (wagerInfo!=null) {
			// The thumbnail download is network access, which the main thread may not do, so the
			// message is built and sent on a worker thread.
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						//得到网络图片信息并发送到微信
						String url = wagerInfo.getImageUrl();
						WXWebpageObject webpage = new WXWebpageObject();
						webpage.webpageUrl = wagerInfo.getUrl();
						WXMediaMessage msg = new WXMediaMessage();
						msg.mediaObject = webpage;
						msg.title = wagerEventMsg;
						msg.description = wagerInfo.getImageDescribe() + "\t敢不敢赌？";
						InputStream in = new URL(url).openStream();
						Bitmap thumb;
						try {
							thumb = BitmapFactory.decodeStream(in);
						} finally {
							// Closed in finally so the stream is released even if decoding throws.
							in.close();
						}
						msg.thumbData = Util.bmpToByteArray(thumb, true);
						SendMessageToWX.Req req = new SendMessageToWX.Req();
						// Tags the request with its type and the current time, so each send gets a
						// distinct transaction.
						req.transaction = buildTransaction("webpage");
						req.message = msg;
						// Sends to a chat session rather than to the timeline.
						req.scene = SendMessageToWX.Req.WXSceneSession;
						api.sendReq(req);
					} catch (Exception e) {
						// Any failure is only printed, and the request is not sent.
						e.printStackTrace();
					}
				}
			}).start();
		}else {
			UtilBox.toastTint(this, "请选择一个推荐的赌注信息");
		}
	}

	/**
	 * Sends plain text with no network work of its own, so it runs on the caller's thread. The
	 * same text is used as both the object text and the description.
	 */
	private void wagerSendDefinedWx(String text) {
		WXTextObject textObj = new WXTextObject();
		textObj.text = text;
		WXMediaMessage msg = new WXMediaMessage();
		msg.mediaObject = textObj;
		msg.description = text;
		GetMessageFromWX.Req getMessageReq = new GetMessageFromWX.Req();
		String username = getMessageReq.username;
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = buildTransaction("text");
		req.message = msg;
		req.scene = SendMessageToWX.Req.WXSceneSession;// 选择发送场景
		api.sendReq(req);
	}
	
	private String buildTransaction(final String type) {
		// Appends the millisecond clock to the type: type "text" at time 1234 gives "text1234",
		// and a null type gives just "1234".
		return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
	}

	/**
	 * 普通分享得到对应的内容信息
	 */
	private String getWagerEventMsg() {
		// Builds one tab-separated summary per event: race type, start date, home team with
		// handicap, VS, visiting team, then the three rates. Events are joined with no separator;
		// a null or empty list yields "".
		String wagerEventMsg = "";
		List<JCZQEventModel> jczqSpfIssueList = DataCenter.getJCZQData().getJczqShareList();
		if (jczqSpfIssueList != null && jczqSpfIssueList.size() > 0) {
			for (JCZQEventModel jczqSpfIssue : jczqSpfIssueList) {
				wagerEventMsg += jczqSpfIssue.getRaceType() + "\t"
						+ jczqSpfIssue.getGameStartDate() + "\t"
						+ jczqSpfIssue.getHomeTeamAlias() + "\t"+"(" + jczqSpfIssue.getToGetBall()
						+ ")\t" + "VS" + "\t" + jczqSpfIssue.getVisitingTeamAlias()
						+ "," + "赔率：" + jczqSpfIssue.getWinRate() + ","
						+ jczqSpfIssue.getDrawRate() + "," + jczqSpfIssue.getLostRate();

			}
			return wagerEventMsg;
		} else {
			return wagerEventMsg;
		}
	}

	/**
	 * 获得推荐的信息
	 */
	private String getRecommenMsg() {
		String recommenMsg = "";
		List<JCZQEventModel> jczqSpfIssueList = DataCenter.getJCZQData().getJczqShareList();
		if (jczqSpfIssueList != null && jczqSpfIssueList.size() > 0) {
			for (JCZQEventModel jczqSpfIssue : jczqSpfIssueList) {
				// Removes a pair of ideographic spaces (U+3000) from the race type. The fields and
				// events are joined with nothing between them.
				recommenMsg += jczqSpfIssue.getRaceType().replace("\u3000\u3000", "")
						+ jczqSpfIssue.getGameStartDate()
						+ jczqSpfIssue.getHomeTeamAlias() + "VS"
						+ jczqSpfIssue.getVisitingTeamAlias() + "我赌"
						+ wagerWinTeamName.getText().toString()
						+ txtWagerResult.getText().toString();
			}
			return recommenMsg;
		} else {
			return recommenMsg;
		}
	}

	/**
	 * 获得自定义的分享信息
	 * @param recommendStr
	 * @return
	 */
	private String getDefinedStr(String recommendStr) {
		// Starts with the event summary, then adds the bet (team label plus result text), the
		// stake text, and the download URL from DataCenter.
		String definedMsg = getWagerEventMsg();//定义分享信息
		definedMsg += "\n我赌" + wagerWinTeamName.getText().toString()
				+ txtWagerResult.getText().toString() + "\n赌注是：" + "\t"
				+ recommendStr + "\t敢不敢赌？"+"\t赢球客户端下载地址:"+ DataCenter.getJCZQData().getDownLoadUrl();
		return definedMsg;
	}
	/***
	 * 显示载体的对话框
	 */
	private void loadWagerDialog(){
		// An empty or null target list produces a toast instead of the dialog.
		final List<MenuListItem> menuListItems=PublicSameAllMethod.getShareTargets(this);
		if (menuListItems != null&&menuListItems.size()>0) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
		   builder.setIcon(R.drawable.icon);
		   builder.setTitle("打个赌");
		    BaseAdapter baseAdapter = new ListItemAdapter(this, menuListItems);
			// 设置一个下拉的列表选择项
			builder.setAdapter(baseAdapter, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialogInterface, int which) {
					if (menuListItems != null&& menuListItems.size() > 0) {
						// which is the tapped row's index in the same list the adapter shows.
						String packAgeName = menuListItems.get(which).getPackageName();
						if (packAgeName.equals("com.tencent.mm")) {
							// The client is asked for its API level; a value below the threshold
							// is treated as the client being absent.
							if (api.getWXAppSupportAPI()>= TIMELINE_SUPPORTED_VERSION) {
								if (recommendDefinedflag) {
									wagerSendRecommendWx();//推荐信息
								} else {
									String recommend=txt_recommend.getText().toString();//获取自定义输入框的信息
									if (recommend!=null&&!"".equals(recommend)) {
										String wagerMsg =getDefinedStr(txt_recommend.getText().toString());
										wagerSendDefinedWx(wagerMsg);
									}else {
										UtilBox.toastTint(WagerActivity.this, "请输入您自己的赌注信息");
									}
								}
							} else {
								UtilBox.toastTint(WagerActivity.this,"没有检测到您的手机上装有微信，请安装微信客户端和朋友发起打赌");
							}
						}else {
							// For other apps, recommended mode uses the selected card's image
							// description as the stake. Custom mode uses the typed text. The
							// com.sina.weibo package also gets a mention suffix appended.
							String wagerEventMsg;
							if (recommendDefinedflag) {//推荐
								if (wagerInfo==null) {
									UtilBox.toastTint(WagerActivity.this, "推荐的赌注信息为空，请切换自定义模式");
									return;
								}
								if (packAgeName.equals("com.sina.weibo")) {//对微博特殊处理
									wagerEventMsg=getDefinedStr(wagerInfo.getImageDescribe())+" @赢球客户端 ";
								}else {
									wagerEventMsg=getDefinedStr(wagerInfo.getImageDescribe());
								}
							}else {//自定义模式
								String recommend=txt_recommend.getText().toString();
								if (recommend!=null&&!"".equals(recommend)) {
									if (packAgeName.equals("com.sina.weibo")) {//对微博特殊处理
										wagerEventMsg=getDefinedStr(recommend)+" @赢球客户端 ";
									}else {
										wagerEventMsg=getDefinedStr(recommend);
									}
								}else {
								   UtilBox.toastTint(WagerActivity.this, "请输入您自己的赌注信息");
								   return;
								}
							}
							// Hands the built text to the chosen package. The early returns above
							// skip this when there is nothing to send.
							PublicSameAllMethod.shareMsg(WagerActivity.this,packAgeName, wagerEventMsg);
						}
					}else {
						// 默认提示一下信息
						Toast.makeText(getApplicationContext(), "暂无分享应用",Toast.LENGTH_SHORT).show();
					}
				}
			});
			builder.create().show();
		} else {
			UtilBox.toastTint(WagerActivity.this, "暂无分享应用");
		}
	}
	/**
	 * 网路请求数据的处理监听器
	 */
	class GetWagerListener implements TaskListener {

		@Override
		public String getName() {
			// Returns null as the listener's name.
			return null;
		}

		@Override
		public void onPreExecute(GenericTask task) {
			// The dialog cannot be cancelled, which blocks the screen until onPostExecute
			// dismisses it.
			pd = new ProgressDialog(WagerActivity.this);
			pd.setMessage("正在获取数据信息，请稍候...");
			pd.setCancelable(false);
			pd.show();
		}

		@Override
		public void onProgressUpdate(GenericTask task, Object param) {

		}

		@Override
		public void onPostExecute(GenericTask task, TaskResult result) {
			if (result.getmResultStatue().equals(ResultStatus.OK)) {
				// The response is assumed to be this message type's response class; its
				// wagerModelList feeds the gallery.
				final List<WagerModelInfo> mWagerModelList = ((WagerHttpMessage.CommonWagerHttpMessageResponse) result.getRespData()).wagerModelList;// 数据
				showWagerImage(mWagerModelList);// 显示图片
				gallery_linearlayout.setVisibility(View.VISIBLE);
				linearRefresh.setVisibility(View.GONE);
			
			} else {
				// Only API_ERROR and IO_ERROR show a toast. Every non-OK status still opens the
				// retry dialog and hides the gallery.
				if (result.getmResultStatue().equals(ResultStatus.API_ERROR)) {
					UtilBox.toastTint(WagerActivity.this, "您的网络状况不好，请稍后重试");
				} else if (result.getmResultStatue().equals(ResultStatus.IO_ERROR)) {
					UtilBox.toastTint(WagerActivity.this, "您的网络状况不好，请稍后重试");
				}
				showDialog();
				gallery_linearlayout.setVisibility(View.GONE);
				linearRefresh.setVisibility(View.VISIBLE);
			}
			// Reached in both branches, so the progress dialog never outlives the request.
			pd.dismiss();
		}

		@Override
		public void onCancelled(GenericTask task) {

		}

	}
}
