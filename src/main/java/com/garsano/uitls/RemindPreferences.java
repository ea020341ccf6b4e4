/*
 * Reads and writes three user settings in the app's default SharedPreferences: two string modes
 * and a boolean presentation flag. Each setter commits synchronously, and each getter supplies its
 * own default when the key was never written.
 */
package com.garsano.uitls;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class RemindPreferences {
	private static final String REMIND_EVENT_MODEL = "remind_event_model";
	private static final String REMIND_RACE_TYPE_MODEL = "remind_race_type_model";
	private static final String SHOWPRESENTATIONFLAG = "showPresentationFlag";
	
	public static void setRemindEventModel(Context context, String remindModel) {
		SharedPreferences.Editor ed = PreferenceManager.getDefaultSharedPreferences(context).edit();
		ed.putString(REMIND_EVENT_MODEL, remindModel);
		// commit writes to storage before returning; its success result is ignored.
		ed.commit();
	}

	public static String getRemindEventModel(Context context) {
		// An empty string means no mode has been saved yet.
		return PreferenceManager.getDefaultSharedPreferences(context).getString(REMIND_EVENT_MODEL, "");
	}

	public static void setRemindRaceType(Context context, String remindModel) {
		SharedPreferences.Editor ed = PreferenceManager.getDefaultSharedPreferences(context).edit();
		ed.putString(REMIND_RACE_TYPE_MODEL, remindModel);
		ed.commit();
	}

	public static String getRemindRaceType(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context).getString(REMIND_RACE_TYPE_MODEL, "");
	}
	
	public static void setShowPresentationFlag(Context context, boolean presentationFlag) {
		SharedPreferences.Editor ed = PreferenceManager.getDefaultSharedPreferences(context).edit();
		ed.putBoolean(SHOWPRESENTATIONFLAG, presentationFlag);
		ed.commit();
	}

	public static boolean getShowPresentationFlag(Context context) {
		// Defaults to true, so the flag reads as set until false has been stored.
		return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(SHOWPRESENTATIONFLAG, true);
	}
	
}
