/*
 * Serializable bean for one football match: its date, race type, number, cut-off and start times,
 * team names, aliases and ranks, odds strings, and a stop flag. Every value is kept as a string
 * except stop, and nothing here parses or checks a value. JCZQSpfIssueList.reConstruction groups
 * these objects into lists keyed by getGameDate. JCZQTotalIssue.doFilter keeps or drops each
 * object by matching getRaceType against the selector's game type list. Equality comes from
 * Object's identity equals and hashCode, because no override is shown.
 */
package com.garsano.data.model;

import java.io.Serializable;

public class JCZQBaseIssueModel implements JCZQFootballGame, Serializable {
    private String id;

    /**
     * 时间：2015-12-21
     */
    private String gameDate;
    /**
     * 赛事类型
     */
    private String raceType;
    /**
     * 编号：周日001
     */
    private String raceNum;
    /**
     * 截止投注时间2015-12-21 22：50：00
     */
    private String betCutOffDate;

    /**
     * Kept apart from betCutOffDate, and no code derives either value from the other, so each must
     * be set on its own.
     */
    private String betCutOffTime;
    /**
     * 开赛时间2015-12-21 23：00：00
     */
    private String gameStartDate;

    /**
     * Kept apart from gameStartDate, and neither value is filled from the other.
     */
    private String raceStartTime;
    /**
     * 主队名字，如比荷卢
     */
    private String homeTeamName;
    /**
     * 主队别名，取英文简称
     */
    private String homeTeamAlias;
    /**
     * 客队名字，如意大利
     */
    private String visitingTeamName;
    /**
     * 客队别名，取英文简称
     */
    private String visitingTeamAlias;
    /**
     * 主队排名，如“20”
     */
    private String homeRank;
    /**
     * 客队排名，如“20”
     */
    private String visitingRank;
    /**
     * 赔率[3,1.33,2.1,2.2]
     */
    private String rateData;
    /**
     * 赔率
     */
    private String rate;
    /**
     * 是否停售
     */
    private boolean stop;

    public String getId() {
        return id;
    }
    // 是否推荐
    private String isRecommand;

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Map key in reConstruction: matches with equal strings share one date list, so "2015-12-21"
     * and "2015-12-21 " would form separate groups.
     */
    public String getGameDate() {
        return gameDate;
    }

    public void setGameDate(String gameDate) {
        this.gameDate = gameDate;
    }

    public String getRaceNum() {
        return raceNum;
    }

    public void setRaceNum(String raceNum) {
        this.raceNum = raceNum;
    }

    /**
     * doFilter keeps a match only when this exact string appears in the selector's game type list;
     * a null raceType is kept only if that list holds null.
     */
    public String getRaceType() {
        return raceType;
    }

    public void setRaceType(String raceType) {
        this.raceType = raceType;
    }

    public String getBetCutOffTime() {
        return betCutOffTime;
    }

    public void setBetCutOffTime(String betCutOffTime) {
        this.betCutOffTime = betCutOffTime;
    }

    public String getRaceStartTime() {
        return raceStartTime;
    }

    public void setRaceStartTime(String raceStartTime) {
        this.raceStartTime = raceStartTime;
    }

    public String getHomeTeamName() {
        return homeTeamName;
    }

    public String getHomeTeamAlias() {
        return homeTeamAlias;
    }

    public void setHomeTeamAlias(String homeTeamAlias) {
        this.homeTeamAlias = homeTeamAlias;
    }

    public String getVisitingTeamAlias() {
        return visitingTeamAlias;
    }

    public void setVisitingTeamAlias(String visitingTeamAlias) {
        this.visitingTeamAlias = visitingTeamAlias;
    }

    /**
     * reConstruction calls this with the current name, so the value stays the same.
     */
    public void setHomeTeamName(String homeTeamName) {
        this.homeTeamName = homeTeamName;
    }

    public String getHomeRank() {
        return homeRank;
    }

    public void setHomeRank(String homeRank) {
        this.homeRank = homeRank;
    }

    public String getVisitingTeamName() {
        return visitingTeamName;
    }

    public void setVisitingTeamName(String visitingTeamName) {
        this.visitingTeamName = visitingTeamName;
    }

    public String getVisitingRank() {
        return visitingRank;
    }

    public void setVisitingRank(String visitingRank) {
        this.visitingRank = visitingRank;
    }

    public String getRateData() {
        return rateData;
    }

    public void setRateData(String rateData) {
        this.rateData = rateData;
    }

    /**
     * A primitive flag, so it is false until setStop(true) is called.
     */
    public boolean isStop() {
        return stop;
    }

    public void setStop(boolean stop) {
        this.stop = stop;
    }

    /**
     * Stored exactly as given; nothing compares it with the current time.
     */
    public String getBetCutOffDate() {
        return betCutOffDate;
    }

    public void setBetCutOffDate(String betCutOffDate) {
        this.betCutOffDate = betCutOffDate;
    }

    public String getGameStartDate() {
        return gameStartDate;
    }

    public void setGameStartDate(String gameStartDate) {
        this.gameStartDate = gameStartDate;
    }

    /**
     * A string rather than a boolean, and no shown code reads it.
     */
    public String getIsRecommand() {
        return isRecommand;
    }

    public void setIsRecommand(String isRecommand) {
        this.isRecommand = isRecommand;
    }

    /**
     * The comma-separated string that JCZQSpfIssueList.splitRate cuts into win, draw and loss
     * odds; rateData is never read there.
     */
    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }
}
