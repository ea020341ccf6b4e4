/*
 * Creates directories and files under the external storage root and copies a stream into a file
 * there. Every path argument is appended to SDPATH, which the constructor captures once as the
 * storage root plus a slash, so callers pass relative paths such as "garsano/". writeToSDFromInput
 * calls createSDDir and then createSDFile on the joined path before writing.
 */
package com.garsano.imageviewloader;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * SD 卡文件操作，路径都相对于 SD 卡根目录
 */
public class FileUtils {
	private String SDPATH;

	public FileUtils() {
		SDPATH = Environment.getExternalStorageDirectory() + "/";
	}

	public String getSDPATH() {
		return SDPATH;
	}

	/** 在 SD 卡上创建文件 */
	public File createSDFile(String fileName) throws IOException {
		File file = new File(SDPATH + fileName);
		// createNewFile returns false without touching a file that already exists, and that
		// existing file is returned.
		file.createNewFile();
		return file;
	}

	/** 在 SD 卡上创建目录 */
	public File createSDDir(String dirName) {
		File dir = new File(SDPATH + dirName);
		// mkdirs returns false when the directory already exists. The result is ignored, so
		// calling this again does not fail.
		dir.mkdirs();
		return dir;
	}

	/** 判断 SD 卡上的文件是否存在 */
	public boolean isFileExist(String fileName) {
		File file = new File(SDPATH + fileName);
		return file.exists();
	}

	/** 把输入流写到 SD 卡的 path + fileName，返回该文件，失败时删除写了一半的文件并返回 null */
	public File writeToSDFromInput(String path, String fileName, InputStream input) {
		File file = null;
		OutputStream output = null;
		try {
			createSDDir(path);
			file = createSDFile(path + fileName);
			output = new FileOutputStream(file);
			byte[] buffer = new byte[4 * 1024];
			int len;
			while ((len = input.read(buffer)) != -1) {
				output.write(buffer, 0, len);
			}
			output.flush();
		} catch (Exception e) {
			e.printStackTrace();
			if (file != null) {
				file.delete();
			}
			// null tells the caller the copy failed; the partly written file has already been
			// deleted.
			file = null;
		} finally {
			try {
				if (output != null) {
					output.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return file;
	}
}
