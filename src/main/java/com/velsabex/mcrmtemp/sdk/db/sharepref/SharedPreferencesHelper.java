/*
 * Wraps one shared preferences file named "mcrm" with typed getters and setters, keyed either by a
 * ConfigValueTag or by a raw string. getInstance builds the single instance lazily from
 * ApplicationAssembly.mContext, so ApplicationAssembly.start must run before the first call. Reads
 * of missing keys return "", 0, 0.0f or false, and each setter commits at once. clearSharePref
 * resets the vehicle and session keys, while clearStartPageAD empties a separate "guide_ad" file.
 */
package com.velsabex.mcrmtemp.sdk.db.sharepref;

import android.content.Context;
import android.content.SharedPreferences;

import com.velsabex.mcrmtemp.sdk.http.ApplicationAssembly;

/**
 * 文件存储帮助类
 */
public class SharedPreferencesHelper {

    private SharedPreferences setting;
    private static SharedPreferencesHelper instance;
    /**
     * One editor is reused by every setter; each put is followed by its own commit, so writes are
     * never batched.
     */
    private SharedPreferences.Editor mEditor;

    private SharedPreferencesHelper(Context context) {
        setting = context.getSharedPreferences("mcrm", Context.MODE_PRIVATE);
        mEditor = setting.edit();
    }

    /**
     * Created on first use, and every later call returns the same object bound to the "mcrm" file.
     */
    public static SharedPreferencesHelper getInstance() {
        if (instance == null) {
            instance = new SharedPreferencesHelper(ApplicationAssembly.mContext);
        }
        return instance;
    }

    public String getStringValue(ConfigValueTag tag) {
        // A missing key yields "" rather than null, so callers cannot tell an unset value from a
        // stored empty string.
        return setting.getString(tag.getValue(), "");
    }

    public String getStringValue(String key) {
        return setting.getString(key, "");
    }

    public int getIntValue(String key) {
        return setting.getInt(key, 0);
    }

    public int getIntValue(ConfigValueTag tag) {
        return setting.getInt(tag.getValue(), 0);
    }

    public float getFloatValue(ConfigValueTag tag) {
        return setting.getFloat(tag.getValue(), 0.0f);
    }

    public long getLongValue(ConfigValueTag tag) {
        return setting.getLong(tag.getValue(), 0l);
    }

    /**
     * Lets the caller pick the fallback; for example, getLongValue(CTRLPWDTIME, -1) returns -1
     * when nothing has been saved yet.
     */
    public long getLongValue(ConfigValueTag tag, long defaultValue) {
        return setting.getLong(tag.getValue(), defaultValue);
    }

    public boolean getBooleanValue(String key) {
        return setting.getBoolean(key, false);
    }

    public boolean getBooleanValue(ConfigValueTag tag) {
        return setting.getBoolean(tag.getValue(), false);
    }

    public boolean getBooleanValue(ConfigValueTag tag, boolean defaultvalue) {
        return setting.getBoolean(tag.getValue(), defaultvalue);
    }

    public void setStringValue(ConfigValueTag tag, String value) {
        // commit writes synchronously, and its boolean success result is dropped.
        mEditor.putString(tag.getValue(), value).commit();
    }

    public void setStringValue(String key, String value) {
        mEditor.putString(key, value).commit();
    }

    public void setIntValue(String tag, int value) {
        mEditor.putInt(tag, value).commit();
    }

    public void setIntValue(ConfigValueTag tag, int value) {
        mEditor.putInt(tag.getValue(), value).commit();
    }

    public void setFloatValue(ConfigValueTag tag, float value) {
        mEditor.putFloat(tag.getValue(), value).commit();
    }

    public void setLongValue(ConfigValueTag tag, long value) {
        mEditor.putLong(tag.getValue(), value).commit();
    }

    public void setBooleanValue(ConfigValueTag tag, boolean value) {
        mEditor.putBoolean(tag.getValue(), value).commit();
    }

    /**
     * Overwrites keys with empty or zero values instead of removing them: strings become "",
     * counts and pages 0, timestamps 0 and the upload flag false. ACCOUNT_PHONENUM, UUID, the push
     * IDs, the violation history and UPLOADUSERINFOSUCC4GUEST keep their values.
     */
    public void clearSharePref() {
        SharedPreferencesHelper.getInstance().setStringValue(ConfigValueTag.CNUM, "");
        SharedPreferencesHelper.getInstance().setStringValue(ConfigValueTag.LICENSE, "");
        SharedPreferencesHelper.getInstance().setStringValue(ConfigValueTag.DEALERID, "");
        SharedPreferencesHelper.getInstance().setStringValue(ConfigValueTag.DEALERNAME, "");
        SharedPreferencesHelper.getInstance().setStringValue(ConfigValueTag.SERVICETEL, "");
        SharedPreferencesHelper.getInstance().setStringValue(ConfigValueTag.INSURANCETEL, "");
        SharedPreferencesHelper.getInstance().setIntValue(ConfigValueTag.BINDEDCARNUM, 0);
        SharedPreferencesHelper.getInstance().setStringValue(ConfigValueTag.SUBSCRIBEDDEALERSHORTNAME, "");
        SharedPreferencesHelper.getInstance().setStringValue(ConfigValueTag.SUBSCRIBEDDEALERISSIGNED, "");
        SharedPreferencesHelper.getInstance().setStringValue(ConfigValueTag.NICKNAME, "");

        // These flags are stored as strings, so they must be read with getStringValue; getBoolean
        // on a string value throws ClassCastException.
        SharedPreferencesHelper.getInstance().setStringValue(ConfigValueTag.HASREMOTECTRLPWD, "");
        SharedPreferencesHelper.getInstance().setStringValue(ConfigValueTag.ISSUPPORTEDREMOTECTRL, "");
        SharedPreferencesHelper.getInstance().setStringValue(ConfigValueTag.ISSUPPORTEDREMOTECTRL_ANYCAR, "");

        SharedPreferencesHelper.getInstance().setStringValue(ConfigValueTag.ISSUPPORTEDDRIVINGHABBIT, "");

        // Unlike the flags above, this one is stored as a boolean.
        SharedPreferencesHelper.getInstance().setBooleanValue(ConfigValueTag.UPLOADUSERINFOSUCC, false);

        SharedPreferencesHelper.getInstance().setIntValue(ConfigValueTag.CURRENTPAGE, 0);
        SharedPreferencesHelper.getInstance().setIntValue(ConfigValueTag.CURRENTPAGE2, 0);
        SharedPreferencesHelper.getInstance().setLongValue(ConfigValueTag.CTRLPWDTIME, 0l);
        SharedPreferencesHelper.getInstance().setLongValue(ConfigValueTag.CTRLPWDHOMETIME, 0l);

    }

    public void clearStartPageAD() {
        // Uses a different preferences file from the helper's "mcrm" file, so it needs its own
        // editor.
        SharedPreferences sharedPreferences = ApplicationAssembly.mContext.getSharedPreferences("guide_ad", Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = sharedPreferences.edit();

        editor.remove("pic_url");
        editor.remove("pic_dis_time");
        editor.remove("pic_is_click");
        editor.remove("pic_click_url");

        // The four removals take effect together only when this commit runs.
        editor.commit();
    }
}
