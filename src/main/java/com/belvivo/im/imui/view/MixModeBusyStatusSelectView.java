/*
 * Inflates a fixed layout into this LinearLayout and, through bind, shows or hides its
 * queue-option texts according to a busy-status config. The whole view is hidden unless the config
 * asks for the self-service option, the smart option or both. The self-service text is filled from
 * ImStartConfigUtil, and the "or" text appears only when both options are shown.
 */
package com.belvivo.im.imui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.belvivo.im.ImStartServiceConfig;
import com.belvivo.im.R;
import com.belvivo.im.imui.util.ImStartConfigUtil;

public class MixModeBusyStatusSelectView extends LinearLayout {

    private View rootView;
    /**
     * Public so callers can reach the two option texts directly.
     */
    public TextView queueSelectText;
    private TextView queueHitOrText;
    private TextView queueOrText;
    public TextView smartSelectText;
    private Context context;

    public MixModeBusyStatusSelectView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public MixModeBusyStatusSelectView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public MixModeBusyStatusSelectView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    private void initViews() {
        // attachToRoot is true, so the inflated views become children of this layout and are found
        // below through the returned root.
        rootView = LayoutInflater.from(context).inflate(R.layout.sdk_im_mix_mode_busy_status_selected_view_default, this, true);
        queueHitOrText = rootView.findViewById(R.id.tv_im_queue_hit_or);
        queueSelectText = rootView.findViewById(R.id.tv_im_queue_select);
        queueOrText = rootView.findViewById(R.id.im_queue_or_tv);
        smartSelectText = rootView.findViewById(R.id.im_queue_select_smart_tv);
    }

    public void bind(ImStartServiceConfig.MixModeBusyStatusSelectConfig config) {
        if (config != null && (config.isShowSelfService() || config.isShowSmartService())) {
            setVisibility(VISIBLE);
            // All three are reset to GONE first, so rebinding after an earlier config leaves no
            // stale text visible.
            queueSelectText.setVisibility(GONE);
            queueOrText.setVisibility(GONE);
            smartSelectText.setVisibility(GONE);
            if (config.isShowSelfService() && config.isShowSmartService()) {
                queueSelectText.setVisibility(VISIBLE);
                queueSelectText.setText(ImStartConfigUtil.getSelfServiceText(context, config));
                queueOrText.setVisibility(VISIBLE);
                smartSelectText.setVisibility(VISIBLE);
            } else if (config.isShowSelfService() && !config.isShowSmartService()) {
                queueSelectText.setVisibility(VISIBLE);
                queueSelectText.setText(ImStartConfigUtil.getSelfServiceText(context, config));
                queueOrText.setVisibility(GONE);
                smartSelectText.setVisibility(GONE);
            } else if (!config.isShowSelfService() && config.isShowSmartService()) {
                queueSelectText.setVisibility(GONE);
                queueOrText.setVisibility(GONE);
                // The smart-service text keeps its layout-defined content; bind sets text only on
                // the self-service option.
                smartSelectText.setVisibility(VISIBLE);
            }
        } else {
            // A null config hides the view the same way as one with both options off.
            setVisibility(GONE);
        }
    }


}
