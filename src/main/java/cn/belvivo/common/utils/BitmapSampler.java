/*
 * Decodes an image file into a Bitmap shrunk toward a requested size: a bounds-only pass reads the
 * dimensions, calculateInSampleSize turns them into a subsampling factor, and a second pass
 * decodes the pixels with that factor.
 */
package cn.belvivo.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

public class BitmapSampler {
	
	private static int calculateInSampleSize(BitmapFactory.Options options,
			int reqWidth, int reqHeight) {
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;

		// Takes the larger of the two rounded ratios so both sides fit roughly in the box, e.g.
		// 1080x1920 against 480x800 gives round(2.25)=2 and round(2.4)=2, so 2; an image within
		// the box keeps 1.
		if (height > reqHeight || width > reqWidth) {

			final int heightRatio = Math.round((float) height
					/ (float) reqHeight);
			final int widthRatio = Math.round((float) width / (float) reqWidth);
			inSampleSize = heightRatio < widthRatio ? widthRatio : heightRatio;
		}
		return inSampleSize;
	}

	public static Bitmap decodeSampledBitmap(Context context, File file) {

		return decodeSampledBitmapWithSize(context, file, 480, 800, 30);
	}

	public static Bitmap decodeSampledBitmapWithSize(Context context, File file,
			int reqWidth, int reqHeight, int quality) {
		if(null != file && file.exists()) {
			final BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(file.getAbsolutePath(), options);
	
			options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
	
			options.inJustDecodeBounds = false;
			return BitmapFactory.decodeFile(file.getAbsolutePath(), options);
		} else {
			return null;
		}
	}
}
