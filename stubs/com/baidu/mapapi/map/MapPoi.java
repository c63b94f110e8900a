// Stand-in for the Baidu map SDK's MapPoi: a tapped map label, the argument of
// MKMapViewListener.onClickMapPoi.
package com.baidu.mapapi.map;

public class MapPoi {
}
