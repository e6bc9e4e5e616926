/*
 * Warms local caches for a list of ad media URLs ahead of display. Each URL is routed by its text:
 * .mp4 files go to the video downloader with the shared video cache. Image URLs are first checked
 * against Fresco's disk cache and are prefetched to disk only when the check reports a miss. All
 * work is fire-and-forget, and results reach only the log. Exceptions raised while setting up a
 * request are printed and swallowed.
 */
package cn.belvivo.platform.span;

import android.net.Uri;
import android.text.TextUtils;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.log.Logger3;
import belvivo.sdk.uximage.ImageLoader;

import cn.belvivo.common.utils.CollectionUtils;

import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import sdk.dynamic.video.cache.provider.CacheHolder;
import sdk.dynamic.video.download.exo.VideoDownloadListener;
import sdk.dynamic.video.download.exo.VideoDownloader;

import java.util.ArrayList;

public class AdMediaDownloader {

    /**
     * 媒体文件本地化
     */
    public static void downloadMediaFiles(ArrayList<String> mediaList) {
        // Returns at once when CollectionUtils reports the list empty.
        if (CollectionUtils.isEmpty(mediaList)) {
            return;
        }
        for (String media : mediaList) {
            // Null or empty entries are skipped, so one bad entry does not stop the rest.
            if (TextUtils.isEmpty(media)) {
                continue;
            }
            // The ".mp4" check and the webp/gif checks all lower-case the URL
            // first.
            if (media.toLowerCase().endsWith(".mp4")) {
                downloadVideo(media);
            } else if (media.toLowerCase().contains(".webp") || media.toLowerCase().contains(".gif")) {
                checkDiskCache(media);
            } else {
                // Any other image URL goes through ImageLoader.toWebpUrl first, so the cache is
                // checked and filled under the converted URL.
                checkDiskCache(ImageLoader.toWebpUrl(media));
            }
        }
    }

    /**
     * 下载视频
     */
    private static void downloadVideo(String url) {
        // The download writes into the cache from CacheHolder. The listener callbacks only log, so
        // a failure is neither retried nor reported to the caller.
        VideoDownloader.download(CommonUtil.getContext(), url, CacheHolder.getCache(), new VideoDownloadListener() {
            @Override
            public void onBegin() {
                Logger3.i("AdMediaFileDownloader", "downloadVideoViaExo onBegin");
            }

            @Override
            public void onComplete(long contentLength) {
                Logger3.i("AdMediaFileDownloader", "downloadVideoViaExo onComplete contentLength = " + contentLength);
            }

            @Override
            public void onError(String error) {
                Logger3.i("AdMediaFileDownloader", "downloadVideoViaExo onError error = " + error);
            }
        });
    }

    /**
     * 检查图片是否在磁盘缓存中,不存在则提前加载为二进制存放于磁盘
     *
     * @param url 图片地址
     */
    private static void checkDiskCache(String url) {
        // An empty URL, including an empty result from toWebpUrl, is dropped here.
        if (TextUtils.isEmpty(url)) {
            return;
        }

        // This catch covers only parsing and subscribing. Errors inside the later callbacks are
        // not caught here.
        try {
            Uri uri = Uri.parse(url);
            // The disk-cache check answers asynchronously through a DataSource. The subscriber
            // then decides whether to prefetch.
            DataSource<Boolean> isInDiskCache = Fresco.getImagePipeline().isInDiskCache(uri);
            isInDiskCache.subscribe(new BaseDataSubscriber<Boolean>() {
                @Override
                protected void onNewResultImpl(DataSource<Boolean> dataSource) {
                    Boolean inCache = dataSource.getResult();
                    // A null result is treated like a miss, so the image is prefetched.
                    if (inCache != null && inCache) {
                        Logger3.i("AdMediaFileDownloader", "isInDiskCache: " + inCache + "  " + url);
                    } else {
                        Logger3.i("AdMediaFileDownloader", "isInDiskCache: false  " + url);
                        prefetchImage(uri);
                    }
                }

                @Override
                protected void onFailureImpl(DataSource<Boolean> dataSource) {

                }
            }, UiThreadImmediateExecutorService.getInstance());
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Fetches the image straight into Fresco's disk cache without decoding it. Callbacks only log
     * progress, success or failure.
     */
    private static void prefetchImage(Uri uri) {
        try {
            // The second argument, the caller context, is passed as null.
            DataSource<Void> result = Fresco.getImagePipeline().prefetchToDiskCache(
                    ImageRequestBuilder.newBuilderWithSource(uri).build(), null);
            result.subscribe(new BaseDataSubscriber<Void>() {
                @Override
                protected void onNewResultImpl(DataSource<Void> dataSource) {
                    if (dataSource != null) {
                        Logger3.i("AdMediaFileDownloader", "onNewResultImpl: not null");
                    }
                }

                @Override
                protected void onFailureImpl(DataSource<Void> dataSource) {
                    // getFailureCause may be null; the message then falls back to " exception
                    // null".
                    Logger3.i("AdMediaFileDownloader", "onFailureImpl: " + (dataSource.getFailureCause() == null ? " exception null" : dataSource.getFailureCause().toString()));
                }

                @Override
                public void onProgressUpdate(DataSource<Void> dataSource) {
                    // The base implementation runs before logging, so BaseDataSubscriber's own
                    // progress handling is kept.
                    super.onProgressUpdate(dataSource);
                    Logger3.i("AdMediaFileDownloader", "onProgressUpdate: " + dataSource.getProgress() + "  " + uri.toString());
                }
            }, UiThreadImmediateExecutorService.getInstance());
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

}
