/*
 * A placeholder Activity with no behaviour of its own.
 */
package com.velsabex.mcrmtemp.activity;

import android.app.Activity;

public class ShareActivity extends Activity {
}
