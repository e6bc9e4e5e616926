/*
 * Shows one image in a zoomable view. It picks the local original file when it exists and
 * otherwise the thumbnail URL. onCreate picks the source, onViewCreated sets up the views and
 * calls loadImage. loadImage shows a file directly, or first fetches it through the Fresco
 * pipeline and then reads it back from Fresco's disk cache. displayFile hands the file to the
 * subsampling view, and that view's load events switch the progress bar and error icon through
 * showLoading, showContent and showErrorState.
 */
package com.belvivo.im.imui.preview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.exifinterface.media.ExifInterface;
import androidx.fragment.app.Fragment;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.tool.utils.DeviceUtil;

import com.belvivo.im.R;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.facebook.cache.common.SimpleCacheKey;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import f.f.c.b.h_2;

import java.io.File;
import java.io.IOException;

/**
 * 图片预览界面
 */
public class ImagePreviewFragment extends Fragment {

    /**
     * Set by initViews, configured for zoom there, and recycled in onDestroyView.
     */
    protected SubsamplingScaleImageView photoView;
    protected ProgressBar progressBar;
    protected ImageView errorView;
    /**
     * Filled in onCreate with the display height in pixels.
     */
    protected int screenHeight = 0;
    /**
     * Either the original path, when that file exists, or the thumbnail URL. resolveFile and
     * loadImage both work from this value.
     */
    private String imagePath;

    /**
     * Finds the width and height in three steps: a bounds-only decode, then EXIF tags, then a full
     * decode. It returns {width, height}, and an empty path gives {0, 0}.
     */
    private int[] readImageSize(String path) {
        if (path.isEmpty()) {
            return new int[]{0, 0};
        }

        int w = 0;
        int h = 0;
        // 参数inJustDecodeBounds设为true，不分配内存,但取Bitmap尺寸
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        try {
            //返回为null
            BitmapFactory.decodeFile(path, opts);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // When the bounds decode cannot read the file, BitmapFactory leaves -1 in these fields,
        // which is the case the next check looks for.
        w = opts.outWidth;
        h = opts.outHeight;

        // 如果尺寸获取不到
        if (h == -1 || w == -1) {
            try {
                ExifInterface exifInterface = new ExifInterface(path);
                // A tag missing from the EXIF data yields the default of 1.
                h = exifInterface.getAttributeInt(ExifInterface.TAG_IMAGE_LENGTH, 1);
                w = exifInterface.getAttributeInt(ExifInterface.TAG_IMAGE_WIDTH, 1);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        if (w <= 0 || h <= 0) {
            // 如果尺寸还是获取不到, 加载图片
            Bitmap bm = BitmapFactory.decodeFile(path);
            if (bm != null) {
                w = bm.getWidth();
                h = bm.getHeight();

                //释放内存
                try {
                    if (!bm.isRecycled()) {
                        bm.recycle();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        int[] wh = {w, h};
        return wh;
    }

    /**
     * Stores the original URL under "path" and the thumbnail URL under "url"; onCreate reads back
     * these same keys.
     */
    public static ImagePreviewFragment newInstance(ImageInfo2 imageInfo2) {
        ImagePreviewFragment fragment = new ImagePreviewFragment();
        Bundle args = new Bundle();
        args.putString("path", imageInfo2.getOriginUrl());
        args.putString("url", imageInfo2.getThumbnailUrl());
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * If resolveFile already yields an existing file, it is shown at once. Otherwise a Fresco
     * request is made, and once it succeeds the file is resolved again and shown from disk.
     */
    private void loadImage() {
        File file = resolveFile(imagePath);

        if (file == null || !file.exists()) {
            //没有文件就加载，有文件直接显示
            showLoading();
            Uri uri = Uri.parse(imagePath);

            ImageDecodeOptions imageDecodeOptions = ImageDecodeOptions.newBuilder()
                    .build();

            ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri)
                    .setImageDecodeOptions(imageDecodeOptions)
                    .setAutoRotateEnabled(true)
                    .setLowestPermittedRequestLevel(ImageRequest.RequestLevel.FULL_FETCH)
                    .build();

            Fresco.getImagePipeline().fetchDecodedImage(request, CommonUtil.getContext()).subscribe(new BaseBitmapDataSubscriber() {
                @Override
                protected void onNewResultImpl(@Nullable Bitmap bitmap) {
                    // The decoded bitmap is not used. For an http URL the successful fetch should
                    // have put the image in the main disk cache, so the file is looked up again;
                    // if it is still absent, the error state is shown.
                    File file = resolveFile(imagePath);
                    if (file != null && file.exists()) {
                        displayFile(file);
                    } else {
                        showErrorState();
                    }
                }

                @Override
                protected void onFailureImpl(
                        DataSource<CloseableReference<CloseableImage>> dataSource) {
                    showErrorState();
                }
            }, h_2.g());
        } else {
            displayFile(file);
        }
    }

    /**
     * 显示文件(不用缓存)
     *
     * @param file 文件
     */
    private void displayFile(File file) {
        // Returns without changing the view state when there is no file to show.
        if (file == null || !file.exists()) {
            return;
        }

        // onImageLoaded clears the loading state, and each of the three error callbacks shows the
        // error icon, so the spinner started below always ends one way or the other.
        photoView.setOnImageEventListener(new SubsamplingScaleImageView.OnImageEventListener() {

            @Override
            public void onReady() {
            }

            @Override
            public void onImageLoaded() {
                showContent();
            }

            @Override
            public void onPreviewLoadError(Exception e) {
                showErrorState();
            }

            @Override
            public void onImageLoadError(Exception e) {
                showErrorState();
            }

            @Override
            public void onTileLoadError(Exception e) {
                showErrorState();
            }

            @Override
            public void onPreviewReleased() {

            }
        });

        showLoading();
        String path = file.getPath();
        ImageSource source = ImageSource.uri(path);

        // Known dimensions are passed to the ImageSource; for example, a 4000x3000 file gives
        // source.dimensions(4000, 3000).
        int[] wh = readImageSize(path);

        source.dimensions(wh[0], wh[1]);
        // Rotates the image according to its EXIF orientation tag.
        photoView.setOrientation(SubsamplingScaleImageView.ORIENTATION_USE_EXIF);
        photoView.setImage(source);
    }

    public String getImagePath() {
        return imagePath;
    }

    /**
     * Has to run before loadImage, because the show* methods use progressBar and errorView, which
     * are assigned here.
     */
    public void initViews(View v) {
        this.progressBar = v.findViewById(R.id.im_photo_preview_progress);
        this.photoView = v.findViewById(R.id.im_photo_preview);
        this.errorView = v.findViewById(R.id.im_photo_preview_error);
        // Multiplying before dividing keeps the ratio; 245 / 375 alone would be 0 in integer math.
        // With a width of 1080 the height is 264600 / 375 = 705.
        errorView.getLayoutParams().height = DeviceUtil.getWidth() * 245 / 375;
        photoView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_INSIDE);
        photoView.setDoubleTapZoomStyle(SubsamplingScaleImageView.ZOOM_FOCUS_CENTER);
        photoView.setDoubleTapZoomDuration(200);
        // Zoom runs from 1x to 5x, and a double tap zooms to 3x about the centre over 200 ms.
        photoView.setMinScale(1f);
        photoView.setMaxScale(5f);
        photoView.setDoubleTapZoomScale(3f);
        photoView.setOnClickListener(v1 -> {
            // Finishes the host activity only while it is attached and not already finishing, and
            // only when the preview builder asks for finish-on-click.
            if (getActivity() != null && !getActivity().isFinishing()) {
                if (ImagePreviewBuilder.getInstance().isFinishOnClick()) {
                    getActivity().finish();
                }
            }
        });
    }

    /**
     * 预览失败.
     */
    protected void showErrorState() {
        progressBar.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
        errorView.setImageResource(R.drawable.sdk_im_icon_imgsbro);
    }

    /**
     * 加载中.
     */
    protected void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);
    }

    /**
     * 加载完毕.
     */
    protected void showContent() {
        progressBar.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String path = getArguments().getString("path");
        String url = getArguments().getString("url");

        // A non-empty original path wins only if the file exists there. For example, a deleted
        // local file falls back to the thumbnail URL.
        if (!TextUtils.isEmpty(path) && new File(path).exists()) {
            this.imagePath = path;
        } else {
            this.imagePath = url;
        }

        WindowManager wm = (WindowManager) getActivity().getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        screenHeight = outMetrics.heightPixels;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle args) {
        View view = inflater.inflate(R.layout.sdk_im_fragment_image_preview, container, false);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Recycling releases the bitmap and tiles held by the view once its layout is torn down.
        if (photoView != null) {
            photoView.recycle();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The views must be bound before loadImage triggers any state change.
        this.initViews(view);
        loadImage();
    }

    /**
     * 获取文件
     *
     * @param url 文件地址
     * @return the cache file or the origin file if the url is local path
     */
    protected File resolveFile(final String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        if (!url.startsWith("http")) {
            return new File(url);
        }

        f.f.a.b_2 cacheEntry = (f.f.a.b_2) Fresco.getImagePipelineFactory().getMainFileCache().getResource(new SimpleCacheKey(url));
        return cacheEntry == null ? null : cacheEntry.d();
    }
}
