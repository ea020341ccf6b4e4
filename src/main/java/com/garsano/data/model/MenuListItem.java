/*
 * Menu entry that pairs a display name, an icon Drawable and a package name. The constructor sets
 * all three, and each setter replaces one value later. It is not Serializable, as it holds a
 * Drawable.
 */
package com.garsano.data.model;

import android.graphics.drawable.Drawable;

public class MenuListItem {

	private String menuName;
	private Drawable drawAble;
	private String packageName;
	public MenuListItem(String menuName, Drawable drawAble, String packageName) {
		super();
		this.menuName = menuName;
		this.drawAble = drawAble;
		this.packageName = packageName;
	}
	/** 返回菜单名称 */
	public String getMenuName() {
		return menuName;
	}
	/** 设置菜单名称 */
	public void setMenuName(String menuName) {
		this.menuName = menuName;
	}
	/** 返回icon */
	public Drawable getDrawAble() {
		return drawAble;
	}
	/** 设置菜单icon */
	public void setDrawAble(Drawable drawAble) {
		this.drawAble = drawAble;
	}
	/** 返回包名 */
	public String getPackageName() {
		return packageName;
	}
	/** 设置包名 */
	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}


}
