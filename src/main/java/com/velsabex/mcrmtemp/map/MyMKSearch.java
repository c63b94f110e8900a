/*
 * Queues Baidu reverse-geocode and nearby-POI searches and runs them one at a time on a worker
 * thread, retrying after error replies and after a minute without a reply. A caller first takes a
 * request from SetMKSearchListener, which appends it to mSearchList, then calls reverseGeocode or
 * poiSearchNearBy to fill in that newest entry. run starts the head entry once it has a type and
 * GeoPoint. SearchWork then polls until a callback clears mMyMKSearchListener and reads the
 * request's count. Retries and restarts go through the Handler, so mdic, mMyMKSearchListener and
 * mQuit are shared across threads.
 */
package com.velsabex.mcrmtemp.map;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.search.MKAddrInfo;
import com.baidu.mapapi.search.MKBusLineResult;
import com.baidu.mapapi.search.MKDrivingRouteResult;
import com.baidu.mapapi.search.MKPoiInfo;
import com.baidu.mapapi.search.MKPoiResult;
import com.baidu.mapapi.search.MKSearch;
import com.baidu.mapapi.search.MKSearchListener;
import com.baidu.mapapi.search.MKShareUrlResult;
import com.baidu.mapapi.search.MKSuggestionResult;
import com.baidu.mapapi.search.MKTransitRouteResult;
import com.baidu.mapapi.search.MKWalkingRouteResult;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.velsabex.mcrmtemp.utils.RoDictionary;

import java.util.ArrayList;

public class MyMKSearch implements MKSearchListener,Runnable,Handler.Callback {
	MKSearch  mMKSearch = null; 
	/**
	 * Listener of the request in flight; non-null means a reply is still awaited, and every
	 * MKSearch callback sets it to null to signal SearchWork.
	 */
	MyMKSearchListener mMyMKSearchListener = null;
	public Context mContext = null;
	int mPoiCount;
	ArrayList<RoDictionary> mSearchList = null;
	/**
	 * The request currently being run or retried; its count is read and written under its own
	 * lock.
	 */
	RoDictionary mdic = null;
	/**
	 * Starts true, so callbacks drop their results and SearchWork does not loop until
	 * SetMKSearchListener clears it. Only CancelSearch sets it back, when cancelling the current
	 * request leaves the queue empty.
	 */
	Boolean mQuit = true;
	Handler mhandler = null;
	/**
	 * The one worker that runs the queue; null when none runs.
	 */
	Thread mWorker = null;

	public interface MyMKSearchListener{
		public void  onGetAddrResult(MKAddrInfo res, int error);
		public void onGetPoiResult(MKPoiResult res, int type, int error);
		};

	public int reverseGeocode(GeoPoint ptCenter){
		// Fills the entry added last, so it must follow the caller's own SetMKSearchListener with
		// no other registration in between. With an empty queue nothing is stored; the result is 1
		// either way.
		synchronized(mSearchList){
			if (mSearchList.size() > 0){
				RoDictionary dic = mSearchList.get(mSearchList.size()-1);
				dic.setObject(ptCenter, "GeoPoint");
				dic.setObject("reverseGeocode", "type");
				CheckSearchList(dic);
				}		
			}
		return 1;
		}
	public void setPoiPageCapacity(int PoiCount){
		mPoiCount = PoiCount;
		// mMKSearch is only created by init, which the first SetMKSearchListener runs, so calling
		// this earlier fails.
		mMKSearch.setPoiPageCapacity(PoiCount);
		}
	public void CancelSearch(RoDictionary dic){
		synchronized(mSearchList){
			// Removes by identity; i-- re-checks the same index after a removal shifts the list.
			for (int i=0;i<mSearchList.size();i++){
				if (dic == mSearchList.get(i)){
					mSearchList.remove(i--);
				};
			}
		}
		if (mdic != null) synchronized(mdic){
			if (dic == mdic){
				// 当前检索被取消：清除监听并将剩余次数置0，结束查询
				mMyMKSearchListener = null;
				// If the queue is then empty, mQuit also ends SearchWork's loop and makes late
				// callbacks drop their results.
				if (mSearchList.size() == 0)
					mQuit = true;
				mdic.setObject(0, "count");
			}
		};
	}
	
	/**
	 * Called only while the caller holds the mSearchList lock.
	 */
	public void CheckSearchList(RoDictionary dic){
		String str = (String)dic.objectForKey("type");
		GeoPoint ptCenter = (GeoPoint)dic.objectForKey("GeoPoint");
		// Scans every entry except the last, which is the one just filled. A reverse geocode
		// removes an earlier entry with the same point, while a POI search also needs the same
		// name. Only the first match goes; e.g. two reverse geocodes at one point leave just the
		// newer.
		for (int i=0;i<mSearchList.size()-1;i++){
			RoDictionary dicTmp = mSearchList.get(i);
			String strTmp = (String)dicTmp.objectForKey("type");
			if (strTmp.equals(str)){
				GeoPoint ptCenterTmp = (GeoPoint)dicTmp.objectForKey("GeoPoint");
				if (ptCenterTmp.getLatitudeE6() == ptCenter.getLatitudeE6() && ptCenterTmp.getLongitudeE6() == ptCenter.getLongitudeE6()){
					if (str.equals("reverseGeocode")){
						mSearchList.remove(dicTmp);
						return;
					}
					else if (str.equals("poiSearchNearBy")){
						String PoiName = (String)dic.objectForKey("Name");
						if (PoiName.equals( dicTmp.objectForKey("Name"))){
							mSearchList.remove(dicTmp);
							return;
						}
					}	
				}
				
			}
		}
	}
	
	public int poiSearchNearBy(String PoiName, GeoPoint ptCenter, int distant){
		synchronized(mSearchList){
			if (mSearchList.size() > 0){
				RoDictionary dic = mSearchList.get(mSearchList.size()-1);
				dic.setObject(PoiName, "Name");
				dic.setObject(distant, "distant");
				dic.setObject("poiSearchNearBy", "type");
				// Like reverseGeocode, this fills only the newest entry; distant is later passed
				// unchanged as the last argument of MKSearch.poiSearchNearBy.
				dic.setObject(ptCenter, "GeoPoint");
				CheckSearchList(dic);
				}		
			}
		return 1;
	}
	
	public boolean init(BMapManager bMapManager, MKSearchListener listener){
		// Reuses an existing MKSearch; after a timeout SearchWork sets it to null, so the
		// handler's re-init builds a fresh one.
		if (mMKSearch == null){
			mMKSearch = new MKSearch();
			}
		return mMKSearch.init(bMapManager, listener);
	}
	/**
	 * Each request gets up to 5 tries ("count"). The worker thread starts when none is running,
	 * so requests run one at a time. The handler binds to the caller's Looper.
	 */
	public RoDictionary SetMKSearchListener(MyMKSearchListener listener){
		//5次机会，1分钟超时重启
		RoDictionary dic = new RoDictionary();
		dic.setObject(listener, "Listener");
		dic.setObject(5, "count");
		mQuit = false;
		if (mhandler == null)
			mhandler = new Handler(this);
		// The first registration creates the queue, starts the worker and initialises MKSearch
		// with this object as its listener; later ones add under the queue lock.
		if (mSearchList == null)
		{
			mSearchList = new ArrayList<RoDictionary>();
			mSearchList.add(dic);
			mWorker = new Thread(this);
			mWorker.start(); 
			this.init(BMapManagerInit.mBMapManager, this);
		} else {
			synchronized(mSearchList){
				mSearchList.add(dic);
				if (mWorker == null){
					mWorker = new Thread(this);
					mWorker.start(); 
				}
			}
		} 
		return dic;
	}


	@Override
	public void onGetAddrResult(MKAddrInfo res, int error) {
		// The toast is shown for every reply, even one dropped because mQuit is set.
		ShowMessageError(error);
		if (mQuit){
			mMyMKSearchListener = null;
			return;
		}
		if (error == 0 && mMyMKSearchListener!= null){
			mMyMKSearchListener.onGetAddrResult(res, error);
			}
		// Only successful replies reach the caller; an error uses up one try, and a success sets
		// count to 0 to end the request.
		synchronized(mdic){
			if (error != 0){
				int count = (Integer)mdic.objectForKey("count");
				count--;
				mdic.setObject(count, "count");
			}else{
				mdic.setObject(0, "count");
			}
		};
		// Clearing the listener tells SearchWork the reply has arrived.
		mMyMKSearchListener = null;
	}

	@Override
	public void onGetPoiDetailSearchResult(int type, int error) {
		// Callbacks for search kinds this class never issues only clear the listener. count is
		// untouched, so SearchWork would treat them as a reply and retry while count is above 0.
		mMyMKSearchListener = null;
	}
	
	@Override
	public void onGetPoiResult(MKPoiResult res, int type, int error) {
		ShowMessageError(error);
		if (mQuit){
			mMyMKSearchListener = null;
			return;
		}else if (error == 0 && mMyMKSearchListener!= null){
			mMyMKSearchListener.onGetPoiResult(res, type, error);
			}
		synchronized(mdic){
			if (error == 0){
				if (res != null){
					ArrayList<MKPoiInfo> listPoi = res.getAllPoi();
					if (listPoi != null){
						// A full page ends the request like any other reply. POI errors use up
						// one try.
					}
				}
				mdic.setObject(0, "count");
			}else{
				// Example: count 5 and an error reply leave 4; SearchWork then waits 10 s and
				// posts a retry.
				int count = (Integer)mdic.objectForKey("count");
				count--;
				mdic.setObject(count, "count");
			}
		};
		mMyMKSearchListener = null;
	}

	@Override
	public void onGetDrivingRouteResult(MKDrivingRouteResult result, int error) {
		mMyMKSearchListener = null;
		return;
	}

	@Override
	public void onGetTransitRouteResult(MKTransitRouteResult result, int error) {
		mMyMKSearchListener = null;
		return;
	}

	@Override
	public void onGetWalkingRouteResult(MKWalkingRouteResult result, int error) {
		mMyMKSearchListener = null;
		return;
	}

	@Override
	public void onGetBusDetailResult(MKBusLineResult result, int iError) {
		mMyMKSearchListener = null;
		return;
	}

	@Override
	public void onGetSuggestionResult(MKSuggestionResult res, int error) {
		mMyMKSearchListener = null;
		return;	
	}

	@Override
	public void onGetShareUrlResult(MKShareUrlResult result, int type, int error) {
		mMyMKSearchListener = null;
		return;
	}
	
	private void ShowMessageError(int error){
		// No toast unless the public mContext field was set by the caller.
		if (this.mContext != null){
			if (error != 0){
				String err = String.format("错误号=%d",error);
				Toast.makeText(mContext, err, Toast.LENGTH_LONG).show();
				}
			else{
				Toast.makeText(mContext, "解析成功", Toast.LENGTH_LONG).show();
				}
			}
		}

	@Override
	public void run() {
		while(true){
			try {
				// An empty queue skips straight to the exit check below.
				if (mSearchList.size() != 0){ 
					RoDictionary dic;
					String str = null;
					GeoPoint ptCenter = null;
					synchronized(mSearchList){
						dic = mSearchList.get(0);
						str = (String)dic.objectForKey("type");
						ptCenter = (GeoPoint)dic.objectForKey("GeoPoint");
					}
					if (str != null && ptCenter != null){
						synchronized(mSearchList){
							// mdic and the listener are set before the search is issued so the
							// callback finds them. The entry then leaves the queue, and retries
							// read it from mdic.
							mdic = dic;
							mMyMKSearchListener = (MyMKSearchListener)dic.objectForKey("Listener");
							if (str.equals("reverseGeocode")){
								mMKSearch.reverseGeocode(ptCenter);
								}
							else if (str.equals("poiSearchNearBy")){
								String PoiName = (String)dic.objectForKey("Name");
								Integer distant = (Integer)dic.objectForKey("distant");
								mMKSearch.poiSearchNearBy(PoiName, ptCenter, distant);
								}
							mSearchList.remove(dic);
						}
						// Blocks until this request finishes or mQuit is set, which keeps searches
						// one at a time.
						SearchWork(dic);
						continue;
					}
					// 检索参数尚未设置，稍后再检查
					Thread.sleep(1000);
					continue;
				}	
			}catch(Exception e){
				// Exceptions are swallowed and the loop starts over.
				continue;
			}
			// The empty check and clearing mWorker use the same lock SetMKSearchListener takes, so
			// a request added meanwhile is either picked up here or starts a new worker.
			synchronized(mSearchList){
				if (mSearchList.size() == 0){
					mWorker = null;
					break;
				}
			}
		}
	}
	/**
	 * Polls once a second while a reply is pending. Example: with count 5, an error reply drops it
	 * to 4, then a 10 s pause and an arg1 2 message reissue the search.
	 */
	void SearchWork(RoDictionary dic){
		int time = 10000;//10s
		int nSeconds = 0;
		mdic = dic;
		while(mQuit == false){ 
			try {
				// After 60 one-second polls without a reply, the search object is destroyed and
				// the handler told to rebuild it; the handler also uses one try and clears the
				// listener, ending the inner wait.
				if ((nSeconds == 60) && (mMyMKSearchListener != null)){ // 超时未返回结果，销毁并重建检索
					mMKSearch.destory();
					mMKSearch = null;
					Message msg = new Message();
					msg.obj = this;
					msg.arg1 = 1; //1分钟
					mhandler.sendMessage(msg);
					nSeconds = 0;
					while (mMyMKSearchListener != null){
						Thread.sleep(1000);
						}
					continue;
				}else{
					Thread.sleep(1000);
					nSeconds++;
					}
				// A reply is still pending.
				if (mMyMKSearchListener != null)
					continue;
				int count;
				synchronized(mdic){
					count = (Integer)mdic.objectForKey("count"); 
				};
				// count 0 means success, cancellation, or no tries left.
				if (count == 0)
					break;
				nSeconds = 0;
				// Ten-second pause before each retry.
				Thread.sleep(time);
				Message msg = new Message();
				msg.obj = String.format("还剩下%d次查询", count);
				msg.arg1 = 2;
				mhandler.sendMessage(msg);
				// The handler sets the listener when it reissues; this loop may end before that,
				// and the next passes then wait through the one-second polls.
				while (mMyMKSearchListener != null){
					Thread.sleep(1000);
					}
				continue;
			}catch(Exception e){
				String err = e.toString();
				System.out.print(err);
				continue;
			}
		}
	}
	@Override
	public boolean handleMessage(Message msg) {
		// Runs on the Looper thread captured in SetMKSearchListener; messages are ignored once
		// mQuit is set.
		if (mQuit == false){
			synchronized(mdic){
				switch(msg.arg1){
				case 1:
					((MyMKSearch)msg.obj).init(BMapManagerInit.mBMapManager, (MyMKSearch)msg.obj);
					if (this.mContext != null){
						Toast.makeText(mContext, "1分钟超时重新启动检索", Toast.LENGTH_LONG).show();
						}
					// A timeout uses one try unless none remain; clearing the listener releases
					// SearchWork's wait.
					int count = (Integer)mdic.objectForKey("count"); 
					if (count != 0){
						count--;
						mdic.setObject(count, "count");
					}
					mMyMKSearchListener = null;
					break;
				case 2:
					RoDictionary dic = mdic;
					String str = (String)dic.objectForKey("type");
					GeoPoint ptCenter = (GeoPoint)dic.objectForKey("GeoPoint");
					// The listener is restored before the stored search is reissued, so the reply
					// is forwarded and SearchWork waits for it.
					mMyMKSearchListener  = (MyMKSearchListener)dic.objectForKey("Listener");
					if (str.equals("reverseGeocode")){
						mMKSearch.reverseGeocode(ptCenter);
						}
					else if (str.equals("poiSearchNearBy")){
						String PoiName = (String)dic.objectForKey("Name");
						Integer distant = (Integer)dic.objectForKey("distant");
						mMKSearch.poiSearchNearBy(PoiName, ptCenter, distant);
						}
					if (this.mContext != null){
						Toast.makeText(mContext, (String)msg.obj, Toast.LENGTH_LONG).show();
						}
					break;
				}
			}
		}
		// Returning false lets the Handler's own handleMessage run as well.
		return false;
	}

}
