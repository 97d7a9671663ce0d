/*
 * Adds image-cache helpers to the library StorageUtil, whose isSdcardAvailable check gates them.
 * Temporary image files are created in the app's external cache directory and handed back as file
 * Uris; cleanPicCache empties that same directory.
 */
package com.fenrenix.ld.library.util;

import android.net.Uri;

import com.fenrenix.library.Library;
import com.fenrenix.library.util.FileUtils;

import java.io.File;
import java.io.IOException;

public class StorageUtil extends com.fenrenix.library.util.StorageUtil {
	public static File getExternalCacheDir() {
		return Library.context.getExternalCacheDir();
	}

	/**
	 * 临时缓存图片对应Uri
	 */
	public static Uri createTempImageUri() {
		Uri uri = null;

		// Returns null when the card is unavailable, so callers must check the Uri.
		if (StorageUtil.isSdcardAvailable()) {
			File file = null;

			try {
				// createTempFile creates an empty, uniquely named file on disk, e.g.
				// temp_image_<digits>.tmp.
				file = File.createTempFile("temp_image_", ".tmp", getExternalCacheDir());
			}
			catch (IOException e) {
				// Creation failure yields null, the same as no card.
				return uri;
			}

			uri = Uri.fromFile(file);
		}

		return uri;
	}

	/**
	 * 指定后缀临时缓存图片对应Uri
	 */
	public static Uri createTempImageUri(String suffix) {
		Uri uri = null;

		if (StorageUtil.isSdcardAvailable()) {
			File file = null;

			try {
				// File.createTempFile uses ".tmp" when suffix is null; ".jpg" gives
				// temp_image_<digits>.jpg.
				file = File.createTempFile("temp_image_", suffix, getExternalCacheDir());
			}
			catch (IOException e) {
				return uri;
			}

			uri = Uri.fromFile(file);
		}

		return uri;
	}

	/**
	 * 清除图片缓存
	 */
	public static void cleanPicCache() throws IOException {
		// Deletes everything in the external cache directory, including the temp images above; any
		// deletion failure propagates as IOException.
		FileUtils.cleanDirectory(getExternalCacheDir());
	}
}
