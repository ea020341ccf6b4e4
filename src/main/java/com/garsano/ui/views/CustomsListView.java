/*
 * Adds pull-to-refresh to a ListView through a header row that is hidden by a negative top padding
 * equal to its measured height. onTouchEvent records a start point while the first row is visible
 * and turns a downward drag into a header offset and a state. On release it either fires the
 * listener or hides the header again, and setState controls all header visuals. Callers must call
 * onRefreshComplete when their reload finishes, because REFRESHING ignores drags until then.
 */
package com.garsano.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garsano.ui.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 下拉刷新的 ListView：在顶部下拉足够距离后松开，回调 OnRefreshListener.onRefresh
 */
public class CustomsListView extends ListView {
	private static final int DONE = 0;// 头部隐藏
	private static final int PULL_TO_REFRESH = 1;// 下拉刷新
	private static final int RELEASE_TO_REFRESH = 2;// 松开刷新
	private static final int REFRESHING = 3;// 正在刷新
	private static final int RATIO = 3;// 手指移动距离与头部移动距离之比
	private static final int MIN_PULL = 20;// 头部至少拉出的距离(px)

	private View headView;
	private ImageView arrowImageView;
	private ProgressBar progressBar;
	private TextView tipsTextView;
	private TextView lastUpdatedTextView;
	private int headHeight;
	private int startY;
	private boolean isRecored;// 是否记录了起点
	private int state = DONE;
	private OnRefreshListener refreshListener;

	public CustomsListView(Context context) {
		super(context);
		init(context);
	}

	public CustomsListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		headView = LayoutInflater.from(context).inflate(R.layout.refresh_head, null);
		arrowImageView = (ImageView) headView.findViewById(R.id.head_arrowImageView);
		progressBar = (ProgressBar) headView.findViewById(R.id.head_progressBar);
		tipsTextView = (TextView) headView.findViewById(R.id.head_tipsTextView);
		lastUpdatedTextView = (TextView) headView.findViewById(R.id.head_lastUpdatedTextView);
		// Measuring with UNSPECIFIED gives the header its natural height before any layout pass.
		// headHeight is then used both to hide the header and as the release threshold.
		int spec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		headView.measure(spec, spec);
		headHeight = headView.getMeasuredHeight();
		// Passing false keeps the header from being selected or clicked as a list item.
		addHeaderView(headView, null, false);
		setState(DONE);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (getFirstVisiblePosition() == 0) {
				isRecored = true;
				startY = (int) event.getY();
			}
			break;
		case MotionEvent.ACTION_MOVE:
			int tempY = (int) event.getY();
			// A drag that began lower in the list starts counting only once the top row is
			// visible, measured from the finger's current position.
			if (!isRecored && getFirstVisiblePosition() == 0) {
				isRecored = true;
				startY = tempY;
			}
			if (isRecored && state != REFRESHING) {
				// With headHeight 60, a 210 px drag gives a pull of 70, which reaches max(60, 20)
				// = 60, so the state is RELEASE_TO_REFRESH with padding 10. A 90 px drag gives 30,
				// so the state is PULL_TO_REFRESH with padding -30. MIN_PULL keeps a header
				// shorter than 20 px from triggering on a tiny drag.
				int pull = (tempY - startY) / RATIO;
				if (pull <= 0) {
					setState(DONE);
				} else {
					setState(pull >= Math.max(headHeight, MIN_PULL) ? RELEASE_TO_REFRESH
							: PULL_TO_REFRESH);
					headView.setPadding(0, pull - headHeight, 0, 0);
				}
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// ACTION_CANCEL is handled like a release, so a gesture that ends in cancel while past
			// the threshold still starts a refresh.
			if (state == RELEASE_TO_REFRESH) {
				setState(REFRESHING);
				if (refreshListener != null) {
					refreshListener.onRefresh();
				}
			} else if (state == PULL_TO_REFRESH) {
				setState(DONE);
			}
			isRecored = false;
			break;
		}
		// The event always reaches ListView too, so ordinary scrolling keeps working during a
		// pull.
		return super.onTouchEvent(event);
	}

	/** 根据状态改变头部的显示 */
	private void setState(int newState) {
		state = newState;
		switch (state) {
		case RELEASE_TO_REFRESH:
			arrowImageView.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
			tipsTextView.setText("松开刷新");
			break;
		case REFRESHING:
			headView.setPadding(0, 0, 0, 0);
			arrowImageView.setVisibility(View.GONE);
			progressBar.setVisibility(View.VISIBLE);
			tipsTextView.setText("正在刷新...");
			break;
		case DONE:
			// After hiding the header, DONE uses the same arrow, progress and tip settings as
			// PULL_TO_REFRESH.
			headView.setPadding(0, -headHeight, 0, 0);
			// 继续往下执行
		default:
			arrowImageView.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
			tipsTextView.setText("下拉刷新");
			break;
		}
	}

	public void setonRefreshListener(OnRefreshListener refreshListener) {
		this.refreshListener = refreshListener;
	}

	/** 刷新完成：隐藏头部，记下更新时间 */
	public void onRefreshComplete() {
		setState(DONE);
		lastUpdatedTextView.setText("最近更新:"
				+ new SimpleDateFormat("MM-dd HH:mm").format(new Date()));
	}

	public interface OnRefreshListener {
		public void onRefresh();
	}
}
