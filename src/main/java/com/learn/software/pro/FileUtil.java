/*
 * Static file helpers: turning a picked URI into a file path, decoding an image at reduced size,
 * and creating a folder. ImgAddedActivity chains the first two: picked URIs become stored paths
 * that its grid later decodes at 300x300.
 */
package com.learn.software.pro;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;

public class FileUtil {
	
	/** The file path behind what a picker returns: a file: URI's path, or the path that the content resolver gives. */
	public static String convertUriToFilePath(final Context _context, final Uri _uri) {
		if ("file".equals(_uri.getScheme())) {
			return _uri.getPath();
		}
		String _path = null;
		// For a content URI the path is the DATA column of the first row; the result stays null
		// when the resolver gives no cursor or no rows.
		Cursor _cursor = _context.getContentResolver().query(_uri, new String[] {MediaStore.MediaColumns.DATA}, null, null, null);
		if (_cursor != null) {
			if (_cursor.moveToFirst()) {
				_path = _cursor.getString(0);
			}
			_cursor.close();
		}
		return _path;
	}
	
	/** Decodes the image scaled down by a power of two while it stays at least reqWidth x reqHeight. */
	public static Bitmap decodeSampleBitmapFromPath(String _path, int _reqWidth, int _reqHeight) {
		BitmapFactory.Options _options = new BitmapFactory.Options();
		// The first pass only fills outWidth and outHeight, without allocating pixels.
		_options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(_path, _options);
		_options.inSampleSize = 1;
		// Example: a 4000x3000 image with 300x300 requested goes 2 (2000x1500), 4 (1000x750), 8
		// (500x375); 16 would give 250x187, below 300, so the size stops at 8. If the bounds pass
		// fails, the test fails at once and the size stays 1.
		while (_options.outWidth / (_options.inSampleSize * 2) >= _reqWidth && _options.outHeight / (_options.inSampleSize * 2) >= _reqHeight) {
			_options.inSampleSize *= 2;
		}
		_options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(_path, _options);
	}
	
	/** Creates the folder when it is missing; a relative path is taken under the shared storage. */
	public static void makeDir(String _path) {
		File _dir = new File(_path);
		// A relative path like "app/img" becomes that folder under the external storage directory.
		if (!_dir.isAbsolute()) {
			_dir = new File(Environment.getExternalStorageDirectory(), _path);
		}
		if (!_dir.exists()) {
			_dir.mkdirs();
		}
	}
}
