/*
 * Holds one play type's decoded match list in xData and builds the date map that the parent class
 * filters. After xData is set, reConstruction clears the shared map and runs this class's
 * splitRate, which fills win, draw and loss odds from each rate string. It then groups the matches
 * by game date, and doFilter can prune that map in place afterwards.
 */
package com.garsano.data.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 竞彩足球胜平负或者总进球、半全场等单个玩法返回的xData数据模型
 */
public class JCZQSpfIssueList extends JCZQTotalIssue {
	
    private String xCode;
    private ArrayList<JCZQEventModel> xData;
    
    /**
     * 分割比率
     */
	@Override
	public void splitRate() {
		super.splitRate();
		// xData must be non-null. Each rate needs at least three comma parts, and a part shorter
		// than its fixed range throws StringIndexOutOfBoundsException; a null rate throws
		// NullPointerException.
		if(xData.size() > 0) {
			for (JCZQEventModel rqIssue : xData) {
				String[] rateArray = rqIssue.getRate().split(",");
				rqIssue.setDrawRate(rateArray[0].substring(5, 9));
				rqIssue.setLostRate(rateArray[1].substring(5, 9));
				rqIssue.setWinRate(rateArray[2].substring(4, 8));
			}
		}
	}

    /**
     * 处理玩法数据，并加入map集合。
     */
    @Override
    public void reConstruction() {
    	// Clearing the map first keeps repeated calls from appending the same matches twice.
    	super.reConstruction();
		List<JCZQBaseIssueModel> rqIssueList = null;
		for(JCZQBaseIssueModel rqIssue : xData) {
			rqIssue.setHomeTeamName(rqIssue.getHomeTeamName());
	    	rqIssue.setVisitingTeamName(rqIssue.getVisitingTeamName());
			// A date seen for the first time gets a new list, and later matches on that date
			// append to it, so each list keeps xData order.
			if(!mRqIssueListMap.containsKey(rqIssue.getGameDate())) {
				mRqIssueListMap.put(rqIssue.getGameDate(), new ArrayList<JCZQBaseIssueModel>());
				rqIssueList = mRqIssueListMap.get(rqIssue.getGameDate());
				rqIssueList.add(rqIssue);
    		} else {
    			rqIssueList = mRqIssueListMap.get(rqIssue.getGameDate());
    			rqIssueList.add(rqIssue);
    		} 
		}
    	
    }
    
    /**
     * 获得所有比赛数据
     * @return
     */
    public HashMap<String, List<JCZQBaseIssueModel>> getIssueListMap() {
		// Returns the live map, so doFilter removals show up for any caller holding it.
		return mRqIssueListMap;
	}

	/**
	 * The next reConstruction clears the map passed in here.
	 */
	public void setIssueListMap(HashMap<String, List<JCZQBaseIssueModel>> hashMap) {
		this.mRqIssueListMap = hashMap;
	}



    public int getListSize() {
        return xData.size();
    }

    /**
     * Counts distinct game dates after reConstruction, including dates that doFilter has emptied.
     */
    public int getDateSpan() {
        return mRqIssueListMap.size();
    }

    public String getxCode() {
        return xCode;
    }

    public void setxCode(String xCode) {
        this.xCode = xCode;
    }

    public List<JCZQEventModel> getRqIssueList() {
        return xData;
    }

    public void setRqIssueList(ArrayList<JCZQEventModel> rqIssueList) {
        this.xData = rqIssueList;
    }


}
