/*
 * Builds and immediately shows a custom dialog from the dialog_parent layout; every constructor
 * runs initView, which first dismisses whatever dialog the static dlg still holds, so only one
 * such dialog is on screen at a time. Constructors then fill in title, text, extra views or
 * buttons, and the chained setters may add more afterwards. The show methods only adjust
 * cancelability and return the already visible dialog. A separate static progress dialog is shared
 * through showProgressDialog and cancleProgressDialog.
 */
package com.garsano.uitls;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.garsano.ui.R;

public class DialogUtils {
	private String title;
	private Activity activity;
	private Window window;
	public TextView dialogTitle;
	public ScrollView dialogContentScroller;
	public TextView dialogContent;
	public LinearLayout dialogView;
	public Button btnLeft;
	public Button btnCenter;
	public Button btnRight;
	
	/**
	 * Shared by all callers and kept until explicitly cleared; dlg points at the newest dialog
	 * built by initView.
	 */
	public static ProgressDialog progressDlg = null;
	public static AlertDialog dlg = null;
	
	public DialogUtils(Activity activity, boolean cancelable, String title,
			String content) {
		// Fields must be set before initView, which reads activity and title.
		this.activity = activity;
		this.title = title;
		initView();
		setDialogContent(content);
		dlg.setCancelable(cancelable);
	}

	public DialogUtils(Activity activity, String title, String content) {
		this.activity = activity;
		this.title = title;
		initView();
		setDialogContent(content);
	}

	public DialogUtils(Activity activity, String content) {
		this.activity = activity;
		initView();
		setDialogContent(content);
		// This constructor sets no title field, so the title text is set here after initView has
		// run.
		dialogTitle.setText("系统提示");
		setBtnLeft("我知道了", new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Dismisses whatever dialog dlg holds at click time, which is this one unless a
				// newer DialogUtils was built.
				dlg.dismiss();
			}
		});
	}
	
	public DialogUtils(Activity activity, String title, View view) {
		this.activity = activity;
		this.title = title;
		initView();
		addContentView(view);
	}

	public DialogUtils(Activity activity, String title,String content,boolean defaultCancel) {
		this.activity = activity;
		this.title = title;
		initView();
		setDialogContent(content);
		if (defaultCancel)
		{
			setBtnRight("取消", new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					dlg.dismiss();
				}
			});
		}
		
	}
	
	public DialogUtils(Activity activity, String title,String content,LinearLayout.LayoutParams scrollerParams) {
		this.activity = activity;
		this.title = title;
		initView();
		// Layout params go on the scroller before the text is set, letting the caller size the
		// area that holds long content.
		dialogContentScroller.setLayoutParams(scrollerParams);
		setDialogContent(content);
	}
	
	@SuppressWarnings("deprecation")
	private void initView() {
		if (dlg!=null) {
			dlg.dismiss();
			dlg=null;
		}
		dlg = new AlertDialog.Builder(activity).create();
		// show() must come before window.setContentView, because AlertDialog installs its own
		// content when first shown, which would replace the custom layout.
		dlg.show();
		dlg.setCanceledOnTouchOutside(false);
		window = dlg.getWindow();
		window.setContentView(R.layout.dialog_parent);
		dialogTitle = (TextView) window.findViewById(R.id.dialog_title);
		dialogTitle.setText(title);
		dialogContentScroller = (ScrollView) window.findViewById(R.id.dialog_content_scroller);
		dialogContent = (TextView) window.findViewById(R.id.dialog_content);
		dialogView = (LinearLayout) window.findViewById(R.id.dialog_view);
		btnLeft = (Button) window.findViewById(R.id.button_left);
		btnCenter = (Button)window.findViewById(R.id.button_center);
		btnRight = (Button) window.findViewById(R.id.button_right);
	}

	/**
	 * Each call appends another child to dialogView; earlier views are not removed.
	 */
	public DialogUtils addContentView(View contentView) {
		dialogView.setVisibility(View.VISIBLE);
		dialogView.addView(contentView);
		return this;
	}
	
	public DialogUtils setDialogContent(String content) {
		// Setters switch views to VISIBLE, so any part never set keeps the visibility the layout
		// gives it.
		dialogContent.setVisibility(View.VISIBLE);
		dialogContent.setText(content);
		return this;
	}

	public DialogUtils setBtnLeft(String text, View.OnClickListener action) {
		btnLeft.setVisibility(View.VISIBLE);
		btnLeft.setText(text);
		btnLeft.setOnClickListener(action);
		return this;
	}
	
	public DialogUtils setBtnCenter(String text, View.OnClickListener action) {
		btnCenter.setVisibility(View.VISIBLE);
		btnCenter.setText(text);
		btnCenter.setOnClickListener(action);
		return this;
	}

	public DialogUtils setBtnRight(String text, View.OnClickListener action) {
		btnRight.setVisibility(View.VISIBLE);
		btnRight.setText(text);
		btnRight.setOnClickListener(action);
		return this;
	}
	
	/**
	 * 显示进度 dialog
	 * 
	 * @param activity
	 *            当前activity
	 * @param title
	 *            标题
	 * @param msg
	 *            显示的内容
	 * @param cancel
	 *            是否可取消显示窗口
	 */
	public static Dialog showProgressDialog(Activity activity, String title,
			String msg, boolean cancel) {
		Dialog dialog = null;
		if (activity.isFinishing()) {
			dialog = null;
		} else {
			// An existing progress dialog is reused, so the activity argument only matters on
			// creation; cancleProgressDialog clears it so the next call builds a fresh one.
			if (progressDlg == null) {
				progressDlg = new ProgressDialog(activity);
			}
			progressDlg.show();
			progressDlg.setTitle(title);
			progressDlg.setMessage(msg);
			progressDlg.setCancelable(cancel);
			dialog = progressDlg;
		}
		return dialog;
	}
	
	public static void cancleProgressDialog(){
		if (progressDlg!=null) {
			progressDlg.cancel();
			progressDlg=null;
		}
	}
	
	/**
	 * 显示dialog
	 */
	public Dialog show() {
		return show(true);
	}

	/**
	 * 显示dialog
	 */
	public Dialog show(boolean cancel) {
		Dialog dialog = null;
		if (activity.isFinishing()) {
			dialog = null;
		} else {
			dlg.setCancelable(cancel);
			dialog = dlg;
		}
		return dialog;
	}

}
