/*
 * Holds one lazily created CommonData and one JCZQData for the whole process, created with
 * double-checked locking on a single shared lock.
 */
package com.garsano.common.data;

public class DataCenter {
	private static Object lock = new Object();
	/**
	 * volatile lets the unlocked first check see a fully built object, and the second check inside
	 * the lock stops two threads from each creating one.
	 */
	private static volatile CommonData commonData = null;
	private static volatile JCZQData jczqData = null;
	public static CommonData getCommonData(){
		if(commonData == null){
			synchronized (lock) {
				if(commonData == null){
					commonData = new CommonData();
				}
			}
		}
		return commonData;
	}
	public static JCZQData getJCZQData(){
		if(jczqData == null){
			synchronized (lock) {
				if(jczqData == null){
					jczqData = new JCZQData();
				}
			}
		}
		return jczqData;
	}
}
