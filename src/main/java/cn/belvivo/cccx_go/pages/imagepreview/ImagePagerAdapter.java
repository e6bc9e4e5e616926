/*
 * Supplies the pages of the image preview pager, one zoomable SubsamplingScaleImageView per path.
 * instantiateItem builds a page, starts loading its image and returns the view itself as the page
 * key. That is why isViewFromObject compares by identity and why destroyItem removes that same
 * view. Paths starting with "http" are fetched as bitmaps through ImageLoader2; any other path is
 * passed to the view as a URI. Taps on a page are forwarded, with its position, to the single
 * registered click listener.
 */
package cn.belvivo.cccx_go.pages.imagepreview;

import android.content.Context;
import android.graphics.Bitmap;
import androidx.viewpager.widget.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import belvivo.cccx.ui.ui.views.ToastUtil;

import cn.belvivo.cccx_go.util.ImageLoader2;
import cn.belvivo.common.utils.CollectionUtils;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.image.CloseableImage;

import java.util.ArrayList;

public class ImagePagerAdapter extends PagerAdapter {

    /**
     * Starts empty, so getCount returns 0 before setPaths is called; setPaths stores the caller's
     * list reference, not a copy.
     */
    private ArrayList<String> paths = new ArrayList<>();
    private OnPagerItemClickListener listener;
    private Context context;

    public ImagePagerAdapter(Context context) {
        this.context = context;
    }

    public void setPaths(ArrayList<String> paths) {
        this.paths = paths;
    }

    @Override
    public int getCount() {
        return paths.size();
    }

    public String getPath(int pos) {
        // Returns an empty string when the list is empty, which loadImage treats as nothing to
        // show; an index past the end throws from ArrayList.get.
        return !CollectionUtils.isEmpty(paths) ? paths.get(pos) : "";
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (object instanceof SubsamplingScaleImageView) {
            container.removeView((SubsamplingScaleImageView) object);
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final SubsamplingScaleImageView view = new SubsamplingScaleImageView(context);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Rotates the image according to its EXIF orientation tag, and caps zooming at five times.
        view.setOrientation(SubsamplingScaleImageView.ORIENTATION_USE_EXIF);
        view.setMaxScale(5);
        loadImage(view, position);
        container.addView(view);
        return view;
    }

    private void loadImage(final SubsamplingScaleImageView view, final int pos) {
        String path = getPath(pos);
        // An empty path leaves the page blank and without a click listener, so tapping it does
        // nothing.
        if (!TextUtils.isEmpty(path)) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(pos);
                    }
                }
            });
            // The prefix check also matches https URLs; the bitmap arrives through the callback
            // later and is applied only if it is non-null.
            if (path.startsWith("http")) {
                ImageLoader2.loadBitmap(view.getContext(), path, new ImageLoader2.ImageLoadListener() {
                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onLoaded(Bitmap bitmap) {
                        if (bitmap != null) {
                            view.setImage(ImageSource.bitmap(bitmap));
                        }
                    }

                    @Override
                    public void onFailure(DataSource<CloseableReference<CloseableImage>> dataSource) {
                        // A failed download shows a toast and leaves the page blank.
                        ToastUtil.showMessage("图片加载失败");
                    }
                });
            } else {
                // Any path that is not a network URL is handed to the view as a URI for the view
                // to decode itself.
                view.setImage(ImageSource.uri(path));
            }
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public void setOnPagerItemClickListener(OnPagerItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnPagerItemClickListener{

        void onItemClick(int pos);
    }
}
