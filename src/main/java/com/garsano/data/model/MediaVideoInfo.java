/*
 * Video entry that can nest itself: main_video_list and bottom_video_list each hold further
 * MediaVideoInfo objects, so a single instance can root a tree of entries. All fields are strings
 * or lists, start null, and are stored as given. Unlike the match models, it is not Serializable.
 * Code that walks the tree must check each list for null, because nothing here sets a default.
 */
package com.garsano.data.model;

import java.util.List;

public class MediaVideoInfo {

  private String index;
  private String video_url;
  private String tab_pic;
  private String tab_info;
  private String interactive_info;
  /**
   * Holds children of the same type; the depth is limited only by the data.
   */
  private List<MediaVideoInfo> main_video_list;
  private List<MediaVideoInfo> bottom_video_list;

  public String getIndex() {
    return index;
  }

  public void setIndex(String index) {
    this.index = index;
  }

  public String getVideo_url() {
    return video_url;
  }

  public void setVideo_url(String video_url) {
    this.video_url = video_url;
  }

  public String getTab_pic() {
    return tab_pic;
  }

  public void setTab_pic(String tab_pic) {
    this.tab_pic = tab_pic;
  }

  public String getTab_info() {
    return tab_info;
  }

  public void setTab_info(String tab_info) {
    this.tab_info = tab_info;
  }

  public String getInteractive_info() {
    return interactive_info;
  }

  public void setInteractive_info(String interactive_info) {
    this.interactive_info = interactive_info;
  }

  public List<MediaVideoInfo> getMain_video_list() {
    return main_video_list;
  }

  public void setMain_video_list(List<MediaVideoInfo> main_video_list) {
    this.main_video_list = main_video_list;
  }

  public List<MediaVideoInfo> getBottom_video_list() {
    return bottom_video_list;
  }

  public void setBottom_video_list(List<MediaVideoInfo> bottom_video_list) {
    this.bottom_video_list = bottom_video_list;
  }
}
