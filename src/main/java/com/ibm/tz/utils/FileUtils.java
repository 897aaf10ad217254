/*
 * Finds a cache directory path and empties both cache directories.
 */
package com.ibm.tz.utils;

import android.content.Context;

import java.io.File;

/**
 * 缓存目录
 */
public class FileUtils {

	/**
	 * 外部缓存目录，不可用时为内部缓存目录
	 */
	public static String getDiskCacheDirPath(Context context) {
		File dir = context.getExternalCacheDir();
		if (dir == null) {
			dir = context.getCacheDir();
		}
		dir.mkdirs();
		return dir.getAbsolutePath();
	}

	/**
	 * 清空内外缓存目录
	 */
	public static void clearCache(Context context) {
		deleteChildren(context.getCacheDir());
		deleteChildren(context.getExternalCacheDir());
	}

	private static void deleteChildren(File dir) {
		// A null directory or a plain file yields null here and ends the recursion. Children are
		// deleted first since File.delete fails on a non-empty directory, and the cache roots
		// themselves stay.
		File[] files = dir == null ? null : dir.listFiles();
		if (files != null) {
			for (File file : files) {
				deleteChildren(file);
				file.delete();
			}
		}
	}
}
