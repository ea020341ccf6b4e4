/*
 * Owns the map from game date to match list that subclasses fill. reConstruction must run before
 * doFilter, because the map starts empty.
 */
package com.garsano.data.model;

import java.text.ParseException;
import java.util.HashMap;
import java.util.List;

/**
 * 竞彩足球总体获取过滤数据类
 */
public class JCZQTotalIssue {

	/**
	 * Shared with subclasses, which build it; the map is also the object that getters return to
	 * callers.
	 */
	protected HashMap<String, List<JCZQBaseIssueModel>> mRqIssueListMap = new HashMap<String, List<JCZQBaseIssueModel>>();

	/**
	 * 分割比率
	 */
	protected void splitRate() {

	}

	/**
	 * 过滤选择的比赛类型
	 * 
	 * @param issueSelector
	 * @throws ParseException
	 */
	public void doFilter(JCZQIssueSelector issueSelector) throws ParseException {
		// Snapshots the keys first; filtering only shrinks the lists and removes no key.
		Object[] dateArray = mRqIssueListMap.keySet().toArray();
		for (int i = 0; i < dateArray.length; i++) {
			String date = (String) dateArray[i];
			List<JCZQBaseIssueModel> rqIssueList = mRqIssueListMap.get(date);
			// Walks each list from the end so that remove(j) never shifts an index not yet
			// visited.
			for (int j = rqIssueList.size() - 1; j >= 0; j--) {
				if (issueSelector.getGameTypeSelector().indexOf(rqIssueList.get(j).getRaceType()) < 0) {
					rqIssueList.remove(j);
				}
			}
		}
	}

	/**
	 * 重新构造玩法的match数据，并加入map集合。
	 */
	public void reConstruction() {
		mRqIssueListMap.clear();
		// Dynamic dispatch runs the subclass splitRate, so the odds are split before the subclass
		// groups matches.
		splitRate();
	}
}
