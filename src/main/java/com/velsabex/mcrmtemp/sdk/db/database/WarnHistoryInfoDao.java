/*
 * Stores, in the warnmaxid table, the highest seen warning ids for six categories plus a new-mark
 * flag for each, one row per account phone number, apiId and cnum. saveWarnHistoryInfoMaxId
 * creates the row or refreshes its max ids. updateWarnHistoryNewMark sets one flag on an existing
 * row. getWarnHistoryInfo reads all twelve values back into a WarnHistorInfo.
 */
package com.velsabex.mcrmtemp.sdk.db.database;

import android.content.ContentValues;
import android.database.Cursor;

import com.velsabex.mcrmtemp.activity.model.WarnHistorInfo;
import com.velsabex.mcrmtemp.sdk.db.sharepref.ConfigValueTag;
import com.velsabex.mcrmtemp.sdk.db.sharepref.SharedPreferencesHelper;

public class WarnHistoryInfoDao extends BaseDao {
	/**
	 * Acts as an upsert keyed on apiId, phoneNum and cnum; only the six max id columns are
	 * written, so on update the new-mark flags keep their stored values.
	 */
	public long saveWarnHistoryInfoMaxId(String apiid,String cnum,int maxengineid,
			int maxgearboxid,int maxespid,int maxvoltageid,int maxtrailid,int maxoilid) {
		long id = -1;
		
		ContentValues values = new ContentValues();
		String where = "apiId = ? and phoneNum = ? and cnum = ?";
		
		String phoneNum=SharedPreferencesHelper.getInstance().getStringValue(ConfigValueTag.ACCOUNT_PHONENUM);
		
		String[] selectionArgs = new String[]{apiid,phoneNum,cnum};
		Cursor cursor = query("warnmaxid", null, where, selectionArgs, null, null, null);
		values.put("maxengineid", maxengineid);
		values.put("maxgearboxid", maxgearboxid);
		values.put("maxespid", maxespid);
		values.put("maxvoltageid", maxvoltageid);
		values.put("maxtrailid", maxtrailid);
		values.put("maxoilid", maxoilid);
		if(cursor == null || cursor.getCount() <= 0){
			values.put("apiId", apiid);
			String acountPhoneNum=SharedPreferencesHelper.getInstance().getStringValue(ConfigValueTag.ACCOUNT_PHONENUM);
			values.put("phoneNum", acountPhoneNum);
			values.put("cnum", cnum);
			id = insert("warnmaxid", null, values);
		}else{
			id = update("warnmaxid", values, where, selectionArgs);
		}
		if(cursor != null){
			cursor.close();
		}
		
		return id;
	}
	
	public int updateWarnHistoryNewMark(String apiid,String cnum,int type,int newmark) {
		int id = -1;
		ContentValues values = new ContentValues();
		// type picks the flag column: 1 voltage, 2 oil, 3 esp, 4 gearbox, 5 engine, 6 trail; any
		// other value leaves values empty and sets no column.
		switch(type){
		case 1:
			values.put("voltagenew", newmark);
			break;
		case 2:
			values.put("oilnew", newmark);
			break;
		case 3:
			values.put("espnew", newmark);
			break;
		case 4:
			values.put("gearboxnew", newmark);
			break;
		case 5:
			values.put("enginenew", newmark);
			break;
		case 6:
			values.put("trailnew", newmark);
			break;
		}
		String where = "apiId = ? and phoneNum = ? and cnum = ?";
		String phoneNum=SharedPreferencesHelper.getInstance().getStringValue(ConfigValueTag.ACCOUNT_PHONENUM);
		String[] whereArgs = new String[]{apiid,phoneNum,cnum};
		
		// Updates only: if saveWarnHistoryInfoMaxId has not yet created the row for this apiId and
		// cnum, nothing is written.
		id = update("warnmaxid", values, where, whereArgs);
		
		return id;
	}

	
	/**
	 * Returns null when no row matches, so callers must check before reading it; only the first
	 * row is used.
	 */
	public WarnHistorInfo getWarnHistoryInfo(String apiid,String cnum){
		WarnHistorInfo info = null;
		String where = "cnum = ? and apiId = ? and phoneNum = ?";
		String phoneNum=SharedPreferencesHelper.getInstance().getStringValue(ConfigValueTag.ACCOUNT_PHONENUM);
		String[] selectionArgs = new String[]{cnum,apiid,phoneNum};
		Cursor cursor = query("warnmaxid", null, where, selectionArgs, null, null, null);

		if(cursor != null && cursor.getCount() > 0){
			if(cursor.moveToNext()){
				info = new WarnHistorInfo();
				// getColumnIndex returns -1 for a missing column and getInt then fails, so the
				// twelve column names here must match the table schema.
				info.setMaxengineid(cursor.getInt(cursor.getColumnIndex("maxengineid")));
				info.setMaxespid(cursor.getInt(cursor.getColumnIndex("maxespid")));
				info.setMaxgearboxid(cursor.getInt(cursor.getColumnIndex("maxgearboxid")));
				info.setMaxoilid(cursor.getInt(cursor.getColumnIndex("maxoilid")));
				info.setMaxtrailid(cursor.getInt(cursor.getColumnIndex("maxtrailid")));
				info.setMaxvoltageid(cursor.getInt(cursor.getColumnIndex("maxvoltageid")));
				
				info.setEnginenew(cursor.getInt(cursor.getColumnIndex("enginenew")));
				info.setEspnew(cursor.getInt(cursor.getColumnIndex("espnew")));
				info.setGearboxnew(cursor.getInt(cursor.getColumnIndex("gearboxnew")));
				info.setOilnew(cursor.getInt(cursor.getColumnIndex("oilnew")));
				info.setTrailnew(cursor.getInt(cursor.getColumnIndex("trailnew")));
				info.setVoltagenew(cursor.getInt(cursor.getColumnIndex("voltagenew")));
			}
		}
		if(cursor != null){
			cursor.close();
		}
		return info;
	}

}
