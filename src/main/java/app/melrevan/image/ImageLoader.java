package app.melrevan.image;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.HandlerThread;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;

public final class ImageLoader {
    public static final ImageLoader INSTANCE;

    public static HandlerThread loaderThread;

    public static Handler loaderHandler;

    public static BitmapCallbacks bitmapCallbacks;

    public static ImageCacheHolder cacheHolder;

    public static ImageDiskCache diskCache;

    static {
        // Class initialization starts a dedicated background looper thread once per process,
        // before any caches are created.
        ImageLoader imageLoader = new ImageLoader();
        INSTANCE = imageLoader;
        HandlerThread handlerThread = new HandlerThread("MelreVan ImageLoader Thread");
        loaderThread = handlerThread;
        handlerThread.start();
        Handler handler = new Handler(loaderThread.getLooper());
        loaderHandler = handler;
        bitmapCallbacks = new BitmapCallbacks();
        cacheHolder = new ImageCacheHolder();
        diskCache = new ImageDiskCache();
        // Disk cache setup runs on the loader thread, so it never blocks the thread that first
        // touches this class.
        loaderHandler.post(LoaderInitTask.INSTANCE);
    }

    /**
     * Loads a drawable (animated images included) from the disk cache, or downloads it into the
     * cache first, on the loader thread; the callback runs on the main thread.
     */
    public static void loadImage(String url, Function1<? super Drawable, Unit> callback) {
        loaderHandler.post(new ImageLoadRunnable(new Ref.ObjectRef<Drawable>(), url, callback));
    }
}
