/*
 * Checks whether external storage is mounted and how many bytes on it are free, using Environment
 * and StatFs.
 */
package com.velsabex.mcrmtemp.utils;

import android.os.Environment;
import android.os.StatFs;

/**
 * SDCard工具类
 */
public class SDCardUtil {

	/**
	 * 检测是否插入Storage Card
	 */
	public static boolean hasStorageCard() {
		String stat = Environment.getExternalStorageState();
		if (stat.equals(Environment.MEDIA_MOUNTED)) {
			return true;
		} else {
			return false;
		}
	}

	/** 获取外部存储可用的存储空间 */
	public static long getAvailableStore() {
		String path = Environment.getExternalStorageDirectory().getPath();
		if (path == null) {
			return 0;
		}
		StatFs stat = new StatFs(path);
		long blocSize = stat.getBlockSize();
		long blockCount = stat.getBlockCount();
		long availaBlock = stat.getAvailableBlocks();
		// Both factors are long, so 1,000,000 free blocks of 4096 bytes give 4,096,000,000 without
		// int overflow.
		return availaBlock * blocSize;
	}
}
