/*
 * Central set of message codes, timeouts, a file path and string keys, plus a lazily created
 * instance from getCode using double-checked locking on a volatile field. Codes are distinct only
 * within a group: 0 and 1 appear in several groups, so a switch should test codes from a single
 * group.
 */
package com.garsano.uitls;

import android.app.Activity;

public class ParamCode extends Activity {
	private static volatile ParamCode code = null;
	private static Object lock = new Object();
	/**
	 * 视频加载完成
	 */
	public static final int MSG_LOADING_FINISH = 0;

	public static final int MSG_VIDEO_PLAY = 1;
	/**
	 * 没有服务密钥
	 */
	public static final int MSG_NO_SERVICE_KEY = 2;
	/**
	 * 视频进入
	 */
	public static final int MSG_VIDEO_COMMING = 3;
	/**
	 * 播放超时
	 */
	public static final int MSG_PLAY_TIMEOUT = 4;

	/**
	 * 重新查找
	 */
	public static final int INTECTACTIVE_MSG_FIND = 5;
	
	/**
	 * 加入
	 */
	public static final int INTECTACTIVE_MSG_JOIN = 6;
	
	/**
	 * 取消
	 */
	public static final int INTECTACTIVE_MSG_CANCEL = 7;

	/**
	 * 查找到关联的 节目
	 */
	public static final int SEARCH_PROGRAM_FIND = 8;

	/**
	 * 获取信号强度
	 */
	public static final int PMSG_SIGNAL_TIMER = 9;

	/**
	 * Reuses 0 and 1, the same values as MSG_LOADING_FINISH and MSG_VIDEO_PLAY.
	 */
	public static final int SELECT_VIDEO_PROGRAM = 0;
	public static final int SELECT_RPOGRAM = 1;

	public static ParamCode getCode() {
		if (code == null) {
			synchronized (lock) {
				if (code == null) {
					code = new ParamCode();
				}
			}
		}
		return code;
	}

	/**
	 * 15 seconds expressed in milliseconds.
	 */
	public static final int TIMEOUT_15 = 15 * 1000;

	/**
	 * dialog
	 */
	public static final int DIGLOG_EXIT = 0x00;

	//主视频
	 public static final String LOCAL_VIDEO_PATH = "/sdcard/race/race.mp4";
	 public static final String MAIN_VIDEO_LIST = "main_video_list";
	 public static final String VIDEO_LIST = "video_list";
	 
	 // 首页
		public static final String HOMEACTIVITY = "HomeActivity";
		//节目列表
		public static final String MEDIAMAINACTIVITY = "MediaMainActivity";
		
		public static final String OUT = "\ufffd\ufffd\ufffd\ufffd\ufffd";
	 
}
