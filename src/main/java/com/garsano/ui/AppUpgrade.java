/*
 * Downloads a new installer into garsano/ under external storage, then asks the system to open it
 * as an Android package archive. doInBackground deletes any earlier file of that name before
 * calling HttpDownloader.downFile. onPostExecute skips the install step only when the result is -1
 * or null.
 */
package com.garsano.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;

import com.garsano.imageviewloader.FileUtils;
import com.garsano.imageviewloader.HttpDownloader;

import java.io.File;

/**
 * 后台下载新版本安装包，下载完成后打开系统安装界面
 */
public class AppUpgrade extends AsyncTask<Void, Void, Integer> {
	/** 安装包保存在 SD 卡的目录 */
	private static final String DOWNLOAD_DIR = "garsano/";
	private String url;
	private String fileName;

	public AppUpgrade(String url, String fileName) {
		this.url = url;
		this.fileName = fileName;
	}

	/** 安装包在 SD 卡上的文件 */
	private File apkFile() {
		// The path is rebuilt from the storage root on each call, so doInBackground and
		// onPostExecute refer to the same file.
		return new File(new FileUtils().getSDPATH() + DOWNLOAD_DIR + fileName);
	}

	@Override
	protected Integer doInBackground(Void... params) {
		// -1:下载失败 1:文件已经存在 0:下载成功；先删掉上次下载的安装包
		apkFile().delete();
		return new HttpDownloader().downFile(url, DOWNLOAD_DIR, fileName);
	}

	@Override
	protected void onPostExecute(Integer result) {
		if (result == null || result.intValue() == -1) {
			return;
		}
		File file = apkFile();
		Context context = LotteryApplication.getAppContext();
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file),
				"application/vnd.android.package-archive");
		// The application context is not an Activity, so starting an activity from it requires
		// FLAG_ACTIVITY_NEW_TASK.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
