/*
 * Shows the user's web messages in a paged list, fetched through MsgRemindController 15 at a time.
 * onCreate wires the pull, end-of-list and tap listeners and sends the first request.
 * getMessageList sends one request at a time, keyed by the date of the last loaded message.
 * Results come back through OnNetRequestFinished or OnNetRequestError, and both clear the
 * in-flight flag. mCurrMode records which gesture started the request, so a result either replaces
 * the list or is appended to it.
 */
package com.velsabex.mcrmtemp.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.velsabex.mcrmtemp.R;
import com.velsabex.mcrmtemp.activity.view.PullMoreListView;
import com.velsabex.mcrmtemp.dialog.ZDialog;
import com.velsabex.mcrmtemp.sdk.controller.MsgRemindController;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.ControllerResult;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.CtrlRetCode;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.NetRequestType;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.WebMsgModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的消息界面
 *
 */
public class MyMessageActivity extends ZBaseActivity {

	private MsgRemindController mMsgController;
	private List<WebMsgModel> mMessageList;
	private MessageListAdapter mAdapter;
	private PullMoreListView mListView;
	/**
	 * Which trigger started the pending request; reset to NORMAL only after a successful
	 * message-list result.
	 */
	private Mode mCurrMode = Mode.NORMAL;
	/**
	 * True from sending a request until either network callback runs; while set, further requests
	 * are refused with a toast.
	 */
	private boolean mIsRequesting;
	private static final int MSG_COUNT_PER_PAGE = 15;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_message);
		
		setBackButton();
		
		mMessageList = new ArrayList<WebMsgModel>();
		mListView = (PullMoreListView) findViewById(R.id.plv_my_message);
		mAdapter = new MessageListAdapter();
		mListView.setAdapter(mAdapter);
		mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// The mode changes only when idle, so a pull during a pending request cannot alter
				// how that request's result is merged.
				if (!mIsRequesting) mCurrMode = Mode.PULL_START;
				getMessageList();
			}
		});
		mListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
			@Override
			public void onLastItemVisible() {
				if (!mIsRequesting) mCurrMode = Mode.VISIBLE_END;
				getMessageList();
			}
		});
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				// List positions run one ahead of the data index, so position 1 maps to
				// mMessageList index 0.
				WebMsgModel msg = mMessageList.get(arg2 - 1);
				
				//拼接显示内容
				StringBuilder sb = new StringBuilder();
				sb.append(msg.getContent() + "\n\n");
				sb.append("经销商: " + msg.getDealer() + "\n");
				sb.append("日期:" + msg.getDate());
				
				//未读条目在本地标记为已读
				if (!msg.getRead().equals("1")) {
					msg.setRead("1");
					mAdapter.notifyDataSetChanged();
				}
				// Sent on every tap, including messages that were already read.
				mMsgController.setWebMsgRead(msg.getId(), msg.getDealerid());
				
				//显示对话框
				new ZDialog(mContext).setTitle(msg.getType()).setContent(sb.toString())
					.setLeftButton("确定", null).show();
			}
		});
		
		// Must exist before getMessageList runs, which reads it on the next line.
		mMsgController = new MsgRemindController(this);
		getMessageList();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mMsgController != null) {
			mMsgController.clear();
			mMsgController = null;
		}
	}
	
	private void getMessageList() {
		if (mIsRequesting) {
			toast("正在请求，请稍后...");
		} else {
			String date = "";
			// A refresh or an empty list sends an empty date; otherwise the last loaded message's
			// date marks where the next page of up to 15 starts.
			if (!mMessageList.isEmpty() && mCurrMode != Mode.PULL_START) {
				date = mMessageList.get(mMessageList.size() - 1).getDate();
			}
			mMsgController.getWebMsgList(MSG_COUNT_PER_PAGE, date);
			// Set after the call, and cleared only by the finish or error callbacks.
			mIsRequesting = true;
		}
	}
	
	@Override
	public void OnNetRequestFinished(NetRequestType type, ControllerResult ret) {
		super.OnNetRequestFinished(type, ret);
		mIsRequesting = false;
		
		// Results of any other type or code only clear the in-flight flag; the list and mode stay
		// as they were.
		if (type == NetRequestType.TYPE_GETWEBMSGLIST && ret.getRetCode() == CtrlRetCode.CTRLRET_UPDATEOBJ) {
			if (mCurrMode == Mode.PULL_START || mCurrMode == Mode.NORMAL) {
				// Replaces the field itself; the adapter reads mMessageList on every call, so it
				// sees the new list.
				mMessageList = (List<WebMsgModel>) ret.getObj();
			} else if (mCurrMode == Mode.VISIBLE_END) {
				// End-of-list loads grow the existing list, e.g. 15 rows plus a 15-row page gives
				// 30.
				mMessageList.addAll((List<WebMsgModel>) ret.getObj());
			}
			mAdapter.notifyDataSetChanged();
			mListView.onRefreshComplete();
			mCurrMode = Mode.NORMAL;
		}
	}
	
	@Override
	public void OnNetRequestError(NetRequestType type, int errCode) {
		super.OnNetRequestError(type, errCode);
		// Clears the flag so the user can retry; mCurrMode keeps the failed trigger until a later
		// success.
		mIsRequesting = false;
		mListView.onRefreshComplete();
	}
	
	@Override
	protected String getUmengAnalysisName() {
		return "我的消息";
	}
	
	private class MessageListAdapter extends BaseAdapter {

		private LayoutInflater mInflater = LayoutInflater.from(mContext);
		
		@Override
		public int getCount() {
			return mMessageList.size();
		}

		@Override
		public Object getItem(int arg0) {
			return mMessageList.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(int arg0, View arg1, ViewGroup arg2) {
			Holder h;
			if (arg1 == null) {
				h = new Holder();
				arg1 = mInflater.inflate(R.layout.list_items_my_message, null);
				h.status = (TextView) arg1.findViewById(R.id.tv_list_items_my_message_status);
				h.time = (TextView) arg1.findViewById(R.id.tv_list_items_my_message_time);
				h.type = (TextView) arg1.findViewById(R.id.tv_list_items_my_message_type);
				h.sign = (ImageView) arg1.findViewById(R.id.iv_list_items_my_message_status_sign);
				arg1.setTag(h);
			} else {
				h = (Holder) arg1.getTag();
			}
			
			WebMsgModel msg = mMessageList.get(arg0);
			// String concatenation shows a null field as the text "null" instead of throwing.
			h.type.setText("" + msg.getType());
			h.time.setText("" + msg.getDate());
			
			boolean isRead = msg.getRead().equals("1");
			h.status.setText(isRead ? "已读" : "未读");
			h.sign.setImageResource(isRead ? R.drawable.ic_my_message_read : R.drawable.ic_my_message_unread);
			
			return arg1;
		}

		private class Holder {
			public TextView status;
			public TextView time;
			public TextView type;
			public ImageView sign;
		}
	}
	
	/**
	 * NORMAL covers the first load; PULL_START and VISIBLE_END mark pull-to-refresh and
	 * end-of-list loads.
	 */
	private enum Mode {
		NORMAL,PULL_START,VISIBLE_END
	}
}
