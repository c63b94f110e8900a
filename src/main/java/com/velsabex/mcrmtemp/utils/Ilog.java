/*
 * Logging contract with four severity levels that take any object, plus writing tagged text to a
 * file.
 */
package com.velsabex.mcrmtemp.utils;

interface Ilog {
	
	void d(String tag, Object msg);// 调试信息
	
	void i(String tag, Object msg); // 信息
	
	void w(String tag, Object msg); // 警告
	
	void e(String tag, Object msg);// 错误

	void writeFile(String tag, String text);
}
