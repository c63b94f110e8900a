/*
 * Lists the consultants of a dealer, passed in as a serialized ArrayList under the extra
 * "consultants" (DealerDetailActivity sends it). Each row shows an avatar loaded asynchronously
 * with a sample drawable configured, plus remark, role name and name, and its call button dials
 * that consultant's contact. If a TYPE_GETDEALERCONSULT request finishes with CTRLRET_UPDATEOBJ,
 * the list field is replaced and the adapter is notified. The adapter reads mConsultantList on
 * every call, so swapping the field and then notifying is enough to redraw.
 */
package com.velsabex.mcrmtemp.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.velsabex.mcrmtemp.R;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.Consultant;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.ControllerResult;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.CtrlRetCode;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.NetRequestType;
import com.velsabex.mcrmtemp.utils.IntentUtils;
import com.velsabex.mcrmtemp.utils.ZImageLoader;

import java.util.ArrayList;

public class DealerConsultantActivity extends ZBaseActivity {

    private ArrayList<Consultant> mConsultantList;
    private ListAdapter mAdapter;
    private ListView mListView;

    @Override
    protected String getUmengAnalysisName() {
        // Screen label handed to the base class for analytics.
        return "经销商顾问";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dealer_consultant);
        setBackButton();

        // The adapter calls size() and get() on this field, so it has to be filled before the
        // adapter is attached below.
        mConsultantList = (ArrayList<Consultant>)getIntent().getExtras().getSerializable("consultants");
        mAdapter = new ListAdapter();
        mListView = (ListView) findViewById(R.id.lv_dealer_consultant);
        mListView.setAdapter(mAdapter);
    }

    @Override
    public void OnNetRequestFinished(NetRequestType type, ControllerResult ret) {
        super.OnNetRequestFinished(type, ret);
        // Only a consultant request that yields an updated object replaces the list; any other
        // type or return code leaves the current rows as they are.
        if(type == NetRequestType.TYPE_GETDEALERCONSULT) {
            if (ret.getRetCode() == CtrlRetCode.CTRLRET_UPDATEOBJ) {
                // The field is reassigned rather than copied into; because the adapter reads the
                // field, notifyDataSetChanged is enough to show the new rows.
                mConsultantList = (ArrayList<Consultant>) ret.getObj();
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void OnNetRequestError(NetRequestType type, int errCode) {
        super.OnNetRequestError(type, errCode);

    }

    private class ListAdapter extends BaseAdapter {

        private LayoutInflater mInflater = LayoutInflater.from(mContext);
        /**
         * One options object, built around the consultant sample drawable, is reused for every
         * avatar load in the list.
         */
        private DisplayImageOptions mOptions = ZImageLoader.getSimpleStubOption(R.drawable.img_consultant_sample);

        public ListAdapter() {
        }

        @Override
        public int getCount() {
            return mConsultantList.size();
        }

        @Override
        public Object getItem(int position) {
            return mConsultantList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder h;
            // A holder is created and stored in the tag only for newly inflated rows, so recycled
            // rows skip the findViewById lookups.
            if (convertView == null) {
                h = new Holder();
                convertView = mInflater.inflate(R.layout.list_items_dealer_consultant, null);
                h.avatar = (ImageView) convertView.findViewById(R.id.iv_list_items_dealer_consultant_avatar);
                h.name = (TextView) convertView.findViewById(R.id.tv_list_items_dealer_consultant_name);
                h.duty = (TextView) convertView.findViewById(R.id.tv_list_items_dealer_consultant_duty);
                h.position = (TextView) convertView.findViewById(R.id.tv_list_items_dealer_consultant_position);
                h.call = (ImageView) convertView.findViewById(R.id.btn_list_items_dealer_consultant_call);
                convertView.setTag(h);
            } else {
                h = (Holder) convertView.getTag();
            }

            final Consultant consultant = mConsultantList.get(position);
            // Runs on every bind, fresh or recycled, so the avatar follows the row's current
            // position.
            ZImageLoader.asyncLoadImage(consultant.getAvatar(), h.avatar, mOptions, null);

            // Concatenating with "" turns each getter's value into a String before setText.
            h.duty.setText("" + consultant.getRemark());
            h.position.setText("" + consultant.getRolesName());
            h.name.setText("" + consultant.getName());
            // The number is captured per bind and the listener is replaced each time, so a
            // recycled row dials the consultant it currently shows.
            final String tel = consultant.getContact();
            h.call.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IntentUtils.intentCallActivity(mContext, tel);
                }
            });
            return convertView;
        }

        private class Holder {
            public TextView name;
            public ImageView avatar;
            public TextView duty;
            public TextView position;
            public ImageView call;
        }
    }
}
