/*
 * Binds each Evaluation to a row: its content text becomes the label and its selected flag goes on
 * the row's content view. A background and a text color set are picked as green or red by
 * greenMode. A tap on the content view is passed to the click listener if one is set, and the
 * adapter itself never changes the selection.
 */
package cn.belvivo.common.travel.over.evaluation;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import cn.belvivo.R;
import cn.belvivo.common.travel.model.Evaluation;
import cn.belvivo.complaint.recycle.BaseQuickAdapter;
import cn.belvivo.complaint.recycle.BaseViewHolder;

import java.util.List;

public class EvaluationAdapter extends BaseQuickAdapter<Evaluation, BaseViewHolder> {
    public OnEvaluationClickListener clickListener;
    /**
     * Read on every bind. setGreenMode only changes this field, so rows already shown keep their
     * colors until they are bound again.
     */
    private boolean greenMode;

    public EvaluationAdapter(int layoutResId, @Nullable List<Evaluation> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final Evaluation evaluation) {
        View contentView = helper.getView(R.id.ll_content_view);
        TextView nameView = helper.getView(R.id.tv_name);
        nameView.setText(evaluation.getContent());
        contentView.setSelected(evaluation.isSelected());

        contentView.setBackgroundResource(
                greenMode ? R.drawable.common_travel_rate_driver_geen_item
                        : R.drawable.common_travel_rate_driver_red_item);

        int colorResId = greenMode
                ? R.color.common_travel_rate_driver_green_select
                : R.color.common_travel_rate_driver_red_select;
        // This is a color state list, so the text color follows the selected state set on the
        // content view above.
        nameView.setTextColor(ContextCompat.getColorStateList(mContext, colorResId));

        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (EvaluationAdapter.this.clickListener != null) {
                    EvaluationAdapter.this.clickListener.onEvaluationClick(evaluation);
                }
            }
        });
    }

    public void setGreenMode(boolean greenMode) {
        this.greenMode = greenMode;
    }

    public void setClickListener(OnEvaluationClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface OnEvaluationClickListener {
        void onEvaluationClick(Evaluation evaluation);
    }
}
