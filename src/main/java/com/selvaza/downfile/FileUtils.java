/*
 * Saves a downloaded stream to storage. toFile resolves a relative path against Constants.SDPATH
 * and leaves an absolute path as it is. Both public methods go through toFile, so a file that
 * writeToSDFromInputShop writes under a relative dir is found by isFileExist with the same
 * relative path.
 */
package com.selvaza.downfile;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import com.controller.webservice.Constants;

/**
 * 把下载的文件存到SD卡。目录为空串（或相对路径）时放在Constants.SDPATH下，绝对路径原样使用。
 */
public class FileUtils {

	/** 相对路径放在Constants.SDPATH下 */
	private File toFile(String path) {
		File file = new File(path);
		return file.isAbsolute() ? file : new File(Constants.SDPATH, path);
	}

	/**
	 * 判断SD卡上的文件是否存在
	 */
	public boolean isFileExist(String fileName) {
		return toFile(fileName).exists();
	}

	/**
	 * 把输入流写成dir目录下的fileName文件，目录不存在时创建；失败返回null
	 */
	public File writeToSDFromInputShop(String dir, String fileName, InputStream input) {
		File file = null;
		OutputStream output = null;
		try {
			File folder = toFile(dir);
			// The result of mkdirs is not checked; if the folder cannot be made, opening the
			// stream below throws, and the catch returns null.
			folder.mkdirs();
			file = new File(folder, fileName);
			output = new FileOutputStream(file);
			byte[] buffer = new byte[4 * 1024];
			int len;
			while ((len = input.read(buffer)) != -1) {
				output.write(buffer, 0, len);
			}
			output.flush();
			output.close();
			output = null;
			return file;
		} catch (Exception e) {
			e.printStackTrace();
			if (output != null) {
				try {
					output.close();
				} catch (Exception e2) {
					e2.printStackTrace();
				}
			}
			// 写了一半的文件不留下，否则下次会当作已下载
			if (file != null) {
				file.delete();
			}
			return null;
		}
	}
}
