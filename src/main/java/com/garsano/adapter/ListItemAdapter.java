/*
 * Turns a list of menu items into plain text rows, building a new TextView for each position with
 * the item's name and its drawable on the left.
 */
package com.garsano.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garsano.data.model.MenuListItem;

import java.util.List;

public class ListItemAdapter extends BaseAdapter {
	List<MenuListItem> menuList;
	private Activity activity;

	public ListItemAdapter(Activity activity, List<MenuListItem> menuList) {
		this.activity = activity;
		this.menuList = menuList;
	}

	@Override
	public int getCount() {
		return menuList.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids do not tell items apart.
		return 0;
	}

	@Override
	public View getView(int position, View contentView, ViewGroup parent) {
		// A new view is created on every call, and contentView is never reused.
		TextView textView = new TextView(activity);

	        MenuListItem menuItem = menuList.get(position);
		textView.setText(menuItem.getMenuName());
		textView.setTextSize(20);
		textView.setGravity(Gravity.CENTER_VERTICAL);
		// 设置  textView最小高度
		textView.setMinHeight(65);
		textView.setTextColor(Color.BLACK);
		// The icon goes on the left edge at its intrinsic size, and the other three sides get no
		// drawable.
		textView.setCompoundDrawablesWithIntrinsicBounds(menuItem.getDrawAble(), null, null, null);
		textView.setPadding(15, 0, 15, 0);
		textView.setCompoundDrawablePadding(15);
		return textView;

	}

}
