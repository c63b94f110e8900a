/*
 * Shows one driving-habit record on a Baidu map: a route polyline with start and end markers, plus
 * three flag overlays for sudden acceleration, braking and turning. The user toggles the flag
 * overlays from the bottom bar. onCreate wires the views and builds the four overlays, then either
 * loads a stored sample record or starts a network request whose result arrives in
 * OnNetRequestFinished. Both paths put the record in mMapItem and call setDatas and drawMap, which
 * fill the text views and the overlays. At most one flag overlay is attached at a time, and
 * MySimpleOverlay's visible flag is kept in step with the map's overlay list by the three toggle
 * methods.
 */
package com.velsabex.mcrmtemp.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.map.Graphic;
import com.baidu.mapapi.map.GraphicsOverlay;
import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.mapapi.map.Symbol;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.velsabex.mcrmtemp.R;
import com.velsabex.mcrmtemp.map.BMapDrawHelper;
import com.velsabex.mcrmtemp.sdk.controller.DBController;
import com.velsabex.mcrmtemp.sdk.controller.DrivingHabbitController;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.ControllerResult;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.CtrlRetCode;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.DrivingHabbitMap;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.GpsPoint;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.NetRequestType;
import com.velsabex.mcrmtemp.sdk.db.sharepref.ConfigValueTag;
import com.velsabex.mcrmtemp.sdk.db.sharepref.SharedPreferencesHelper;

import java.util.ArrayList;
import java.util.List;

public class DrivingHabbitMapActivity extends ZBaseActivity {

	/**
	 * Opaque red in ARGB form, applied only to the count digits inside each bottom label's
	 * parentheses.
	 */
	private final static int COLOR_BOTTOM_FOREGROUND = 0xFFFF0000;

	private DrivingHabbitController mController;
	private MapView mMapView;
	private MapController mMapController;
	private BMapManager mMapManager;
	/**
	 * Null until sample or network data is loaded; setDatas and drawMap do nothing while it is
	 * null.
	 */
	private DrivingHabbitMap mMapItem;

	private TextView mMileAgeTv;
	private TextView mAvgSpeedTv;
	private TextView mDrivingTimeTv;

	private TextView mSpeedTv;
	private TextView mBrakeTv;
	private TextView mRoundTv;

	/**
	 * Holds only the route's start and end items, and is attached to the map by drawMainPoints.
	 */
	private MySimpleOverlay mStartEndOverlays;
	/**
	 * The three flag overlays are filled by drawMap but are put on the map only by the toggle
	 * methods, so no flags show until a bottom item is tapped.
	 */
	private MySimpleOverlay mSpeedOverlays;
	private MySimpleOverlay mBrakeOverlays;
	private MySimpleOverlay mRoundOverlays;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_drivinghabbit_map);
		setBackButton();

		mMapView = (MapView) findViewById(R.id.bmapv_drivinghabbit_map);
		mMapView.setBuiltInZoomControls(false);
		mMapController = mMapView.getController();
		// Initial zoom; drawMainPoints later moves the centre but never changes this zoom.
		mMapController.setZoom(10);

		mMileAgeTv = (TextView) findViewById(R.id.tv_driving_habbit_map_top_mileage);
		mAvgSpeedTv = (TextView) findViewById(R.id.tv_driving_habbit_map_top_avg);
		mDrivingTimeTv = (TextView) findViewById(R.id.tv_driving_habbit_map_top_time);

		mSpeedTv = (TextView) findViewById(R.id.tv_driving_habbit_map_bottom_speed);
		findViewById(R.id.llayout_drivinghabbit_map_bottom_speed).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				makeSpeedFlags();
			}
		});

		mBrakeTv = (TextView) findViewById(R.id.tv_driving_habbit_map_bottom_brake);
		findViewById(R.id.llayout_drivinghabbit_map_bottom_brake).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				makeBrakeFlags();
			}
		});

		mRoundTv = (TextView) findViewById(R.id.tv_driving_habbit_map_bottom_round);
		findViewById(R.id.llayout_drivinghabbit_map_bottom_round).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				makeRoundFlags();
			}
		});

		// These overlays pass mMapView to their super constructor, so they must be built after
		// mMapView is assigned above.
		mStartEndOverlays = new MySimpleOverlay(null); // 起点终点各自设置标记
		Drawable speedD = getResources().getDrawable(R.drawable.ic_flag_red_mid);
		mSpeedOverlays = new MySimpleOverlay(speedD);
		Drawable brakeD = getResources().getDrawable(R.drawable.ic_flag_yellow_mid);
		mBrakeOverlays = new MySimpleOverlay(brakeD);
		Drawable roundD = getResources().getDrawable(R.drawable.ic_flag_blue_mid);
		mRoundOverlays = new MySimpleOverlay(roundD);

		// init
		if (isSample()) {
			// Sample mode reads the record synchronously and draws at once; the other branch draws
			// only when the asynchronous result comes back.
			setSample();
		} else {
			requestData();
		}
	}

	private void requestData() {
		// The day comes from the launching intent's "date" extra, and the vehicle number comes
		// from the CNUM preference.
		String date = getIntent().getStringExtra("date");
		mController = new DrivingHabbitController(this);
		mController.getDrivingHabbitGps(
				SharedPreferencesHelper.getInstance().getStringValue(ConfigValueTag.CNUM), date);
	}

	@Override
	public void OnNetRequestFinished(NetRequestType type, ControllerResult ret) {
		super.OnNetRequestFinished(type, ret);
		// Only this request type with the update code loads data; any other result gets just the
		// base class handling and leaves the map empty.
		if (type == NetRequestType.TYPE_GETDRIVINGHABBITGPS && ret.getRetCode() == CtrlRetCode.CTRLRET_UPDATEOBJ) {
			mMapItem = (DrivingHabbitMap) ret.getObj();

			setDatas();

			drawMap();
		}
	}

	@Override
	protected boolean isSample() {
		// Sample mode applies whenever the stored support flag is anything other than the string
		// "1".
		return !SharedPreferencesHelper.getInstance().getStringValue(ConfigValueTag.ISSUPPORTEDDRIVINGHABBIT)
				.equals("1");
	}

	@Override
	protected void setSample() {
		super.setSample();
		DBController controller = new DBController();
		mMapItem = controller.getDrivingHabbitGpsFromDB();

		// drawMap and setDatas both only read mMapItem, so the order differs from the network path
		// without effect.
		drawMap();
		setDatas();
	}

	private void setDatas() {
		if (mMapItem != null) {
			mMileAgeTv.setText(mMapItem.getMileAge() + "");
			mAvgSpeedTv.setText(mMapItem.getAvgSpeed() + "");
			mDrivingTimeTv.setText(mMapItem.getDrivingTime() + "");

			// For 12 points, "急加速(12)" has length 7, so start = 7 - 1 - 2 = 4 and end = 6; the
			// span covers just "12", leaving both parentheses uncoloured.
			String speedCount = mMapItem.getSpeedGps().size() + "";
			String newSpeedString = "急加速(" + speedCount + ")";
			mSpeedTv.setText(getRedSpannedString(newSpeedString, newSpeedString.length() - 1 - speedCount.length(),
					newSpeedString.length() - 1));
			String brakeCount = mMapItem.getBrakeGps().size() + "";
			String newBrakeString = "急刹车(" + brakeCount + ")";
			mBrakeTv.setText(getRedSpannedString(newBrakeString, newBrakeString.length() - 1 - brakeCount.length(),
					newBrakeString.length() - 1));
			String roundCount = mMapItem.getRoundGps().size() + "";
			String newRoundString = "急转弯(" + roundCount + ")";
			mRoundTv.setText(getRedSpannedString(newRoundString, newRoundString.length() - 1 - roundCount.length(),
					newRoundString.length() - 1));
		}
	}

	/**
	 * end is exclusive; with SPAN_EXCLUSIVE_EXCLUSIVE, text later inserted at either edge is not
	 * coloured.
	 */
	private CharSequence getRedSpannedString(String all, int start, int end) {
		SpannableString ss = new SpannableString(all);
		ss.setSpan(new ForegroundColorSpan(COLOR_BOTTOM_FOREGROUND), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return ss;
	}

	private void drawMap() {
		if (mMapItem != null) {

			List<GpsPoint> speedPoints = mMapItem.getSpeedGps();
			for (GpsPoint gpsPoint : speedPoints) {
				// GeoPoint takes latitude and longitude as integers in millionths of a degree, so
				// each coordinate goes through toInt1E6.
				GeoPoint point = new GeoPoint(GpsPoint.toInt1E6(gpsPoint.getLat()), GpsPoint.toInt1E6(gpsPoint.getLon()));
				OverlayItem overlay = new OverlayItem(point, "ps", "ps");
				mSpeedOverlays.addItem(overlay);
			}

			List<GpsPoint> brakePoints = mMapItem.getBrakeGps();
			for (GpsPoint gpsPoint : brakePoints) {
				GeoPoint point = new GeoPoint(GpsPoint.toInt1E6(gpsPoint.getLat()), GpsPoint.toInt1E6(gpsPoint.getLon()));
				OverlayItem overlay = new OverlayItem(point, "pb", "pb");
				mBrakeOverlays.addItem(overlay);
			}

			List<GpsPoint> roundPoints = mMapItem.getRoundGps();
			for (GpsPoint gpsPoint : roundPoints) {
				GeoPoint point = new GeoPoint(GpsPoint.toInt1E6(gpsPoint.getLat()), GpsPoint.toInt1E6(gpsPoint.getLon()));
				OverlayItem overlay = new OverlayItem(point, "pr", "pr");
				mRoundOverlays.addItem(overlay);
			}

			List<GpsPoint> mainPoints = mMapItem.getDrivingGps();
			int size = mainPoints.size();
			List<GeoPoint> mainGeoPoints = new ArrayList<GeoPoint>(size);

			for (GpsPoint gpsPoint : mainPoints) {
				GeoPoint point = new GeoPoint(GpsPoint.toInt1E6(gpsPoint.getLat()), GpsPoint.toInt1E6(gpsPoint.getLon()));
				mainGeoPoints.add(point);
			}

			// An empty route list still leaves the flag overlays filled, so flags can be shown
			// without a line.
			drawMainPoints(mainGeoPoints);
		}
	}

	private void drawMainPoints(List<GeoPoint> points) {
		// For a null or empty list, no line, start marker or end marker is drawn, and the map
		// centre stays where it was.
		if (points != null && !points.isEmpty()) {
			GraphicsOverlay graphicsOverlay = new GraphicsOverlay(mMapView);
			Symbol lineSymbol = new Symbol();
			Symbol.Color lineColor = lineSymbol.new Color(255, 143, 135, 254);
			// Line width is 10.
			lineSymbol.setLineSymbol(lineColor, 10);
			Graphic line = BMapDrawHelper.makePolyLine(points, lineSymbol);
			graphicsOverlay.setData(line);
			mMapView.getOverlays().add(graphicsOverlay);
			// 起始点
			GeoPoint startPoint = points.get(0);
			Drawable startD = getResources().getDrawable(R.drawable.ic_map_start);
			OverlayItem startItem = new OverlayItem(startPoint, "start", "start");
			startItem.setMarker(startD);
			mStartEndOverlays.addItem(startItem);

			GeoPoint endPoint = points.get(points.size() - 1);
			Drawable endD = getResources().getDrawable(R.drawable.ic_map_end);
			OverlayItem endItem = new OverlayItem(endPoint, "end", "end");
			endItem.setMarker(endD);
			mStartEndOverlays.addItem(endItem);

			mMapView.getOverlays().add(mStartEndOverlays);

			mMapView.refresh();
			// Centres on the last route point, which is the end marker.
			mMapView.getController().setCenter(points.get(points.size() - 1));
		}
	}

	/**
	 * @Title: makeRoundFlags
	 * @Description: 显示急转弯
	 * @return void
	 */
	private void makeRoundFlags() {
		// Other flag sets are removed first, so at most one category is on the map at a time.
		if (mMapView.getOverlays().contains(mBrakeOverlays)) {
			mMapView.getOverlays().remove(mBrakeOverlays);
			mBrakeOverlays.setVisible(false);
		}
		if (mMapView.getOverlays().contains(mSpeedOverlays)) {
			mMapView.getOverlays().remove(mSpeedOverlays);
			mSpeedOverlays.setVisible(false);
		}

		// The others are removed before this check, so tapping a category with no points still
		// hides whatever flags were showing.
		if (mRoundOverlays.size() != 0) {
			// A second tap on the same category hides it again; the visible flag and list
			// membership change together.
			if (!mRoundOverlays.isVisible()) {
				mMapView.getOverlays().add(mRoundOverlays);
				mRoundOverlays.setVisible(true);
			} else {
				mMapView.getOverlays().remove(mRoundOverlays);
				mRoundOverlays.setVisible(false);
			}
			mMapView.refresh();
		}
	}

	/**
	 * @Title: makeBrakeFlags
	 * @Description: 显示急刹车
	 * @return void
	 */
	private void makeBrakeFlags() {
		// Same steps as makeRoundFlags, with braking as the shown category.
		if (mMapView.getOverlays().contains(mRoundOverlays)) {
			mMapView.getOverlays().remove(mRoundOverlays);
			mRoundOverlays.setVisible(false);
		}
		if (mMapView.getOverlays().contains(mSpeedOverlays)) {
			mMapView.getOverlays().remove(mSpeedOverlays);
			mSpeedOverlays.setVisible(false);
		}

		if (mBrakeOverlays.size() != 0) {
			if (!mBrakeOverlays.isVisible()) {
				mMapView.getOverlays().add(mBrakeOverlays);
				mBrakeOverlays.setVisible(true);
			} else {
				mMapView.getOverlays().remove(mBrakeOverlays);
				mBrakeOverlays.setVisible(false);
			}
			mMapView.refresh();
		}
	}

	/**
	 * @Title: makeSpeedFlags
	 * @Description: 显示急加速
	 * @return void
	 */
	private void makeSpeedFlags() {
		// Same steps as makeRoundFlags, with acceleration as the shown category.
		if (mMapView.getOverlays().contains(mRoundOverlays)) {
			mMapView.getOverlays().remove(mRoundOverlays);
			mRoundOverlays.setVisible(false);
		}
		if (mMapView.getOverlays().contains(mBrakeOverlays)) {
			mMapView.getOverlays().remove(mBrakeOverlays);
			mBrakeOverlays.setVisible(false);
		}

		if (mSpeedOverlays.size() != 0) {
			if (!mSpeedOverlays.isVisible()) {
				mMapView.getOverlays().add(mSpeedOverlays);
				mSpeedOverlays.setVisible(true);
			} else {
				mMapView.getOverlays().remove(mSpeedOverlays);
				mSpeedOverlays.setVisible(false);
			}
			mMapView.refresh();
		}
	}

	@Override
	protected void onDestroy() {
		// The map view is released before the base class teardown.
		mMapView.destroy();
		if (mMapManager != null) {
			mMapManager.destroy();
			mMapManager = null;
		}
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		// Lifecycle is forwarded to the map view before the base class; mMapManager is stopped or
		// started only if it is set.
		mMapView.onPause();
		if (mMapManager != null) {
			mMapManager.stop();
		}
		super.onPause();
	}

	@Override
	protected void onResume() {
		mMapView.onResume();
		if (mMapManager != null) {
			mMapManager.start();
		}
		super.onResume();
	}

	/**
	 * 重写ItemizedOverlay，点击标记时不做处理，并记录是否显示
	 */
	public class MySimpleOverlay extends ItemizedOverlay<OverlayItem> {
		// 是否显示
		private boolean mVisible = false;

		public MySimpleOverlay(Drawable defaultMarker) {
			// Uses the enclosing activity's mMapView, so this inner class can only be built from a
			// live activity instance.
			super(defaultMarker, mMapView);
		}

		@Override
		public boolean onTap(int index) {
			return true;
		}

		public boolean isVisible() {
			return mVisible;
		}

		public void setVisible(boolean visible) {
			// Only records the state; what actually shows is decided by membership in the map's
			// overlay list, so callers change both together.
			this.mVisible = visible;
		}

	}

	@Override
	protected String getUmengAnalysisName() {
		// Screen name reported to analytics by the base activity.
		return "驾控分析详情-轨迹";
	}
}
