/*
 * Shows a bottom-anchored dialog holding one image loaded from a URL, sized to the full screen
 * width. createContentView inflates the layout, resizes the background container, starts the image
 * load and wires the tap target, and a tap on that target is the one close path this class
 * handles.
 */
package cn.belvivo.common.route.guide;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import belvivo.cccx.ui.ui.views.dialog.base.UXTempBottomDialog;
import belvivo.sdk.uximage.ImageLoader;
import belvivo.sdk.uximage.UXImageView;

import cn.belvivo.R;

public class BottomPicDialog extends UXTempBottomDialog implements View.OnClickListener {
    private String picUrl;

    @Override
    public void onClick(View view) {
        // Only the v_click view dismisses; any other view routed here is ignored.
        if(view.getId() == R.id.v_click){
            dismiss();
        }
    }

    public BottomPicDialog(@NonNull Context holder,String picUrl) {
        super(holder);
        this.picUrl = picUrl;
    }

    /**
     * Sets the background to the screen width by 1.36 times that width, e.g. 1080 px gives 1080 ×
     * 1468 (1468.8 truncated). A zero width leaves the layout size untouched, and any exception is
     * printed while the view keeps its layout size.
     */
    private void fitBackgroundSize(View imgBg) {
        try {
            DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();
            int screenW = displayMetrics.widthPixels;
            if (screenW > 0) {
                ViewGroup.LayoutParams layoutParams = imgBg.getLayoutParams();
                layoutParams.width = displayMetrics.widthPixels;
                layoutParams.height = (int) (screenW * 1.36f);
                imgBg.setLayoutParams(layoutParams);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected View createContentView() {
        View view = View.inflate(getContext(), R.layout.common_travel_dialog_common_bottom, null);
        View imgBg = view.findViewById(R.id.fl_bg);
        fitBackgroundSize(imgBg);
        UXImageView imgPreview = view.findViewById(R.id.iv_img);
        ImageLoader.from(imgPreview)
                .autoPlay(true).scaleType(ImageView.ScaleType.FIT_XY)
                .url(picUrl)
                .show();
        view.findViewById(R.id.v_click).setOnClickListener(this);
        return view;
    }

}
