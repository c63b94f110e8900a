/*
 * Shows a list of dealers and hands the chosen one to a calling dialog. initView inflates one row
 * per DealerInfoModel into ll_dealers, each with a MyTvClickListener that holds the row's index. A
 * tap dismisses this dialog and opens a MyDialog with left code 3 and right code 5. That dialog
 * dials the dealer's emergency number when its countdown ends, unless the user picks the left
 * button. The ll_reback view only closes the dialog.
 */
package com.velsabex.mcrmtemp.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velsabex.mcrmtemp.R;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.DealerInfoModel;
import com.velsabex.mcrmtemp.utils.IntentUtils;

import java.util.List;

public class MyListDialog extends Dialog implements android.view.View.OnClickListener{
	
	private Context mContext = null;
	
	private TextView mTvTitle = null;
	private LinearLayout mBtnReback = null;
	
	private String mTitle = null;
	
	private LinearLayout mLayout = null;
	private List<DealerInfoModel> mDealers = null;

	public MyListDialog(Context context,String title,List<DealerInfoModel> dealers) {
		super(context,R.style.dialog_theme);
		this.mContext = context;
		this.mTitle = title;
		this.mDealers = dealers;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_list_dialog);
		initView();
		initViewListener();
	}
	
	private void initView() {
		mTvTitle = (TextView) findViewById(R.id.tv_title);
		mBtnReback = (LinearLayout) findViewById(R.id.ll_reback);
		mLayout = (LinearLayout) findViewById(R.id.ll_dealers);
		
		if(!TextUtils.isEmpty(mTitle) && mTvTitle != null){
			mTvTitle.setText(mTitle);
		}
		
		LayoutInflater mInflater = LayoutInflater.from(mContext);
		// A null list leaves the dealer area empty, while the title and the back view still work.
		if (mDealers != null) {
			for (int i = 0; i < mDealers.size(); i++) {
				View convertView = mInflater.inflate(R.layout.my_list_dialog_item, null);
				TextView dealerName = (TextView) convertView.findViewById(R.id.tv_dealer_name);
				dealerName.setText(mDealers.get(i).getDealername());
				convertView.setOnClickListener(new MyTvClickListener(i));
				mLayout.addView(convertView);
			}
		}
	}
	
	class MyTvClickListener implements View.OnClickListener {
		/**
		 * The index is fixed per row when the listener is built, so each row reads its own dealer
		 * from mDealers on click.
		 */
		private int index;

		public MyTvClickListener(int i) {
			index = i;
		}

		@Override
		public void onClick(View v) {
			System.out.println("点击第几个————"+index);
			dismiss();
			String mTitle2 = mContext.getString(R.string.dialog_hint_five);
			// The message is the hint text followed by the dealer name and the emergency number on
			// separate lines.
			String mText = mTitle2+"\n"+"经销商："+mDealers.get(index).getDealername()+"\n"+"电话："+mDealers.get(index).getEmergencytel()+"\n";
			MyDialog mDialog = new MyDialog(mContext,mContext.getString(R.string.one_key_help),
					mText,3,5);
			// Sets the number that the countdown and the call button dial; without it MyDialog
			// keeps its initial number.
			mDialog.setTelNum(mDealers.get(index).getEmergencytel());
			mDialog.show();
		}
	}
	
	private void initViewListener() {
		mBtnReback.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_reback:
			dismiss();
			break;
		}
	}
	
	@Override
	public void show() {
		super.show();
	}
	
	@Override
	public void dismiss() {
		super.dismiss();
	}
	
	/**
	 * 直接拨打电话
	 * @param telNum
	 */
	private void callTelephone(String telNum) {
		String tel = telNum;
		if(tel.contains("-") && tel.split("-").length == 3){
			tel = tel.substring(0, tel.lastIndexOf("-")) + "," +tel.substring(tel.lastIndexOf("-")+1);
		}
		IntentUtils.intentCallActivity(mContext,tel);
		dismiss();
	}
	
}
