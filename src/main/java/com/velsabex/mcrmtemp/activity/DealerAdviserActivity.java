/*
 * Shows a list of dealer adviser rows that comes only from the row layout, with no data source
 * behind it. The adapter always reports 15 rows and returns null items. Each row's call button
 * starts a call through IntentUtils to one fixed number.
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

import com.velsabex.mcrmtemp.R;
import com.velsabex.mcrmtemp.utils.IntentUtils;

public class DealerAdviserActivity extends ZBaseActivity {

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
        setContentView(R.layout.activity_dealer_adviser);
        setBackButton();
        // The adapter takes mContext from the base class at construction, so it is created after
        // super.onCreate.
        mAdapter = new ListAdapter();
        mListView = (ListView) findViewById(R.id.lv_dealer_adviser);
        mListView.setAdapter(mAdapter);
    }

    private class ListAdapter extends BaseAdapter {

        private LayoutInflater mInflater = LayoutInflater.from(mContext);
        public ListAdapter() {
        }

        @Override
        public int getCount() {
            // Fixed row count, not tied to any list, so the screen always shows 15 rows.
            return 15;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            Holder h;
            // A fresh row is inflated and its child views are collected into a Holder, but no text
            // or image is set, so rows keep whatever the layout defines.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.list_items_dealer_adviser, null);
                h = new Holder();
                h.avatar = (ImageView)convertView.findViewById(R.id.iv_list_items_dealer_adviser_avatar);
                h.name = (TextView)convertView.findViewById(R.id.tv_list_items_dealer_adviser_name);
                h.duty = (TextView)convertView.findViewById(R.id.tv_list_items_dealer_adviser_duty);
                h.position = (TextView)convertView.findViewById(R.id.tv_list_items_dealer_adviser_position);
                h.call = (ImageView)convertView.findViewById(R.id.btn_list_items_dealer_adviser_call);
                // The listener is attached only when a row is first inflated; recycled rows keep
                // the listener they already have, which dials the same fixed number.
                h.call.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        IntentUtils.intentCallActivity(mContext,"10010");
                    }
                });
            } else {
                // For a reused view the holder is read back from its tag; h is not used
                // afterwards, and the view is returned unchanged.
                h = (Holder) convertView.getTag();
            }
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
