/*
 * Copies an input stream into a file at the given path in 1 KB chunks. Returns true only after
 * every byte has been written and flushed; any failure is logged and returned as false.
 */
package com.melrelix.themesdk;

import android.text.TextUtils;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

class FileUtil {		
			
	/**
	 * 将输入流写入本地文件
	 * @param destPath
	 * @param inputStream
	 */
	public static boolean writeStreamToFile(String destPath, InputStream inputStream){
		boolean isSucc = false;
		if(TextUtils.isEmpty(destPath) || inputStream == null){
			return isSucc;
		}
		OutputStream out = null;
		try {
			out = new FileOutputStream(destPath);
			byte[] buffer = new byte[1024];
			int len = 0;
			while ((len = inputStream.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			out.flush();
			isSucc = true;
		} catch (Exception e) {
			NqLog.e(e);
		} finally {
			// Only the output stream is closed here; the input stream stays open for the caller to
			// close.
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
				}
			}
		}
		return isSucc;
	}
		
}
