/*
 * Builds a two-pane category picker overlay. The left list shows top-level categories, and the
 * right list shows the second-level tags of the chosen category. The host supplies data through
 * setData and opens or closes the panel through selectCategory, which acts as a toggle. Taps
 * arrive from the adapters' click callbacks in the listener fields here, which keep
 * selectedCategory and selectedSecondTag in step with the adapters and report final choices to the
 * CategoryFeedBack. refreshContent pushes these fields into both adapters, and updateVisibility
 * switches between the lists and the error view.
 */
package cn.belvivo.cccx_go.pages.merchant.menu.totalmenu;

import android.content.Context;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cn.belvivo.cccx_go.R;
import cn.belvivo.cccx_go.dto.MerchantListCategoryDTO;
import cn.belvivo.cccx_go.pages.merchant.menu.GoMerchantCategoryView;
import cn.belvivo.cccx_go.pages.merchant.menu.base.GoMerchantCategoryBaseView;

import java.util.List;

public class GoMerchantTotalView extends GoMerchantCategoryBaseView {

    private RecyclerView leftList;
    private RecyclerView rightList;

    private View errView;

    private MerchantTotalLeftAdapter leftAdapter;
    private MerchantTotalRightAdapter rightAdapter;

    private List<MerchantListCategoryDTO.CategoryTagsBean> categories;
    private MerchantListCategoryDTO.CategoryTagsBean selectedCategory;
    private MerchantListCategoryDTO.CategoryTagsBean.SecondTagsBeanX selectedSecondTag;

    private GoMerchantCategoryView.CategoryFeedBack feedBackListener;


    /**
     * Tapping the dimmed mask outside the panel closes it without reporting any choice.
     */
    private final View.OnClickListener maskClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dismiss();
        }
    };
    /**
     * The error view is visible only while categories is null, and tapping it hands control to the
     * host's onReset.
     */
    private final View.OnClickListener errClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (feedBackListener != null) {
                feedBackListener.onReset();
            }
        }
    };

    /**
     * A left tap is a final choice only when the category has no second-level tags. Otherwise the
     * right pane is filled with its tags, and the choice waits for a right tap.
     */
    private final MerchantTotalLeftAdapter.OnLeftCategoryClickListener leftItemListener = new MerchantTotalLeftAdapter.OnLeftCategoryClickListener() {
        @Override
        public void onCategorySelected(MerchantListCategoryDTO.CategoryTagsBean category) {
            selectedCategory = category;
            if (null != category.getSecondTags() && category.getSecondTags().size() != 0) {
                // The previous sub-tag is passed on, so it stays highlighted if one of the new
                // tags has the same code.
                rightAdapter.setSelectedSecondTag(selectedSecondTag);
                rightAdapter.setCategoryAndTags(selectedCategory, category.getSecondTags());
                rightAdapter.notifyDataSetChanged();
            } else {
                // Cleared so that a sub-tag from an earlier category is not reported or
                // highlighted together with this one.
                selectedSecondTag = null;
                rightAdapter.setCategoryAndTags(selectedCategory, null);
                rightAdapter.notifyDataSetChanged();
                if (feedBackListener != null) {
                    feedBackListener.onCategorySelected(selectedCategory, null);
                }
            }
        }
    };

    /**
     * A right tap always completes the choice: both levels are stored, reported together, and then
     * the panel is dismissed.
     */
    private final MerchantTotalRightAdapter.OnRightCategoryClickListener rightItemListener = new MerchantTotalRightAdapter.OnRightCategoryClickListener() {
        @Override
        public void onSubCategorySelected(MerchantListCategoryDTO.CategoryTagsBean category, MerchantListCategoryDTO.CategoryTagsBean.SecondTagsBeanX secondTag) {
            selectedSecondTag = secondTag;
            selectedCategory = category;
            if (feedBackListener != null) {
                feedBackListener.onCategorySelected(selectedCategory, selectedSecondTag);
            }
            dismiss();
        }
    };


    @Override
    protected View getMaskView() {
        return findViewById(R.id.view_mask);
    }

    @Override
    protected View getMainView() {
        return findViewById(R.id.main_view);
    }

    public GoMerchantTotalView(Context context) {
        this(context, null);
    }

    public GoMerchantTotalView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflation with attachToRoot true must run before initViews, because every findViewById there
     * looks up children of this inflated layout.
     */
    public GoMerchantTotalView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.view_merchant_list_category_total, this, true);
        initViews();
    }

    private void initViews() {
        initLeftList();
        initRightList();
        errView = findViewById(R.id.merchant_list_category_err_view);
        errView.setOnClickListener(errClickListener);
        findViewById(R.id.view_mask).setOnClickListener(maskClickListener);
    }

    private void initLeftList() {
        leftList = (RecyclerView) findViewById(R.id.left_list);
        leftList.setLayoutManager(new LinearLayoutManager(getContext()));
        int width = getResources().getDisplayMetrics().widthPixels;
        // the left list takes 4/9 of the screen width
        int leftWidth = width / 9 * 4;
        RelativeLayout.LayoutParams lp;
        ViewGroup.LayoutParams olp = leftList.getLayoutParams();
        if (null == olp) {
            lp = new RelativeLayout.LayoutParams(leftWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            // Params that come from the layout are reused, which requires the list's parent to be
            // a RelativeLayout; any other params type throws ClassCastException on this cast.
            lp = (RelativeLayout.LayoutParams) olp;
            lp.width = leftWidth;
        }
        leftList.setLayoutParams(lp);
        leftAdapter = new MerchantTotalLeftAdapter(getContext());
        leftAdapter.setOnLeftCategoryClickListener(leftItemListener);
        leftList.setAdapter(leftAdapter);
    }

    private void initRightList() {
        int width = getResources().getDisplayMetrics().widthPixels;
        // Recomputed with the same formula as in initLeftList, so both panes agree on the split.
        int leftWidth = width / 9 * 4;
        rightList = (RecyclerView) findViewById(R.id.right_list);
        rightList.setLayoutManager(new LinearLayoutManager(getContext()));
        // Subtracting gives the right pane the rounding remainder, so the two widths always add up
        // to the screen width: a 1085 px screen gives 480 and 605.
        int rightWidth = width - leftWidth;
        RelativeLayout.LayoutParams lp;
        ViewGroup.LayoutParams olp = rightList.getLayoutParams();
        if (null == olp) {
            lp = new RelativeLayout.LayoutParams(rightWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Only newly created params get these rules, which place the right list beside the
            // left one and match its vertical extent. Params from the layout keep their own rules.
            lp.addRule(RelativeLayout.RIGHT_OF, leftList.getId());
            lp.addRule(RelativeLayout.ALIGN_BOTTOM, leftList.getId());
            lp.addRule(RelativeLayout.ALIGN_TOP, leftList.getId());
        } else {
            lp = (RelativeLayout.LayoutParams) olp;
            lp.width = rightWidth;
        }
        rightList.setLayoutParams(lp);
        rightAdapter = new MerchantTotalRightAdapter(getContext());
        rightAdapter.setOnRightCategoryClickListener(rightItemListener);
        rightList.setAdapter(rightAdapter);

    }

    public void setFeedBack(GoMerchantCategoryView.CategoryFeedBack feedBack) {
        this.feedBackListener = feedBack;
    }

    /**
     * While the panel is hidden, the new list is only stored. It reaches the adapters through
     * refreshContent when selectCategory next opens the panel.
     */
    public void setData(List<MerchantListCategoryDTO.CategoryTagsBean> data) {
        this.categories = data;
        if (isShowing()) {
            refreshContent();
        }
    }

    /**
     * A call while the panel is showing only dismisses it and returns false, ignoring both
     * arguments. Otherwise the given selection is applied, the content is refreshed, the panel is
     * shown, and the result of the base show is returned.
     */
    public boolean selectCategory(MerchantListCategoryDTO.CategoryTagsBean category, MerchantListCategoryDTO.CategoryTagsBean.SecondTagsBeanX secondTag) {
        boolean isShow = false;
        if (isShowing()) {
            dismiss();
        } else {
            this.selectedCategory = category;
            this.selectedSecondTag = secondTag;
            refreshContent();
            isShow = super.show();
        }
        return isShow;
    }

    /**
     * Updates the stored and adapter selections without notifying the adapters. Rows already on
     * screen are recolored only at their next bind, such as during the next refreshContent.
     */
    public void restoreSelection(MerchantListCategoryDTO.CategoryTagsBean selectedCategory, MerchantListCategoryDTO.CategoryTagsBean.SecondTagsBeanX selectedSecondTag) {
        this.selectedCategory = selectedCategory;
        this.selectedSecondTag = selectedSecondTag;
        leftAdapter.setSelectedCategory(selectedCategory);
        rightAdapter.setSelectedSecondTag(selectedSecondTag);
    }

    /**
     * Selections are set on the adapters before the data, so the rebind triggered by
     * notifyDataSetChanged already colors the rows correctly.
     */
    private void refreshContent() {
        leftAdapter.setSelectedCategory(selectedCategory);
        rightAdapter.setSelectedSecondTag(selectedSecondTag);
        leftAdapter.setCategories(categories);
        leftAdapter.notifyDataSetChanged();

        // With no selection, the right pane previews the first category's tags, if there is one.
        if (null == selectedCategory && categories != null && !categories.isEmpty() && null != categories.get(0)) {
            rightAdapter.setCategoryAndTags(categories.get(0), categories.get(0).getSecondTags());
        } else if (null == selectedCategory) {
            // Reached only when categories is null, empty, or starts with a null entry, so in
            // every case the right pane ends up with a null category and no tags.
            rightAdapter.setCategoryAndTags(categories == null || categories.isEmpty() ? null : categories.get(0), null);
        } else {
            if (null != categories) {
                // Replaces the stored selection with the entry that has the same code in the
                // current list, so the right pane shows that entry's tags. For example, if code A
                // was selected from old data and the new list contains A, the new A's tags are
                // shown. If no code matches, the old object is kept.
                for (MerchantListCategoryDTO.CategoryTagsBean category : categories) {
                    if (null != category) {
                        if (null != selectedCategory.getCode() && selectedCategory.getCode().equals(category.getCode())) {
                            selectedCategory = category;
                        }
                    }
                }
            }
            rightAdapter.setCategoryAndTags(selectedCategory, selectedCategory.getSecondTags());
        }
        rightAdapter.notifyDataSetChanged();

        updateVisibility();
    }

    /**
     * Only a null list counts as an error; an empty list shows both lists with no rows.
     */
    private void updateVisibility() {
        if (null == categories) {
            errView.setVisibility(VISIBLE);
            leftList.setVisibility(GONE);
            rightList.setVisibility(GONE);
        } else {
            leftList.setVisibility(VISIBLE);
            rightList.setVisibility(VISIBLE);
            errView.setVisibility(GONE);
        }
    }
}
