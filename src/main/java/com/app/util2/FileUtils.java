/*
 * Builds file paths under a fixed directory name and registers saved images with the MediaStore so
 * gallery apps can list them. resolveAppFilePath uses the shared external storage root; the other
 * branch of buildStoragePath uses the app's external files directory.
 */
package com.app.util2;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;

public class FileUtils {

	private static final String defaultDir = "qizhuli";

	public static String resolveAppFilePath(Context context,
			String pictureName) {
		return buildStoragePath(context, pictureName, defaultDir, true);
	}

	/**
	 * Creates the directory when it is missing; if mkdirs fails, only the bare file name is
	 * returned, so callers get a relative name rather than a full path.
	 */
	private static String buildStoragePath(Context context, String fileName,
			String dir, boolean externalStorage) {
		File targetDir;

		if (externalStorage) {
			targetDir = new File(Environment.getExternalStorageDirectory()
					+ File.separator + dir);
		} else {
			targetDir = new File(context.getExternalFilesDir(null)
					+ File.separator + dir);
		}

		if (!targetDir.exists()) {
			if (targetDir.mkdirs()) {
				return targetDir.getAbsolutePath() + File.separator + fileName;
			}else{
				return fileName;
			}
		} else {
			return targetDir.getAbsolutePath() + File.separator + fileName;
		}
	}

	/**
	 * Inserts a MediaStore row that points at the file's absolute path; the MIME type is always
	 * image/png, whatever the file holds.
	 */
	public static void insertImageToGallery(Context context, File renamedFile) {

		ContentValues values = new ContentValues();
		ContentResolver contentResolver = context.getContentResolver();
		values.put(MediaStore.Images.Media.DATA, renamedFile.getAbsolutePath());// 文件路径
		values.put(MediaStore.Images.Media.TITLE, renamedFile.getName());// 显示在相册里的名称
		values.put(MediaStore.Images.Media.DISPLAY_NAME, renamedFile.getName());// 新照片的名称
		values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
		Uri url = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				values);

		// A null Uri from insert skips this step; otherwise the same values are written again to
		// the new row.
		if (url != null)
			contentResolver.update(url, values, null, null);

	}

}
