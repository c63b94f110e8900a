/*
 * Lazily builds one shared, read-only-by-convention list of indicator lights from five parallel
 * string-array resources. The list is filled once, when the single instance is first created. That
 * first call needs MyApplication.mAppContext to be set already. getIndicatorLights returns the
 * same static list instance every time, so changes made by any caller are seen by all.
 */
package com.velsabex.mcrmtemp.utils;

import android.content.res.Resources;

import com.velsabex.mcrmtemp.R;
import com.velsabex.mcrmtemp.activity.model.IndicatorLight;
import com.velsabex.mcrmtemp.application.MyApplication;

import java.util.ArrayList;
import java.util.List;

public class IndicatorLightData {

	private static IndicatorLightData mIndicatorLightData = null;
	private static List<IndicatorLight> mIndicatorLights = new ArrayList<IndicatorLight>();

	private IndicatorLightData() {
		constructLightData();
	}

	public static IndicatorLightData getIndicatorLightDataInstance() {

		if (null == mIndicatorLightData) {
			mIndicatorLightData = new IndicatorLightData();
		}

		return mIndicatorLightData;
	}

	public List<IndicatorLight> getIndicatorLights() {

		return mIndicatorLights;
	}

	private void constructLightData() {

		Resources res = MyApplication.mAppContext.getResources();

		String[] name = res.getStringArray(R.array.indidate_light_name);
		String[] url = res.getStringArray(R.array.indidate_light_url);
		String[] description = res
				.getStringArray(R.array.indidate_light_description);
		String[] dealSuggest = res
				.getStringArray(R.array.indidate_light_deal_suggest);
		String[] attention = res.getStringArray(R.array.indidate_light_attention);

		// The count comes from the name array. Every other array needs at least as many entries,
		// or indexing throws.
		for (int i = 0; i < name.length; i++) {

			mIndicatorLights.add(new IndicatorLight(name[i], url[i],
					description[i], dealSuggest[i], attention[i]));
		}
	}
}
