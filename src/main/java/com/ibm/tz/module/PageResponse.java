/*
 * Wraps one page of results of any type T together with the total page count, which is kept as a
 * string.
 */
package com.ibm.tz.module;

import java.util.List;

/**
 * 分页查询结果
 */
public class PageResponse<T> {
	private List<T> result;
	private String pageCount;

	public List<T> getResult() {
		return result;
	}

	public void setResult(List<T> result) {
		this.result = result;
	}

	public String getPageCount() {
		return pageCount;
	}

	public void setPageCount(String pageCount) {
		this.pageCount = pageCount;
	}
}
