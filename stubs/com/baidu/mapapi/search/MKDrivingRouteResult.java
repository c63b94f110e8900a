// Stand-in for the Baidu map SDK's MKDrivingRouteResult: the plans a driving search found, with
// its start and end nodes.
package com.baidu.mapapi.search;

import java.util.ArrayList;

public class MKDrivingRouteResult {
	final ArrayList<MKRoutePlan> mPlans = new ArrayList<MKRoutePlan>();
	MKPlanNode mStart;

	public MKRoutePlan getPlan(int index) {
		return mPlans.get(index);
	}

	public MKPlanNode getStart() {
		return mStart;
	}
}
