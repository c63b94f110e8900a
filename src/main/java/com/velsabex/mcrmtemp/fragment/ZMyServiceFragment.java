/*
 * Builds a service menu screen with an advertisement slider on top and a list of entries for
 * promotions, driving analysis, maintenance records and violation lookup. What each entry shows
 * and does depends on the stored user type. onActivityCreated first fills the screen from locally
 * cached data and then starts network requests. Their results come back through
 * OnNetRequestFinished, which may rebuild the slider, update the promotion unread dot, or add and
 * remove list entries according to server rights. mListItems is the shared state: the adapter
 * draws it, clicks dispatch on an item's name, and index 0 is relied on to be the promotion entry.
 */
package com.velsabex.mcrmtemp.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.velsabex.mcrmtemp.R;
import com.velsabex.mcrmtemp.activity.DrivingHabbitActivity;
import com.velsabex.mcrmtemp.activity.LoginActivity;
import com.velsabex.mcrmtemp.activity.MaintenanceRecordActivity;
import com.velsabex.mcrmtemp.activity.QueryIllegalActivity;
import com.velsabex.mcrmtemp.activity.SalesPromotionActivity;
import com.velsabex.mcrmtemp.activity.ViolationQueriesActivity;
import com.velsabex.mcrmtemp.activity.WebViewActivity;
import com.velsabex.mcrmtemp.activity.view.SliderAdView;
import com.velsabex.mcrmtemp.dialog.IZDialogInterface;
import com.velsabex.mcrmtemp.dialog.MyDialog;
import com.velsabex.mcrmtemp.dialog.ZDialog;
import com.velsabex.mcrmtemp.sdk.controller.ADController;
import com.velsabex.mcrmtemp.sdk.controller.BoDelegate;
import com.velsabex.mcrmtemp.sdk.controller.DBController;
import com.velsabex.mcrmtemp.sdk.controller.MainPageController;
import com.velsabex.mcrmtemp.sdk.controller.PromotionController;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.AdvertisementModel;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.CarListResModel;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.ControllerResult;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.CtrlRetCode;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.NetRequestType;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.PromotionListModel;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.RightModel;
import com.velsabex.mcrmtemp.sdk.db.database.SalespromotionReadDao;
import com.velsabex.mcrmtemp.sdk.db.sharepref.ConfigValueTag;
import com.velsabex.mcrmtemp.sdk.db.sharepref.SharedPreferencesHelper;
import com.velsabex.mcrmtemp.sdk.http.HttpURLAndAPIId;
import com.velsabex.mcrmtemp.utils.CustomToast;
import com.velsabex.mcrmtemp.utils.DoubleClickUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ZMyServiceFragment extends ZBaseFragment implements
        BoDelegate {

    /**
     * Reads cached promotions, ads and the car list from the local store, so the screen has
     * content before any network reply arrives.
     */
    private DBController mDbController;

    private ADController mAdController;
    /**
     * Ads currently shown in the slider, kept in the order they were fed to it. setAd pairs slider
     * view i with the element at index i.
     */
    private List<AdvertisementModel> mAdList;
    /**
     * Promotions used by doPromotions to decide between opening the promotion screen and showing a
     * toast. It starts from the database and is replaced by a non-empty network result.
     */
    private List<PromotionListModel> mPromotionListModels;
    private PromotionController mPromotionController;
    private SalespromotionReadDao mSalespromotionReadDao;
    private MainPageController mMainController;
    private ListView mListView;
    private SliderAdView mAdView;
    private ListAdapter mAdapter;
    /**
     * Plate numbers collected lazily by doViolation on first use and reused for the rest of the
     * fragment's life.
     */
    private ArrayList<String> cnumsList;
    /**
     * The ITEM_ constants serve both as the displayed label and as the key that click dispatch and
     * getItem compare with equals. Changing one text changes both.
     */
    private static final String ITEM_PROMOTION = "优惠活动";
    private static final String ITEM_DRIVING = "驾控分析";
    private static final String ITEM_RECORDS = "维修记录";
    private static final String ITEM_VIOLATION = "违章查询";

    /**
     * Refreshed in onResume from a preference equal to "1". It decides whether a user of type 1
     * goes straight to driving analysis or first sees the unsupported-feature dialog.
     */
    private boolean mIsSupportDrivingHabbit;

    /**
     * One menu row. needNotif controls the red dot and resId is the drawable used as the row icon.
     */
    private class Item {
        String name;
        boolean needNotif;
        int resId;

        public Item(String name, int resId, boolean needNotif) {
            this.name = name;
            this.needNotif = needNotif;
            this.resId = resId;
        }

        @Override
        public String toString() {
            return " " + name;
        }
    }

    private List<Item> mListItems;



    /**
     * Adapter that renders mListItems directly, so any change to that list must be followed by
     * notifyDataSetChanged for the ListView to show it.
     */
    private class ListAdapter extends BaseAdapter {
        private LayoutInflater mInflater;


        public ListAdapter() {
            mInflater = LayoutInflater.from(mContext);

        }

        public int getCount() {
            return mListItems.size();
        }

        public Object getItem(int position) {
            return mListItems.get(position);
        }

        public long getItemId(int position) {
            return position;
        }


        /**
         * Uses the view-holder pattern: the first inflation stores a Holder in the row's tag, and
         * recycled rows reuse it instead of calling findViewById again. An item with needNotif
         * false gets an INVISIBLE dot, not GONE, so the row layout keeps the dot's space.
         */
        public View getView(int position, View convertView, final ViewGroup parent) {
            Holder h;
            if (convertView == null) {
                h = new Holder();
                convertView = mInflater.inflate(R.layout.list_items_my_service, null);
                h.name = (TextView) convertView.findViewById(R.id.tv_list_items_my_service_txt);
                h.redDot = (ImageView) convertView.findViewById(R.id.iv_list_items_my_service_red_dot);
                h.icon = (ImageView) convertView.findViewById(R.id.iv_list_items_my_service_icon);
                convertView.setTag(h);
            } else {
                h = (Holder) convertView.getTag();
            }
            Item item = mListItems.get(position);
            h.icon.setImageResource(item.resId);
            h.name.setText("" + item.name);
            h.redDot.setVisibility(item.needNotif ? View.VISIBLE : View.INVISIBLE);
            return convertView;
        }

        private class Holder {
            TextView name;
            ImageView redDot;
            ImageView icon;
        }
    }

    /**
     * Builds the controllers and the initial menu. Promotion and driving are always added first
     * and in that order, which keeps promotion at index 0 for setUnReadSaleIcon.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDbController = new DBController();
        mAdList = new ArrayList<>();
        mPromotionListModels = new ArrayList<>();
        mPromotionController = new PromotionController(this);
        mMainController = new MainPageController(this);
        mAdController = new ADController(this);
        mSalespromotionReadDao = new SalespromotionReadDao();

        mListItems = new ArrayList<>();
        mListItems.add(new Item(ITEM_PROMOTION, R.drawable.ic_my_service_item_promotion, false));
        mListItems.add(new Item(ITEM_DRIVING, R.drawable.ic_my_service_item_driving, false));

        // Records and violation are added here only when mUserType is 0 at this point. For types 1
        // and 2 they can be added later by a TYPE_GETRIGHT reply.
        if (mUserType == 0) {
            mListItems.add(new Item(ITEM_RECORDS, R.drawable.ic_my_service_item_record, false));
            mListItems.add(new Item(ITEM_VIOLATION, R.drawable.ic_my_service_item_violation, false));
        }

    }

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_my_service;
	}

    /**
     * The user type is reloaded from preferences before any data is loaded, because setViewData
     * and callNetData both branch on mUserType.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mUserType = SharedPreferencesHelper.getInstance().getIntValue(ConfigValueTag.USERTYPE);
        setViewData();
        callNetData();
    }

	/**
	 * Wires the slider and the list. The footer divider is added with isSelectable false, so it
	 * takes no item clicks. Because there is no header view, a click position maps directly to an
	 * index in mListItems.
	 */
	@Override
	protected void initViews() {

        mAdView = (SliderAdView) findViewById(R.id.sav_my_service_top_ad);
        mAdapter = new ListAdapter();
        mListView = (ListView) findViewById(R.id.lv_service_items);
        ImageView footDivider = new ImageView(mContext);
        footDivider.setImageResource(R.drawable.title_line);
        mListView.addFooterView(footDivider, null, false);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rapid repeat taps are dropped before dispatch, so one burst of taps cannot open
                // two screens.
                if (DoubleClickUtils.isFastDoubleClick()) {
                    return;
                }
                Item item = mListItems.get(position);
                if (item.name.equals(ITEM_PROMOTION)) {
                    doPromotions();
                } else if (item.name.equals(ITEM_DRIVING)) {
                    doDrivingHabbitStuff();
                } else if (item.name.equals(ITEM_RECORDS)) {
                    maintenanceRecords();
                } else if (item.name.equals(ITEM_VIOLATION)) {
                    doViolation();
                }
            }

        });
	}

    /**
     * Runs on every return to the fragment, so a change in driving support or in the promotion
     * read flag made on another screen shows up without a new network call.
     */
    @Override
    public void onResume() {
        super.onResume();
        mIsSupportDrivingHabbit = mPreferencesHelper.getStringValue(ConfigValueTag.ISSUPPORTEDDRIVINGHABBIT).equals("1"); setUnReadSaleIcon();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Clears each controller and drops the reference, so no request result is delivered to this
     * fragment after it is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPromotionController != null) {
            mPromotionController.clear();
            mPromotionController = null;
        }
        if (mMainController != null) {
            mMainController.clear();
            mMainController = null;
        }
        if (mAdController != null) {
            mAdController.clear();
            mAdController = null;
        }
    }

    /**
     * Fills the screen from the database. Promotions are always loaded by dealer id. Cached ads
     * are loaded only for user type 0 and only while mAdList is empty, so a later call cannot
     * overwrite ads already taken from the network.
     */
    private void setViewData() {
        mPromotionListModels = mDbController.getPromotionListFromDB(SharedPreferencesHelper.getInstance().getStringValue(ConfigValueTag.DEALERID));
        if (mUserType == 0 && mAdList.isEmpty()) {
            // Inside this branch mUserType is 0, so the ternary always passes null as the dealer
            // id.
            List<AdvertisementModel> dbAds = mDbController.getMainPageAdvertisementFromDB(mUserType == 0 ? null : mPreferencesHelper.getStringValue(ConfigValueTag.DEALERID));
            if (dbAds != null) {
                mAdList.addAll(dbAds);
            }
            setAd();
        }
    }

    /**
     * Rebuilds the slider from mAdList. It returns early on an empty list, which leaves whatever
     * the slider showed before in place.
     */
    private void setAd() {
        if (mAdList == null || mAdList.isEmpty()) {
            return;
        }
        List<String> ads = new ArrayList<>(mAdList.size());
        for (AdvertisementModel ad : mAdList) {
            ads.add(ad.getImageurl());
        }
        // The slider receives only image URLs. Click targets are attached afterwards by index, so
        // views[i] corresponds to mAdList.get(i).
        View[] views = mAdView.init(ads);
        int size = views.length;
        for (int i = 0; i < size; i++) {
            final AdvertisementModel ad = mAdList.get(i);
            views[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String link = ad.getClickurl();
                    // A tap opens the link only when the ad's click flag is "1" and its URL is
                    // non-empty. Otherwise the tap does nothing. The double-click guard is
                    // consulted only after both checks pass.
                    if (ad.getIsClick().equals("1") && !TextUtils.isEmpty(link)) {
                        if (DoubleClickUtils.isFastDoubleClick()) {
                            return;
                        }
                        Intent intent = new Intent(getActivity(), WebViewActivity.class);
                        intent.putExtra("url", link);
                        startActivity(intent);
                    }
                }
            });
        }
    }

    /**
     * Starts the network loads, with results delivered to OnNetRequestFinished. Ads are requested
     * for every user type: with a null dealer id for type 0 and with the stored dealer id
     * otherwise.
     */
    private void callNetData() {
        mPromotionController = new PromotionController(this);
        mMainController = new MainPageController(this);
        mAdController = new ADController(this);
        mAdController.getAdvertisement(mUserType == 0 ? null : SharedPreferencesHelper.getInstance().getStringValue(ConfigValueTag.DEALERID));

        // Promotions and rights are fetched only for user types 1 and 2, with the type read fresh
        // from preferences. A type 0 user therefore keeps the menu built in onCreate.
        if (SharedPreferencesHelper.getInstance().getIntValue(ConfigValueTag.USERTYPE) == 2
                || SharedPreferencesHelper.getInstance().getIntValue(ConfigValueTag.USERTYPE) == 1) {
            mPromotionController.getPromotionList(SharedPreferencesHelper.getInstance().getStringValue(ConfigValueTag.DEALERID));
            mMainController.getRights(SharedPreferencesHelper.getInstance().getStringValue(ConfigValueTag.DEALERID));
        }
    }

    /**
     * Types 1 and 2 behave the same way: open the promotion screen when promotions are cached,
     * otherwise show a toast. Type 0 gets the visitor dialog, and any other value does nothing.
     */
    private void doPromotions() {
        if (mUserType == 1) {
            if (mPromotionListModels != null && mPromotionListModels.size() > 0) {
                Intent intent = new Intent(getActivity(), SalesPromotionActivity.class);
                startActivity(intent);
            } else {
                CustomToast.showToast(getActivity(), "当前无任何优惠活动信息");
            }
        } else if (mUserType == 2) {
            if (mPromotionListModels != null && mPromotionListModels.size() > 0) {
                Intent intent = new Intent(getActivity(), SalesPromotionActivity.class);
                startActivity(intent);
            } else {
                CustomToast.showToast(getActivity(), "当前无任何优惠活动信息");
            }
        } else if (mUserType == 0) {
            showVisitorDialog();
        }
    }

    /**
     * The plate list is built once from the cached car list. Only type 1 receives it, together
     * with the fixed action string, when opening ViolationQueriesActivity. Every other type,
     * including 0, opens QueryIllegalActivity with no extras.
     */
    private void doViolation() {
        if (cnumsList == null) {
            cnumsList = new ArrayList<>();
            List<CarListResModel> cars = mDbController.getCarListFromDB();
            for (CarListResModel car : cars) {
                cnumsList.add(car.getCnum());
            }
        }
        if (mUserType == 1) {
            Intent intent = new Intent(getActivity(),
                    ViolationQueriesActivity.class);
            intent.putStringArrayListExtra("cnums", cnumsList);
            intent.setAction("HomeActivity");
            startActivity(intent);
        } else {
            Intent intent = new Intent(getActivity(), QueryIllegalActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Only type 1 reaches the record screen. Type 2 gets the no-device dialog, type 0 the visitor
     * dialog, and other values nothing.
     */
    private void maintenanceRecords() {
        if (mUserType == 1) {
            Intent intent = new Intent(getActivity(), MaintenanceRecordActivity.class);
            startActivity(intent);
        } else if (mUserType == 2) {
            showNoDeviceDialog();
        } else if (mUserType == 0) {
            showVisitorDialog();
        }
    }
    /**
     * A dialog that is already showing is shown again rather than replaced. A dismissed or absent
     * one is replaced by a new instance, so a repeat tap does not stack dialogs.
     */
    private void showVisitorDialog() {
        if (mMyDialog == null || !mMyDialog.isShowing()) {
            mMyDialog = new MyDialog(getActivity(), getString(R.string.hint), getString(R.string.dialog_hint_three), 1, 2);
        }
        mMyDialog.show();
    }

    /**
     * Shares mMyDialog with showVisitorDialog, so only one of the two dialogs is tracked at a
     * time. The last one created wins.
     */
    private void showNoDeviceDialog() {
        if (mMyDialog == null || !mMyDialog.isShowing()) {
            mMyDialog = new MyDialog(getActivity(), getString(R.string.hint), getString(R.string.dialog_hint_two), 3, 4);
        }
        mMyDialog.show();
    }

    private MyDialog mMyDialog = null;

    /**
     * Sets the red dot on mListItems index 0, the promotion entry. Type 0 never shows it. For
     * other types, DAO flag 1 turns it on and 0 turns it off; any other value leaves the current
     * state unchanged. The refresh runs in every case.
     */
    private void setUnReadSaleIcon() {
        if (SharedPreferencesHelper.getInstance().getIntValue(ConfigValueTag.USERTYPE) == 0) {
            mListItems.get(0).needNotif = false;
        } else {
            // The read flag is looked up by the stored dealer id plus the promotion-list API id.
            // OnNetRequestFinished saves a new activity number under the same pair.
            int flag = mSalespromotionReadDao.getSalesPromotionReadFlag(SharedPreferencesHelper.getInstance().getStringValue(ConfigValueTag.DEALERID), String.valueOf(HttpURLAndAPIId.GETPROMOTIONLIST.apiId));
            if (flag == 0) {
                mListItems.get(0).needNotif = false;
            } else if (flag == 1) {
                mListItems.get(0).needNotif = true;
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Each case shows a dialog whose left button still lets the user try the driving screen. Type
     * 0 is also offered a login button. A user type outside 0 to 2 gets no response.
     */
    private void doDrivingHabbitStuff() {
        switch (mUserType) {
            // 游客
            case 0:
                new ZDialog(mContext)
                        .setTitle(getString(R.string.hint))
                        .setContent(getString(R.string.dialog_hint_one))
                        .setLeftButton(getString(R.string.functional_experience),
                                new IZDialogInterface.OnLeftBtnClickListener() {
                                    @Override
                                    public void onClick(IZDialogInterface dialog) {
                                        enterDrivingHabbitActivity();
                                    }
                                })
                        .setRightButton(getString(R.string.immediately_log_in),
                                new IZDialogInterface.OnRightBtnClickListener() {
                                    @Override
                                    public void onClick(IZDialogInterface dialog) {
                                        startActivity(new Intent(mContext, LoginActivity.class));
                                    }
                                }).show();
                break;
            // 车主
            case 1:
                // Type 1 goes directly to the driving screen only when the preference read in
                // onResume equals "1".
                if (!mIsSupportDrivingHabbit) {
                    new ZDialog(mContext)
                            .setTitle(getString(R.string.hint))
                            .setContent(getString(R.string.dialog_hint_unsupported))
                            .setLeftButton(getString(R.string.functional_experience),
                                    new IZDialogInterface.OnLeftBtnClickListener() {
                                        @Override
                                        public void onClick(IZDialogInterface dialog) {
                                            enterDrivingHabbitActivity();
                                        }
                                    }).setRightButton("我知道了", null).show();
                } else {
                    enterDrivingHabbitActivity();
                }

                break;
            // 无车
            case 2:
                new ZDialog(mContext)
                        .setTitle(getString(R.string.hint))
                        .setContent(getString(R.string.dialog_hint_two))
                        .setLeftButton(getString(R.string.functional_experience),
                                new IZDialogInterface.OnLeftBtnClickListener() {
                                    @Override
                                    public void onClick(IZDialogInterface dialog) {
                                        enterDrivingHabbitActivity();
                                    }
                                }).setRightButton("我知道了", null).show();
                break;
        }
    }

    /**
     * Single entry point to the driving screen, used both by direct navigation and by every
     * dialog's left button.
     */
    private void enterDrivingHabbitActivity() {
        Intent intent = new Intent();
        intent.setClass(mContext, DrivingHabbitActivity.class);
        startActivity(intent);
    }

    /**
     * Single callback for all controllers, told apart by request type. Only results with
     * CTRLRET_UPDATEOBJ are applied, and every other return code leaves the screen as it is.
     */
    @Override
    public void OnNetRequestFinished(NetRequestType type, ControllerResult ret) {
        switch (type) {
            case TYPE_GETMAINADVERTISEMENT:
                if (ret.getRetCode() == CtrlRetCode.CTRLRET_UPDATEOBJ) {
                    List<AdvertisementModel> ads = (List<AdvertisementModel>) ret.getObj();
                    // Sorts the new ads by priority in place, using the compareTo of whatever type
                    // getPriority returns. The resulting order is the order the slider will show.
                    Collections.sort(ads, new Comparator<AdvertisementModel>() {
                        @Override
                        public int compare(AdvertisementModel lhs, AdvertisementModel rhs) {
                            return lhs.getPriority().compareTo(rhs.getPriority());
                        }
                    });
                    // Decides whether the slider must be rebuilt. Different sizes, or any index
                    // whose elements differ by equals, count as new. For example, three stored ads
                    // against three received equal ads in the same sorted order give false, and
                    // setAd is skipped.
                    boolean isNew = false;
                    int size = mAdList.size();
                    if (size != ads.size()) {
                        isNew = true;
                    } else {
                        for (int i = 0; i < size; i ++) {
                            if (!mAdList.get(i).equals(ads.get(i))) {
                                isNew = true;
                            }
                        }
                    }
                    if (isNew) {
                        mAdList.clear();
                        mAdList.addAll(ads);
                        setAd();
                    }
                }
                break;
            case TYPE_GETPROMOTIONLIST:
                if (ret.getRetCode() == CtrlRetCode.CTRLRET_UPDATEOBJ) {
                    List<PromotionListModel> list = (List<PromotionListModel>) ret.getObj();
                    if (list == null || list.isEmpty()) {
                        break;
                    }
                    // Only the first promotion's activity number is compared with the one stored
                    // for this dealer and API.
                    String activityNo = list.get(0).getActivityno();
                    mPromotionListModels = list;
                    String activityNoHis = mSalespromotionReadDao.getSalesPromotionActivityNo(SharedPreferencesHelper.getInstance().getStringValue(ConfigValueTag.DEALERID), String.valueOf(HttpURLAndAPIId.GETPROMOTIONLIST.apiId));
                    // A non-empty number that differs from the stored one is saved with flag 1.
                    // setUnReadSaleIcon turns the dot on when the DAO reports flag 1. An empty
                    // number leaves the stored record untouched.
                    if (!TextUtils.isEmpty(activityNo) && !activityNo.equals(activityNoHis)) {
                        mSalespromotionReadDao.saveActivityNoAndDealerId(String.valueOf(HttpURLAndAPIId.GETPROMOTIONLIST.apiId), activityNo, SharedPreferencesHelper.getInstance().getStringValue(ConfigValueTag.DEALERID), 1);
                    }
                    setUnReadSaleIcon();
                }
                break;
            case TYPE_GETRIGHT:
                if (ret.getRetCode() == CtrlRetCode.CTRLRET_UPDATEOBJ) {
                    List<RightModel> models = (List<RightModel>) ret.getObj();
                    // Applies each right in turn. A value of "1" means available. An entry is
                    // added only when it is absent and available, and removed only when it is
                    // present and unavailable, so a repeated reply creates no duplicates.
                    for (RightModel rightModel : models) {
                        boolean available = rightModel.getValue().equals("1");
                        if (rightModel.getKey().equals("service")) {
                            Item recordItem = getItem(ITEM_RECORDS);
                            if (recordItem == null && available) {
                                // Index 2 places records after promotion and driving and before
                                // violation. For example, with the two base items the list has
                                // size 2, so add(2, …) appends records at the end.
                                mListItems.add(2, new Item(ITEM_RECORDS, R.drawable.ic_my_service_item_record, false));
                            } else if (recordItem != null && !available) {
                                mListItems.remove(recordItem);
                            }
                        } else if (rightModel.getKey().equals("violation")) {
                            Item violationItem = getItem(ITEM_VIOLATION);
                            if (violationItem == null && available) {
                                // Violation is appended at the end, so it ends up after records
                                // however the rights are ordered in the reply.
                                mListItems.add(new Item(ITEM_VIOLATION, R.drawable.ic_my_service_item_violation, false));
                            } else if (violationItem != null && !available) {
                                mListItems.remove(violationItem);
                            }
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    /**
     * Linear scan by label that returns the first matching item, or null when no item has that
     * name. The list holds at most four items.
     */
    private Item getItem(String name) {
        for (Item item : mListItems) {
            if (item.name.equals(name)) {
                return item;
            }
        }
        return null;
    }

    /**
     * Adds nothing to the base handling, so a failed request leaves the cached data on screen.
     */
    @Override
    public void OnNetRequestError(NetRequestType type, int errCode) {
        super.OnNetRequestError(type, errCode);
    }

    /**
     * Returns a fixed label for this page.
     */
    @Override
    protected String getUmengAnalysisName() {
        return "我的服务";
    }
}
