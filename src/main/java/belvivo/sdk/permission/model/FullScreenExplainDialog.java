/*
 * Dialog that fills the whole window over a transparent, undimmed background and shows a message,
 * plus an optional title, in its own layout. Tapping the layout's empty area dismisses it.
 */
package belvivo.sdk.permission.model;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import belvivo.sdk.permission.R;

/**
 * 全屏权限说明弹窗，点击空白处关闭
 */
public class FullScreenExplainDialog extends Dialog {
    private String title;
    private String message;

    public FullScreenExplainDialog(Context context, String title, String message) {
        super(context);
        this.message = message;
        this.title = title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Title and message are applied here when the dialog is created, so they must already be
        // set through the constructor.
        setContentView(R.layout.permission_full_screen_dialog);
        Window window = getWindow();
        if (window != null) {
            // MATCH_PARENT on both axes, a transparent background and zero dim let the layout
            // itself draw the whole screen.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            window.setBackgroundDrawable(new ColorDrawable(0));
            window.setDimAmount(0.0f);
        }
        TextView tvTitle = findViewById(R.id.tv_title);
        TextView tvContent = findViewById(R.id.tv_top_content);
        View emptyView = findViewById(R.id.empty_view);
        tvContent.setText(message);
        // A null or empty title keeps whatever text the layout defines for tv_title.
        if(!TextUtils.isEmpty(title)){
            tvTitle.setText(title);
        }
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               dismiss();
            }
        });
    }
}
