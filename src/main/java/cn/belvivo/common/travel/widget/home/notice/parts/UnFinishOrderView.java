/*
 * Single-line notice for an unfinished order: initViews binds the tv_info text view of its layout,
 * and setTvInfo writes the given text into it.
 */
package cn.belvivo.common.travel.widget.home.notice.parts;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.belvivo.R;
import cn.belvivo.common.travel.widget.home.BaseCustomView;

public class UnFinishOrderView extends BaseCustomView {
    private TextView infoView;

    public UnFinishOrderView(@NonNull Context context) {
        super(context);
    }

    public UnFinishOrderView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public UnFinishOrderView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.common_travel_view_unfinish_order;
    }

    @Override
    protected void initViews() {
        infoView = findViewById(R.id.tv_info);
    }

    /**
     * Needs initViews to have run first, since infoView is null until then.
     */
    public void setTvInfo(String info) {
        infoView.setText(info);
    }
}
