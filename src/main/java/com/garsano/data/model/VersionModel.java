/*
 * Carries the server's version record. number is kept as a String, so code comparing it with the
 * integer versionCode of the installed build must parse it first. The record also holds the
 * version name, the forced-update flag, the installer download address and a comma-separated
 * change list.
 */
package com.garsano.data.model;

import java.io.Serializable;

/**
 * 服务器上的版本信息
 */
public class VersionModel implements Serializable {
	private String number;// 版本号 versionCode
	private String numberName;// 版本名称 versionName
	private boolean forceUpdate;// 是否强制更新
	private String url;// 安装包下载地址
	private String changlist;// 更新内容，逗号分隔

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public String getNumberName() {
		return numberName;
	}

	public void setNumberName(String numberName) {
		this.numberName = numberName;
	}

	public boolean isForceUpdate() {
		return forceUpdate;
	}

	public void setForceUpdate(boolean forceUpdate) {
		this.forceUpdate = forceUpdate;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getChanglist() {
		return changlist;
	}

	public void setChanglist(String changlist) {
		this.changlist = changlist;
	}
}
