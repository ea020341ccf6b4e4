/*
 * Holds the football lottery state shared through DataCenter: the number name used in request
 * paths, event lists for several roles, race types, team and mode maps, and a few flags. The
 * constructor gives each list and map an empty instance, so the getters return non-null values
 * until a setter stores null. Setters store the reference they are given rather than a copy, and
 * no access here is synchronized.
 */
package com.garsano.common.data;

import com.garsano.data.model.JCZQEventModel;
import com.garsano.data.model.LotteryHistoryModel;
import com.garsano.data.model.RaceTypeModel;
import com.garsano.data.model.TeamNameModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class JCZQData {
	/**
	 * Has no default; it stays null until setNumberName runs, and the request paths append it as
	 * it is.
	 */
	private String numberName;
	private List<LotteryHistoryModel> jczqHistoryList;
	private List<JCZQEventModel> jczqEventList;
	private List<JCZQEventModel> filterEventList;
	private List<JCZQEventModel> newEventList;
	private List<JCZQEventModel> jczqShareList;
	private List<JCZQEventModel> jczqRemindList;
	private List<String> remindEventStrs;
	private List<RaceTypeModel> lotteryRaceTypeList;
	private HashMap<String,ArrayList<TeamNameModel>> teamModelMap;
	private HashMap<String,List<String>> modeMap;
	/**
	 * Starts true, and appShareFlag starts false, until the setters change them.
	 */
	private boolean betCutTimeOrRaceTimeFlag = true;
	/**
	 * Returned by getDownLoadUrl until setDownLoadUrl replaces it.
	 */
	private String downLoadUrl = "http://www.app-download.example";
	
	// true while the app's own lists share through a dialog of apps; false after WeChat asks for content
	private boolean appShareFlag = false;
	
	
	
	public String getNumberName() {
		return numberName;
	}
	public void setNumberName(String numberName) {
		this.numberName = numberName;
	}
	public boolean isAppShareFlag() {
		return appShareFlag;
	}
	public void setAppShareFlag(boolean appShareFlag) {
		this.appShareFlag = appShareFlag;
	}
	public String getDownLoadUrl() {
		return downLoadUrl;
	}
	public void setDownLoadUrl(String downLoadUrl) {
		this.downLoadUrl = downLoadUrl;
	}
	public boolean isBetCutTimeOrRaceTimeFlag() {
		return betCutTimeOrRaceTimeFlag;
	}
	public void setBetCutTimeOrRaceTimeFlag(boolean betCutTimeOrRaceTimeFlag) {
		this.betCutTimeOrRaceTimeFlag = betCutTimeOrRaceTimeFlag;
	}
	public List<JCZQEventModel> getJczqEventList() {
		return jczqEventList;
	}
	/**
	 * Stores the caller's list itself, so later changes the caller makes to that list show through
	 * the getter.
	 */
	public void setJczqEventList(List<JCZQEventModel> jczqEventList) {
		this.jczqEventList = jczqEventList;
	}
	public List<RaceTypeModel> getLotteryRaceTypeList() {
		return lotteryRaceTypeList;
	}
	public void setLotteryRaceTypeList(List<RaceTypeModel> lotteryRaceTypeList) {
		this.lotteryRaceTypeList = lotteryRaceTypeList;
	}
	public HashMap<String, List<String>> getModeMap() {
		return modeMap;
	}
	public void setModeMap(HashMap<String, List<String>> modeMap) {
		this.modeMap = modeMap;
	}
	/**
	 * Returns the live map, so callers that add or remove entries change the shared state
	 * directly.
	 */
	public HashMap<String, ArrayList<TeamNameModel>> getTeamModelMap() {
		return teamModelMap;
	}
	public void setTeamModelMap(HashMap<String, ArrayList<TeamNameModel>> teamModelMap) {
		this.teamModelMap = teamModelMap;
	}
	public List<String> getRemindEventStrs() {
		return remindEventStrs;
	}
	public void setRemindEventStrs(List<String> remindEventStrs) {
		this.remindEventStrs = remindEventStrs;
	}
	public List<JCZQEventModel> getJczqShareList() {
		return jczqShareList;
	}
	public void setJczqShareList(List<JCZQEventModel> jczqShareList) {
		this.jczqShareList = jczqShareList;
	}
	/**
	 * Creates all ten collections here; numberName, downLoadUrl and the two flags keep their field
	 * defaults.
	 */
	public JCZQData(){
		jczqHistoryList = new ArrayList<LotteryHistoryModel>();
		jczqEventList = new ArrayList<JCZQEventModel>();
		filterEventList = new ArrayList<JCZQEventModel>();
		newEventList = new ArrayList<JCZQEventModel>();
		jczqShareList = new ArrayList<JCZQEventModel>();
		jczqRemindList = new ArrayList<JCZQEventModel>();
		remindEventStrs = new ArrayList<String>();
		lotteryRaceTypeList = new ArrayList<RaceTypeModel>();
		teamModelMap =  new HashMap<String, ArrayList<TeamNameModel>>();
		modeMap = new HashMap<String, List<String>>();
	}
	public List<LotteryHistoryModel> getJczqHistoryList() {
		return jczqHistoryList;
	}
	/**
	 * Replacing the history list does not touch the event lists; each list is set on its own.
	 */
	public void setJczqHistoryList(List<LotteryHistoryModel> jczqHistoryList) {
		this.jczqHistoryList = jczqHistoryList;
	}
	public List<JCZQEventModel> getFilterEventList() {
		return filterEventList;
	}
	public void setFilterEventList(List<JCZQEventModel> filterEventList) {
		this.filterEventList = filterEventList;
	}
	public List<JCZQEventModel> getJczqRemindList() {
		return jczqRemindList;
	}
	public void setJczqRemindList(List<JCZQEventModel> jczqRemindList) {
		this.jczqRemindList = jczqRemindList;
	}
	public List<JCZQEventModel> getNewEventList() {
		return newEventList;
	}
	public void setNewEventList(List<JCZQEventModel> newEventList) {
		this.newEventList = newEventList;
	}
}
