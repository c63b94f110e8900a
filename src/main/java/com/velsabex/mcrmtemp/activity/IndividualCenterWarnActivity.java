/*
 * Shows eight alert-notification switches, each with an icon and a title, and keeps their on/off
 * states in step with the server through a MsgRemindController. onCreate fills a fixed eight-row
 * list, binds it to the ListView and asks the server for the saved settings, which then replace
 * the default states. A tap flips one row at once and sends all eight flags. The network callbacks
 * either confirm the change or flip the row back. mPendingRow, which is shared between the tap
 * handler and both callbacks, allows only one save in flight at a time.
 */
package com.velsabex.mcrmtemp.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.velsabex.mcrmtemp.R;
import com.velsabex.mcrmtemp.sdk.controller.MsgRemindController;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.ControllerResult;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.NetRequestType;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.RemindInfoModel;
import com.velsabex.mcrmtemp.sdk.db.sharepref.ConfigValueTag;
import com.velsabex.mcrmtemp.sdk.db.sharepref.SharedPreferencesHelper;
import com.velsabex.mcrmtemp.utils.RoDictionary;

import java.util.Vector;

public class IndividualCenterWarnActivity extends BaseActivity {

	ListItemAdapter				listItemAdapter;
	/**
	 * Each entry holds "icon", "name" and "Warning" ("1" for on, anything else for off); index
	 * order must match both the setMsgRemind argument order and the RemindInfoModel fields read
	 * back.
	 */
	Vector<RoDictionary>		m_CarWarningList = new Vector<RoDictionary>();
	/**
	 * -1 means no save is in flight; otherwise it is the index of the row flipped while waiting
	 * for the server's answer.
	 */
	int							mPendingRow = -1;
	/**
	 * Created in callNetData, which onCreate calls before any tap can reach the list, and cleared
	 * in onDestroy.
	 */
	MsgRemindController mMsgRemindController;
	String mCnum;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.individual_center_warn_wctivity);
		// The rows must exist before the adapter is bound and before a GET reply writes into
		// elementAt(0) to elementAt(7).
		InitCarWarningList();
		ListView list = (ListView) findViewById(R.id.ListView01);
		listItemAdapter = new ListItemAdapter(this);
		list.setAdapter(listItemAdapter);

		callNetData();

		ImageView backIV = (ImageView) findViewById(R.id.back);
		backIV.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * The loop index runs 0 to 7, so every case gets a row and the default branch never adds one;
	 * the result is exactly eight rows.
	 */
	void InitCarWarningList() {
		for (int i = 0; i < 8; i++) {
			RoDictionary dic = new RoDictionary();
			switch (i) {
			case 0: {
				dic.setObject(R.drawable.ic_my_service_item_promotion, "icon");
				dic.setObject("违章信息推送", "name");
			}
				break;
			case 1: {
				dic.setObject(R.drawable.warn_icon1, "icon");
				dic.setObject("发动机报警", "name");
			}
				break;
			case 2: {
				dic.setObject(R.drawable.warn_icon2, "icon");
				dic.setObject("变速箱报警", "name");
			}
				break;
			case 3: {
				dic.setObject(R.drawable.warn_icon3, "icon");
				dic.setObject("ESP报警", "name");
			}
				break;
			case 4: {
				dic.setObject(R.drawable.warn_icon4, "icon");
				dic.setObject("蓄电池电压过低报警", "name");
			}
				break;
			case 5: {
				dic.setObject(R.drawable.warn_icon5, "icon");
				dic.setObject("拖车报警", "name");
			}
				break;
			case 6: {
				dic.setObject(R.drawable.warn_icon6, "icon");
				dic.setObject("机油报警", "name");
			}
				break;
			case 7: {
				dic.setObject(R.drawable.warn_icon7, "icon");
				dic.setObject("我的消息", "name");
			}
				break;
			default:
				dic = null;
				break;

			}
			if (dic != null) {
				// Every row starts switched on until the server's saved settings arrive.
				dic.setObject("1", "Warning");
				m_CarWarningList.add(dic);
			}
		}
	}
	private class ListItemAdapter extends BaseAdapter {

		private LayoutInflater mLayoutInflater = null;

		public ListItemAdapter(Context context) {
			mLayoutInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return m_CarWarningList.size();
		}

		@Override
		public Object getItem(int position) {
			return m_CarWarningList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder holder;
			// Inflated rows keep their views in a ViewHolder tag, so recycled rows skip the
			// findViewById lookups.
			if (convertView == null) {

				holder = new ViewHolder();
				convertView = mLayoutInflater.inflate(
						R.layout.list_items_warn_set, null);

				holder.img1 = (ImageView) convertView
						.findViewById(R.id.spare_parts_image1);
				holder.img2 = (ImageView) convertView
						.findViewById(R.id.spare_parts_image2);
				holder.info = (TextView) convertView.findViewById(R.id.tev);
				convertView.setTag(holder);
			} else {

				holder = (ViewHolder) convertView.getTag();
			}

			RoDictionary dic = m_CarWarningList.elementAt(position);
			// Only the exact string "1" shows the on image; any other string shows the off image.
			if (((String) dic.objectForKey("Warning")).equals("1")) {
				holder.img1.setBackgroundResource(R.drawable.warn_button_on1);
			} else {
				holder.img1.setBackgroundResource(R.drawable.warn_button_off1);
			}
			holder.img2.setBackgroundResource((Integer) dic.objectForKey("icon"));
			String ItemTitle = (String) dic.objectForKey("name");
			holder.info.setText(ItemTitle);
			// A new listener is set on each bind, so it always captures the position the recycled
			// view now shows.
			holder.img1.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					RoDictionary dic = m_CarWarningList.elementAt(position);
					// Only one save may be pending, because mPendingRow can track a single row to
					// revert.
					if (mPendingRow != -1) {
						showMessage("网络繁忙请稍后");
					} else {
						// The row is flipped before the request goes out. For example, tapping row
						// 2 while it holds "1" sets mPendingRow to 2, stores "0" and sends "0" as
						// the third argument.
						mPendingRow = position;
						if (((String) dic.objectForKey("Warning")).equals("1")) {
							dic.setObject("0", "Warning");
						} else {
							dic.setObject("1", "Warning");
						}
						listItemAdapter.notifyDataSetChanged();
						// All eight current flags are sent in list order, not just the changed
						// one, so the list must hold eight rows.
						mMsgRemindController.setMsgRemind(
								(String)m_CarWarningList.elementAt(0).objectForKey("Warning"),
								(String)m_CarWarningList.elementAt(1).objectForKey("Warning"),
								(String)m_CarWarningList.elementAt(2).objectForKey("Warning"),
								(String)m_CarWarningList.elementAt(3).objectForKey("Warning"),
								(String)m_CarWarningList.elementAt(4).objectForKey("Warning"),
								(String)m_CarWarningList.elementAt(5).objectForKey("Warning"),
								(String)m_CarWarningList.elementAt(6).objectForKey("Warning"),
								(String)m_CarWarningList.elementAt(7).objectForKey("Warning")
								);
					}

				}
			});
			return convertView;
		}

		private class ViewHolder {
			private ImageView	img1	= null;
			public ImageView img2;
			public TextView info;
		}
	}

	private void showMessage(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void OnNetRequestFinished(NetRequestType type, ControllerResult ret) {

		switch (type) {
		case TYPE_SETREMIND: {
			// Any code other than 1 counts as failure; flipping the pending row a second time
			// restores it, because the flag has only two states.
			if (ret.getRetCode() != 1) {
				// revert the switch toggled before the request
				RoDictionary dic = m_CarWarningList.elementAt(mPendingRow);
				if (((String) dic.objectForKey("Warning")).equals("1")) {
					dic.setObject("0", "Warning");
				} else {
					dic.setObject("1", "Warning");
				}
				listItemAdapter.notifyDataSetChanged();

			}
			// Cleared whether the save worked or failed, so the next tap is accepted.
			mPendingRow = -1;
		}
			break;
		case TYPE_GETREMIND:{
			// On success, the server's values overwrite the defaults in the same index order that
			// InitCarWarningList used.
			if(ret.getRetCode() == 1){
				RemindInfoModel mRemindInfoModel = (RemindInfoModel) ret.getObj();
				if(mRemindInfoModel != null){ 
					m_CarWarningList.elementAt(0).setObject(mRemindInfoModel.getViolation(),"Warning");
					m_CarWarningList.elementAt(1).setObject(mRemindInfoModel.getEngine(),"Warning");
					m_CarWarningList.elementAt(2).setObject(mRemindInfoModel.getGearbox(),"Warning");
					m_CarWarningList.elementAt(3).setObject(mRemindInfoModel.getEsp(),"Warning");
					m_CarWarningList.elementAt(4).setObject(mRemindInfoModel.getVoltage(),"Warning");
					m_CarWarningList.elementAt(5).setObject(mRemindInfoModel.getTrailer(),"Warning");
					m_CarWarningList.elementAt(6).setObject(mRemindInfoModel.getEngineoil(),"Warning");
					m_CarWarningList.elementAt(7).setObject(mRemindInfoModel.getPushMessage(),"Warning");
					listItemAdapter.notifyDataSetChanged();
				}
			}			
			break;
		}
		default:
			break;

		}
	}

	@Override
	public void OnNetRequestError(NetRequestType type, int errCode) {
		// The base class handles the error first; only a failed save needs local work here.
		super.OnNetRequestError(type, errCode);
		switch (type) {
		case TYPE_GETCARSTATUS: {

		}
			break;
		case TYPE_SETREMIND: {
			// revert the switch toggled before the request
			RoDictionary dic = m_CarWarningList.elementAt(mPendingRow);
			if (((String) dic.objectForKey("Warning")).equals("1")) {
				dic.setObject("0", "Warning");
			} else {
				dic.setObject("1", "Warning");
			}
			listItemAdapter.notifyDataSetChanged();
			// Released here too, so a transport error does not block later taps.
			mPendingRow = -1;
		}
			break;

		default:
			break;

		}

	}

	@Override
	protected void callNetData() {
		mMsgRemindController = new MsgRemindController(this);
		// Reads the stored CNUM value from shared preferences into mCnum.
		mCnum = SharedPreferencesHelper.getInstance().getStringValue(ConfigValueTag.CNUM);
		// The reply arrives as TYPE_GETREMIND in OnNetRequestFinished.
		mMsgRemindController.getMsgRemind();		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Called after the base teardown, so the controller is cleared when the activity goes
		// away.
		mMsgRemindController.clear();
	}
	
}
