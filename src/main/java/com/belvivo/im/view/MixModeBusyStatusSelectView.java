/*
 * Shows the busy-queue choice between a self-service option and a smart-service option, with an
 * "or" label between them only when both are offered. refreshUi hides the whole view for a null
 * config or when neither option is enabled. Otherwise it shows just the enabled buttons. Only the
 * self-service text is filled from ServiceHelper; the smart button keeps the text from the layout.
 */
package com.belvivo.im.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.belvivo.im.ImStartServiceConfig;
import com.belvivo.im.R;
import com.belvivo.im.imui.util.ServiceHelper;

/**
 * im转接队列 选择忙线状态view
 */
public class MixModeBusyStatusSelectView extends LinearLayout {
    public static final String TAG = "MixModeBusyStatusSelectView";

    private Context mContext;
    private View mView;
    /**
     * 是否忙，有其他忙或者客服忙
     */
    private TextView mHintTv;
    /**
     * 用户选择客服忙
     */
    public TextView mSelfTv;
    /**
     * <p>
     * 或者
     */
    private TextView mOrTv;
    /**
     * 用户选择智能忙
     */
    public TextView mSmartTv;

    public MixModeBusyStatusSelectView(Context context) {
        super(context);
        this.mContext = context;
        initView();
    }

    public MixModeBusyStatusSelectView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initView();
    }

    public MixModeBusyStatusSelectView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initView();
    }

    /**
     * 数据填充
     */
    public void refreshUi(ImStartServiceConfig.MixModeBusyStatusSelectConfig config) {
        // A null config and a config with both options off give the same result: the whole view is
        // gone and no child is touched.
        if (config == null || (!config.isShowSelfService() && !config.isShowSmartService())) {
            setVisibility(GONE);
            return;
        }
        // All three children are hidden first, so visibility from an earlier call never leaks into
        // this one and each branch only has to turn views on.
        setVisibility(VISIBLE);
        //默认都隐藏
        mSelfTv.setVisibility(GONE);
        mOrTv.setVisibility(GONE);
        mSmartTv.setVisibility(GONE);
        //判断是否只显示其中一种按钮
        if (config.isShowSelfService() && config.isShowSmartService()) {
            mSelfTv.setVisibility(VISIBLE);
            mSelfTv.setText(ServiceHelper.getBusyStatusSelectConfigSelfText(mContext, config));
            // 这里需要显示“或”字
            mOrTv.setVisibility(VISIBLE);
            mSmartTv.setVisibility(VISIBLE);
        } else if (config.isShowSelfService() && !config.isShowSmartService()) {
            mSelfTv.setVisibility(VISIBLE);
            mSelfTv.setText(ServiceHelper.getBusyStatusSelectConfigSelfText(mContext, config));
            mOrTv.setVisibility(GONE);
            mSmartTv.setVisibility(GONE);
        } else if (!config.isShowSelfService() && config.isShowSmartService()) {
            mSelfTv.setVisibility(GONE);
            mOrTv.setVisibility(GONE);
            mSmartTv.setVisibility(VISIBLE);
        }
    }

    /**
     * Inflating with attachToRoot true adds the layout under this LinearLayout and returns this
     * view, so the lookups below find children of this view.
     */
    private void initView() {
        mView = LayoutInflater.from(mContext).inflate(R.layout.sdk_im_mix_mode_busy_status_selected_view_default, this, true);
        mHintTv = mView.findViewById(R.id.tv_im_queue_hit_or);
        mSelfTv = mView.findViewById(R.id.tv_im_queue_select);
        mOrTv = mView.findViewById(R.id.im_queue_or_tv);
        mSmartTv = mView.findViewById(R.id.im_queue_select_smart_tv);
    }

}
