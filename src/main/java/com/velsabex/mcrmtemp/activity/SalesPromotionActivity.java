/*
 * Shows a dealer's sales promotions as swipeable pages with a row of dot indicators, and opens a
 * detail screen when a page is tapped. onCreate first builds the pages from promotions cached in
 * the database. It then asks PromotionController to refresh the list. When that request reports
 * success, setViewData runs again and rebuilds every page and dot from the database. A
 * read-tracking DAO records the newest promotion number for the dealer and clears a read flag when
 * a detail screen is opened.
 */
package com.velsabex.mcrmtemp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.velsabex.mcrmtemp.R;
import com.velsabex.mcrmtemp.activity.adapter.ViewPagerAdapter;
import com.velsabex.mcrmtemp.sdk.controller.DBController;
import com.velsabex.mcrmtemp.sdk.controller.PromotionController;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.ControllerResult;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.NetRequestType;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.PromotionListModel;
import com.velsabex.mcrmtemp.sdk.db.database.SalespromotionReadDao;
import com.velsabex.mcrmtemp.sdk.db.sharepref.ConfigValueTag;
import com.velsabex.mcrmtemp.sdk.db.sharepref.SharedPreferencesHelper;
import com.velsabex.mcrmtemp.sdk.http.HttpURLAndAPIId;
import com.velsabex.mcrmtemp.utils.DoubleClickUtils;
import com.velsabex.mcrmtemp.utils.ZImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 促销活动列表
 * 
 */
public class SalesPromotionActivity extends BaseActivity implements
		OnClickListener {
	private ImageButton mIbReturn = null;
	/**
	 * One dot per page. Dots are created only when there is more than one page, so with a single
	 * page the one slot stays null.
	 */
	private ImageView[] mImageViews = null;
	private ViewPager mVpSalesPromotion = null;
	private ViewGroup mGroup = null;
	private List<View> mViews = null;
	private PromotionController mPromotionController = null;
	private List<PromotionListModel> mPromotionListModels = null;
	private DBController mDbController = null;
	/**
	 * Created once in onCreate. It is needed before setViewData, which writes through it.
	 */
	private SalespromotionReadDao mSalespromotionReadDao = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sales_promotion_activity);
		if (mSalespromotionReadDao == null) {
			mSalespromotionReadDao = new SalespromotionReadDao();
		}
		// initView must run before setViewData, because setViewData reads through the
		// mDbController created there. setViewData must run before the page listener, because the
		// listener indexes the mImageViews array that setViewData fills.
		initView();
		setViewData();
		initViewListener();
		callNetData();
	}

	@Override
	protected void onDestroy() {
		// Clears the controller before the activity is torn down. The controller exists only if
		// callNetData passed the user-type check.
		if (mPromotionController != null) {
			mPromotionController.clear();
		}
		super.onDestroy();
	}

	@Override
	protected void initView() {
		mIbReturn = (ImageButton) findViewById(R.id.btn_back);
		mVpSalesPromotion = (ViewPager) findViewById(R.id.vp_sales_promotion);
		mDbController = new DBController();
	}

	@Override
	protected void initViewListener() {
		mIbReturn.setOnClickListener(this);
		mVpSalesPromotion.setOnPageChangeListener(new OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// Maps the page position onto a dot with a modulo. For example, with 3 dots and
				// position 4, 4 % 3 = 1, so dot 1 gets the focus drawable and dots 0 and 2 get the
				// blur drawable.
				for (int i = 0; i < mImageViews.length; i++) {
					mImageViews[position % mImageViews.length]
							.setBackgroundResource(R.drawable.car_dian_focus);
					if (position % mImageViews.length != i) {
						mImageViews[i]
								.setBackgroundResource(R.drawable.car_dian_blur);
					}
				}
			}

			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
	}

	@Override
	protected void callNetData() {
		// Only user types 1 and 2 fetch the list from the network. Any other type sees only what
		// the database already holds.
		if (SharedPreferencesHelper.getInstance().getIntValue(
				ConfigValueTag.USERTYPE) == 2
				|| SharedPreferencesHelper.getInstance().getIntValue(
						ConfigValueTag.USERTYPE) == 1) {
			mPromotionController = new PromotionController(this);
			mPromotionController.getPromotionList(SharedPreferencesHelper
					.getInstance().getStringValue(ConfigValueTag.DEALERID));
		}
	}

	@Override
	protected void setViewData() {
		// This method can run twice: once from onCreate and again after a successful request. Each
		// run starts a fresh page list and reloads from the database.
		mGroup = (ViewGroup) findViewById(R.id.ll_view_group);
		mViews = new ArrayList<View>();
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		mPromotionListModels = mDbController
				.getPromotionListFromDB(SharedPreferencesHelper.getInstance()
						.getStringValue(ConfigValueTag.DEALERID));
		DisplayImageOptions loader = ZImageLoader
				.getSimpleStubOption(R.drawable.activity_bg);
		// An empty or null list skips page building. That leaves zero pages, an empty dot array
		// and no dots.
		if (mPromotionListModels != null && !mPromotionListModels.isEmpty()) {
			// 将读取标识更新到数据库中
			mSalespromotionReadDao.updateActivityNo(String
					.valueOf(HttpURLAndAPIId.GETPROMOTIONLIST.apiId),
					SharedPreferencesHelper.getInstance().getStringValue(
							ConfigValueTag.DEALERID), mPromotionListModels
							.get(0).getActivityno());
			for (int i = 0; i < mPromotionListModels.size(); i++) {
				final String imgUrl = mPromotionListModels.get(i).getImg();
				// Each promotion gets its own inflated page. The values the click handler needs
				// are copied into final locals so that each page's listener keeps its own
				// promotion.
				View view = inflater.inflate(R.layout.vp_sales_promotion_item,
						null);
				ImageView img = (ImageView) view
						.findViewById(R.id.loading_image_view);
				ZImageLoader.asyncLoadImage(imgUrl, img, loader, null);
				TextView tvActivityState = (TextView) view
						.findViewById(R.id.tv_activity_state);
				TextView tvPeopleNum = (TextView) view
						.findViewById(R.id.tv_people_num);
				TextView tvActivityTitle = (TextView) view
						.findViewById(R.id.tv_activity_title);
				TextView tvCutoffTime = (TextView) view
						.findViewById(R.id.tv_cutoff_time);
				TextView tvInitiator = (TextView) view
						.findViewById(R.id.tv_initiator);
				TextView tvActivityPlace = (TextView) view
						.findViewById(R.id.tv_activity_place);
				final String activityState = mPromotionListModels.get(i).getGoorover();
				// Status code "1" means not started, "2" means in progress and "3" means ended.
				// Any other value leaves the text the layout already holds.
				if ("1".equals(activityState)) {
					tvActivityState.setText("活动未开始");
				} else if ("2".equals(activityState)) {
					tvActivityState.setText("活动进行中");
				} else if ("3".equals(activityState)) {
					tvActivityState.setText("活动已结束");
				}
				final String peopleNum = mPromotionListModels.get(i).getJoinnum();
				tvPeopleNum.setText(peopleNum);
				final String title = mPromotionListModels.get(i).getTitle();
				tvActivityTitle.setText(title);
				tvCutoffTime.setText(mPromotionListModels.get(i).getEtime());
				tvInitiator.setText(mPromotionListModels.get(i).getInitiator());
				final String activityaddr = mPromotionListModels.get(i).getActivityaddr();
				tvActivityPlace.setText(activityaddr);
				LinearLayout llSalesDetails = (LinearLayout) view
						.findViewById(R.id.ll_sales_details);
				final String activityNo = mPromotionListModels.get(i).getActivityno();
				llSalesDetails.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Repeated taps that arrive in quick succession are ignored, so a second
						// detail screen is not opened.
						if (!DoubleClickUtils.isFastDoubleClick()) {
							Intent intent = new Intent(
									SalesPromotionActivity.this,
									SalesPromotionDetailActivity.class);
							intent.putExtra("imgUrl", imgUrl);
							intent.putExtra("peopleNum", peopleNum);
							intent.putExtra("title", title);
							intent.putExtra("activityState", activityState);
							intent.putExtra("activityaddr", activityaddr);
							intent.putExtra("activityNo", activityNo);
							startActivity(intent);
							// After the detail screen starts, the read flag for this API and
							// dealer is set to 0.
							mSalespromotionReadDao.updateReadFlag(String
									.valueOf(HttpURLAndAPIId.GETPROMOTIONLIST.apiId),
									SharedPreferencesHelper.getInstance()
											.getStringValue(
													ConfigValueTag.DEALERID),
									0);
						}
					}
				});
				mViews.add(view);
			}
		}
		mImageViews = new ImageView[mViews.size()];
		// Removes the dots from an earlier run so that a rebuild does not append a second set.
		mGroup.removeAllViews();
		// A single page gets no dots. Two or more pages get one dot each, and the first dot starts
		// focused to match page 0.
		if (mViews.size() > 1) {
			for (int i = 0; i < mViews.size(); i++) {
				ImageView mImageView = new ImageView(this);
				mImageView.setLayoutParams(new LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
				mImageViews[i] = mImageView;
				if (i == 0) {
					mImageViews[i]
							.setBackgroundResource(R.drawable.car_dian_focus);
					mImageViews[i].setScaleType(ScaleType.CENTER);
				} else {
					mImageViews[i]
							.setBackgroundResource(R.drawable.car_dian_blur);
					mImageViews[i].setScaleType(ScaleType.CENTER);
				}
				mGroup.addView(mImageViews[i]);
			}
		}
		// A new adapter is set on every rebuild, and the pager returns to the first page.
		mVpSalesPromotion.setAdapter(new ViewPagerAdapter(mViews));
		mVpSalesPromotion.setCurrentItem(0);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void OnNetRequestFinished(NetRequestType type, ControllerResult ret) {
		switch (type) {
		case TYPE_GETPROMOTIONLIST:
			// Only return code 1 triggers a rebuild. Any other code for this request leaves the
			// current pages unchanged.
			switch (ret.getRetCode()) {
			// 请求成功
			case 1:
				setViewData();
				break;
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	public void OnNetRequestError(NetRequestType type, int errCode) {
		// Errors are handled entirely by the base class. The pages built from the database stay on
		// screen.
		super.OnNetRequestError(type, errCode);
	}
}
