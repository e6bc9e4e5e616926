/*
 * Shows progress as current out of total, either as a row of step items or as a percentage
 * progress bar. updateProgress picks the bar for ratingType 2, with both numbers formatted as
 * hundredths; otherwise updateProcessItems uses step items for up to five steps and the bar above
 * five. Both paths also set the "current/total" text.
 */
package cn.belvivo.common.travel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import belvivo.sdk.ad.R;
import belvivo.sdk.basis.tool.utils.CommonUtil;

import cn.belvivo.common.util.PriceFormat;

/**
 * @description: 总数不超过5个时逐个显示条目，超过5个时使用进度条显示
 */
public class MaliProcessView extends FrameLayout {
    private ProgressBar progressBar;
    private LinearLayout itemGroupView;
    private TextView processText;

    public MaliProcessView(Context context) {
        super(context);
        initView();
    }

    public MaliProcessView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        // Inflated with attachToRoot false and then added, so the inflated root becomes this
        // view's only child.
        View itemView = LayoutInflater.from(CommonUtil.getContext()).inflate(R.layout.common_travel_mali_process_view,
                this, false);
        itemGroupView = itemView.findViewById(R.id.item_group_view);
        processText = itemView.findViewById(R.id.tv_mali_process);
        progressBar = itemView.findViewById(R.id.mali_progress_bar);
        addView(itemView);
    }

    private void updateProcessItems(int amount, int current) {
        if (amount > 5) {
            progressBar.setVisibility(View.VISIBLE);
            itemGroupView.setVisibility(View.GONE);
            // Integer percentage, truncated: 3 of 8 gives 37.5, shown as 37.
            progressBar.setProgress((int) (current * 1d / amount * 100));
        } else {
            progressBar.setVisibility(View.GONE);
            itemGroupView.setVisibility(View.VISIBLE);
            // Five or fewer: one item per step, replacing whatever itemGroupView already holds.
            itemGroupView.removeAllViews();
            for (int index = 0; index < amount; index++) {
                View itemView = LayoutInflater.from(CommonUtil.getContext()).inflate(R.layout.common_travel_mali_process_item,
                        itemGroupView, false);
                // Steps before current are marked selected, so current 2 of 4 selects the first
                // two items.
                if (index < current) {
                    itemView.setSelected(true);
                }
                itemGroupView.addView(itemView);
            }
        }
        processText.setText(current + "/" + amount);
    }

    public void updateProgress(int total, int current, int ratingType) {
        if (itemGroupView != null && processText != null) {
            // ratingType 2 always uses the bar, whatever the total.
            if (ratingType == 2) {
                progressBar.setVisibility(View.VISIBLE);
                itemGroupView.setVisibility(View.GONE);
                progressBar.setProgress((int) (current * 1d / total * 100));
                // Both values go through the hundredths formatter instead of being printed as
                // plain integers.
                processText.setText(PriceFormat.formatHundredths(current) + "/" + PriceFormat.formatHundredths(total));
            } else {
                updateProcessItems(total, current);
            }
        }
    }
}
