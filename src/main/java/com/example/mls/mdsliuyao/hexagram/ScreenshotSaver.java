/*
 * Captures the activity window's decor view as a bitmap and crops off the rows above the visible
 * display frame. It writes the crop as a JPEG at quality 90 and broadcasts a media-scan request
 * for the new file. takeScreenshot runs capture and then save, and returns the app directory name
 * on success or null when writing fails.
 */
package com.example.mls.mdsliuyao.hexagram;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;

import com.example.mls.mdsliuyao.core.StoragePaths;

import java.io.File;
import java.io.FileOutputStream;

public class ScreenshotSaver {

	Activity activity=null;

	ScreenshotSaver(Activity a) { activity=a; }

	private Bitmap captureBitmap()
	{
		View view=activity.getWindow().getDecorView();
		// The drawing cache is built on demand here and destroyed again once the cropped bitmap
		// has been made.
		view.setDrawingCacheEnabled(true);
		view.buildDrawingCache();
		Bitmap viewbmp=view.getDrawingCache();
		
		 Rect frame = new Rect();
	     activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
	     // The frame is in screen coordinates; a window below the top of the screen (split screen)
	     // starts lower, so its own top is taken off.
	     int[] origin = new int[2];
	     view.getLocationOnScreen(origin);
	     int statusBarHeight = frame.top - origin[1];
	     DisplayMetrics dm = new DisplayMetrics();
	     @SuppressWarnings("deprecation") Display display = activity.getWindowManager().getDefaultDisplay();
	     display.getMetrics(dm); 
	     // A window smaller than the display is cropped to its own bitmap.
	     int width = Math.min(dm.widthPixels, viewbmp.getWidth());
	     // Example: a 1080x2340 display and cache with a top offset of 72 give a 1080x2268 crop
	     // starting at row 72, which ends exactly at the last row.
	     int height = Math.min(dm.heightPixels, viewbmp.getHeight())-statusBarHeight;

	    Bitmap bmp=Bitmap.createBitmap(viewbmp, 0, statusBarHeight,
	                width, height);
	     view.destroyDrawingCache();
	     return bmp;		 
	}

	private boolean saveBitmap(Bitmap b, String path)
	{
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(path);
			if (null != fos) {
				// A false result from compress is turned into an exception so the catch path
				// closes the stream and reports failure.
				if (!b.compress(Bitmap.CompressFormat.JPEG, 90, fos)) throw new java.io.IOException("JPEG not written");
				fos.flush();
				fos.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			try { if (fos != null) fos.close(); } catch (Exception closeError) { }
			return false;
		}

		// The scan broadcast is sent only after the JPEG was written and the stream closed without
		// error.
		Uri uri = Uri.fromFile(new File(path));
		Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,uri);
		activity.sendBroadcast(intent);

		return true;
	}
	
	public String takeScreenshot() {
		StoragePaths sp=new StoragePaths();
		// The name comes from the current milliseconds, so two calls in the same millisecond write
		// to the same path.
		String filename = "liuyao_" + System.currentTimeMillis();
		String dir = sp.appDirName;
		String path = sp.imagePath(filename);
		Bitmap b = captureBitmap();
		if (saveBitmap(b, path) == false) return null;
		// The directory name, not the file path, is returned; a null result means the JPEG could
		// not be written.
		return dir;
	}
	
}
