// Stand-in for the Baidu map SDK's MKPoiInfo: one place of a POI search result.
package com.baidu.mapapi.search;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MKPoiInfo {
	public String name;
	public String address;
	public GeoPoint pt;
	public String phoneNum;
	public String postCode;
	public int ePoiType;
}
