/*
 * Static helpers shared by several screens. One unchecks teams in a race-type list whose names
 * appear in the lists held by the mode map of DataCenter.getJCZQData(). Another builds share-menu
 * entries from the activities that accept plain-text ACTION_SEND. The third sends text to one
 * package through a chooser.
 */
package com.garsano.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.garsano.common.data.DataCenter;
import com.garsano.data.model.MenuListItem;
import com.garsano.data.model.RaceTypeModel;
import com.garsano.data.model.TeamNameModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
 * 公用无关具体功能页面的方法
 */
public class PublicSameAllMethod {
	/*过滤出新的team list*/
	public static List<RaceTypeModel> filterRaceType(List<RaceTypeModel> raceType) {
		RaceTypeModel mRaceTypeModel = new RaceTypeModel();
		// A null or empty list is returned as is.
		if (raceType == null || raceType.size() <= 0) {
			return raceType;
		}
		HashMap<String, List<String>> modelMap = DataCenter.getJCZQData().getModeMap();
		// Without a mode map, or with an empty one, the list is returned unchanged.
		if (modelMap == null || modelMap.size()<=0) {
			return raceType;
		}
		// 与联赛套，找到已选择的名称
		List<String> excludedTeams = null;
		// Every name in every map value is checked against every team of every race type, and
		// matches are unchecked in place, so the caller's objects change and the same list is
		// returned. For example, map {"k":["X"]} with teams X and Y unchecks X and leaves Y as it
		// was; no team is ever checked here.
		for (Map.Entry<String, List<String>> entry : modelMap.entrySet()) {
			excludedTeams = entry.getValue();
			if (excludedTeams != null && excludedTeams.size() > 0) {
				for (String excludedName : excludedTeams) {
					// 循环系统giet到的数据，对相同的值取消选中
					for (int i = 0; i < raceType.size(); i++) {
						RaceTypeModel raceTypeMode = raceType.get(i);
						ArrayList<TeamNameModel> allModelList = raceTypeMode.getTeam();
						for (TeamNameModel teamNameModel : allModelList) {
							// Matching is by exact, case-sensitive team name.
							if (teamNameModel.getTeamName().equals(excludedName)) {
								teamNameModel.setChecked(false);
							}
						}
					}
				}
			}
		}

		return raceType;
	}

	/*
	 * 获取系统分享控件
	 */
	public static List<MenuListItem> getShareTargets(Activity activity) {
		List<ApplicationInfo> applicationInfoList = new ArrayList<ApplicationInfo>();
		List<MenuListItem> menus = new ArrayList<MenuListItem>();
		Intent intent = new Intent(Intent.ACTION_SEND, null);
		intent.setType("text/plain");
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		// 获取系统所有可用于处理文本的Activity
		List<ResolveInfo> mApps = activity.getPackageManager().queryIntentActivities(intent, 0);
		ResolveInfo resolveInfo;
		ActivityInfo activityInfo;
		ApplicationInfo appInfo;
		PackageManager pManager = activity.getPackageManager();
		// 过滤掉蓝牙分享
		MenuListItem menu;
		if (mApps.size() > 0) {
			for (int i = 0; i < mApps.size(); i++) {
				resolveInfo = mApps.get(i);
				activityInfo = resolveInfo.activityInfo;
				appInfo = activityInfo.applicationInfo;
				String appName = appInfo.loadLabel(activity.getPackageManager()).toString();

				// Case-sensitive substring test on the package name, so a package such as
				// com.android.bluetooth is left out.
				if (!activityInfo.packageName.contains("bluetooth")) {
					menu = new MenuListItem(appName, appInfo.loadIcon(pManager), activityInfo.packageName);
					menus.add(menu);
				}
			}
		} 
		
		// Empty when no activity accepts the intent.
		return menus;
	}
	public static void shareMsg(Activity activity, String packAgeName, String wagerEventMsg) {

		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		
		  // Limits the chooser to activities of the given package.
		  intent.setPackage(packAgeName);
		  
		intent.putExtra(Intent.EXTRA_SUBJECT, "xx分享");
		
		intent.putExtra(Intent.EXTRA_TEXT, wagerEventMsg);
		activity.startActivity(Intent.createChooser(intent, "选择分享"));

	}

}
