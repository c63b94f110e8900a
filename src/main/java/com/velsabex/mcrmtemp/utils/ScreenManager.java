/*
 * Keeps one lazily created, process-wide stack of Activity references that callers push and pop
 * themselves.
 */
package com.velsabex.mcrmtemp.utils;

import android.app.Activity;

import java.util.Stack;

/** 已打开Activity的栈 */
public class ScreenManager {

	private static ScreenManager instance;
	private Stack<Activity> activityStack = new Stack<Activity>();

	public static ScreenManager getScreenManager() {
		if (instance == null) {
			instance = new ScreenManager();
		}
		return instance;
	}

	public void pushActivity(Activity activity) {
		activityStack.add(activity);
	}

	public void popActivity(Activity activity) {
		// Removes the first match wherever it sits in the stack, not only the top; an absent
		// activity leaves the stack unchanged.
		activityStack.remove(activity);
	}
}
