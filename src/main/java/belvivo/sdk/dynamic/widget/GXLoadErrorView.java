/*
 * Error panel that inflates its layout into a vertically centred LinearLayout. Taps on
 * tv_load_retry, wrapped in ClickProxy, are forwarded to LoadErrorCallback.onRetry when a callback
 * is set. All three constructors call initView, so every creation path inflates the layout.
 */
package belvivo.sdk.dynamic.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import belvivo.sdk.basis.tool.utils.ClickProxy;
import belvivo.sdk.dynamic.R;

public class GXLoadErrorView extends LinearLayout {

    private LoadErrorCallback callback;

    public GXLoadErrorView(@NonNull Context context) {
        super(context);
        initView();
    }

    public GXLoadErrorView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public GXLoadErrorView(@NonNull Context context, @Nullable AttributeSet attrs,
                           int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Passing this as the root attaches the inflated views to this layout.
        LayoutInflater.from(getContext()).inflate(R.layout.dynamic_layout_load_error, this);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // The inflated layout must contain tv_load_retry, or findViewById returns null here.
        findViewById(R.id.tv_load_retry).setOnClickListener(new ClickProxy(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps before setCallback, or after it is set to null, do nothing.
                if(null != callback){
                    callback.onRetry();
                }
            }
        }));

    }

    public void setCallback(LoadErrorCallback callback){
        this.callback = callback;
    }

    public interface LoadErrorCallback{
        void onRetry();
    }
}
