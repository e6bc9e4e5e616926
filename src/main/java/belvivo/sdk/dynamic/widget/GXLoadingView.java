/*
 * Loading panel that inflates its layout into a centred, vertical LinearLayout; every constructor
 * calls initView, and there is no other behaviour.
 */
package belvivo.sdk.dynamic.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import belvivo.sdk.dynamic.R;

public class GXLoadingView extends LinearLayout {

    public GXLoadingView(@NonNull Context context) {
        super(context);
        initView();
    }

    public GXLoadingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public GXLoadingView(@NonNull Context context, @Nullable AttributeSet attrs,
                         int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Passing this as the root adds the inflated views directly to this layout.
        LayoutInflater.from(getContext()).inflate(R.layout.dynamic_layout_loading_view, this);
        setGravity(Gravity.CENTER);
        setOrientation(VERTICAL);

    }
}
