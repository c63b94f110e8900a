// Stand-in for the Baidu map SDK's MKGeneralListener: the callbacks BMapManager.init takes (network
// and key-check state). The stand-in BMapManager never calls them: there is no network or key.
package com.baidu.mapapi;

public interface MKGeneralListener {

	void onGetNetworkState(int error);

	void onGetPermissionState(int error);
}
