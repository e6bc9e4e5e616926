/*
 * Drop-down tag filter panel stacked vertically: a divider line, rows of four tag chips, a bar
 * with reset and submit buttons, then a translucent mask that hides the panel when tapped. Chip
 * taps edit workingChecks only. Submit and reset copy workingChecks into committedChecks, and
 * hiding reverts the chips and workingChecks to committedChecks, so unsubmitted choices are
 * dropped. getFilterTags reads the committed state only. OnFilterListener receives submit, reset,
 * toggle and hide events.
 */
package cn.belvivo.cccx_go.pages.search.result.filter;

import android.content.Context;
import android.graphics.Color;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.belvivo.cccx_go.R;
import cn.belvivo.cccx_go.base.BaseLineaLayout;
import cn.belvivo.cccx_go.base.BaseClickListener.DebouncedClickListener;
import cn.belvivo.cccx_go.dto.ContentTagsDTO;

import java.util.ArrayList;
import java.util.List;

public class SearchResultFilterView extends BaseLineaLayout {
    /**
     * Index i in tagViews, tagInfos, committedChecks and workingChecks refers to the same tag.
     */
    List<FilterTextView> tagViews;
    LinearLayout rowContainer;
    LinearLayout bottomBar;
    protected int padding;

    protected int buttonWidth;
    protected int rowMargin;
    protected int buttonHeight;

    OnFilterListener listener;
    List<ContentTagsDTO.TagInfosBean> tagInfos;


    /**
     * Last submitted selection; read by getFilterTags and syncTagViews, written only by
     * commitChecks.
     */
    boolean[] committedChecks;
    boolean[] workingChecks;//作为缓冲区

    /**
     * True when any workingChecks entry is set; feeds getState.
     */
    boolean hasSelection = false;//当前有了选择

    public SearchResultFilterView(Context context) {
        super(context);
    }

    public SearchResultFilterView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SearchResultFilterView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected void initOrientation() {
        super.initOrientation();
        // Sizes are computed before initChildViews because addBottomBar reads padding, buttonWidth
        // and buttonHeight. The lists are created afterwards but before clearTags can use them.
        this.padding = dpToPx(20f);

        this.buttonWidth = dpToPx(98);
        this.buttonHeight = dpToPx(30);
        this.rowMargin = dpToPx(12f);
        setGravity(Gravity.CENTER_HORIZONTAL);
        initChildViews();
        this.tagViews = new ArrayList<>();
        tagInfos = new ArrayList<>();
    }


    /**
     * Add order is screen order; the mask is added last so it sits below the bar and covers the
     * rest of the panel.
     */
    protected void initChildViews() {
        addDividerLine();
        addRowContainer();
        addBottomBar();
        addMaskView();
    }

    protected void addDividerLine() {
        View view = new View(getContext());
        view.setLayoutParams(createLayoutParams(getMatchParent(), dpToPx(1f)));
        view.setBackgroundColor(getColor(R.color.color_F6F6F6));
        addView(view);
    }

    protected void addMaskView() {
        View view = new View(getContext()) {
            @Override
            public boolean onTouchEvent(MotionEvent event) {
                return super.onTouchEvent(event);
            }
        };
        view.setLayoutParams(createLayoutParams(getMatchParent(), getMatchParent()));
        view.setBackgroundColor(getColor(R.color.go_color_701E1E22));
        addView(view);
        view.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onClick(View v, long id) {
                hide();
            }
        });
    }

    /**
     * 添加确定，重置
     */
    private void addBottomBar() {
        // Returning true makes taps in the gaps around the buttons end here instead of passing up
        // to this panel.
        this.bottomBar = new LinearLayout(getContext()) {
            @Override
            public boolean onTouchEvent(MotionEvent event) {
                // 消费滑动事件
                return true;
            }
        };
        // Bar height is the button height plus top and bottom padding: 30dp + 2 × 20dp = 70dp.
        LayoutParams layoutParams = createLayoutParams(getMatchParent(), buttonHeight + padding * 2);
        bottomBar.setPadding(0, padding, 0, padding);
        bottomBar.setLayoutParams(layoutParams);
        bottomBar.setGravity(Gravity.CENTER);
        bottomBar.setBackgroundColor(Color.WHITE);
        TextView tv = new TextView(getContext());//重置
        tv.setLayoutParams(createLayoutParams(buttonWidth, buttonHeight));
        tv.setGravity(Gravity.CENTER);

        tv.setTextColor(getColor(R.color.go_color_28282D));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13f);
        tv.setBackgroundResource(R.drawable.go_shape_bg_search_filter_reset);
        tv.setText(getString3(R.string.go_search_filter_reset));
        bottomBar.addView(tv);
        tv.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onClick(View v, long id) {
                // Reset does nothing without a listener. Otherwise it unchecks every chip and
                // mirrors that in workingChecks, then commits the empty selection, so hide finds
                // nothing to revert.
                if (listener != null) {
                    //1.置空所有的标签
                    for (int i = 0; i < tagViews.size(); i++) {
                        FilterTextView filterTextView = tagViews.get(i);
                        filterTextView.setChecked(false);
                        filterTextView.invalidate();
                        // workingChecks is non-null whenever tagViews has entries, because
                        // setTagInfos creates both together.
                        workingChecks[i]=filterTextView.isChecked();
                        updateTagStyle(filterTextView);
                    }

                    updateHasSelection();
                    commitChecks();//相当于提交空选 2.数据置空
                    listener.onReset();
                    hide();
                }
            }
        });

        TextView tv2 = new TextView(getContext());//提交
        LayoutParams lp1 = createLayoutParams(buttonWidth, buttonHeight);
        // 40dp left margin separates submit from reset.
        lp1.setMargins(dpToPx(40), 0, 0, 0);
        tv2.setLayoutParams(lp1);

        tv2.setGravity(Gravity.CENTER);
        tv2.setTextColor(getColor(R.color.white));
        tv2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13f);
        tv2.setBackgroundResource(R.drawable.go_shape_bg_search_filter_submit);
        tv2.setText(getString3(R.string.go_search_filter_submit));
        bottomBar.addView(tv2);
        tv2.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onClick(View v, long id) {
                if (listener != null) {
                    // Commit runs before onSubmit so a listener calling getFilterTags sees the new
                    // selection.
                    commitChecks();//提交有效的选择
                    listener.onSubmit();//数据提交

                    hide();
                }
            }
        });
        addView(bottomBar);


    }

    public void hide() {
        // Only a visible panel reverts. Chips are synced from committedChecks first, then
        // workingChecks is restored to match. onFilterHidden fires on every call, even when the
        // panel was already hidden.
        if (getVisibility() != GONE) {
            setVisibility(View.GONE);
            syncTagViews();//同步view
            restoreChecks();//撤销本次选择
            updateHasSelection();

        }
        if (listener!=null){
            listener.onFilterHidden();
        }
    }

    public void show() {
        if (getVisibility() != VISIBLE) {
            setVisibility(View.VISIBLE);
            // Clears any uncommitted edits left in workingChecks; the chips were already synced
            // when the panel was last hidden.
            restoreChecks();//撤销上次没有提交的选择
        }

    }

    public boolean isShowing() {
        return getVisibility() == VISIBLE;
    }

    /**
     * 添加行容器
     */
    private void addRowContainer() {
        // Consumes touches like the bottom bar, so taps between chips do not reach the panel.
        rowContainer = new LinearLayout(getContext()) {
            @Override
            public boolean onTouchEvent(MotionEvent event) {
                // 消费滑动事件
                return true;
            }
        };
        LayoutParams lp = createLayoutParams(getWrapContent(), getWrapContent());
        rowContainer.setLayoutParams(lp);
        rowContainer.setOrientation(VERTICAL);
        rowContainer.setBackgroundColor(Color.WHITE);
        addView(rowContainer);
    }

    /**
     * Copies element by element; both arrays come from setTagInfos with the same length. This is a
     * no-op after clearTags or before any tags are set.
     */
    protected void commitChecks() {
        if (committedChecks != null && workingChecks != null) {
            int count = 0;
            for (boolean check : workingChecks) {
                committedChecks[count++] = check;
            }
        }
    }

    protected void restoreChecks() {
        if (committedChecks != null && workingChecks != null) {
            int count = 0;
            for (boolean check : committedChecks) {
                workingChecks[count++] = check;
            }
        }
    }

    protected void syncTagViews() {
        if (committedChecks != null && workingChecks != null && tagViews != null) {
            for (int i = 0; i < committedChecks.length; i++) {
                // Only chips whose state differs are restyled and redrawn.
                if (tagViews.get(i).isChecked() != committedChecks[i]) {//前台和真实数据不对需要同步
                    tagViews.get(i).setChecked(committedChecks[i]);
                    updateTagStyle(tagViews.get(i));
                    tagViews.get(i).invalidate();
                }
            }
        }//同步数据
    }


    public void setTagInfos(List<ContentTagsDTO.TagInfosBean> tags) {
        // Null or empty input leaves the panel cleared with null arrays, so getFilterTags returns
        // "".
        clearTags();
        if (tags != null && tags.size() > 0) {
            tagInfos = new ArrayList<>(tags);
            committedChecks = new boolean[tagInfos.size()];
            workingChecks = new boolean[tagInfos.size()];
            // Ceiling of n / 4, e.g. 10 tags gives 2 + 1 = 3 rows with 2 chips in the last row.
            int rows = tagInfos.size() / 4 + (tagInfos.size() % 4 > 0 ? 1 : 0);


            // Chip width is 20.8% of the screen and height is width × 32 / 78. For example, 1080
            // px gives 224 × 91. The local rowMargin is the horizontal gap that splits the
            // leftover width between 4 chips; the field this.rowMargin (12dp) is the top margin of
            // each row.
            int width1 = (int) ((getScreenWidth() * 0.208));
            int width = width1*32/78;
            int p = dpToPx(16f);
            int rowMargin = (getScreenWidth() - 2 * p - 4 * width1) / 3;

            int pos = 0;
            for (int i = 0; i < rows; i++) {
                LinearLayout lineaLayout = new LinearLayout(getContext());
                LayoutParams params = createLayoutParams(getWrapContent(), getWrapContent());
                params.setMargins(0, this.rowMargin, 0, 0);
                lineaLayout.setLayoutParams(params);
                lineaLayout.setOrientation(HORIZONTAL);
                rowContainer.addView(lineaLayout);//添加

                for (int j = 0; j < 4; j++) {
                    FilterTextView textView = new FilterTextView(getContext());
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width1, width);
                    textView.setTextColor(getColor(R.color.go_color_28282D));
                    textView.setTextSize(13f);
                    textView.setText(tagInfos.get(pos).getTagName());
                    textView.setTextViewWidth(width1);
                    textView.setGravity(Gravity.CENTER);
                    // The first chip is indented by p and the others by the shared gap, so the gap
                    // plus the edges fill the row.
                    lp.setMargins(j == 0 ? p : rowMargin, 0, 0, 0);
                    textView.setLayoutParams(lp);
                    textView.setBackgroundResource(R.drawable.go_shape_bg_search_filter_bg_normal);
                    lineaLayout.addView(textView);
                    // pos++ hands the pre-increment value to the listener, so each chip's index
                    // equals its position in tagInfos.
                    textView.setOnClickListener(new TagClickListener(pos++));
                    tagViews.add(textView);

                    // Ends the last, partial row once every tag has a chip; the outer loop then
                    // stops because rows was computed to match.
                    if (pos == tagInfos.size()) {
                        break;
                    }

                }
            }
        }
    }

    /**
     * Toggles one chip and records it in workingChecks only; the committed selection changes only
     * on submit or reset.
     */
    public class TagClickListener extends DebouncedClickListener {
        int index = 0;

        public TagClickListener(int current) {
            index = current;
        }

        @Override
        protected void onClick(View v, long id) {
            FilterTextView tv = ((FilterTextView) v);
            tv.setChecked();
            tv.invalidate();
            updateTagStyle(tv);
            workingChecks[index] = tv.isChecked();
            updateHasSelection();

            if (listener != null) {
                listener.onTagToggled();
            }

        }

    }

    @Override
    public int getOrientation() {
        return VERTICAL;
    }

    /**
     * Requires rowContainer, tagViews and tagInfos, which initOrientation creates.
     */
    public void clearTags() {

        committedChecks = null;
        workingChecks = null;
        rowContainer.removeAllViews();
        tagViews.clear();
        tagInfos.clear();

    }


    /**
     * Builds a comma-separated list of codes from committed choices, e.g. committed [true, false,
     * true] over codes a, b, c gives ",a,c", and dropping the first character leaves "a,c".
     */
    public String getFilterTags() {
        if (tagInfos == null || tagInfos.size() == 0 || committedChecks == null || workingChecks == null || tagViews == null) {
            return "";
        }

        String tags = "";

        for (int i = 0; i < committedChecks.length; i++) {
            if (committedChecks[i]) {
                tags += "," + tagInfos.get(i).getTagCode();
            }
        }

        if (tags.length() > 0) {
            tags = tags.substring(1, tags.length());
        }

        return tags;
    }

    protected void updateTagStyle(FilterTextView filterTextView) {
        filterTextView.setBackgroundResource(filterTextView.isChecked() ? R.drawable.go_shape_bg_search_filter_bg_select : R.drawable.go_shape_bg_search_filter_bg_normal);
        filterTextView.setTextColor(getColor(filterTextView.isChecked() ? R.color.go_color_00BB2C : R.color.go_color_28282D));
    }

    protected void updateHasSelection() {
        if (committedChecks != null && workingChecks != null && tagViews != null) {
            // Reset to false, then set true at the first checked entry. When the arrays are null
            // the previous value is left as is.
            hasSelection = false;//判断是否存在选择
            for (boolean flag : workingChecks) {
                if (flag) {
                    hasSelection = flag;
                    return;
                }
            }
        }

    }

    /**
     * 设置筛选监听
     */
    public void setOnFilterListener(OnFilterListener onFilterListener) {
        this.listener = onFilterListener;
    }

    /**
     * 获取当前的状态
     *
     * @return 0 没有选择且没有显示(不变)，1 没有显示有选择，2 没有选择会显示，3 有选择且显示
     */

    public int getState() {
        // A visibility of INVISIBLE matches none of the branches and falls through to 0.
        if (getVisibility() == GONE && !hasSelection) {
            return 0;
        }
        if (getVisibility() == GONE && hasSelection) {
            return 1;
        }
        if (getVisibility() == VISIBLE && !hasSelection) {
            return 2;
        }

        if (getVisibility() == VISIBLE && hasSelection) {
            return 3;
        }


        return 0;
    }


    public interface OnFilterListener {
        void onSubmit();

        void onTagToggled();

        void onReset();

        void onFilterHidden();
    }
}
