// Stand-in for the Baidu map SDK's BMapManager: the engine handle a map app creates once, inits
// with its key and starts/stops with its screens. There is no engine here: every call succeeds and
// does nothing.
package com.baidu.mapapi;

import android.content.Context;

public class BMapManager {

	public BMapManager(Context context) {
	}

	public boolean init(String strKey, MKGeneralListener listener) {
		return true;
	}

	public boolean start() {
		return true;
	}

	public boolean stop() {
		return true;
	}

	public void destroy() {
	}
}
