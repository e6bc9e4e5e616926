/*
 * Loads images by URL for map markers, scaling large ones down on a three-thread pool and posting
 * the result to the main thread. The two schedule methods debounce through one shared main-thread
 * handler, so only the latest request made within 100 ms starts a load. setMarkerIcon applies a
 * loaded bitmap to a marker.
 */
package belvivo.sdk.sctx.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import belvivo.sdk.basis.tool.utils.ImageUtils;
import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.map.adapter.map.model.CaocaoBitmapDescriptor;
import belvivo.sdk.map.adapter.map.model.CaocaoMarker;
import belvivo.sdk.map.base.consts.WholeConfig;
import belvivo.sdk.map.cmap.map.CCMap;
import belvivo.sdk.uximage.ImageLoader;

import java.io.ByteArrayOutputStream;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * @Description : Marker图标加载类 @desc
 */
public class MarkerIconLoader {

  /**
   * Has a fixed three threads and a queue of 20. When both are full, execute throws
   * RejectedExecutionException, which loadBitmap catches, and the callback is not called.
   */
  private ThreadPoolExecutor executor;
  private Handler mainHandler = new Handler(Looper.getMainLooper());
  /**
   * Also bound to the main looper; delivers loaded results so the schedule debounce does not
   * clear them.
   */
  private Handler resultHandler = new Handler(Looper.getMainLooper());

  public MarkerIconLoader() {
    executor = new ThreadPoolExecutor(3, 3,
        100, TimeUnit.SECONDS, new LinkedBlockingQueue<>(20));

  }

  private void setMarkerIcon(final Context context, String url, final CaocaoMarker marker) {
    loadBitmap(context, url, new BitmapCallback() {
      @Override
      public void onBitmapReady(Bitmap bitmap) {
        // With a null marker the bitmap is still loaded, then dropped.
        if (marker != null) {
          CaocaoBitmapDescriptor descriptor = CCMap.getInstance().createBitmapDescriptorFactoryOption()
              .fromBitmap(bitmap);
          marker.setIcon(descriptor);
        }
      }
    });
  }

  public interface BitmapCallback {

    void onBitmapReady(Bitmap bitmap);
  }

  /**
   * 图片加载，宽度不小于图标宽度时在线程池中缩放后回调
   */
  private void loadBitmap(final Context context, String url, final BitmapCallback callback) {
    // On failure or an empty bitmap, the callback is never called.
    ImageLoader.loadUrl(context, url, new ImageLoader.LoadCallback() {
      @Override
      public void onSuccessWithEmptyBitmap() {
      }

      @Override
      public void onProgress(final int progress) {
      }

      @Override
      public void onSuccess(final Bitmap bitmap) {
        // Only bitmaps at least the configured icon width in pixels are scaled; smaller ones go
        // straight to the callback on the thread that called onSuccess.
        if (bitmap.getWidth() >= SizeUtil.dpToPx(WholeConfig.getIconWidth(), context)) {
          try {
            executor.execute(new Runnable() {

              @Override
              public void run() {

                BitmapFactory.Options options = new BitmapFactory.Options();

                // 获取图片的大小，然后把他的大小传给options对象
                options.outHeight = bitmap.getHeight();
                options.outWidth = bitmap.getWidth();

                ByteArrayOutputStream baos = new ByteArrayOutputStream();

                // The bitmap is re-encoded as PNG so it can be decoded again with inSampleSize;
                // the options above only pass the source size to calculateInSampleSize.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                int sampleSize = ImageUtils
                    .calculateInSampleSize(options, SizeUtil.dpToPx(WholeConfig.getIconWidth(), context),
                        SizeUtil.dpToPx(WholeConfig.getIconHeight(), context));// 计算inSampleSize的大小

                // 创建BitmapFactory.Options对象，设置对应的inSampleSize的值
                BitmapFactory.Options options1 = new BitmapFactory.Options();
                options1.inSampleSize = sampleSize;
                options1.inJustDecodeBounds = false;
                Bitmap bitmap1 = BitmapFactory
                    .decodeByteArray(baos.toByteArray(), 0, baos.toByteArray().length, options1);
                // 考虑到bitmap可能创建失败
                if (bitmap1 == null) {
                  return;
                }
                // The subsampled bitmap is then passed to ImageUtils with the icon width as the
                // target.
                final Bitmap bitmap2 = ImageUtils
                    .decodeSampledBitmapFromBitmap(bitmap1, SizeUtil.dpToPx(WholeConfig.getIconWidth(), context));
                if (bitmap2 == null) {
                  return;
                }
                // Any null result returns early without calling the callback.
                resultHandler.post(new Runnable() {
                  @Override
                  public void run() {

                    callback.onBitmapReady(bitmap2);
                  }
                });
              }
            });

          } catch (Exception e) {
            e.printStackTrace();
          }
        } else {
          callback.onBitmapReady(bitmap);
        }

      }

      @Override
      public void onFailure(String message) {

      }
    });
  }

  public void scheduleMarkerIcon(final Context context, final String url, final CaocaoMarker marker) {
    // Clearing every pending runnable on the shared handler also cancels a pending scheduleBitmap.
    // Calls at 0, 50 and 80 ms run only the last one, at 180 ms; loads already started continue.
    mainHandler.removeCallbacksAndMessages(null);
    mainHandler.postDelayed(new Runnable() {
      @Override
      public void run() {
        try {
          setMarkerIcon(context, url, marker);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }, 100);
  }

  public void scheduleBitmap(final Context context, final String url, final BitmapCallback callback) {
    // Uses the same debounce and handler as scheduleMarkerIcon, so either method cancels the
    // other's pending request.
    mainHandler.removeCallbacksAndMessages(null);
    mainHandler.postDelayed(new Runnable() {
      @Override
      public void run() {
        try {
          loadBitmap(context, url, callback);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }, 100);
  }
}
