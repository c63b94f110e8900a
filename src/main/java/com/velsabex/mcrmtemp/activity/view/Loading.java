/*
 * Shows a modal, non-cancelable dialog with a spinning image that closes itself after 60 seconds.
 * onCreate starts both the animation and the timeout. dismiss removes the pending timeout, so an
 * earlier manual close leaves no stale callback.
 */
package com.velsabex.mcrmtemp.activity.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.velsabex.mcrmtemp.R;

public class Loading extends Dialog {
	private Handler mHandler = new Handler();
	private Context mContext = null;
	private Runnable mRunnable = new Runnable() {

		public void run() {
			dismiss();
		}
	};

	public Loading(Context context) {
		super(context, R.style.loading_theme);
		this.mContext = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.loading);
		setCanceledOnTouchOutside(false);
		setCancelable(false);

		ImageView iv_pointer = (ImageView) findViewById(R.id.pgb);

		Animation animation = AnimationUtils.loadAnimation(mContext,
				R.anim.selft_rotate100);
		animation.setInterpolator(new LinearInterpolator());
		animation.setFillAfter(true);

		iv_pointer.startAnimation(animation);

		// The 60000ms timeout closes the dialog even if no caller ever dismisses it.
		mHandler.postDelayed(mRunnable, 60000);

	}

	@Override
	public void dismiss() {
		// Removing the callback first stops the timer from calling dismiss again after the dialog
		// has already closed.
		mHandler.removeCallbacks(mRunnable);
		super.dismiss();
	}
}
