package cn.belvivo.feedback.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.belvivo.feedback.Dto.FeedbackQuestionDto;
import cn.belvivo.feedback.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Top-level question list; items without sub-questions are plain rows, the others expand to show a
 * nested sub-question list.
 */
public class QuestionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<FeedbackQuestionDto> questions;
    /**
     * Every bound expandable holder is kept here so that opening one row can collapse all the
     * others.
     */
    private ArrayList<ExpandableViewHolder> holders;
    private OnQuestionClickListener listener;

    public QuestionAdapter(Context context, List<FeedbackQuestionDto> questions) {
        this.context = context;
        this.questions = questions;
    }

    /**
     * Closes every recorded expandable row: hides its sub-list, resets the arrow and hides its
     * divider.
     */
    private void collapseAll() {
        if (this.holders != null) {
            for (ExpandableViewHolder holder : this.holders) {
                holder.subList.setVisibility(View.GONE);
                holder.arrow.setSelected(false);
                holder.divider.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return questions != null ? questions.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        FeedbackQuestionDto dto = questions.get(position);
        // Type 2 is a plain row (null or empty sub-list), type 3 an expandable row;
        // onCreateViewHolder relies on these values.
        return (dto.getQuestions() == null || dto.getQuestions().size() == 0) ? 2 : 3;
    }

    /**
     * Called when RecyclerView needs a new {@link ViewHolder} of the given type to represent
     * an item.
     * <p>
     * This new ViewHolder should be constructed with a new View that can represent the items
     * of the given type. You can either create a new View manually or inflate it from an XML
     * layout file.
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
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == 2) {
            // 没有子标题的问题样式
            View view = View.inflate(context, R.layout.feedback_question_item_no_subtitle, null);
            viewHolder = new SimpleViewHolder(view);
        } else {
            // 有子标题的问题样式
            View view = View.inflate(context, R.layout.feedback_question_item_have_subtitle, null);
            viewHolder = new ExpandableViewHolder(view);
        }
        return viewHolder;
    }

    public void setOnQuestionClickListener(OnQuestionClickListener listener) {
        this.listener = listener;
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
     * <p>
     * Override {@link #onBindViewHolder(ViewHolder, int, List)} instead if Adapter can
     * handle efficient partial bind.
     *
     * @param holder   The ViewHolder which should be updated to represent the contents of the
     *                 item at the given position in the data set.
     * @param position The position of the item within the adapter's data set.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof SimpleViewHolder) {
            SimpleViewHolder simpleViewHolder = (SimpleViewHolder) holder;
            FeedbackQuestionDto question = questions.get(position);
            simpleViewHolder.title.setText(question.getName());
            simpleViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        // A plain row has no subtitle, so null is passed and the question's own
                        // code is reported.
                        listener.onQuestionClick(question.getName(),null, question.getCode());
                    }
                }
            });
            return;
        }
        if (holder instanceof ExpandableViewHolder) {
            final ExpandableViewHolder expandableViewHolder = (ExpandableViewHolder) holder;
            if (holders == null) {
                holders = new ArrayList<>();
            }
            // Added on every bind, so a recycled holder can appear more than once; collapseAll
            // tolerates the repeats.
            holders.add(expandableViewHolder);
            final FeedbackQuestionDto question = questions.get(position);
            expandableViewHolder.title.setText(question.getName());

            // The nested list gets a fresh layout manager and adapter on each bind (its divider is
            // added once), so a rebound holder always shows the current question.
            expandableViewHolder.subList.setItemAnimator(new DefaultItemAnimator());
            LinearLayoutManager manager = new LinearLayoutManager(context);
            expandableViewHolder.subList.setLayoutManager(manager);
            // Matches the outer list: a 0.5 dp line inset 24 dp on each side.
            if (expandableViewHolder.subList.getItemDecorationCount() == 0) {
                DividerItemDecoration2 itemDecoration = new DividerItemDecoration2(context, Color.parseColor("#DDDEE1"), 0.5f, 24, 24);
                expandableViewHolder.subList.addItemDecoration(itemDecoration);
            }
            SubQuestionAdapter subQuestionAdapter = new SubQuestionAdapter(context, question.getQuestions(), new SubQuestionAdapter.SubQuestionListener() {
                @Override
                public void onSubQuestionClick(String subTitle, String category3) {
                    if (listener != null) {
                        // Sub-question clicks report the parent's name as title, and the
                        // sub-question's code in place of the parent's.
                        listener.onQuestionClick(question.getName(), subTitle,category3);
                    }
                }

                @Override
                public void onExpandChanged(boolean expanded) {
                    // The arrow is set to the opposite of the expanded flag; the
                    // SubQuestionAdapter constructor fires this before the click handler below is
                    // set.
                    expandableViewHolder.arrow.setSelected(!expanded);
                }
            });
            expandableViewHolder.titleContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Both branches collapse every row first, so at most one row stays open; a tap
                    // on the open row simply closes it.
                    if (expandableViewHolder.subList.getVisibility() == View.VISIBLE) {
                        QuestionAdapter.this.collapseAll();
                        expandableViewHolder.subList.setVisibility(View.GONE);
                        expandableViewHolder.arrow.setSelected(false);
                        expandableViewHolder.divider.setVisibility(View.INVISIBLE);
                    } else {
                        QuestionAdapter.this.collapseAll();
                        expandableViewHolder.subList.setVisibility(View.VISIBLE);
                        expandableViewHolder.arrow.setSelected(true);
                        expandableViewHolder.divider.setVisibility(View.VISIBLE);
                    }

                }
            });
            // Setting the adapter last means the expand callback above has already run by the time
            // the list is shown.
            expandableViewHolder.subList.setAdapter(subQuestionAdapter);
        }
    }

    public class SimpleViewHolder extends RecyclerView.ViewHolder {

        public TextView title;

        public SimpleViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.menu_feedback_item_no_subtitle_tv_title);
        }

    }

    public class ExpandableViewHolder extends RecyclerView.ViewHolder {
        public View arrow;
        public View divider;
        public RecyclerView subList;
        public TextView title;
        public View titleContainer;

        public ExpandableViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.menu_feedback_item_have_subtitle_tv_title);
            subList = itemView.findViewById(R.id.menu_feedback_item_have_subtitle_content_container);
            arrow = itemView.findViewById(R.id.feedback_question_has_subtitle_iv_arrow);
            titleContainer = itemView.findViewById(R.id.feedback_item_title_container);
            divider = itemView.findViewById(R.id.feedback_item_divider);
        }
    }

    /**
     * Receives the chosen question; subTitle is null for rows without sub-questions.
     */
    public interface OnQuestionClickListener {

        void onQuestionClick(String title, String subTitle, String code);

    }
}
