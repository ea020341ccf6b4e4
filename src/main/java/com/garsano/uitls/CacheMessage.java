/*
 * Process-wide holder for screen width and height and a program-found flag, normally reached
 * through getCache. The double-checked lock on the volatile field makes racing first calls share
 * one instance; the fields themselves are plain and unsynchronized.
 */
package com.garsano.uitls;

public class CacheMessage {

	private static volatile CacheMessage cache = null;
	private static Object lock = new Object();

	/**
	 * 屏幕的宽度
	 */
	private int screen_width;
	/**
	 * 屏幕的高度
	 */
	private int screen_height;
	private boolean isFindProgram;

	public static CacheMessage getCache() {
		if (cache == null) {
			synchronized (lock) {
				if (cache == null) {
					cache = new CacheMessage();
				}
			}
		}
		return cache;
	}

	public boolean isFindProgram() {
		return isFindProgram;
	}

	public void setFindProgram(boolean isFindProgram) {
		this.isFindProgram = isFindProgram;
	}

	public int getScreen_width() {
		return screen_width;
	}

	public void setScreen_width(int screen_width) {
		this.screen_width = screen_width;
	}

	public int getScreen_height() {
		return screen_height;
	}

	public void setScreen_height(int screen_height) {
		this.screen_height = screen_height;
	}

	/**
	 * Resets only the screen size to 0; isFindProgram keeps its value.
	 */
	public void clearCache() {
		this.screen_width = 0;
		this.screen_height=0;
	}
}
