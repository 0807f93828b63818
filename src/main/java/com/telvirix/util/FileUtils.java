/*
 * File-system helpers for external storage checks, picture directories, daily error-log files and
 * zip archives. writeErrorLog appends to a file named "<yyyy-MM-dd>_error.txt" in a given folder.
 * hasErrorLogs looks for files with that suffix, and deleteOldErrorLogs keeps only the files whose
 * names match the recent days. zipFiles and zipFile open one ZipOutputStream with a
 * BufferedOutputStream wrapped around it. They hand both to addToZip, which recurses through
 * directories and writes all bytes through the buffered stream.
 */
package com.telvirix.util;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class FileUtils {
	/** 检查sdcard是否可读写 */
	public static boolean isExternalStorageMounted() {
		// Only the fully mounted state counts, so read-only media returns false here.
		String state = Environment.getExternalStorageState();
		if (Environment.MEDIA_MOUNTED.equals(state)) {
			return true;
		}
		return false;
	}

	/**
	 * 检查sdcard是否可读 (读/写 与 只读)
	 * 
	 * @return
	 */
	public static boolean isExternalStorageReadable() {
		String state = Environment.getExternalStorageState();

		if (Environment.MEDIA_MOUNTED.equals(state) || Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
			return true;
		}

		return false;
	}

	public static File createPublicPicturesDir(String picturesDirName) {
		// Get the directory for the user's public pictures directory.
		File path = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
				picturesDirName);
		// mkdirs also returns false when the directory already exists, so the error is logged in
		// that case too. The path is returned either way.
		if (!path.mkdirs()) {
			LogUtils.logError("Directory not created");
		}
		return path;
	}

	public static File createAppPicturesDir(Context context, String picturesDirName) {
		// Get the directory for the app's private pictures directory.
		File path = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), picturesDirName);
		if (!path.mkdirs()) {
			LogUtils.logError("Directory not created");
		}
		return path;
	}

	public static String writeErrorLog(StringBuffer errorStr, String outFilePath) throws NullPointerException {
		// A null or empty buffer is rejected before any directory or file is touched.
		if (TextUtils.isEmpty(errorStr)) {
			throw new NullPointerException("NullPointerException");
		}
		String fileName = DateUtils.formatTime(System.currentTimeMillis(),
				DateUtils.DATE_PATTERN) + "_error.txt";
		File dir_temp = new File(outFilePath);
		if (!dir_temp.exists()) {
			dir_temp.mkdirs();
		}
		// The name is joined directly onto outFilePath, so the path must end with a separator.
		// Otherwise the file lands beside the folder instead of inside it.
		File logFile = new File(outFilePath + fileName);
		FileWriter w = null;
		try {
			// Append mode puts every call on the same day into one file, each entry followed by a
			// timestamp and blank lines.
			w = new FileWriter(logFile, true);
			w.write(errorStr.toString());
			w.write(DateUtils.formatTime(System.currentTimeMillis(),DateUtils.DATE_TIME_PATTERN)+"\n\n\n");
		} catch (IOException e1) {
			e1.printStackTrace();
		} finally {
			if (w != null) {
				try {
					w.close();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}
		}
		return fileName;
	}

	/** 判断是否存在错误日志 */
	public static boolean hasErrorLogs(String path) {
		boolean hasErrorLogs = false;
		File dir = new File(path);
		if (dir.exists()) {
			File[] files = dir.listFiles();
			if (files != null && files.length != 0) {
				for (File file : files) {
					// Only the name suffix is checked, so any file ending in "_error.txt" counts,
					// whatever its date.
					if (file.isFile() && file.getAbsolutePath().endsWith("_error.txt")) {
						hasErrorLogs = true;
						break;
					}
				}
			}
		}
		return hasErrorLogs;
	}

	/**
	 * 压缩多个文件
	 * 
	 * @param zipFileName
	 *            压缩文件
	 * @param sourceFiles
	 * @return
	 */
	public static File zipFiles(String zipFileName, List<File> sourceFiles) {
		ZipOutputStream zipOut = null;
		BufferedOutputStream bos = null;
		try {
			zipOut = new ZipOutputStream(new FileOutputStream(zipFileName));
			// All entry data is written through this buffer. Closing it first in the finally block
			// flushes it and closes the zip stream beneath it.
			bos = new BufferedOutputStream(zipOut);
			for (File file : sourceFiles) {
				// Each source file or folder is placed at the archive root under its own name.
				addToZip(zipOut, file, file.getName(), bos);
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} finally {
			if (bos != null) {
				try {
					bos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (zipOut != null) {
				try {
					zipOut.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return new File(zipFileName);
	}

	/**
	 * 压缩单个文件
	 * 
	 * @param zipFileName
	 * @param sourceFile
	 * @return
	 */
	public static File zipFile(String zipFileName, File sourceFile) {
		ZipOutputStream zipOut = null;
		BufferedOutputStream bos = null;
		try {
			zipOut = new ZipOutputStream(new FileOutputStream(zipFileName));
			bos = new BufferedOutputStream(zipOut);
			// The file is stored at the archive root under its own name.
			addToZip(zipOut, sourceFile, sourceFile.getName(), bos);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} finally {
			if (bos != null) {
				try {
					bos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (zipOut != null) {
				try {
					zipOut.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return new File(zipFileName);
	}

	/**
	 * Adds one file or a whole directory tree to the archive under entry name path. File data goes
	 * through bos, not zipOut directly.
	 */
	public static void addToZip(ZipOutputStream zipOut, File file, String path, BufferedOutputStream bos) {
		try {
			if (!file.isDirectory()) {
				ZipEntry zipEntry = new ZipEntry(path);
				zipOut.putNextEntry(zipEntry);
				FileInputStream fis = new FileInputStream(file);
				BufferedInputStream bfis = new BufferedInputStream(fis);
				byte[] buff = new byte[1024];
				int len = -1;
				while ((len = bfis.read(buff)) > 0) {
					bos.write(buff, 0, len);
				}
				// The buffered bytes must reach zipOut before the next putNextEntry, or they would
				// be stored under the following entry.
				bos.flush();
				bfis.close();
				fis.close();
			} else {
				// 文件夹
				// 得到文件夹里面的文件
				File[] subFiles = file.listFiles();
				// 空文件夹的处理
				if (subFiles.length == 0) {
					ZipEntry zipEntry = new ZipEntry(path + "/");
					zipOut.putNextEntry(zipEntry);
				}
				for (int i = 0; i < subFiles.length; i++) {
					File f = subFiles[i];
					// Child entry names are built with "/" whatever the platform separator, as zip
					// paths require.
					addToZip(zipOut, f, path + "/" + f.getName(), bos);
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/** 删除目录中除最近deleteDaysBefore天的错误日志以外的所有文件 */
	public static void deleteOldErrorLogs(int deleteDaysBefore, String filePath) throws IllegalArgumentException {
		// Only 0 to 10 days are accepted.
		if (deleteDaysBefore < 0 || deleteDaysBefore > 10) {
			throw new IllegalArgumentException();
		}
		ArrayList<String> filterNames = new ArrayList<String>();
		// The loop runs deleteDaysBefore + 1 times, so today is always kept. For example, 2 keeps
		// the files for today, yesterday and the day before.
		for (int i = 0; i <= deleteDaysBefore; i++) {
			filterNames.add(DateUtils
					.formatTime(System.currentTimeMillis() - 1000l * 60 * 60 * 24 * i, DateUtils.DATE_PATTERN)
					+ "_error.txt");
		}
		File dir = new File(filePath);
		File[] files = dir.listFiles();
		if (files == null) {
			return;
		}
		int length = filterNames.size();
		for (int j = 0; j < files.length; j++) {
			boolean delete = true;
			for (int i = 0; i < length; i++) {
				if (files[j].getName().equals(filterNames.get(i))) {
					delete = false;
				}
			}
			if (delete) {
				// Any entry that is not one of the kept log names is deleted, including files that
				// are not error logs at all.
				files[j].delete();
			}

		}
	}

	public static void deleteDirectory(String path) {
		if (!TextUtils.isEmpty(path)) {
			File file = new File(path);
			if (file.exists()) {
				// Only the direct children are deleted. The final delete of the folder succeeds
				// only if none of them was a non-empty directory.
				File[] files = file.listFiles();
				if (files != null) {
					for (File f : files)
						f.delete();
				}
				file.delete();
			}
		}
	}

	public static boolean ensureDirectory(String path) {
		boolean passed = false;
		if (!TextUtils.isEmpty(path)) {
			File file = new File(path);
			// Returns true when the directory was just created or already exists as a directory.
			// It returns false for an empty path, a failed mkdirs, or an existing plain file.
			if (!file.exists()) {
				if (file.mkdirs()) {
					passed = true;
				}
			} else if (file.isDirectory()) {
				passed = true;
			}
		}
		return passed;
	}

	public static String formatDate(long time, String pattern) {
		String timeStr = "";
		try {
			SimpleDateFormat sdf = new SimpleDateFormat(pattern);
			timeStr = sdf.format(new Date(time));
		} catch (Exception e) {
		}
		return timeStr;
	}

}
