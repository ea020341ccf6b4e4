/*
 * Extends the base match with play-specific extras: a team tag string, recent-form averages, a
 * trend link, and separate win, draw and loss odds. JCZQSpfIssueList.splitRate fills those three
 * odds from the inherited rate string.
 */
package com.garsano.data.model;

public class JCZQEventModel extends JCZQBaseIssueModel {
    /**
     * 主、客队特色标签。<br>目前只有胜平负有，
     */
    private String toGetBall;

    public String getToGetBall() {
        return toGetBall;
    }

    public void setToGetBall(String toGetBall) {
        this.toGetBall = toGetBall;
    }

    /**
     * 两队各自平均近期赛况。<br>目前只有胜平负有
     */
    private String avgTrainingRate;
    /**
     * 胜赔率
     */
    private String winRate;
    /**
     * 平赔率
     */
    private String drawRate;
    /**
     * 负赔率
     */
    private String lostRate;
    /**
     * 近10场走势缩略图链接<br>目前只有胜平负有
     */
    private String trendLink;

    public String getAvgTrainingRate() {
        return avgTrainingRate;
    }

    public void setAvgTrainingRate(String avgTrainingRate) {
        this.avgTrainingRate = avgTrainingRate;
    }

    /**
     * Set by splitRate from characters 4 to 8 of the third comma part of rate; it stays null until
     * splitRate runs.
     */
    public String getWinRate() {
        return winRate;
    }

    public void setWinRate(String winRate) {
        this.winRate = winRate;
    }

    /**
     * Set by splitRate from characters 5 to 9 of the first comma part of rate.
     */
    public String getDrawRate() {
        return drawRate;
    }

    public void setDrawRate(String drawRate) {
        this.drawRate = drawRate;
    }

    /**
     * Set by splitRate from characters 5 to 9 of the second comma part of rate.
     */
    public String getLostRate() {
        return lostRate;
    }

    public void setLostRate(String lostRate) {
        this.lostRate = lostRate;
    }

    public String getTrendLink() {
        return trendLink;
    }

    public void setTrendLink(String trendLink) {
        this.trendLink = trendLink;
    }


}
