/*
 * Holds one notice as three strings (title, body content and creation time), the time kept as
 * delivered text with no date parsing here.
 */
package com.ibm.tz.module;

/**
 * 通知公告
 */
public class Notify {
	private String title;
	private String content;
	private String createTime;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
}
