/*
 * Holds one team for the team filter: its name, its aliases as one comma-separated string, and a
 * checked flag. It is Serializable, so instances can be written with Java serialization, for
 * example into an Intent extra.
 */
package com.garsano.data.model;

import java.io.Serializable;

/**
 * 球队：名称、别名（逗号分隔），checked 为 true 表示筛选保留该球队
 */
public class TeamNameModel implements Serializable {
	private String teamName;
	private String teamAlias;
	// 默认保留，直到筛选取消选中
	private boolean checked = true;

	public String getTeamName() {
		return teamName;
	}

	public void setTeamName(String teamName) {
		this.teamName = teamName;
	}

	public String getTeamAlias() {
		return teamAlias;
	}

	public void setTeamAlias(String teamAlias) {
		this.teamAlias = teamAlias;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}
}
