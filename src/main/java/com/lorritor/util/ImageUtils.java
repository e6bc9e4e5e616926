package com.lorritor.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/**
 * Photos for the compare requests: shrunk to fit a box, sent as Base64 JPEG.
 */
public class ImageUtils {

	private static final int JPEG_QUALITY = 90;

	/**
	 * Shrinks the bitmap to fit inside maxWidth by maxHeight, keeping its proportions; a bitmap that
	 * already fits is returned as it is.
	 */
	public static Bitmap scaleBitmap(Bitmap bitmap, int maxWidth, int maxHeight) {
		if (bitmap == null || (bitmap.getWidth() <= maxWidth && bitmap.getHeight() <= maxHeight)) {
			return bitmap;
		}
		float scale = Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight());
		int width = Math.max(1, Math.round(bitmap.getWidth() * scale));
		int height = Math.max(1, Math.round(bitmap.getHeight() * scale));
		return Bitmap.createScaledBitmap(bitmap, width, height, true);
	}

	public static String bitmapToBase64(Bitmap bitmap) {
		if (bitmap == null) {
			return null;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out);
		return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
	}

	/**
	 * Decodes the Base64 picture, shrinks it as scaleBitmap does and encodes it again; a string that
	 * is no picture is returned unchanged.
	 */
	public static String resizeBase64(String base64, int maxWidth, int maxHeight) {
		if (base64 == null) {
			return null;
		}
		Bitmap bitmap;
		try {
			byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
			bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
		} catch (IllegalArgumentException e) {
			return base64;
		}
		if (bitmap == null) {
			return base64;
		}
		return bitmapToBase64(scaleBitmap(bitmap, maxWidth, maxHeight));
	}
}
