/*
 * Shows one media item as a zoomable image, loaded from its path with Glide. The item is passed in
 * the arguments by newInstance and read in onViewCreated. Single taps are passed to the host
 * activity when it implements OnTapListener, and the zoom is reset when the page stops being
 * visible to the user.
 */
package belvivo.sdk.ui.photopicker.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import belvivo.sdk.ui.photopicker.R;
import belvivo.sdk.ui.photopicker.entity.MediaEntity;
import belvivo.sdk.ui.photopicker.widget.preview_pager.imagezoom.ImageViewTouch;
import belvivo.sdk.ui.photopicker.widget.preview_pager.imagezoom.ImageViewTouchBase;

import com.bumptech.glide.Glide;

/**
 * 预览媒体文件页面碎片
 */
public class PreviewMediaFragment extends Fragment {
    private static final String mediaItemArgKey = "media_item";
    private Activity activity;
    private ImageViewTouch imageView;
    private View rootView;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Resetting on hide means a page swiped back into view starts at fit-to-screen; imageView
        // is null before the view exists, so the check skips that case.
        if (!isVisibleToUser) {
            if (imageView != null) {
                imageView.resetDisplay();
            }
        }
    }

    /**
     * 创建碎片
     */
    public static Fragment newInstance(MediaEntity item) {
        PreviewMediaFragment fragment = new PreviewMediaFragment();

        // 设置参数
        Bundle bundle = new Bundle();
        bundle.putParcelable(mediaItemArgKey, item);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for the Glide request and tap forwarding, and cleared in onDetach.
        activity = (Activity) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        activity = null;
    }

    /*********************************************************************************************
     *                                      生命周期                                                  *
     *********************************************************************************************/
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = View.inflate(getContext(), R.layout.uxui_fragment_preview, null);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        //初始化View
        imageView = (ImageViewTouch) rootView.findViewById(R.id.ivt);

        // 设置控件
        imageView.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
        imageView.setSingleTapListener(new ImageViewTouch.OnSingleTapListener() {
            @Override
            public void onSingleTap() {
                // instanceof is false for null, so taps after detach are ignored.
                if (activity instanceof OnTapListener) {
                    ((OnTapListener) activity).onImageTap();
                }
            }
        });
        // 提取参数
        Bundle bundle = getArguments();
        // Requires arguments from newInstance; a null item leaves the image empty.
        MediaEntity item = bundle.getParcelable(mediaItemArgKey);

        // 显示图片
        if (item != null) {
            // Glide.with(activity) ties the request to the activity's lifecycle.
            Glide.with(activity)
                    .load(item.getPath())
                    .into(imageView);
        }
    }

    /**
     * 触点监听器
     */
    public interface OnTapListener {
        /**
         * 图片被点击后执行
         */
        public void onImageTap();
    }
}
