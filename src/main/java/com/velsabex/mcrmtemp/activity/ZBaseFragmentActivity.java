/*
 * Fragment host that caches the support FragmentManager in onCreate. transit swaps a container's
 * fragment, hands it the activity's intent extras as arguments and can add the change to the back
 * stack.
 */
package com.velsabex.mcrmtemp.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

public abstract class ZBaseFragmentActivity extends FragmentActivity {

	protected Context mContext;

	protected FragmentManager mFragmentManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mContext = this;
		mFragmentManager = getSupportFragmentManager();
	}

	protected void transit(int container, Fragment targetFragment,
			boolean needBackStack) {
		// Arguments can only be set before the fragment is attached, so each call needs a fresh,
		// unadded fragment.
		if (getIntent() != null)
			targetFragment.setArguments(getIntent().getExtras());
		FragmentTransaction transaction = mFragmentManager.beginTransaction()
				.replace(container, targetFragment);
		// With the back stack, pressing back restores the replaced fragment instead of leaving the
		// activity.
		if (needBackStack)
			transaction.addToBackStack(null);
		// Commit is scheduled, not immediate, so the new fragment is not in place when transit
		// returns.
		transaction.commit();
	}

}
