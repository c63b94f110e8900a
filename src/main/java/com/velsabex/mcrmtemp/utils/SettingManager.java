/*
 * Keeps app settings and login details as strings in one private SharedPreferences file. Each pair
 * of static methods reads or writes one key. Getters supply a fixed default when the key was never
 * written, and setters commit at once. The preferences object is fetched from
 * MyApplication.mAppContext when the class is first loaded, so that context must exist before any
 * method here is touched.
 */
package com.velsabex.mcrmtemp.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.velsabex.mcrmtemp.application.MyApplication;

public class SettingManager {

	private static final String FILE_NAME = "meetingPreference";
	private static final String CENTER_TEL = "centerTel";
	private static final String SERVICE_TEL = "serviceTel";
	private static final String EMERGENCY_TEL = "emergencyTel";
	private static final String CAR_TYPE = "carType";
	private static final String DEFAULT_CARCNUM = "defaultCarcnum";
	private static final String CLICK_VISIT_MARK = "click_visit_mark";
	private static final String PHONE_NUMBER = "phone_number";
	private static final String PASSWORD = "password";
	private static final String AUTOMATIC_LOGIN = "automatic_login";
	private static final String LOGIN_SUCCEED = "login_succeed";
	
	/**
	 * Shared by every method. If mAppContext is null at class load, class initialization fails and
	 * every later use of the class fails too.
	 */
	private static SharedPreferences settings = MyApplication.mAppContext.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);

	public static String getCenterTel() {

		// The center, service and emergency numbers share the same placeholder default.
		return settings.getString(CENTER_TEL, "0000-00000000");
	}

	public static void setCenterTel(String centerTel) {

		SharedPreferences.Editor editor = settings.edit();
		editor.putString(CENTER_TEL, centerTel);
		// commit writes before returning, and its boolean result is not checked; every setter
		// below follows the same pattern.
		editor.commit();
	}

	public static String getServiceTel() {

		return settings.getString(SERVICE_TEL, "0000-00000000");
	}

	public static void setServiceTel(String serviceTel) {

		SharedPreferences.Editor editor = settings.edit();
		editor.putString(SERVICE_TEL, serviceTel);
		editor.commit();

	}

	public static String getEmergencyTel() {

		return settings.getString(EMERGENCY_TEL, "0000-00000000");
	}

	public static void setEmergencyTel(String emergencyTel) {

		SharedPreferences.Editor editor = settings.edit();
		editor.putString(EMERGENCY_TEL, emergencyTel);
		editor.commit();
		
	}

	public static String getCarType() {

		// The default is a fixed car type string, returned until setCarType stores another.
		return settings.getString(CAR_TYPE, "大型车");

	}

	public static void setCarType(String carType) {

		SharedPreferences.Editor editor = settings.edit();
		editor.putString(CAR_TYPE, carType);
		editor.commit();

	}

	public static String getDefaultCarcnum() {

		return settings.getString(DEFAULT_CARCNUM, "");
	}

	public static void setDefaultCarcnum(String defaultCarcnum) {

		SharedPreferences.Editor editor = settings.edit();
		editor.putString(DEFAULT_CARCNUM, defaultCarcnum);
		editor.commit();
	}
	
	public static void setClickVisitMark(String clickVisitMark){
		SharedPreferences.Editor editor = settings.edit();
		editor.putString(CLICK_VISIT_MARK, clickVisitMark);
		editor.commit();
	}
	
	public static String getClickVisitMark(){
		// Unlike most keys here, an unset mark reads as "default" rather than "".
		return settings.getString(CLICK_VISIT_MARK, "default");
	}
	
	public static void setPhoneNumber(String phoneNumber){
		SharedPreferences.Editor editor = settings.edit();
		editor.putString(PHONE_NUMBER, phoneNumber);
		editor.commit();
	}
	
	public static String getPhoneNumber(){
		return settings.getString(PHONE_NUMBER, "");
	}
	
	public static void setPassword(String pword){
		SharedPreferences.Editor editor = settings.edit();
		editor.putString(PASSWORD, pword);
		editor.commit();
	}
	
	public static String getPassword(){
		return settings.getString(PASSWORD, "");
	}
	
	/**
	 * Flags are stored as strings rather than booleans, and an unset flag reads as "", so callers
	 * must compare strings.
	 */
	public static void setAutomaticLogin(String isAutomaticLogin){
		SharedPreferences.Editor editor = settings.edit();
		editor.putString(AUTOMATIC_LOGIN, isAutomaticLogin);
		editor.commit();
	}
	
	public static String getAutomaticLogin(){
		return settings.getString(AUTOMATIC_LOGIN, "");
	}
	
	public static void setLoginSucceed(String isLoginSucceed){
		SharedPreferences.Editor editor = settings.edit();
		editor.putString(LOGIN_SUCCEED, isLoginSucceed);
		editor.commit();
	}
	
	/**
	 * Returns the stored flag string, not a boolean, despite the "is" prefix.
	 */
	public static String isLoginSucceed(){
		return settings.getString(LOGIN_SUCCEED, "");
	}
}
