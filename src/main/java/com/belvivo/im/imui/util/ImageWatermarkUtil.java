/*
 * Stamps photos with a watermark and answers size and orientation questions about image files.
 * drawWatermark first redraws the image upright according to its EXIF rotation. It then darkens
 * the bottom with a gradient and draws three rows: the channel name, a location address and the
 * current time, each with an icon. addWatermark saves the result as a JPEG in the IM cache
 * directory. If decoding, memory or saving fails, it hands back the original file.
 */
package com.belvivo.im.imui.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;

import androidx.exifinterface.media.ExifInterface;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.tool.utils.DeviceUtil;
import belvivo.sdk.basis.tool.utils.SizeUtil;

import com.belvivo.im.R;
import com.belvivo.im.websocket.BasicInfoManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ImageWatermarkUtil {
  /**
   * Returns null when the file cannot be decoded, and the caller then keeps the original.
   */
  private static Bitmap drawWatermark(File imageFile) {
    Paint paint = new Paint();
    TextPaint textPaint = new TextPaint();
    textPaint.setColor(Color.WHITE);
    textPaint.setTextSize(SizeUtil.dpToPx(12));
    Bitmap bmPic = BitmapFactory.decodeFile(imageFile.getAbsolutePath());
    if (bmPic == null) {
      return null;
    }
    // 对直接添加水印的图片进行旋转校正
    int mode = getExifRotation(imageFile.getAbsolutePath());
    // For 0 or 180 degrees the canvas keeps the image's size, while for 90 or 270 the width and
    // height swap. Example: a 4000x3000 image with rotation 90 gets a 3000x4000 canvas.
    boolean isEXIF = mode % 180 == 0;
    Bitmap bmp =
        Bitmap.createBitmap(
            isEXIF ? bmPic.getWidth() : bmPic.getHeight(),
            isEXIF ? bmPic.getHeight() : bmPic.getWidth(),
            Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(bmp);
    canvas.save();
    canvas.rotate(mode, canvas.getWidth() / 2, canvas.getHeight() / 2);
    // Centering before rotating fills the canvas. In the example the image is drawn at (-500,
    // 500), and turning it 90 degrees about the canvas center (1500, 2000) lands it exactly on
    // 0..3000 by 0..4000.
    canvas.drawBitmap(
        bmPic,
        (canvas.getWidth() - bmPic.getWidth()) / 2,
        (canvas.getHeight() - bmPic.getHeight()) / 2,
        paint);
    // Restoring drops the rotation so the watermark text is drawn upright.
    canvas.restore();
    bmPic.recycle();

    int layoutMargin = SizeUtil.dpToPx(48);
    int bottomMargin = SizeUtil.dpToPx(40);
    String cityName = BasicInfoManager.getInstance().getChannel();
    if (cityName == null) {
      cityName = "";
    }
    StaticLayout cityLayout =
        new StaticLayout(
            cityName,
            textPaint,
            canvas.getWidth() - layoutMargin,
            Layout.Alignment.ALIGN_NORMAL,
            1.0F,
            0.0F,
            true);
    // 没有定位信息时沿用上一行的文字
    String position = cityName;
    if (ImStartConfigUtil.imCallback != null && ImStartConfigUtil.imCallback.getLocationProvider() != null
        && ImStartConfigUtil.imCallback.getLocationProvider().getLocationInfo() != null) {
      position = ImStartConfigUtil.imCallback.getLocationProvider().getLocationInfo().getAddress();
    }
    // An address that is present but empty leaves the row blank instead of falling back to the
    // channel name.
    if (TextUtils.isEmpty(position)) {
      position = "";
    }
    StaticLayout positionLayout =
        new StaticLayout(
            position,
            textPaint,
            canvas.getWidth() - layoutMargin,
            Layout.Alignment.ALIGN_NORMAL,
            1.0F,
            0.0F,
            true);

    SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.getDefault());
    String timeText = sdf.format(new Date());
    StaticLayout timeLayout =
        new StaticLayout(
            timeText,
            textPaint,
            canvas.getWidth() - layoutMargin,
            Layout.Alignment.ALIGN_NORMAL,
            1.0F,
            0.0F,
            true);

    // Height of the darkened band, measured up from the bottom edge: the three rows, two 4dp gaps
    // and two 40dp bottom margins.
    int shaderH =
        cityLayout.getHeight()
            + bottomMargin
            + SizeUtil.dpToPx(4)
            + positionLayout.getHeight()
            + SizeUtil.dpToPx(4)
            + timeLayout.getHeight()
            + bottomMargin;

    // Fades from transparent at the top of the band to the parsed color at the bottom edge.
    Shader shader =
        new LinearGradient(
            0,
            canvas.getHeight() - shaderH,
            0,
            canvas.getHeight(),
            Color.TRANSPARENT,
            Color.parseColor("#99000000"),
            Shader.TileMode.CLAMP);
    paint.setShader(shader);
    canvas.drawRect(
        0, canvas.getHeight() - shaderH, canvas.getWidth(), canvas.getHeight(), paint);

    Bitmap cityDrawable =
        BitmapFactory.decodeResource(
            CommonUtil.getContext().getResources(),
            R.drawable.sdk_im_icon_shot_screen_location_id);
    // Moves the origin to the city row, 32dp above the bottom and shifted right by the icon width
    // plus 16dp. Each icon is drawn at minus its own width, so it sits flush left of its text.
    // Translations accumulate, so each later row moves up by its height plus 4dp, which stacks
    // time above address above city.
    canvas.translate(
        cityDrawable.getWidth() + SizeUtil.dpToPx(16),
        canvas.getHeight() - cityLayout.getHeight() - SizeUtil.dpToPx(32));

    cityLayout.draw(canvas);
    canvas.drawBitmap(cityDrawable, -cityDrawable.getWidth(), 0, paint);

    canvas.translate(0, -positionLayout.getHeight() - SizeUtil.dpToPx(4));
    positionLayout.draw(canvas);
    Bitmap positionDrawable =
        BitmapFactory.decodeResource(
            CommonUtil.getContext().getResources(), R.drawable.sdk_im_icon_shot_screen_location);
    canvas.drawBitmap(positionDrawable, -positionDrawable.getWidth(), 0, paint);

    canvas.translate(0, -timeLayout.getHeight() - SizeUtil.dpToPx(4));
    timeLayout.draw(canvas);
    Bitmap timeDrawable =
        BitmapFactory.decodeResource(
            CommonUtil.getContext().getResources(), R.drawable.sdk_im_icon_shot_screen_time);
    canvas.drawBitmap(timeDrawable, -timeDrawable.getWidth(), 0, paint);

    return bmp;
  }

  /**
   * Maps the EXIF orientation tag to degrees. Any other tag value, or a read failure, gives 0.
   */
  public static int getExifRotation(String imgPath) {
    try {
      ExifInterface ei = new ExifInterface(imgPath);
      int orientation =
          ei.getAttributeInt(
              ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
      switch (orientation) {
        case ExifInterface.ORIENTATION_ROTATE_90:
          return 90;
        case ExifInterface.ORIENTATION_ROTATE_180:
          return 180;
        case ExifInterface.ORIENTATION_ROTATE_270:
          return 270;
      }
    } catch (IOException e) {
      e.printStackTrace();
    }
    return 0;
  }

  /**
   * Reads only the bounds without decoding pixels, and returns {width, height} as displayed,
   * swapping them with XOR for 90 or 270 degrees. Example: a 4000x3000 file tagged 90 gives {3000,
   * 4000}. An empty path gives {0, 0}.
   */
  public static int[] getImageSize(String path) {
    int[] imageSize = new int[2];
    if (TextUtils.isEmpty(path)) {
      imageSize[0] = 0;
      imageSize[1] = 0;
      return imageSize;
    }
    BitmapFactory.Options options =
        new BitmapFactory.Options();
    options.inJustDecodeBounds = true;
    BitmapFactory.decodeFile(path, options);
    imageSize[1] = options.outHeight;
    imageSize[0] = options.outWidth;
    // 图片旋转
    int rotation = getImageRotation(path);
    if (rotation == 90 || rotation == 270) {
      imageSize[0] ^= imageSize[1];
      imageSize[1] ^= imageSize[0];
      imageSize[0] ^= imageSize[1];
    }

    return imageSize;
  }

  public static File addWatermark(File imageFile) {
    if (imageFile == null || !imageFile.exists()) {
      return null;
    }
    // Names with this suffix are this method's own output, so an already watermarked file is
    // returned without being stamped again.
    if (imageFile.getAbsolutePath().endsWith("watermark_s1s2s3.jpg")) {
      return imageFile;
    }
    Bitmap bitmap = null;
    try {
      bitmap = drawWatermark(imageFile);
    } catch (OutOfMemoryError e) {
      e.printStackTrace();
    }
    if (bitmap == null) {
      return imageFile;
    }
    // The timestamp prefix gives each output its own name per millisecond within the shared cache
    // directory.
    File result = new File(MediaCacheUtil.getImCacheDir(), System.currentTimeMillis() + "watermark_s1s2s3.jpg");
    boolean isSuccess = saveBitmap(bitmap, result.getAbsolutePath());
    if (!bitmap.isRecycled()) {
      bitmap.recycle();
    }
    if (isSuccess) {
      return result;
    }
    return imageFile;
  }

  /**
   * Only tall images can qualify, because a landscape image either returns early or reaches the
   * ratio check below 1. Example: with a device height of 2000, an 800x3200 image has ratio 4 and
   * returns true, while an 800x2800 image is under 3000 and returns false.
   */
  public static boolean isLongImage(int width, int height) {
    if (width > height && width < 1.5f * DeviceUtil.getWidth()) {
      return false;
    }
    if (height > width && height < 1.5f * DeviceUtil.getHeight()) {
      return false;
    }
    return width > 0 && height > 0 && 1f * height / width > 3.0f;
  }

  /**
   * 获取图片是否被旋转了
   *
   * @param filePath 文件路径
   * @return 被旋转的角度
   */
  public static int getImageRotation(String filePath) {
    try {
      ExifInterface exifInterface = new ExifInterface(filePath);
      // 获取图片的旋转信息
      int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,
        ExifInterface.ORIENTATION_NORMAL);
      // Uses the same mapping as getExifRotation, and getImageSize relies on this one.
      switch (orientation) {
        case ExifInterface.ORIENTATION_ROTATE_90:
          return 90;
        case ExifInterface.ORIENTATION_ROTATE_180:
          return 180;
        case ExifInterface.ORIENTATION_ROTATE_270:
          return 270;
        default:
          return 0;
      }
    } catch (IOException e) {
      e.printStackTrace();
    }
    return 0;
  }

  public static boolean saveBitmap(Bitmap bitmap, String path) {
    File picFile;
    FileOutputStream fos = null;
    try {
      picFile = new File(path);
      // Any existing file at the path is replaced, and missing parent directories are created.
      if (picFile.exists()) {
        picFile.delete();
      }
      picFile.getParentFile().mkdirs();
      picFile.createNewFile();
      fos = new FileOutputStream(picFile);
      bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
    } catch (IOException e) {
      e.printStackTrace();
      return false;
    }
    finally {
      try {
        if (fos != null) {
          fos.flush();
          fos.close();
        }
      } catch (IOException e) {
        e.printStackTrace();
      }
    }

    return true;
  }
}
