package cn.belvivo.feedback.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import belvivo.sdk.basis.tool.utils.DeviceUtil;

import cn.belvivo.feedback.Dto.FeedbackSubQuestionDto;
import cn.belvivo.feedback.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists a question's sub-questions; a null or empty list leaves the adapter with no items.
 */
public class SubQuestionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<FeedbackSubQuestionDto> subQuestions;
    private boolean hasItems;
    private volatile boolean expanded;
    private SubQuestionListener listener;

    public SubQuestionAdapter(Context context, List<FeedbackSubQuestionDto> subQuestions, SubQuestionListener subQuestionListener) {
        this.context = context;
        this.listener = subQuestionListener;
        // Only a non-empty list is copied and marks the adapter expanded; otherwise the list stays
        // null and getItemCount returns 0.
        if (subQuestions != null && subQuestions.size() != 0) {
            this.hasItems = true;
            this.expanded = true;
            this.subQuestions = new ArrayList<>(subQuestions);
            // Reports the expanded state from the constructor, so the listener is called before
            // the adapter is attached to its list.
            if (this.listener != null) {
                this.listener.onExpandChanged(this.expanded);
            }
        }
    }

    @Override
    public int getItemCount() {
        return subQuestions != null ? subQuestions.size() : 0;
    }

    /**
     * Called when RecyclerView needs a new {@link ViewHolder} of the given type to represent
     * an item.
     * <p>
     * This new ViewHolder should be constructed with a new View that can represent the items
     * of the given type. You can either create a new View manually or inflate it from an XML
     * layout file.
     * <p>
     * The new ViewHolder will be used to display items of the adapter using
     * {@link #onBindViewHolder(ViewHolder, int, List)}. Since it will be re-used to display
     * different items in the data set, it is a good idea to cache references to sub views of
     * the View to avoid unnecessary {@link View#findViewById(int)} calls.
     *
     * @param parent   The ViewGroup into which the new View will be added after it is bound to
     *                 an adapter position.
     * @param viewType The view type of the new View.
     * @return A new ViewHolder that holds a View of the given view type.
     * @see #getItemViewType(int)
     * @see #onBindViewHolder(ViewHolder, int)
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.feedback_question_item_subtitle_item, null);
        return new SubQuestionViewHolder(view);
    }

    /**
     * Called by RecyclerView to display the data at the specified position. This method should
     * update the contents of the {@link ViewHolder#itemView} to reflect the item at the given
     * position.
     * <p>
     * Note that unlike {@link ListView}, RecyclerView will not call this method
     * again if the position of the item changes in the data set unless the item itself is
     * invalidated or the new position cannot be determined. For this reason, you should only
     * use the <code>position</code> parameter while acquiring the related data item inside
     * this method and should not keep a copy of it. If you need the position of an item later
     * on (e.g. in a click listener), use {@link ViewHolder#getAdapterPosition()} which will
     * have the updated adapter position.
     *
     * @param holder   The ViewHolder which should be updated to represent the contents of the
     *                 item at the given position in the data set.
     * @param position The position of the item within the adapter's data set.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SubQuestionViewHolder viewHolder = (SubQuestionViewHolder) holder;

        final FeedbackSubQuestionDto subQuestionDto = subQuestions.get(position);
        viewHolder.title.setText(subQuestionDto.getName());
        ViewGroup.LayoutParams layoutParams = viewHolder.title.getLayoutParams();
        // Each title is made the full device width regardless of the parent's width or insets.
        layoutParams.width = DeviceUtil.getWidth();
        viewHolder.title.setLayoutParams(layoutParams);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Sends the sub-question's name and code; the parent adapter adds the parent's
                    // name.
                    listener.onSubQuestionClick(subQuestionDto.getName(), subQuestionDto.getCode());
                }
            }
        });

    }

    public class SubQuestionViewHolder extends RecyclerView.ViewHolder{

        public TextView title;

        public SubQuestionViewHolder(View itemView) {
            super(itemView);
            // The item layout reuses the same title id as the plain question row.
            this.title = itemView.findViewById(R.id.menu_feedback_item_no_subtitle_tv_title);
        }
    }

    public interface SubQuestionListener {
        void onSubQuestionClick(String subQuestion, String category1);

        void onExpandChanged(boolean expanded);
    }
}
