/*
 * Shows the details of one sales promotion, filling the screen from two sources: Intent extras
 * (image URL, state code, address, people count, title) and a local database record looked up by
 * the activity number. Each onResume binds the views, sets click listeners, sends a network
 * request through PromotionController, and then fills the screen. When that request reports return
 * code 1, setViewData runs again and re-reads the local record. The join button and the dealer
 * phone both use the record loaded by setViewData, so they do nothing useful until a record
 * exists.
 */
package com.velsabex.mcrmtemp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.velsabex.mcrmtemp.R;
import com.velsabex.mcrmtemp.sdk.controller.DBController;
import com.velsabex.mcrmtemp.sdk.controller.PromotionController;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.ControllerResult;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.CtrlRetCode;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.NetRequestType;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.PromotionInfoDetailModel;
import com.velsabex.mcrmtemp.utils.CustomToast;
import com.velsabex.mcrmtemp.utils.IntentUtils;
import com.velsabex.mcrmtemp.utils.ZImageLoader;

public class SalesPromotionDetailActivity extends BaseActivity implements View.OnClickListener {

	private ImageButton mIbReturn = null;// 返回按钮
	private ImageView mImageView = null;// 畅销活动的圖片
	private TextView mTvActivityState = null; // 活动状态
	private TextView mTvPeopleNum = null; // 参与人数
	private TextView mTvActivityTitle = null;// 活动标题
	private TextView mTvActivityIntroduction = null;// 活动介绍内容
	private TextView mTvStartTime = null;// 活动开始时间
	private TextView mTvEndTime = null;// 活动结束时间
	private TextView mTvActivityPlace = null;// 活动地点
	private TextView mTvActivityDetail = null;// 活动详细
	private TextView mTvDealerTel = null;// 经销商电话
	private LinearLayout mLlJoinAct = null;// 参与活动的按钮

	private PromotionController mPromotionController = null; // 畅销活动的接口
	/**
	 * Stays null until setViewData finds a local record, and onClick checks for null before using
	 * it.
	 */
	private PromotionInfoDetailModel mPromotionInfoDetailModel = null;
	/**
	 * Set by callNetData from the "activityNo" extra, so setViewData must run after callNetData to
	 * look up the right record.
	 */
	private String mActivityNo = "";
	private DBController mDbController = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sales_promotion_detail_activity);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every return to the foreground, so views are looked up again and a new
		// controller and request are made each time; initView must come first because it creates
		// mDbController, which setViewData uses.
		initView();// 初始化控件
		initViewListener();// 设置监听
		callNetData();// 获取活动信息
		setViewData();// 设置界面内容
	};

	@Override
	protected void onDestroy() {
		// Releases the controller made in callNetData; the null check covers a destroy that comes
		// before any onResume.
		if (mPromotionController != null) {
			mPromotionController.clear();
		}
		super.onDestroy();
	}

	@Override
	protected void initView() {
		mIbReturn = (ImageButton) findViewById(R.id.btn_back);// 返回按钮
		mImageView = (ImageView) findViewById(R.id.loading_image_view);// 畅销活动的圖片
		mTvActivityState = (TextView) findViewById(R.id.tv_activity_state);// 活动状态
		mTvPeopleNum = (TextView) findViewById(R.id.tv_people_num);// 参与人数
		mTvActivityTitle = (TextView) findViewById(R.id.tv_activity_title);// 活动标题
		mTvActivityIntroduction = (TextView) findViewById(R.id.tv_activity_introduction);// 活动介绍内容
		mTvStartTime = (TextView) findViewById(R.id.tv_start_time);// 开始时间
		mTvEndTime = (TextView) findViewById(R.id.tv_end_time);// 结束时间
		mTvActivityPlace = (TextView) findViewById(R.id.tv_activity_place);// 活动地址
		mTvActivityDetail = (TextView) findViewById(R.id.tv_activity_detail);// 活动详细
		mTvDealerTel = (TextView) findViewById(R.id.tv_dealer_tel);// 经销商电话
		mLlJoinAct = (LinearLayout) findViewById(R.id.ll_join_act);// 参与活动的按钮

		mDbController = new DBController();
	}

	@Override
	protected void initViewListener() {
		mIbReturn.setOnClickListener(this);
		mLlJoinAct.setOnClickListener(this);
		mTvDealerTel.setOnClickListener(this);
	}

	@Override
	protected void callNetData() {
		Intent intent = this.getIntent();
		// getExtras() returns null when the Intent has no extras, so this screen must be started
		// with extras.
		mActivityNo = intent.getExtras().getString("activityNo");
		mPromotionController = new PromotionController(this);
		// The reply comes back through OnNetRequestFinished or OnNetRequestError, not as a return
		// value.
		mPromotionController.getPromotionInfo(mActivityNo);// 获取畅销活动信息
	}

	@Override
	protected void setViewData() {
		Intent intent = this.getIntent();
		DisplayImageOptions options = ZImageLoader.getSimpleStubOption(R.drawable.activity_bg);
		ZImageLoader.asyncLoadImage(intent.getExtras().getString("imgUrl"), mImageView, options, null);

		String activityState = intent.getExtras().getString("activityState");
		// State codes "1", "2" and "3" each map to a label; any other value leaves the previous
		// text in place.
		if ("1".equals(activityState)) {
			mTvActivityState.setText("活动未开始");
		} else if ("2".equals(activityState)) {
			mTvActivityState.setText("活动进行中");
		} else if ("3".equals(activityState)) {
			mTvActivityState.setText("活动已结束");
		}

		mTvActivityPlace.setText(intent.getExtras().getString("activityaddr"));
		mTvPeopleNum.setText(intent.getExtras().getString("peopleNum"));
		mTvActivityTitle.setText(intent.getExtras().getString("title"));

		// Returns null when there is no local record, and the detail fields then keep whatever
		// they showed before.
		mPromotionInfoDetailModel = mDbController.getPromotionInfosFromDB(mActivityNo);

		if (mPromotionInfoDetailModel != null) {// 本地有数据，更新界面
			mTvActivityIntroduction.setText(mPromotionInfoDetailModel.getContent());// 活动介绍内容
			mTvStartTime.setText(mPromotionInfoDetailModel.getStime());// 活动开始时间
			mTvEndTime.setText(mPromotionInfoDetailModel.getEtime());// 活动结束时间
			mTvActivityDetail.setText(mPromotionInfoDetailModel.getDetailcontent());// 活动详细
			mTvDealerTel.setText(mPromotionInfoDetailModel.getTel());// 经销商电话
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.ll_join_act:
			// The already-joined flag is checked before the sign-up window, so a user who joined
			// sees that message whatever the window state; mejoin values other than "1" and "3"
			// open JoinActActivity with the number and activity type.
			if (mPromotionInfoDetailModel != null) {
				if ("1".equals(mPromotionInfoDetailModel.getIsjoin())) {
					CustomToast.showToast(this, "您已参加该活动！");
				} else {
					if ("1".equals(mPromotionInfoDetailModel.getMejoin())) {
						CustomToast.showToast(this, "活动报名时间未开始！");
					} else if ("3".equals(mPromotionInfoDetailModel.getMejoin())) {
						CustomToast.showToast(this, "活动报名时间已过！");
					} else {
						Intent intentJoinAct = new Intent(SalesPromotionDetailActivity.this, JoinActActivity.class);
						intentJoinAct.putExtra("activityNo", mActivityNo);
						intentJoinAct.putExtra("activityCategory", mPromotionInfoDetailModel.getActivitytype());
						this.startActivity(intentJoinAct);
					}
				}
			}
			break;
		case R.id.tv_dealer_tel:
			if (mPromotionInfoDetailModel != null) {
				String tel = mPromotionInfoDetailModel.getTel();
				// 区号-号码-分机号：分机号前改用逗号，拨号时自动暂停后拨分机
				if (tel.contains("-") && tel.split("-").length == 3) {
					tel = tel.substring(0, tel.lastIndexOf("-")) + "," + tel.substring(tel.lastIndexOf("-") + 1);
				}
				IntentUtils.intentCallActivity(SalesPromotionDetailActivity.this, tel);
			} else {
				CustomToast.showToast(this, "暂无经销商电话！");
			}
			break;
		default:
			break;
		}

	}

	@Override
	public void OnNetRequestFinished(NetRequestType requestType, ControllerResult ret) {
		switch (requestType) {
		case TYPE_GETPROMOTIONINFO:
			switch (ret.getRetCode()) {
			// Return code 1 is the only one handled; setViewData reloads the image and re-reads
			// the local record.
			case 1:// 获取活动信息成功
				setViewData();// 刷新界面
				break;
			default:
				break;
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void OnNetRequestError(NetRequestType requestType, int errCode) {
		// The base class handles the error first; only the no-data error for this request adds a
		// toast.
		super.OnNetRequestError(requestType, errCode);
		if (requestType == NetRequestType.TYPE_GETPROMOTIONINFO && errCode == CtrlRetCode.CTRLRET_ERR_NODATA) {
			CustomToast.showToast(this, "无数据");
		}
	}
}
