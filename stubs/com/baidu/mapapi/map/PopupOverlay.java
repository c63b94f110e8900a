// Stand-in for the Baidu map SDK's PopupOverlay: a pop-up bubble over the map. The app only
// declares a field of this type.
package com.baidu.mapapi.map;

public class PopupOverlay extends Overlay {
}
