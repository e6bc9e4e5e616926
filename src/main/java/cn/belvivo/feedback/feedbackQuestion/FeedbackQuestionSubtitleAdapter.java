/*
 * Shows the sub-questions of one question as rows and reports a clicked row's name and code. It
 * holds two lists, the full copy and an always-empty one, and toggle switches which one is
 * displayed, flips expanded and reports the new state through onExpandChanged. The constructor
 * itself reports expanded as true. With a null or empty input the lists stay null, getItemCount
 * returns 0 and toggle does nothing.
 */
package cn.belvivo.feedback.feedbackQuestion;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import belvivo.sdk.basis.tool.utils.DeviceUtil;

import cn.belvivo.feedback.Dto.FeedbackSubQuestionDto;
import cn.belvivo.feedback.R;

import java.util.ArrayList;
import java.util.List;

public class FeedbackQuestionSubtitleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * True from construction whenever sub-questions exist, and flipped only by toggle.
     */
    private volatile boolean expanded;
    private boolean hasSubItems;
    /**
     * Points at expandedItems or collapsedItems itself, not at a copy.
     */
    private List<FeedbackSubQuestionDto> displayItems;
    /**
     * Never filled, so the collapsed state shows zero rows.
     */
    private ArrayList<FeedbackSubQuestionDto> collapsedItems;
    private ArrayList<FeedbackSubQuestionDto> expandedItems;
    private OnSubItemClickListener listener;

    public class SubTitleViewHolder extends RecyclerView.ViewHolder {
        public TextView mTvSubtitleTitle;

        public SubTitleViewHolder(View itemView) {
            super(itemView);
            mTvSubtitleTitle = (TextView) itemView.findViewById(R.id.menu_feedback_item_no_subtitle_tv_title);
        }
    }

    public FeedbackQuestionSubtitleAdapter(Context context, List<FeedbackSubQuestionDto> questions, OnSubItemClickListener onItemClickListener) {
        this.context = context;
        this.listener = onItemClickListener;
        if (null != questions && questions.size() != 0) {
            hasSubItems = true;
            expanded = true;
            // Copying means later changes to the caller's list do not change the rows shown here.
            displayItems = new ArrayList<>(questions);
            expandedItems = new ArrayList<>(questions);
            collapsedItems = new ArrayList<>();
            if (listener != null) {
                // The listener is called during construction, before the adapter is attached to
                // any RecyclerView.
                listener.onExpandChanged(expanded);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.feedback_question_item_subtitle_item, null);
        return new SubTitleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final SubTitleViewHolder subTitleHolder = (SubTitleViewHolder) holder;
        final FeedbackSubQuestionDto dto = displayItems.get(position);
        subTitleHolder.mTvSubtitleTitle.setText(dto.getName());
        ViewGroup.LayoutParams layoutParams = subTitleHolder.mTvSubtitleTitle.getLayoutParams();
        // Every bind sets the title width to DeviceUtil.getWidth().
        layoutParams.width = DeviceUtil.getWidth();
        subTitleHolder.mTvSubtitleTitle.setLayoutParams(layoutParams);

        subTitleHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(dto.getName(), dto.getCode());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return displayItems != null ? displayItems.size() : 0;
    }

    public void toggle() {
        if (hasSubItems) {
            // For example, three sub-questions start expanded; toggle shows 0 rows and reports
            // false, and a second toggle shows all 3 again and reports true.
            if (expanded) {
                displayItems = collapsedItems;
            } else {
                displayItems = expandedItems;
            }
            expanded = !expanded;
            notifyDataSetChanged();
            if (listener != null) {
                listener.onExpandChanged(expanded);
            }
        }
    }

    public interface OnSubItemClickListener {
        public void onItemClick(String title, String code);

        public void onExpandChanged(boolean expand);
    }
}
