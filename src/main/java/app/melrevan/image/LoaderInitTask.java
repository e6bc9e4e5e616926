/*
 * Runnable that ImageLoader's static initializer posts so the disk cache is initialized on the
 * loader thread.
 */
package app.melrevan.image;

public final class LoaderInitTask implements Runnable {
    public static final LoaderInitTask INSTANCE = new LoaderInitTask();

    @Override // java.lang.Runnable
    public final void run() {
        ImageLoader unused = ImageLoader.INSTANCE;
        ImageLoader.diskCache.init();
    }
}
