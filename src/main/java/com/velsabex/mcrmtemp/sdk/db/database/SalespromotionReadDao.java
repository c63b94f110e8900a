/*
 * Keeps a read flag and the last seen activity number for sales promotions in the salepromoread
 * table, one row per account phone number, apiId and dealerid. saveActivityNoAndDealerId creates
 * or overwrites the row. The two update methods change one column, and only when the row already
 * exists. The two getters read the first matching row and fall back to 0 or an empty string.
 */
package com.velsabex.mcrmtemp.sdk.db.database;

import android.content.ContentValues;
import android.database.Cursor;

import com.velsabex.mcrmtemp.sdk.db.sharepref.ConfigValueTag;
import com.velsabex.mcrmtemp.sdk.db.sharepref.SharedPreferencesHelper;

/**
 * 销售推广活动的已读标记及活动编号
 *
 */
public class SalespromotionReadDao extends BaseDao {
	/**
	 * Acts as an upsert: when the query finds no row or returns a null cursor, it inserts with the
	 * key columns; otherwise it updates activitynohis and readflag on the existing row and returns
	 * update's result instead of a row id.
	 */
	public long saveActivityNoAndDealerId(String apiid,String activityno,String dealerid,int flag) {
		long id = -1;
		
		ContentValues values = new ContentValues();
		String where = "apiId = ? and phoneNum = ? and dealerid = ?";
		String phoneNum=SharedPreferencesHelper.getInstance().getStringValue(ConfigValueTag.ACCOUNT_PHONENUM);
		String[] selectionArgs = new String[]{apiid,phoneNum,dealerid};
		Cursor cursor = query("salepromoread", null, where, selectionArgs, null, null, null);
		values.put("activitynohis",activityno);
		values.put("readflag", flag);
		if(cursor == null || cursor.getCount() <= 0){
			values.put("apiId", apiid);
			String acountPhoneNum=SharedPreferencesHelper.getInstance().getStringValue(ConfigValueTag.ACCOUNT_PHONENUM);
			values.put("phoneNum", acountPhoneNum);
			values.put("dealerid", dealerid);
			id = insert("salepromoread", null, values);
		}else{
			id = update("salepromoread", values, where, selectionArgs);
		}
		if (cursor != null) cursor.close();
		
		return id;
	}
	
	/**
	 * Parameters come as dealerid then apiid, the reverse of the writers' apiid, dealerid order;
	 * swapping them finds no row and yields 0 without any error.
	 */
	public int getSalesPromotionReadFlag(String dealerid,String apiid){
		String where = "dealerid = ? and apiId = ? and phoneNum = ?";
		String phoneNum=SharedPreferencesHelper.getInstance().getStringValue(ConfigValueTag.ACCOUNT_PHONENUM);
		String[] selectionArgs = new String[]{dealerid,apiid,phoneNum};
		Cursor cursor = query("salepromoread", null, where, selectionArgs, null, null, null);
		int flag = 0;
		
		if(cursor != null && cursor.getCount() > 0){
			if (cursor.moveToNext()) {
				flag = cursor.getInt(cursor.getColumnIndex("readflag"));
			}
		}
		if (cursor != null) cursor.close();
		
		return flag;
	}
	
	/**
	 * Takes its arguments in the same order as getSalesPromotionReadFlag and returns an empty
	 * string when no row matches.
	 */
	public String getSalesPromotionActivityNo(String dealerid,String apiid){
		String where = "dealerid = ? and apiId = ? and phoneNum = ?";
		String phoneNum=SharedPreferencesHelper.getInstance().getStringValue(ConfigValueTag.ACCOUNT_PHONENUM);
		String[] selectionArgs = new String[]{dealerid,apiid,phoneNum};
		Cursor cursor = query("salepromoread", null, where, selectionArgs, null, null, null);
		String activityNo = "";
		
		if(cursor != null && cursor.getCount() > 0){
			if (cursor.moveToNext()) {
				activityNo = cursor.getString(cursor.getColumnIndex("activitynohis"));
			}
		}
		if (cursor != null) cursor.close();
		
		return activityNo;
	}
	
	
	/**
	 * Only changes readflag on an existing row and never inserts; the returned id stays -1 on
	 * every path, since update's result is not kept.
	 */
	public long updateReadFlag(String apiid,String dealerid,int flag) {
		long id = -1;
		
		ContentValues values = new ContentValues();
		String where = "apiId = ? and phoneNum = ? and dealerid = ?";
		String phoneNum=SharedPreferencesHelper.getInstance().getStringValue(ConfigValueTag.ACCOUNT_PHONENUM);
		String[] selectionArgs = new String[]{apiid,phoneNum,dealerid};
		Cursor cursor = query("salepromoread", null, where, selectionArgs, null, null, null);
		values.put("readflag", flag);
		if(cursor != null && cursor.getCount() > 0){
			update("salepromoread", values, where, selectionArgs);
		}
		if (cursor != null) cursor.close();
		
		return id;
	}
	
	/**
	 * Follows the same pattern as updateReadFlag, for activitynohis: no insert when the row is
	 * missing, and -1 returned in every case.
	 */
	public long updateActivityNo(String apiid,String dealerid,String activityno) {
		long id = -1;
		
		ContentValues values = new ContentValues();
		String where = "apiId = ? and phoneNum = ? and dealerid = ?";
		String phoneNum=SharedPreferencesHelper.getInstance().getStringValue(ConfigValueTag.ACCOUNT_PHONENUM);
		String[] selectionArgs = new String[]{apiid,phoneNum,dealerid};
		Cursor cursor = query("salepromoread", null, where, selectionArgs, null, null, null);
		values.put("activitynohis",activityno);
		if(cursor != null && cursor.getCount() > 0){
			update("salepromoread", values, where, selectionArgs);
		}
		if (cursor != null) cursor.close();
		
		return id;
	}
}
