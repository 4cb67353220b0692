/*
 * Mutable holder for a search entry and its time, both kept as plain strings with no checks when
 * set.
 */
package com.eldanex.guagua.model;

public final class SearchState {
	private String searchInfo;
	private String searchTime;
	
	public final String getSearchInfo() {
		return searchInfo;
	}
	public final String getSearchTime() {
		return searchTime;
	}
	public final void setSearchInfo(String searchInfo) {
		this.searchInfo = searchInfo;
	}
	public final void setSearchTime(String searchTime) {
		this.searchTime = searchTime;
	}
}
