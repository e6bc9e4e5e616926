/*
 * Inflates a small warning view once, at construction, from a label, a title and a flag for a
 * recommendation icon. An empty label or title hides its text, and the divider shows only when
 * both are present. The root is measured inside setContent, so getRootWidth can give a width
 * before the view is attached anywhere.
 */
package cn.belvivo.common.route.view;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import belvivo.sdk.basis.tool.utils.CommonUtil;

import cn.belvivo.R;

public class WarnView {
    private View root;

    /**
     * All content is fixed here; nothing else changes the texts or visibilities afterwards.
     */
    public WarnView(boolean showRecommendLabel, String label, String title) {
        setContent(showRecommendLabel, label, title);
    }

    private void setContent(boolean showRecommendLabel, String label, String title) {
        LayoutInflater inflater = LayoutInflater.from(CommonUtil.getContext());
        root = inflater.inflate(R.layout.common_travel_new_warn_layout, null);
        TextView warnLabelText = root.findViewById(R.id.tv_warn_label);
        View lineView = root.findViewById(R.id.view_warn_line);
        TextView warnText = root.findViewById(R.id.tv_warn_info);
        ImageView recommendLabelIcon = root.findViewById(R.id.iv_recommend);
        warnLabelText.setText(label);
        warnText.setText(title);
        warnLabelText.setVisibility(TextUtils.isEmpty(label) ? View.GONE : View.VISIBLE);
        warnText.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        // Example: label "A" with an empty title hides the title and the line, leaving only the
        // label visible.
        lineView.setVisibility(TextUtils.isEmpty(label) || TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        root.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        recommendLabelIcon.setVisibility(showRecommendLabel ? View.VISIBLE : View.GONE);
    }

    public int getRootWidth() {
        if(root != null) {
            return root.getMeasuredWidth();
        }
        return 0;
    }

    public View getRoot() {
        return root;
    }
}
