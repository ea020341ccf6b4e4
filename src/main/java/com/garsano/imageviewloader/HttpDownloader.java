/*
 * Fetches a URL in one of two ways. downFile saves the response body to a file through FileUtils
 * and skips the download when the target file already exists. download reads the whole body as
 * UTF-8 text. Both go through the url field, which each call overwrites.
 */
package com.garsano.imageviewloader;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class HttpDownloader {
	/**
	 * Holds the URL from the most recent call of either method.
	 */
	private URL url = null;
	/**
	 * 根据url下载文件,保存为 path + fileName
	 * 
	 * @param urlStr
	 * @param fileName
	 * @return result -1:下载失败 1:文件已经存在 0：下载成功
	 */
	public int downFile(String urlStr, String path, String fileName) {
		InputStream inputStream = null;
		int result = -1;
		try {
			FileUtils fileUtils = new FileUtils();
			// path and fileName are joined by plain concatenation, so path must end with a
			// separator: "img/" + "a.png" gives "img/a.png".
			if (fileUtils.isFileExist(path + fileName)) {
				result = 1;
				return result;
			} else {
				inputStream = getInputStreamFromUrl(urlStr);
				File resultFile = fileUtils.writeToSDFromInput(path,
						fileName, inputStream);

				// A null file from writeToSDFromInput counts as a failure and returns -1.
				if (resultFile == null) {
					result = -1;
				} else {
					result = 0;
				}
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
		return result;
	}

	/**
	 * 根据URL得到输入流
	 * 
	 * @param urlStr
	 * @return
	 * @throws MalformedURLException
	 * @throws IOException
	 */
	public InputStream getInputStreamFromUrl(String urlStr)
			throws MalformedURLException, IOException {
		url = new URL(urlStr);
		HttpURLConnection urlConn = (HttpURLConnection) url.openConnection();
		// The caller owns the returned stream and must close it; downFile does so in its finally
		// block.
		return urlConn.getInputStream();
	}

	public String download(String urlStr) {
		StringBuffer sb = new StringBuffer();
		String line = null;
		BufferedReader buffer = null;
		try {
			url = new URL(urlStr);
			HttpURLConnection urlConn = (HttpURLConnection) url.openConnection();
			buffer = new BufferedReader(new InputStreamReader(urlConn
					.getInputStream(), "UTF-8"));
			// readLine drops line terminators, so the lines are joined with nothing between them:
			// a body of "a\nb" comes back as "ab".
			while ((line = buffer.readLine()) != null) {
				sb.append(line);
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			try {
				buffer.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// On failure null is returned, not what was read before the error.
		return sb.toString();
	}

}
