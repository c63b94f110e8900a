// Stand-in for the Baidu map SDK's MKAddrInfo: a reverse-geocode result (the point asked about,
// its address and city).
package com.baidu.mapapi.search;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MKAddrInfo {
	public GeoPoint geoPt;
	public String strAddr;
	public MKGeocoderAddressComponent addressComponents;
}
