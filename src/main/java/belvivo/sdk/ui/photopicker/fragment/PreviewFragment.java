/*
 * Shows one media item as a single image scaled to the screen size, and reports taps on it to the
 * host activity. The item comes in through the arguments. The image is loaded by its URI with
 * ImageLoader. A tap is forwarded only if the host implements PreviewClickListener.
 */
package belvivo.sdk.ui.photopicker.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import belvivo.sdk.ui.common.utils.ScreenUtils;
import belvivo.sdk.ui.photopicker.R;
import belvivo.sdk.ui.photopicker.entity.MediaItem;
import belvivo.sdk.uximage.ImageLoader;
import belvivo.sdk.uximage.UXImageView;

public class PreviewFragment extends Fragment {
    private Activity activity;
    private View rootView;
    private UXImageView imageView;

    /**
     * The key "media_item" must match the one read back in onViewCreated.
     */
    public static Fragment newInstance(MediaItem item) {
        Fragment previewFragment = new PreviewFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("media_item", item);
        previewFragment.setArguments(bundle);
        return previewFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the context is not an Activity; the reference is used for
        // screen size and tap forwarding.
        activity = (Activity) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = View.inflate(getContext(), R.layout.uxui_fragment_preview, null);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        imageView = rootView.findViewById(R.id.ivt);
        // The click listener is set before the item check, so taps are still reported when there
        // is no item.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (activity instanceof PreviewClickListener) {
                    ((PreviewClickListener) activity).onPreviewClick();
                }
            }
        });
        MediaItem item = getArguments().getParcelable("media_item");
        // With no item the view stays empty and nothing is loaded.
        if (item == null) {
            return;
        }
        // The requested size is the activity's full screen width and height.
        ImageLoader.from(imageView).load(item.getUri()).resize(ScreenUtils.getScreenWidth(activity), ScreenUtils.getScreenHeight(activity)).show();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        activity = null;
    }

    /**
     * The host activity implements this to learn that the preview image was tapped.
     */
    public interface PreviewClickListener {
        void onPreviewClick();
    }
}
