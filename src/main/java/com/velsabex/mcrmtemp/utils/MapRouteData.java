/*
 * Holds one fixed route of 50 points as two parallel lists, latitudes and longitudes, where the
 * entries at the same index form one point. The lists are static and are filled by the private
 * constructor, which runs once when getInstance first finds no instance. The getters then hand out
 * those same lists. Callers read point i as getLatitudes().get(i) with getLongitudes().get(i); for
 * example, index 0 is (41.819869, 123.527945).
 */
package com.velsabex.mcrmtemp.utils;

import java.util.ArrayList;
import java.util.List;

public class MapRouteData {

	/**
	 * Created lazily on the first getInstance call; until then both lists are empty.
	 */
	private static MapRouteData mMapRouteData = null;
	private static List<Double> mLatitudes = new ArrayList<Double>();
	private static List<Double> mLongitudes = new ArrayList<Double>();
	
	/**
	 * Both builders must run once and in full, so that the two lists end at the same length of 50
	 * and stay paired by index.
	 */
	private MapRouteData() {
		constructLatitudes();
		constructLongitudes();
	}
	
	public static MapRouteData getInstance() {
		if (mMapRouteData == null) {
			mMapRouteData = new MapRouteData();
		}
		
		return mMapRouteData;
	}
	
	/**
	 * Returns the live shared list, so any change a caller makes is seen by every other caller.
	 */
	public List<Double> getLatitudes() {
		return mLatitudes;
	}
	
	public List<Double> getLongitudes() {
		return mLongitudes;
	}
	
	/**
	 * Appends 50 values in route order, and that order must match constructLongitudes entry for
	 * entry.
	 */
	private void constructLatitudes() {
		
		mLatitudes.add(41.819869);
		mLatitudes.add(41.819023);
		mLatitudes.add(41.818223);
		mLatitudes.add(41.818330);
		mLatitudes.add(41.818679);
		mLatitudes.add(41.818388);
		mLatitudes.add(41.818899);
		mLatitudes.add(41.819490);
		mLatitudes.add(41.820377);
		mLatitudes.add(41.821338);
		
		mLatitudes.add(41.820384);
		mLatitudes.add(41.818570);
		mLatitudes.add(41.816191);
		mLatitudes.add(41.815183);
		mLatitudes.add(41.814148);
		mLatitudes.add(41.815223);
		mLatitudes.add(41.816070);
		mLatitudes.add(41.815868);
		mLatitudes.add(41.816580);
		mLatitudes.add(41.816648);
		
		mLatitudes.add(41.816607);
		mLatitudes.add(41.816003);
		mLatitudes.add(41.816769);
		mLatitudes.add(41.817454);
		mLatitudes.add(41.817777);
		mLatitudes.add(41.818795);
		mLatitudes.add(41.820797);
		mLatitudes.add(41.822370);
		mLatitudes.add(41.824157);
		mLatitudes.add(41.829210);
		
		mLatitudes.add(41.833282);
		mLatitudes.add(41.835499);
		mLatitudes.add(41.837689);
		mLatitudes.add(41.840228);
		mLatitudes.add(41.844379);
		mLatitudes.add(41.847698);
		mLatitudes.add(41.853367);
		mLatitudes.add(41.856805);
		mLatitudes.add(41.858632);
		mLatitudes.add(41.864072);
		
		mLatitudes.add(41.874372);
		mLatitudes.add(41.886349);
		mLatitudes.add(41.896847);
		mLatitudes.add(41.901115);
		mLatitudes.add(41.908820);
		mLatitudes.add(41.912027);
		// Indexes 46 and 47 hold the same latitude, and their longitudes match too, so the route
		// repeats one point twice.
		mLatitudes.add(41.912255);
		mLatitudes.add(41.912255);
		mLatitudes.add(41.913275);
		mLatitudes.add(41.913785);
	}
	
	
	/**
	 * Because it is public, it can be called again, which appends another 50 values and leaves the
	 * longitude list longer than the latitude list.
	 */
	public void constructLongitudes() {
		
		mLongitudes.add(123.527945);
		mLongitudes.add(123.528466);
		mLongitudes.add(123.528866);
		mLongitudes.add(123.527909);
		mLongitudes.add(123.527635);
		
		mLongitudes.add(123.527132);
		mLongitudes.add(123.523108);
		mLongitudes.add(123.518652);
		mLongitudes.add(123.511466);
		mLongitudes.add(123.503938);
		
		mLongitudes.add(123.501099);
		mLongitudes.add(123.497650);
		mLongitudes.add(123.492799);
		mLongitudes.add(123.490176);
		mLongitudes.add(123.485289);
	
		mLongitudes.add(123.484355);
		mLongitudes.add(123.478588);
		mLongitudes.add(123.474491);
		mLongitudes.add(123.466478);
		mLongitudes.add(123.458106);
		
		mLongitudes.add(123.451189);
		mLongitudes.add(123.446482);
		mLongitudes.add(123.444488);
		mLongitudes.add(123.433600);
		mLongitudes.add(123.427564);
		
		mLongitudes.add(123.427986);
		mLongitudes.add(123.428345);
		mLongitudes.add(123.428255);
		mLongitudes.add(123.428112);
		mLongitudes.add(123.427645);
		
		mLongitudes.add(123.427195);
		mLongitudes.add(123.427070);
		mLongitudes.add(123.426944);
		mLongitudes.add(123.426728);
		mLongitudes.add(123.426405);
		
		mLongitudes.add(123.426082);
		mLongitudes.add(123.425614);
		mLongitudes.add(123.425345);
		mLongitudes.add(123.425201);
		mLongitudes.add(123.424608);
		
		mLongitudes.add(123.423728);
		mLongitudes.add(123.422866);
		mLongitudes.add(123.421967);
		mLongitudes.add(123.421141);
		mLongitudes.add(123.418374);
		
		mLongitudes.add(123.416649);
		mLongitudes.add(123.417512);
		mLongitudes.add(123.417512);
		mLongitudes.add(123.421123);
		mLongitudes.add(123.420835);
	}
}
