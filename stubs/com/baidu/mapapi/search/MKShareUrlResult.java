// Stand-in for the Baidu map SDK's MKShareUrlResult: a short-URL share result, a parameter type of MKSearchListener. The
// stand-in MKSearch never produces one.
package com.baidu.mapapi.search;

public class MKShareUrlResult {
}
