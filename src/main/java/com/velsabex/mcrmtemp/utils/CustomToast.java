/*
 * Shows the given text in a short Toast for the given context.
 */
package com.velsabex.mcrmtemp.utils;

import android.content.Context;
import android.widget.Toast;

public class CustomToast {

	public static void showToast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}
}
