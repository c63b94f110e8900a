/*
 * Shows the remote one-key ignition history of one vehicle, whose id comes from the "cnum" intent
 * extra. onCreate binds the ListView and then starts the request through
 * OneKeyIgnitionHistoryController. A successful reply is handled in OnNetRequestFinished:
 * getListItem turns each IgnitionInfoModel into a HashMap row, and ListItemAdapter renders those
 * rows. Failures are mapped to toasts in OnNetRequestError. The lifecycle methods write the
 * current-page flag and the hide time to shared preferences, and onDestroy releases the
 * controller.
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
import com.velsabex.mcrmtemp.sdk.controller.OneKeyIgnitionHistoryController;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.ControllerResult;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.CtrlRetCode;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.IgnitionInfoModel;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.NetRequestType;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.RemindInfoModel;
import com.velsabex.mcrmtemp.sdk.db.sharepref.ConfigValueTag;
import com.velsabex.mcrmtemp.sdk.db.sharepref.SharedPreferencesHelper;
import com.velsabex.mcrmtemp.utils.CustomToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FiredHistoryActivity extends BaseActivity {
	    
    ListView list;
    ListItemAdapter listItemAdapter;
    MsgRemindController mMsgRemindController;
    RemindInfoModel mRemindInfoModel;


    /**
     * Only the length of this array is read; it sets the six iterations of the placeholder loop in
     * onCreate.
     */
    private String[] textarr = new String[]{"发动机报警","变速箱报警","ESP报警","蓄电池电压过低报警","拖车报警","机油报警"};
    /**
     * These four lists are filled in onCreate with fixed placeholder strings, one entry per
     * textarr element at the same index.
     */
    ArrayList<String> resultCheckListTemp = new ArrayList<String>();
    ArrayList<String> resultCheckListTemp2 = new ArrayList<String>();
    ArrayList<String> resultCheckList = new ArrayList<String>();
    ArrayList<String> resultCheckListStatus = new ArrayList<String>();
    
    /**
     * The id sent with the history request. onCreate overwrites it with the "cnum" extra, which
     * becomes null if the intent lacks that extra.
     */
    String mCnum = "WAUCFD8R3AA00569B"; //远程控制对象ID号

    //获取一键启动记录
    private OneKeyIgnitionHistoryController mOneKeyIgnitionHistoryController = null;
    
	@Override
	protected void onResume() {
		// Sets the flag to 1 while this screen is in the foreground; onPause resets it to 0.
		SharedPreferencesHelper.getInstance().setIntValue(ConfigValueTag.CURRENTPAGE, 1);
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The moment the screen is hidden, stored under CTRLPWDHOMETIME.
		long time1 = System.currentTimeMillis();
		//将隐藏应用界面时间保存

		SharedPreferencesHelper.getInstance().setLongValue(ConfigValueTag.CTRLPWDHOMETIME, time1);
		SharedPreferencesHelper.getInstance().setIntValue(ConfigValueTag.CURRENTPAGE, 0);
	}

	@Override
	protected void onDestroy() {
		// Clears the controller before the activity is torn down and drops the reference, so no
		// callback is routed to it through this field afterwards.
		if (mOneKeyIgnitionHistoryController != null)
		{
			mOneKeyIgnitionHistoryController.clear();
			mOneKeyIgnitionHistoryController =  null;
		}
		super.onDestroy();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fired_history_activity);
		
		mCnum = getIntent().getStringExtra("cnum");
		
    	//生成动态数组，加入数据	
       	 for (int i = 0; i < this.textarr.length; i++) {
       		 this.resultCheckList.add(i,"2014-02-18 13:17:17");
       		 // With six entries, indices 0 and 3 get the failure texts and status "0"; indices 1,
       		 // 2, 4 and 5 get success and status "1".
       		 if(i%3==0){
       		  this.resultCheckListTemp.add(i, "打火失败");
       		  this.resultCheckListTemp2.add(i, "外部诊断仪接入报警");
       		  this.resultCheckListStatus.add(i, "0");
       		 }
       		 else{
           		  this.resultCheckListTemp.add(i, "打火成功");
           		  this.resultCheckListTemp2.add(i, " ");
           		  this.resultCheckListStatus.add(i, "1");
       		 }
		}
        //获取listview        		
		initView();
		// Runs after initView because OnNetRequestFinished calls setAdapter on list, which must
		// already be assigned.
		callNetData();
		ImageView backIV = (ImageView) findViewById(R.id.back);
		backIV.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				FiredHistoryActivity.this.finish();
				
			}
		});

	}
	
	@Override
	protected void initView() 
	{
        list = (ListView) findViewById(R.id.ListView01);	
	}
	
	/**
	 * Rebuilds listItem from scratch on each call, one row per model in input order. Codes are
	 * translated to display text; for example, order "4" with result "0" gives "快速启动" and "失败".
	 */
	private void getListItem(List<IgnitionInfoModel> mIgnitionInfoModel)
	{
		if (listItem != null)		
			listItem.clear();
		
	    listItem = new ArrayList<HashMap<String, Object>>();
	    
	    for (int i = 0; i < mIgnitionInfoModel.size(); i++)
	    {
	    	HashMap<String, Object> map = new HashMap<String, Object>();
	    	 
	    	String time = mIgnitionInfoModel.get(i).getTime();
	    	 
	    	String orderServer = mIgnitionInfoModel.get(i).getOrder();
	    	String order = "";
	    	// An order code outside these five leaves the text empty.
	    	if ("21".equals(orderServer))
	    		order = "安全启动";
	    	else if ("22".equals(orderServer))
	    		order = "安全启动的自动熄火";
	    	else if ("3".equals(orderServer))
	    		order = "手动熄火";
	    	else if ("4".equals(orderServer))
	    		order = "快速启动";
	    	else if ("42".equals(orderServer))
	    		order = "快速启动的自动熄火";
	    	 
	    	String resServer = mIgnitionInfoModel.get(i).getResult();
	    	String result = "";
	    	// Any other result code also yields an empty string. getView then treats that row as
	    	// not successful.
	    	if ("1".equals(resServer))
	    		result = "成功";
	    	else if ("0".equals(resServer))
	    		result = "失败";
	    	else if ("6".equals(resServer))
	    		result = "终止";
	    	 String reason = mIgnitionInfoModel.get(i).getReason();
	    	 
			// getView reads these four keys, so a rename must be made in both places.
			map.put("ItemTitle", time); //标题文字
			
			map.put("ItemTitle1", order); //内容文字
			map.put("ItemTitle2", reason); 
			map.put("ItemTitle3", result); //执行结果
			 
			listItem.add(map);
	     }
	}
	
	private void showMessage(String msg) 
	{
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
		
	}
	
	ArrayList<HashMap<String, Object>> listItem;
	/**
	 * Creates a new controller on each call; onDestroy clears whichever one the field holds last.
	 */
	protected void callNetData() 
	{
		//获取远程一键启动历史记录
		mOneKeyIgnitionHistoryController = new OneKeyIgnitionHistoryController(this);
		mOneKeyIgnitionHistoryController.getIgnitionHistory(mCnum);
	}
	
	/**
	 * Only the ignition-history type is handled. CTRLRET_UPDATEOBJ counts as success; any other
	 * code shows "失败".
	 */
	public void OnNetRequestFinished(NetRequestType type, ControllerResult ret) 
	{	
		switch (type)
		{
    		case TYPE_GETIGNITIONHISTORY:
    			if (ret.getRetCode() == CtrlRetCode.CTRLRET_UPDATEOBJ)	//返回成功。把执行结果和原因获取并显示到listview上
    			{
    		       	// The cast is unchecked and relies on the controller putting a List of
    		       	// IgnitionInfoModel into the result object. A null list ends the branch
    		       	// without any toast.
    		       	List<IgnitionInfoModel> mIgnitionInfoModel = (List<IgnitionInfoModel>) ret.getObj();
    		       	if (mIgnitionInfoModel != null)
    		       	{
	    		       	getListItem(mIgnitionInfoModel);
	    		       	// An empty history leaves the previous adapter in place and only shows
	    		       	// "无打火历史".
	    		       	if (listItem != null && listItem.size() > 0)
	    		        {
	    		        	listItemAdapter = new ListItemAdapter(this, listItem);
	    		          	list.setAdapter(listItemAdapter);
	    		          	CustomToast.showToast(this, "获取成功");
	    		        }
	    		       	else
	    		       		CustomToast.showToast(this, "无打火历史");
    		        }  	    
    			}
    			else
    				CustomToast.showToast(this, "失败");
    			break;
    			
    		default:
    			break;
        }
    }
    
    /**
     * The base class handles the error first. Only the codes listed here add a specific toast; any
     * other code adds nothing.
     */
    public void OnNetRequestError(NetRequestType type, int errCode) 
     {
    	 super.OnNetRequestError(type, errCode);
		 if (type == NetRequestType.TYPE_GETIGNITIONHISTORY)
    	 {
			 if (errCode == CtrlRetCode.CTRLRET_ERR_NODATA)
	   			CustomToast.showToast(this, "无数据");
	 	 	 else if (errCode == CtrlRetCode.CTRLRET_ERR_REMOTECTRL_DEVICENOTONLINE)
	 		 	CustomToast.showToast(this, "设备不在线,请重新获取");
	 	 	 else if (errCode == CtrlRetCode.CTRLRET_ERR_REMOTECTRL_DEVICENOTSUPPORTED)
	 		 	CustomToast.showToast(this, "设备不支持,请重新获取");
	 	 	 else if (errCode == CtrlRetCode.CTRLRET_ERR_REMOTECTRL_NORULESTOACCES)
	 		 	CustomToast.showToast(this, "无访问权限,请重新获取");
	 	 	 else if (errCode == CtrlRetCode.CTRLRET_ERR_NOLOGINORRULES)
	 		 	CustomToast.showToast(this, "登陆验证失败,请重新获取");
	 	 	else if (errCode == CtrlRetCode.CTRLRET_ERR_DATA)
			 	CustomToast.showToast(this, "无数据,请重新获取");
	  	 	 else if (errCode == CtrlRetCode.CTRLRET_ERR_NET)
	 			CustomToast.showToast(this, "网络错误,请重新获取");
    	 }

     }
    
    // adapter类
    private class ListItemAdapter extends BaseAdapter {
    	
    	/**
    	 * Holds the list the activity passes in, not a copy, so rows added to that list later
    	 * appear after the next layout pass.
    	 */
    	private ArrayList<HashMap<String, Object>> mlistItem = null;
		private LayoutInflater mLayoutInflater = null;
       
		public ListItemAdapter(Context context, ArrayList<HashMap<String, Object>> listItem) {
			mlistItem = listItem;
			mLayoutInflater = LayoutInflater.from(context);
		}

		public int getCount() {
			return mlistItem.size();
		}

		public Object getItem(int position) {
			return mlistItem.get(position);
		}

		public long getItemId(int position) {
			return position;
		}
 
		public View getView(int position, View convertView, ViewGroup parent) {
 
        ViewHolder holder = null; 
        // A new row view is inflated only when there is no recycled view. Recycled views carry
        // their holder in the tag, which avoids repeated findViewById calls.
        if (convertView == null) { 
            holder = new ViewHolder(); 
             
            convertView = mLayoutInflater.inflate(R.layout.list_items_fired_history, null); 
             
            holder.img1 = (ImageView)convertView.findViewById(R.id.spare_parts_image1);
            holder.info = (TextView)convertView.findViewById(R.id.tev);  
            holder.info1 = (TextView)convertView.findViewById(R.id.tev1); 
            holder.info2 = (TextView)convertView.findViewById(R.id.tev2); 
            convertView.setTag(holder); 
        } else { 
            holder = (ViewHolder)convertView.getTag(); 
        } 

		String ItemTitle = mlistItem.get(position).get("ItemTitle").toString();  //标题文字          
        holder.info.setText(ItemTitle); 
        
		String ItemTitle1 = mlistItem.get(position).get("ItemTitle1").toString(); //内容文字
		String ItemTitle3 = mlistItem.get(position).get("ItemTitle3").toString(); //内容文字    
		String ItemTitle2 = mlistItem.get(position).get("ItemTitle2").toString(); //内容文字             			
        // Joins order, result and reason. For example, order "快速启动", result "失败" and reason "X"
        // display as "快速启动失败    X".
        holder.info1.setText(ItemTitle1+ItemTitle3 + "    "+ItemTitle2); 
        
        // The third text view is hidden for every row.
        holder.info2.setVisibility(View.GONE); 
        
        // The marker image is hidden only for "成功"; failure, abort and empty results all show it.
        if ("成功".equals(ItemTitle3))
        	holder.img1.setVisibility(View.INVISIBLE);
        else
        	holder.img1.setVisibility(View.VISIBLE);
        
        return convertView; 
		}
                                                                                             
		/**
		 * Caches the row's child views so that a recycled row can be filled without looking them
		 * up again.
		 */
		private class ViewHolder { 		
			private ImageView img1 = null;
			public TextView info;
			public TextView info1; 
			public TextView info2; 
		} 
	}                                                                                                                                                                
}
