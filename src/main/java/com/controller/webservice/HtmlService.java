/*
 * Returns a URL's body as read by a fresh HttpDownloader on each call; any exception it throws
 * reaches the caller.
 */
package com.controller.webservice;

import com.selvaza.downfile.HttpDownloader;

/**
 * 用GET取一个网址的内容（UTF-8文本），调用者把它当JSON解析。
 */
public class HtmlService {

	/**
	 * 取不到时返回空串，调用者解析JSON时会抛出异常
	 */
	public static String getHtml(String url) throws Exception {
		return new HttpDownloader().download(url);
	}
}
