package cn.belvivo.cccx_go.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;

/**
 * Image loading of the cccx_go pages through the app's image pipeline (Fresco).
 */
public class ImageLoader2 {

    /**
     * Fetches and decodes url; the listener gets a copy of the bitmap (the pipeline recycles its
     * own), the failure with its data source, or the cancellation, on the main thread.
     */
    public static void loadBitmap(Context context, String url, final ImageLoadListener listener) {
        DataSource<CloseableReference<CloseableImage>> dataSource = Fresco.getImagePipeline()
                .fetchDecodedImage(ImageRequest.fromUri(Uri.parse(url)), context);
        dataSource.subscribe(new BaseBitmapDataSubscriber() {
            @Override
            protected void onNewResultImpl(Bitmap bitmap) {
                if (listener != null) {
                    listener.onLoaded(bitmap == null || bitmap.isRecycled() ? null : bitmap.copy(bitmap.getConfig(), false));
                }
            }

            @Override
            protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                if (listener != null) {
                    listener.onFailure(dataSource);
                }
            }

            @Override
            public void onCancellation(DataSource<CloseableReference<CloseableImage>> dataSource) {
                if (listener != null) {
                    listener.onCancel();
                }
            }
        }, UiThreadImmediateExecutorService.getInstance());
    }

    public interface ImageLoadListener {
        void onCancel();

        void onLoaded(Bitmap bitmap);

        void onFailure(DataSource<CloseableReference<CloseableImage>> dataSource);
    }
}
