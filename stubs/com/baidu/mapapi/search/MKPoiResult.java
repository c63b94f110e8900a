// Stand-in for the Baidu map SDK's MKPoiResult: one page of a POI search result.
package com.baidu.mapapi.search;

import java.util.ArrayList;

public class MKPoiResult {
	ArrayList<MKPoiInfo> mPois;
	int mPageIndex;
	int mNumPages;

	public ArrayList<MKPoiInfo> getAllPoi() {
		return mPois;
	}

	public int getPageIndex() {
		return mPageIndex;
	}

	public int getNumPages() {
		return mNumPages;
	}
}
