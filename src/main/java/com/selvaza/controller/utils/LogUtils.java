package com.selvaza.controller.utils;

import android.util.Log;

/**
 * @brief 日志打印类或函数<br>
 */
public class LogUtils {
	public static boolean isshow=true;
	/**
	 * 
	 * @brief 说明/调用者：内部打印控制函数<br> 
	 * @param tagname 日志打印的标签
	 * @param contents 日志主要内容
	 * @return  NA<br>
	 */
	public static void ShowMN(String tagname,String contents){
		// Logging is global: setting isshow to false silences every ShowMN call, which logs at
		// error level.
		if(isshow){
			Log.e(tagname, contents);
		}
	}
}
