/*
 * Bottom dialog that shows a finished evaluation read-only: the star grade, a satisfied or
 * unsatisfied label with a matching icon, the optional comment, and the chosen tags in a
 * two-column grid. The grade, tags and comment are fixed at construction. onCreate binds the views
 * and builds the tag grid, and show() refreshes the grid each time the dialog appears.
 */
package cn.belvivo.aide.widgets;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import belvivo.cccx.ui.ui.views.dialog.base.UXBottomDialog;
import belvivo.sdk.basis.tool.utils.SizeUtil;

import cn.belvivo.aide.R;
import cn.belvivo.aide.entity.OrderDetailEntity;
import cn.belvivo.aide.entity.ScoreTags;
import cn.belvivo.common.utils.DensityUtil;
import cn.belvivo.common.views.RatingStar;

import java.util.ArrayList;
import java.util.List;

public class AideCheckEvaluationDialog extends UXBottomDialog implements View.OnClickListener {
    RecyclerView tagList;
    ImageView backButton;

    private RecyclerView.Adapter tagAdapter;
    private RatingStar ratingStars;
    private TextView commentText;
    private final int grade;
    private final ArrayList<ScoreTags.Tag> tags;
    private final String comment;
    private TextView gradeText;
    private OrderDetailEntity orderDetail;
    private List<OrderDetailEntity.Destination> destinations = new ArrayList<>();

    public AideCheckEvaluationDialog(@NonNull Context context, int grade, ArrayList<ScoreTags.Tag> tags, String comment) {
        super(context);
        this.grade = grade;
        // A null tag list becomes an empty one, so getItemCount and onBindViewHolder never touch
        // null and the grid simply shows nothing.
        this.tags = tags==null?new ArrayList<>():tags;
        this.comment = comment;
    }

    @Override
    protected View createContentView() {
        return LayoutInflater.from(getContext()).inflate(R.layout.dialog_check_evaluation, null, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tagList = findViewById(R.id.aide_dialog_check_evaluation_recyclerview);
        backButton = findViewById(R.id.aide_dialog_check_evaluation_iv_back);
        commentText = findViewById(R.id.aide_dialog_check_evaluation_tv_comment);
        gradeText = findViewById(R.id.aide_dialog_check_evaluation_tv_grade);
        // The comment view is shown only for non-empty text and is hidden otherwise, so no blank
        // line takes space.
        if (!TextUtils.isEmpty(comment)){
            DensityUtil.showViews(new View[]{commentText});
            commentText.setText(comment);
        }else {
            DensityUtil.hideViews(new View[]{commentText});
        }
        ratingStars = (RatingStar) findViewById(R.id.aide_dialog_check_evaluation_stars);
        ratingStars.setStarNumber(grade);
        Drawable d;
        // Grades 4 and up count as satisfied; a grade of 3 gets the unsatisfied label and icon.
        if (grade >= 4) {
            gradeText.setText(R.string.aide_evaluate_satisfaction);
            d = ContextCompat.getDrawable(getContext(),R.mipmap.trip_end_icon_evaluate_satisfied2);
        }else
        {
            gradeText.setText(R.string.aide_evaluate_unsatisfaction);
            d = ContextCompat.getDrawable(getContext(),R.mipmap.trip_end_icon_evaluate_dissatisfied2);
        }
        if(d!=null){
            // setCompoundDrawables draws a drawable at its own bounds, so the icon is sized to
            // 24dp square first.
            d.setBounds(0,0,SizeUtil.dpToPx(24),SizeUtil.dpToPx(24));
        }
        gradeText.setCompoundDrawables(d,null,null,null);
        backButton.setOnClickListener(this);
        setupTagList();
    }

    private void setupTagList() {
        // The decoration below assumes exactly two columns, matching this span count.
        GridLayoutManager lm = new GridLayoutManager(getContext(), 2);
        tagList.setLayoutManager(lm);
        tagList.addItemDecoration(new RecyclerView.ItemDecoration() {
            int sideGap = DensityUtil.dpToPx(4);
            int rowGap = DensityUtil.dpToPx(8);
            int firstRowGap = 0;

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Even positions are in the left column and get a 4dp right gap; odd positions get
                // a 4dp left gap, leaving 8dp between columns. Position 3, for example, gets left
                // 4dp and top 8dp, while positions 0 and 1 get no top gap.
                int pos = parent.getChildLayoutPosition(view);
                //水平偏移
                if (pos % 2 == 0) outRect.right = sideGap;
                else outRect.left = sideGap;
                //垂直偏移
                if (pos == 0 || pos == 1) {
                    outRect.top = firstRowGap;
                } else {
                    outRect.top = rowGap;
                }
            }
        });
        tagList.setClipToPadding(false);
        tagAdapter = new RecyclerView.Adapter(){

            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new TagHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_evaluation_detail,null));
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                ScoreTags.Tag tag = tags.get(position);
                // A null tag renders as empty text rather than failing.
                String text = tag!=null?tag.content:"";
                ((TextView)holder.itemView).setText(text);
                // Every tag is drawn in its selected state, since these are tags the user already
                // chose.
                holder.itemView.setSelected(true);
            }

            @Override
            public int getItemCount() {
                return tags.size();
            }
        };
        tagList.setAdapter(tagAdapter);
    }

    @Override
    public void show() {
        super.show();
        // The adapter exists only after onCreate has run, so the check skips the refresh when it
        // hasn't been built yet.
        if(tagAdapter!=null)tagAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        if (v == backButton){
            dismiss();
        }
    }

    /**
     * Holds a single item view; onBindViewHolder casts that view straight to TextView.
     */
    class TagHolder extends RecyclerView.ViewHolder {


        public TagHolder(View itemView) {
            super(itemView);
        }
    }
}
