/*
 * Describes one recommended-wager entry as four strings: an index, a link, an image address and
 * the image's caption. Because index is a String, sorting by it compares text, so "10" comes
 * before "9".
 */
package com.garsano.data.model;

import java.io.Serializable;

/**
 * 推荐赌注：编号、链接、图片地址、描述
 */
public class WagerModelInfo implements Serializable {
	private String index;
	private String url;
	private String imageUrl;
	private String imageDescribe;

	public String getIndex() {
		return index;
	}

	public void setIndex(String index) {
		this.index = index;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getImageDescribe() {
		return imageDescribe;
	}

	public void setImageDescribe(String imageDescribe) {
		this.imageDescribe = imageDescribe;
	}
}
