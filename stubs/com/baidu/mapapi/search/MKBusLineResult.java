// Stand-in for the Baidu map SDK's MKBusLineResult: a bus line search result, a parameter type of MKSearchListener. The
// stand-in MKSearch never produces one.
package com.baidu.mapapi.search;

public class MKBusLineResult {
}
