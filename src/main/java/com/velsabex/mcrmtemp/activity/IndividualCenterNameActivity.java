/*
 * Lets the user change their nickname. The screen opens with the current nickname taken from the
 * intent. A click on the join view validates the text and hands an accepted value to
 * UserInfoController, with a Loading dialog shown while it runs. The reply comes back through
 * OnNetRequestFinished or OnNetRequestError, and both dismiss the dialog. On the update return
 * code, the value kept in newNickname at click time is written to shared preferences and the
 * screen finishes.
 */
package com.velsabex.mcrmtemp.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.velsabex.mcrmtemp.R;
import com.velsabex.mcrmtemp.activity.view.Loading;
import com.velsabex.mcrmtemp.sdk.controller.UserInfoController;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.ControllerResult;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.CtrlRetCode;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.NetRequestType;
import com.velsabex.mcrmtemp.sdk.db.sharepref.ConfigValueTag;
import com.velsabex.mcrmtemp.sdk.db.sharepref.SharedPreferencesHelper;
import com.velsabex.mcrmtemp.utils.CustomToast;
import com.velsabex.mcrmtemp.utils.StringUtil;

public class IndividualCenterNameActivity extends BaseActivity {

	private EditText nicknameET;
	private TextView joinIV;
	private Loading mLoading = null;
	/**
	 * Holds the value from the last accepted click; OnNetRequestFinished persists this rather than
	 * the current field text, so edits typed while the request runs are not saved.
	 */
	private String newNickname = "";
	private UserInfoController mUserInfoController = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.individual_center_name_activity);
		mUserInfoController = new UserInfoController(this);
		initView();
	}

	@Override
	protected void initView() {
		nicknameET = (EditText) findViewById(R.id.tvname);
		String name = getIntent().getStringExtra("NickName");
		nicknameET.setText(name);
		// getStringExtra returns null when the extra is absent, so the cursor is only moved to the
		// end when a name was actually passed.
		if (name != null) {
			nicknameET.setSelection(name.length());
		}
		ImageView backIV = (ImageView) findViewById(R.id.back);
		backIV.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		joinIV = (TextView) findViewById(R.id.tvjoin);
		joinIV.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				newNickname = nicknameET.getText().toString();
				// Checks run in order (empty, then more than 8 UTF-16 chars, then StringUtil's
				// character check), and only the first failing one is reported; for example an
				// 8-char name passes the length test and a 9-char one fails it.
				if ("".equals(newNickname)) {
					CustomToast.showToast(IndividualCenterNameActivity.this, "昵称不能为空");
				} else if (newNickname.length() > 8) {
					CustomToast.showToast(IndividualCenterNameActivity.this, "昵称最多支持8个字符");
				} else if (!StringUtil.isNumAndLetterAndHanzi(newNickname)) {
					CustomToast.showToast(IndividualCenterNameActivity.this, "昵称只能由中文英文数字组成");
				} else {
					// The dialog is created once on first submit and reused for later submissions.
					if (mLoading == null) {
						mLoading = new Loading(IndividualCenterNameActivity.this);
					}
					mLoading.show();
					mUserInfoController.setNickName(newNickname);
				}

			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The field is nulled after clear(), so the null check keeps a second onDestroy path from
		// calling clear() on nothing.
		if (mUserInfoController != null) {
			mUserInfoController.clear();
			mUserInfoController = null;
		}
	}

	@Override
	protected void initViewListener() {

	}

	@Override
	protected void callNetData() {

	}

	@Override
	protected void setViewData() {

	}

	@Override
	public void OnNetRequestFinished(NetRequestType type, ControllerResult ret) {
		// Replies for other request types are ignored here and leave the dialog untouched.
		if (type == NetRequestType.TYPE_SETNICKNAME) {
			if (mLoading != null && mLoading.isShowing()) {
				mLoading.dismiss();
			}
			int retCode = ret.getRetCode();
			if (retCode == CtrlRetCode.CTRLRET_UPDATEOBJ) {
				SharedPreferencesHelper.getInstance().setStringValue(ConfigValueTag.NICKNAME, newNickname);
				CustomToast.showToast(IndividualCenterNameActivity.this, "昵称修改成功");
				finish();
			} else if (retCode == -1) {
				CustomToast.showToast(IndividualCenterNameActivity.this, "昵称修改失败!");
			}
		}
	}

	@Override
	public void OnNetRequestError(NetRequestType type, int errCode) {
		// Dismisses the dialog for any request type before the base class handles the error.
		if (mLoading != null && mLoading.isShowing()) {
			mLoading.dismiss();
		}
		super.OnNetRequestError(type, errCode);
	}

}
