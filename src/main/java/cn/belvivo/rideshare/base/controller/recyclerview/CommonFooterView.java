/*
 * Footer row that the adapter uses for view type 152: a full-width frame 117 dp tall around an
 * inflated layout holding one text label, with 30 dp padding above and below.
 */
package cn.belvivo.rideshare.base.controller.recyclerview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import belvivo.sdk.basis.tool.utils.SizeUtil;

import cn.belvivo.rideshare.R;

public class CommonFooterView extends FrameLayout {

    private String text = "";

    private TextView footerText;

    public CommonFooterView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public CommonFooterView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CommonFooterView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Field initializers run before constructor bodies, so text is already the empty string here
     * and the view starts GONE with an empty label. The RecyclerView layout params are set last so
     * the frame gets its fixed size as a list row.
     */
    private void initView(Context context){
        setPadding(0, SizeUtil.dpToPx(30), 0, SizeUtil.dpToPx(30));
        LayoutInflater.from(context).inflate(R.layout.rs_view_footer_common, this);
        footerText = (TextView) findViewById(R.id.tv_footer_text);
        setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        footerText.setText(text);
        setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SizeUtil.dpToPx(117)));
    }
}
