/*
 * Builds the app's alert dialogs from static factory methods. The type-based createDialog switches
 * on an integer type and lets a private prepare helper set the title and buttons on one
 * AlertDialog.Builder. It then creates the dialog and turns off dismissal by outside touches. A
 * second overload builds a call dialog for a phone number. The quit helpers finish the hosting
 * Activity directly, while the save-and-quit helper only sends broadcast intents, and callers must
 * show the returned dialog themselves.
 */
package com.velsabex.mcrmtemp.activity.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.velsabex.mcrmtemp.R;
import com.velsabex.mcrmtemp.utils.IntentUtils;
import com.velsabex.mcrmtemp.utils.SettingManager;

/**
 * The type constants below are the values the type-based createDialog switches on; a value with no
 * matching case leaves the builder untouched, so the dialog has no title, view or buttons.
 */
public class CustomDialog {

	private ProgressDialog mProgressDialog = null;

	public static final int DIALOG_TYPE_LOADING = 1;
	public static final int DIALOG_CALL = 2;
	public static final int DIALOG_TYPE_LOGOUT = 3;
	public static final int DIALOG_TYPE_GPS = 4;
	public static final int DIALOG_TYPE_SAVE_LOGOUT = 5;
	public static final int DIALOG_TYPE_QUIT = 6;
	public static final int DIALOG_TYPE_SAVE_QUIT = 7;
	public static final int DIALOG_TYPE_WAIT = 8;
	public static final int DIALOG_TYPE_QUIT_LOGIN = 9;

	/**
	 * Passes a null message, so a loading dialog keeps the text from its layout.
	 */
	public static Dialog createDialog(Context context, int type) {
		return createDialog(context, type, null);
	}

	public static Dialog createDialog(final Context context, int type,
			String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		switch (type) {
		case DIALOG_TYPE_LOADING:
			// Inflated with no parent because the builder supplies the container; the text is
			// replaced only for a non-empty message, so a null or empty message keeps the layout
			// text.
			View view = LayoutInflater.from(context).inflate(
					R.layout.loading_dialog, null);
			if (!TextUtils.isEmpty(message)) {
				TextView textView = (TextView) view
						.findViewById(R.id.loading_dialog_text);
				textView.setText(message);
			}
			builder.setView(view);
			break;

		case DIALOG_TYPE_LOGOUT:
			builder.setTitle("是否注销登录？")
					.setPositiveButton("注销",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
								}

							})
					.setNegativeButton("取消",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {

								}
							});
			break;
		case DIALOG_TYPE_GPS:
			prepareGPSDialog(context, builder);
			break;
		case DIALOG_TYPE_SAVE_LOGOUT:
			prepareSaveAndLogoutDialog(context, builder);
			break;

		case DIALOG_TYPE_QUIT:
			prepareQuitDialog(context, builder);
			break;
		case DIALOG_TYPE_QUIT_LOGIN:
			prepareQuitLoginDialog(context, builder);
			break;
		case DIALOG_TYPE_SAVE_QUIT:
			prepareSaveAndQuitDialog(context, builder);
			break;
		}

		Dialog dialog = builder.create();
		// Outside touches no longer dismiss the dialog, but the back key still cancels it because
		// setCancelable is left at its default.
		dialog.setCanceledOnTouchOutside(false);
		return dialog;
	}

	/**
	 * Shows phoneNum as a centred custom title but dials tel, so the displayed text and the
	 * dialled number can differ.
	 */
	public static Dialog createDialog(Context context, final String phoneNum,
			final String tel) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);

		TextView title = new TextView(context);
		title.setText(phoneNum);
		title.setTextColor(Color.WHITE);
		// Padding is 15 raw pixels and the text size of 20 is in scaled pixels, so only the text
		// follows font scaling.
		title.setPadding(0, 15, 0, 15);
		title.setTextSize(20);
		title.setGravity(Gravity.CENTER);

		// The dialling action is on the negative button and cancel is on the positive one.
		builder.setCustomTitle(title)
				.setNegativeButton("呼叫",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								IntentUtils.intentCallActivity(context, tel);
							}
						})
				.setPositiveButton("取消",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {

							}
						});

		Dialog dialog = builder.create();
		dialog.setCanceledOnTouchOutside(false);
		return dialog;
	}

	/**
	 * Fills the shared builder for the save-or-discard logout choice; only the title and three
	 * buttons are set here, and createDialog adds the outside-touch rule afterwards.
	 */
	private static void prepareSaveAndLogoutDialog(Context context,
			AlertDialog.Builder builder) {
		builder.setTitle("是否注销登录？")
				.setPositiveButton("保存并注销",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
							}
						})
				.setNeutralButton("放弃并注销",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
							}
						})
				.setNegativeButton("取消",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {

							}
						});
	}

	/**
	 * Precondition: context must be an Activity, because the confirming click casts it and
	 * finishes it; any other Context throws ClassCastException at click time.
	 */
	private static void prepareQuitDialog(final Context context, AlertDialog.Builder builder) {
		builder.setTitle("确定要退出程序？")
				.setPositiveButton("取消",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {

							}
						})
				.setNegativeButton("确定",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// The dialog is dismissed before the Activity finishes, so its
								// window is not left attached to the finishing Activity.
								dialog.dismiss();
								SettingManager.getAutomaticLogin().equals(
										"isFirstLogin");
								((Activity) context).finish();
							}
						});
	}

	/**
	 * Same confirm and cancel layout and the same Activity precondition as prepareQuitDialog, but
	 * confirming only dismisses and finishes.
	 */
	private static void prepareQuitLoginDialog(final Context context,
			AlertDialog.Builder builder) {
		builder.setTitle("确定要退出程序？")
				.setPositiveButton("取消",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {

							}
						})
				.setNegativeButton("确定",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
								((Activity) context).finish();
							}
						});
	}

	/**
	 * Neither exit button finishes anything here; each sends its own app-defined broadcast action
	 * and leaves the save or quit work to receivers of that action.
	 */
	private static void prepareSaveAndQuitDialog(final Context context,
			AlertDialog.Builder builder) {
		builder.setTitle("确定要退出程序？")
				.setPositiveButton("保存并退出",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {

								Intent intent = new Intent(
										"com.velsabex.action.saveAndQuit");
								context.sendBroadcast(intent);
							}
						})
				.setNeutralButton("放弃并退出",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {

								Intent intent = new Intent(
										"com.velsabex.action.quit");
								context.sendBroadcast(intent);
							}
						})
				.setNegativeButton("取消",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {

							}
						});

	}

	/**
	 * Uses a custom TextView title styled like the call dialog's, rather than setTitle.
	 */
	private static void prepareGPSDialog(final Context context, AlertDialog.Builder builder) {
		TextView title = new TextView(context);
		title.setText("GPS未开启，是否开启GPS?");
		title.setTextColor(Color.WHITE);
		title.setPadding(0, 15, 0, 15);
		title.setTextSize(20);
		title.setGravity(Gravity.CENTER);

		builder.setCustomTitle(title)
				.setNeutralButton("开启", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Opens the system location-source settings screen; no result comes back
						// here, so this dialog does not recheck GPS state.
						Intent intent = new Intent(
								android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
						context.startActivity(intent);
					}
				}).setPositiveButton("取消", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// cancel() rather than dismiss(), so any cancel listener on the dialog
						// also runs.
						dialog.cancel();
					}
				});
	}
}
