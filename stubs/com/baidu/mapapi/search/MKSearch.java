// Stand-in for the Baidu map SDK's MKSearch (a map search service). It answers from a small table
// of places near Dalian (38.91, 121.61), Beijing (39.91, 116.48) and Shenyang (41.81, 123.44),
// asynchronously on the main thread through the MKSearchListener given to init:
// - poiSearchNearBy: the places within the radius (metres) whose name contains the keyword or
//   whose category is the keyword, nearest first, one page of up to the page capacity; none found
//   gives error 100 (result not found) and a null result, as the SDK does;
// - reverseGeocode: the address and city of the nearest place;
// - drivingSearch: one plan with one route from the start to the end point.
package com.baidu.mapapi.search;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.BMapManager;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MKSearch {
	private static final int ERROR_RESULT_NOT_FOUND = 100;

	/** name, category, address, city, latitude, longitude */
	private static final Object[][] PLACES = {
		{ "人民广场加油站", "加油站", "辽宁省大连市西岗区人民广场东侧", "大连市", 38.9182, 121.6205 },
		{ "西安路加油站", "加油站", "辽宁省大连市沙河口区西安路", "大连市", 38.9095, 121.5930 },
		{ "星海广场加油站", "加油站", "辽宁省大连市沙河口区星海广场", "大连市", 38.8780, 121.5850 },
		{ "人民广场地下停车场", "停车场", "辽宁省大连市西岗区人民广场", "大连市", 38.9125, 121.6140 },
		{ "胜利广场停车场", "停车场", "辽宁省大连市中山区胜利广场", "大连市", 38.9205, 121.6290 },
		{ "中山路银行营业部", "银行", "辽宁省大连市中山区中山路", "大连市", 38.9148, 121.6300 },
		{ "五四路银行网点", "银行", "辽宁省大连市西岗区五四路", "大连市", 38.9070, 121.6085 },
		{ "建国路加油站", "加油站", "北京市朝阳区建国路", "北京市", 39.9085, 116.4720 },
		{ "国贸停车场", "停车场", "北京市朝阳区建国门外大街", "北京市", 39.9090, 116.4600 },
		{ "朝阳路停车场", "停车场", "北京市朝阳区朝阳路", "北京市", 39.9160, 116.4830 },
		{ "东三环银行营业厅", "银行", "北京市朝阳区东三环中路", "北京市", 39.9200, 116.4610 },
		{ "市府广场", "地名", "辽宁省沈阳市沈河区市府大路", "沈阳市", 41.8115, 123.4378 },
		{ "青年大街加油站", "加油站", "辽宁省沈阳市沈河区青年大街", "沈阳市", 41.8040, 123.4345 },
		{ "市府广场地下停车场", "停车场", "辽宁省沈阳市沈河区市府广场", "沈阳市", 41.8100, 123.4402 },
		{ "北站路银行营业部", "银行", "辽宁省沈阳市沈河区北站路", "沈阳市", 41.8158, 123.4330 },
	};

	private final Handler mMainHandler = new Handler(Looper.getMainLooper());
	private MKSearchListener mListener;
	private int mPoiPageCapacity = 10;
	private int mDrivingPolicy = 0;

	public boolean init(BMapManager manager, MKSearchListener listener) {
		mListener = listener;
		return true;
	}

	/** Releases the search; answers still pending are dropped. */
	public void destory() {
		mListener = null;
	}

	public void setPoiPageCapacity(int capacity) {
		mPoiPageCapacity = capacity;
	}

	public void setDrivingPolicy(int policy) {
		mDrivingPolicy = policy;
	}

	public int poiSearchNearBy(String key, final GeoPoint pt, int radius) {
		String keyword = key.trim();
		final ArrayList<MKPoiInfo> found = new ArrayList<MKPoiInfo>();
		for (Object[] place : PLACES) {
			MKPoiInfo info = poiInfo(place);
			if ((((String) place[0]).contains(keyword) || place[1].equals(keyword))
					&& distance(pt, info.pt) <= radius) {
				found.add(info);
			}
		}
		Collections.sort(found, new Comparator<MKPoiInfo>() {
			@Override
			public int compare(MKPoiInfo a, MKPoiInfo b) {
				return Double.compare(distance(pt, a.pt), distance(pt, b.pt));
			}
		});
		if (found.isEmpty()) {
			post(new Answer() {
				public void to(MKSearchListener listener) {
					listener.onGetPoiResult(null, 0, ERROR_RESULT_NOT_FOUND);
				}
			});
			return 0;
		}
		final MKPoiResult result = new MKPoiResult();
		result.mPois = new ArrayList<MKPoiInfo>(found.subList(0, Math.min(found.size(), mPoiPageCapacity)));
		result.mPageIndex = 0;
		result.mNumPages = (found.size() + mPoiPageCapacity - 1) / mPoiPageCapacity;
		post(new Answer() {
			public void to(MKSearchListener listener) {
				listener.onGetPoiResult(result, 0, 0);
			}
		});
		return 0;
	}

	public int reverseGeocode(GeoPoint pt) {
		Object[] nearest = PLACES[0];
		for (Object[] place : PLACES) {
			if (distance(pt, poiInfo(place).pt) < distance(pt, poiInfo(nearest).pt)) {
				nearest = place;
			}
		}
		final MKAddrInfo info = new MKAddrInfo();
		info.geoPt = pt;
		info.strAddr = (String) nearest[2];
		info.addressComponents = new MKGeocoderAddressComponent();
		info.addressComponents.city = (String) nearest[3];
		post(new Answer() {
			public void to(MKSearchListener listener) {
				listener.onGetAddrResult(info, 0);
			}
		});
		return 0;
	}

	public int drivingSearch(String startCity, MKPlanNode start, String endCity, MKPlanNode end) {
		MKRoute route = new MKRoute();
		route.customizeRoute(start.pt, end.pt, new GeoPoint[] { start.pt, end.pt });
		MKRoutePlan plan = new MKRoutePlan();
		plan.mRoutes.add(route);
		final MKDrivingRouteResult result = new MKDrivingRouteResult();
		result.mPlans.add(plan);
		result.mStart = start;
		post(new Answer() {
			public void to(MKSearchListener listener) {
				listener.onGetDrivingRouteResult(result, 0);
			}
		});
		return 0;
	}

	private interface Answer {
		void to(MKSearchListener listener);
	}

	/** Delivers on the main thread to the listener registered at that time, if any. */
	private void post(final Answer answer) {
		mMainHandler.post(new Runnable() {
			@Override
			public void run() {
				MKSearchListener listener = mListener;
				if (listener != null) {
					answer.to(listener);
				}
			}
		});
	}

	private static MKPoiInfo poiInfo(Object[] place) {
		MKPoiInfo info = new MKPoiInfo();
		info.name = (String) place[0];
		info.address = (String) place[2];
		info.pt = new GeoPoint((int) ((Double) place[4] * 1E6), (int) ((Double) place[5] * 1E6));
		return info;
	}

	/** Great-circle distance in metres. */
	private static double distance(GeoPoint a, GeoPoint b) {
		double lat1 = Math.toRadians(a.getLatitudeE6() / 1E6), lat2 = Math.toRadians(b.getLatitudeE6() / 1E6);
		double dLat = lat2 - lat1;
		double dLng = Math.toRadians((b.getLongitudeE6() - a.getLongitudeE6()) / 1E6);
		double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return 2 * 6371000 * Math.asin(Math.sqrt(h));
	}
}
