/*
 * Lists feedback questions, using a plain row for a question without sub-questions and an
 * expandable row with a nested list for a question that has them. Clicking a plain row or a
 * sub-question passes title, subtitle and code to one OnItemClickListener; plain rows send a null
 * subtitle. Expandable rows behave as an accordion: each bound expandable holder is recorded in
 * haveSubTitleHolders, and tapping a title first collapses all recorded holders before opening or
 * closing its own. The questions list is held by reference, not copied.
 */
package cn.belvivo.feedback.feedbackQuestion;

import android.content.Context;
import android.graphics.Color;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.belvivo.common.base.CommonDecoration;
import cn.belvivo.feedback.Dto.FeedbackQuestionDto;
import cn.belvivo.feedback.R;

import java.util.ArrayList;
import java.util.List;

public class FeedbackQuestionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * getItemViewType returns one of these two values, and onCreateViewHolder picks the layout
     * from them.
     */
    public static final int TYPE_NO_SUBTITLE = 2;
    public static final int TYPE_HAVE_SUBTITLE = 3;

    private Context context;
    private List<FeedbackQuestionDto> questions;
    /**
     * Created lazily on the first expandable bind and appended to on each bind, so a holder bound
     * again appears again. collapseAllSubtitles walks this whole list.
     */
    private ArrayList<HaveSubTitleViewHolder> haveSubTitleHolders;

    public FeedbackQuestionAdapter(Context context, List<FeedbackQuestionDto> questions) {
        this.context = context;
        this.questions = questions;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Any viewType other than TYPE_NO_SUBTITLE gets the expandable layout.
        if (viewType == TYPE_NO_SUBTITLE) {
            View view = View.inflate(context, R.layout.feedback_question_item_no_subtitle, null);
            holder = new NoSubTitleViewHolder(view);
        } else {
            View view = View.inflate(context, R.layout.feedback_question_item_have_subtitle, null);
            holder = new HaveSubTitleViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatch uses the holder's class, which matches the view type chosen at creation.
        if (holder instanceof NoSubTitleViewHolder) {
            final NoSubTitleViewHolder noSubHolder = (NoSubTitleViewHolder) holder;
            final FeedbackQuestionDto dto = questions.get(position);
            noSubHolder.mTvTitle.setText(dto.getName());
            noSubHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        // Plain rows have no subtitle, so null is passed in its place.
                        itemClickListener.onItemClick(dto.getName(), null, dto.getCode());
                    }
                }
            });
        } else if (holder instanceof HaveSubTitleViewHolder) {
            final HaveSubTitleViewHolder haveHolder = (HaveSubTitleViewHolder) holder;
            if (haveSubTitleHolders == null) {
                haveSubTitleHolders = new ArrayList<>();
            }
            haveSubTitleHolders.add(haveHolder);
            final FeedbackQuestionDto dto = questions.get(position);
            haveHolder.mTvTitle.setText(dto.getName());
            // Every bind resets the row to collapsed, because a recycled holder may still show an
            // earlier row's expanded state.
            haveHolder.mRvContent.setVisibility(View.GONE);
            haveHolder.mIvArrow.setSelected(false);
            haveHolder.mDividerView.setVisibility(View.INVISIBLE);
            haveHolder.mRvContent.setItemAnimator(new DefaultItemAnimator());
            // A fresh LinearLayoutManager is set on each bind, replacing the previous one.
            LinearLayoutManager manager = new LinearLayoutManager(context);
            haveHolder.mRvContent.setLayoutManager(manager);
            // The divider decoration is added only once per nested RecyclerView, so a holder rebound
            // several times still draws a single divider.
            if (haveHolder.mRvContent.getItemDecorationCount() == 0) {
                haveHolder.mRvContent.addItemDecoration(new CommonDecoration(context, Color.parseColor("#DDDEE1"), 0.5F, 24, 24));
            }
            // A new sub-adapter is built on every bind. When the question has sub-questions, its
            // constructor immediately calls onExpandChanged(true), which leaves the arrow
            // unselected and matches the collapsed reset above.
            FeedbackQuestionSubtitleAdapter feedbackQuestionSubtitleAdapter = new FeedbackQuestionSubtitleAdapter(context, dto.getQuestions(),
                    new FeedbackQuestionSubtitleAdapter.OnSubItemClickListener() {
                        @Override
                        public void onItemClick(String subTitle, String code) {
                            if (itemClickListener != null) {
                                itemClickListener.onItemClick(dto.getName(), subTitle, code);
                            }
                        }

                        @Override
                        public void onExpandChanged(boolean expand) {
                            // The arrow's selected state is the inverse of the sub-adapter's
                            // expanded flag.
                            haveHolder.mIvArrow.setSelected(!expand);
                        }

                    });
            haveHolder.mTitleContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Collapsing all holders first guarantees only one tracked row is open. For
                    // example, with row A open, tapping B hides A and then shows B, while tapping
                    // A again hides it.
                    if (haveHolder.mRvContent.getVisibility() == View.VISIBLE) {
                        collapseAllSubtitles();
                        haveHolder.mRvContent.setVisibility(View.GONE);
                        haveHolder.mIvArrow.setSelected(false);
                        haveHolder.mDividerView.setVisibility(View.INVISIBLE);
                    } else {
                        collapseAllSubtitles();
                        haveHolder.mRvContent.setVisibility(View.VISIBLE);
                        haveHolder.mIvArrow.setSelected(true);
                        haveHolder.mDividerView.setVisibility(View.VISIBLE);
                    }
                }
            });
            // The adapter is attached after the layout manager and decoration are set.
            haveHolder.mRvContent.setAdapter(feedbackQuestionSubtitleAdapter);
        }
    }

    private void collapseAllSubtitles() {
        // Does nothing until at least one expandable row has been bound.
        if (null != haveSubTitleHolders) {
            for (HaveSubTitleViewHolder viewHolder : haveSubTitleHolders) {
                viewHolder.mRvContent.setVisibility(View.GONE);
                viewHolder.mIvArrow.setSelected(false);
                viewHolder.mDividerView.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return questions != null ? questions.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        FeedbackQuestionDto dto = questions.get(position);
        // A null or empty sub-question list makes the row plain.
        if (dto.getQuestions() == null || dto.getQuestions().size() == 0) {
            return TYPE_NO_SUBTITLE;
        } else {
            return TYPE_HAVE_SUBTITLE;
        }
    }

    /**
     * Holds the views of the expandable layout that binding and collapsing toggle: title, nested
     * list, arrow, clickable title area and divider.
     */
    public class HaveSubTitleViewHolder extends RecyclerView.ViewHolder {
        public TextView mTvTitle;
        public RecyclerView mRvContent;
        public View mIvArrow;
        public View mTitleContainer;
        public View mDividerView;

        public HaveSubTitleViewHolder(View itemView) {
            super(itemView);
            mTvTitle = (TextView) itemView.findViewById(R.id.menu_feedback_item_have_subtitle_tv_title);
            mRvContent = (RecyclerView) itemView.findViewById(R.id.menu_feedback_item_have_subtitle_content_container);
            mIvArrow = itemView.findViewById(R.id.feedback_question_has_subtitle_iv_arrow);
            mTitleContainer = itemView.findViewById(R.id.feedback_item_title_container);
            mDividerView = itemView.findViewById(R.id.feedback_item_divider);
        }
    }

    public class NoSubTitleViewHolder extends RecyclerView.ViewHolder {
        public TextView mTvTitle;

        public NoSubTitleViewHolder(View itemView) {
            super(itemView);
            mTvTitle = (TextView) itemView.findViewById(R.id.menu_feedback_item_no_subtitle_tv_title);
        }
    }

    /**
     * At most one listener. While it is null, row clicks are ignored.
     */
    private OnItemClickListener itemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public interface OnItemClickListener {
        /**
         * subtitle is null for questions that have no sub-questions.
         */
        public void onItemClick(String title, String subtitle, String code);
    }


}
