/*
 * Serializable record of one past match on the station home page: the team names and aliases, race
 * type, team tag, full-time and half-time results, and game date. It does not extend
 * JCZQBaseIssueModel and has no link to the date grouping or filtering, so it repeats the team and
 * race fields on its own. All values are plain strings, no getter checks or formats anything, and
 * each field stays null until its setter runs.
 */
package com.garsano.data.model;

import java.io.Serializable;

/**
 * 彩站首页相关实体
 */
public class LotteryHistoryModel implements Serializable {

    /**
     * 客队别名
     */
    private String visitingTeamAlias;
    /**
     * 主队别名
     */
    private String homeTeamAlias;
    /**
     * 客队名称
     */
    private String visitingTeamName;
    /**
     * 主队名称
     */
    private String homeTeamName;
    /**
     * 赛事类型
     */
    private String raceType;
    /**
     * 主、客队特色标签<br>目前只有胜平负有
     */
    private String toGetBall;
    /**
     * 全场赛果
     */
    private String result_score;
    /**
     * 半场赛果
     */
    private String result_half;
    /**
     * 比赛日期
     */
    private String gameDate;

    public String getVisitingTeamAlias() {
        return visitingTeamAlias;
    }

    public void setVisitingTeamAlias(String visitingTeamAlias) {
        this.visitingTeamAlias = visitingTeamAlias;
    }

    public String getHomeTeamAlias() {
        return homeTeamAlias;
    }

    public void setHomeTeamAlias(String homeTeamAlias) {
        this.homeTeamAlias = homeTeamAlias;
    }

    public String getVisitingTeamName() {
        return visitingTeamName;
    }

    public void setVisitingTeamName(String visitingTeamName) {
        this.visitingTeamName = visitingTeamName;
    }

    public String getHomeTeamName() {
        return homeTeamName;
    }

    public void setHomeTeamName(String homeTeamName) {
        this.homeTeamName = homeTeamName;
    }

    public String getRaceType() {
        return raceType;
    }

    public void setRaceType(String raceType) {
        this.raceType = raceType;
    }

    public String getToGetBall() {
        return toGetBall;
    }

    public void setToGetBall(String toGetBall) {
        this.toGetBall = toGetBall;
    }

    /**
     * Returned exactly as stored; no code here splits it into home and away goals.
     */
    public String getResult_score() {
        return result_score;
    }

    public void setResult_score(String result_score) {
        this.result_score = result_score;
    }

    /**
     * Independent of result_score; neither value is derived from the other.
     */
    public String getResult_half() {
        return result_half;
    }

    public void setResult_half(String result_half) {
        this.result_half = result_half;
    }

    /**
     * Held as a string, and nothing here groups records by it.
     */
    public String getGameDate() {
        return gameDate;
    }

    public void setGameDate(String gameDate) {
        this.gameDate = gameDate;
    }
}
