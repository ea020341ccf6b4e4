/*
 * Holds filter criteria for JCZQTotalIssue.doFilter. Both lists start empty and not null, and the
 * setters keep the caller's list rather than a copy.
 */
package com.garsano.data.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 过滤条件，选择返回的对象
 */
public class JCZQIssueSelector {

    /**
     * 限制请求数据日期范围
     */
    private List<String> dateSelector = new ArrayList<String>();
    /**
     * 赛事类型
     */
    private List<String> gameTypeSelector = new ArrayList<String>();
    /**
     * 让球选择
     */
    private int rqSelector;

    /**
     * 判断对象是否有效
     * @return
     */
    public boolean isValided() {
        return false;
    }

    public List<String> getDateSelector() {
        return dateSelector;
    }

    public void setDateSelector(List<String> dateSelector) {
        this.dateSelector = dateSelector;
    }

    /**
     * doFilter drops every match whose race type is absent here, so an empty list removes all
     * matches and leaves each date key with an empty list.
     */
    public List<String> getGameTypeSelector() {
        return gameTypeSelector;
    }

    public void setGameTypeSelector(List<String> gameTypeSelector) {
        this.gameTypeSelector = gameTypeSelector;
    }

    public int getRqSelector() {
        return rqSelector;
    }

    public void setRqSelector(int rqSelector) {
        this.rqSelector = rqSelector;
    }



}
