/*
 * Fetches data over HTTP with HttpURLConnection in two ways. download reads a whole response as
 * UTF-8 text. downFile saves a response to a file through FileUtils and skips the fetch when that
 * file already exists. Every call builds a new URL and overwrites the shared url field.
 */
package com.selvaza.downfile;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class HttpDownloader {
	private URL url = null;

	/**
	 * 根据URL下载文档，并将文档内容转换为字符串返回
	 */
	public String download(String urlStr) {
		StringBuffer sb = new StringBuffer();
		String line = null;
		BufferedReader buffer = null;

		try {
			// 创建URL对象
			url = new URL(urlStr);

			// 创建HttpURLConnection对象
			HttpURLConnection urlConn = (HttpURLConnection) url
					.openConnection();

			// 将HttpURLConnection的输入流包装成BufferedReader流
			buffer = new BufferedReader(new InputStreamReader(
					urlConn.getInputStream(), "UTF-8"));

			// 读取BufferedReader流中的数据
			while ((line = buffer.readLine()) != null) {
				// readLine drops line breaks, so the lines are joined with none between them; for
				// example, a body of "a\nb" comes back as "ab".
				sb.append(line);
			}

		} catch (Exception e) {
			// After a failure, the method returns whatever text was read before it, or an empty
			// string if nothing was read.
			e.printStackTrace();
		} finally {
			try {
				buffer.close();
			} catch (Exception e2) {
				e2.printStackTrace();
			}
		}

		return sb.toString();
	}

	/**
	 * 该函数返回整形 -1：代表下载文件错误 0：代表下载文件成功 1：代表目标文件存在
	 */
	public int downFile(String urlStr, String path, String fileName) {
		InputStream inputStream = null;
		int returnFlag = -1;
		try {
			FileUtils fileUtils = new FileUtils();
			// The path and file name are joined with no separator, so path must already end with
			// one; for example, "dir/" plus "a.txt" gives "dir/a.txt".
			if (fileUtils.isFileExist(path + fileName)) {
				return 1;
			} else {
				inputStream = getInputStreamFromUrl(urlStr);
				File resultFile = fileUtils.writeToSDFromInputShop(path,
						fileName, inputStream);
				if (resultFile == null) {
					return -1;
				}
				return 0;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				inputStream.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// This line is reached only when an exception was caught, and returnFlag is still -1 at
		// that point.
		return returnFlag;
	}

	/**
	 * 根据URL得到输入流
	 */
	public InputStream getInputStreamFromUrl(String urlStr) throws MalformedURLException,
			IOException {
		// The caller owns the returned stream and must close it; downFile does so in its finally
		// block.
		url = new URL(urlStr);
		HttpURLConnection urlConn = (HttpURLConnection) url.openConnection();
		InputStream inputStream = urlConn.getInputStream();
		return inputStream;
	}
}
