/*
 * Two-column drop-down for choosing a business district on the left and one of its second-level
 * tags on the right, built on the animated base panel. showWithSelection stores the current
 * district and tag, fills both adapters through refresh and animates in; if the panel is already
 * open, it dismisses it instead. A left click replaces the right list with that district's tags,
 * or reports the district at once when it has none. A right click reports the district and tag
 * through CategoryFeedBack and closes the panel. A null data list swaps both columns for an error
 * view, and clicking that view asks the listener to reset.
 */
package cn.belvivo.cccx_go.pages.merchant.menu.businessmenu;

import android.content.Context;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import cn.belvivo.cccx_go.R;
import cn.belvivo.cccx_go.dto.MerchantListCategoryDTO;
import cn.belvivo.cccx_go.pages.merchant.menu.GoMerchantCategoryView;
import cn.belvivo.cccx_go.pages.merchant.menu.base.GoMerchantCategoryBaseView;

import java.util.List;

public class GoMerchantBusinessView extends GoMerchantCategoryBaseView {
    /**
     * Receives selections and reset requests; it may be null, and every call site checks for that.
     */
    private GoMerchantCategoryView.CategoryFeedBack feedBackListener;
    /**
     * A null list means the data is missing and causes the error view to be shown.
     */
    private List<MerchantListCategoryDTO.BusinessDistrictsBean> districts;
    /**
     * The selection is kept between openings and handed to the adapters by refresh; a left click
     * updates the district but keeps the old tag.
     */
    private MerchantListCategoryDTO.BusinessDistrictsBean selectedDistrict;
    private MerchantListCategoryDTO.BusinessDistrictsBean.SecondTagsBean selectedTag;
    private RecyclerView leftList;
    private RecyclerView rightList;
    private MerchantBusinessLeftAdapter leftAdapter;
    private MerchantBusinessRightAdapter rightAdapter;
    private View errView;
    private final OnClickListener maskClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            dismiss();
        }
    };
    private final OnClickListener errClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            if(feedBackListener != null) {
                feedBackListener.onReset();
            }
        }
    };
    private final MerchantBusinessLeftAdapter.LeftCategoryClickListener leftClickListener = new MerchantBusinessLeftAdapter.LeftCategoryClickListener() {
        @Override
        public void onCategoryClick(MerchantListCategoryDTO.BusinessDistrictsBean districtsBean) {
            selectedDistrict = districtsBean;
            // A district with no tags is reported at once with a null tag and the right list is
            // emptied, but the panel stays open.
            if(districtsBean.getSecondTags() == null || districtsBean.getSecondTags().size() == 0){
                if(feedBackListener != null) {
                    feedBackListener.onBusinessSelected(districtsBean, null);
                }
                rightAdapter.setTags(selectedDistrict, null);
                rightAdapter.notifyDataSetChanged();
            } else  {
                // The earlier tag is reapplied, so a tag in the new list with the same code is
                // still highlighted.
                rightAdapter.setSelectedTag(selectedTag);
                rightAdapter.setTags(selectedDistrict, districtsBean.getSecondTags());
                rightAdapter.notifyDataSetChanged();
            }
        }
    };
    private final MerchantBusinessRightAdapter.RightCategoryClickListener rightClickListener = new MerchantBusinessRightAdapter.RightCategoryClickListener() {
        @Override
        public void onTagClick(MerchantListCategoryDTO.BusinessDistrictsBean district, MerchantListCategoryDTO.BusinessDistrictsBean.SecondTagsBean tag) {
            selectedDistrict = district;
            selectedTag = tag;
            if(feedBackListener != null && selectedDistrict != null) {
                // A district whose code is -1001 is reported through onNearbySelected instead of
                // onBusinessSelected; dismiss runs even when there is no listener.
                if("-1001".equals(selectedDistrict.getCode())){
                    feedBackListener.onNearbySelected(selectedDistrict,selectedTag);
                }else{
                    feedBackListener.onBusinessSelected(selectedDistrict, selectedTag);
                }
            }
            dismiss();
        }
    };

    public GoMerchantBusinessView(Context context) {
        this(context, null);
    }

    public GoMerchantBusinessView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GoMerchantBusinessView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout must be inflated before initViews, which looks up its children.
        LayoutInflater.from(context).inflate(R.layout.view_merchant_list_category_business, this, true);
        initViews();
    }

    private void initViews() {
        initLeftList();
        initRightList();
        errView = findViewById(R.id.merchant_list_category_err_view);
        errView.setOnClickListener(errClickListener);
        findViewById(R.id.view_mask).setOnClickListener(maskClickListener);
    }

    //初始化左侧列表
    private void initLeftList() {
        leftList = findViewById(R.id.left_list);
        leftList.setLayoutManager(new LinearLayoutManager(getContext()));
        leftAdapter = new MerchantBusinessLeftAdapter(getContext());
        leftAdapter.setOnLeftCategoryClickListener(leftClickListener);
        leftList.setAdapter(leftAdapter);
        // The left column takes 4/9 of the screen width and the right column 5/9, with integer
        // division done first. On a 1080 px screen, 1080/9 = 120, giving 480 and 600 px; on a 1000
        // px screen, 1000/9 = 111, giving 444 and 555 px, which leaves 1 px unused.
        int width = getResources().getDisplayMetrics().widthPixels/9*4;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) leftList.getLayoutParams();
        // The inflated layout normally supplies the params; the fallback sets only the width and a
        // wrap-content height.
        if(layoutParams == null) {
            layoutParams = new LayoutParams(width, LayoutParams.WRAP_CONTENT);
        } else {
            layoutParams.width = width;
        }
        leftList.setLayoutParams(layoutParams);
    }

    //初始化右侧列表
    private void initRightList() {
        int width = getResources().getDisplayMetrics().widthPixels/9*5;
        rightList = findViewById(R.id.right_list);
        rightList.setLayoutManager(new LinearLayoutManager(getContext()));
        rightAdapter = new MerchantBusinessRightAdapter(getContext());
        rightAdapter.setOnRightCategoryClickListener(rightClickListener);
        rightList.setAdapter(rightAdapter);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rightList.getLayoutParams();
        if(layoutParams == null) {
            layoutParams = new LayoutParams(width, LayoutParams.WRAP_CONTENT);
            // When the params are built here, the right column is placed to the right of the left
            // one and aligned to its top and bottom.
            layoutParams.addRule(RelativeLayout.RIGHT_OF, leftList.getId());
            layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, leftList.getId());
            layoutParams.addRule(RelativeLayout.ALIGN_TOP, leftList.getId());
        } else {
            layoutParams.width = width;
        }
        rightList.setLayoutParams(layoutParams);
    }

    /**
     * 设置数据反馈接口
     * @param feedBack listener
     */
    public void setFeedBack(GoMerchantCategoryView.CategoryFeedBack feedBack) {
        this.feedBackListener = feedBack;
    }

    /**
     * 传入数据
     * @param districts districts
     */
    public void setData(List<MerchantListCategoryDTO.BusinessDistrictsBean> districts) {
        // While the panel is hidden, the data is only stored, and the next showWithSelection draws
        // it.
        this.districts = districts;
        if(isShowing()) {
            refresh();
        }
    }

    /**
     * 展示商圈，并保存选中状态
     * @param district district
     * @param tag selectTag
     */
    public boolean showWithSelection(MerchantListCategoryDTO.BusinessDistrictsBean district, MerchantListCategoryDTO.BusinessDistrictsBean.SecondTagsBean tag){
        // Acts as a toggle: a call made while the panel is open closes it and returns false;
        // otherwise the result of show is returned.
        if(isShowing()) {
            dismiss();
            return false;
        }
        selectedDistrict = district;
        selectedTag = tag;
        // refresh runs before show, so both lists are filled before the animation starts.
        refresh();
        return super.show();
    }

    //刷新左侧、右侧列表数据
    private void refresh() {
        // The left adapter gets the full list and the selection, the right adapter only the
        // selected tag; the right list's tags come from the branch below.
        leftAdapter.setDistricts(districts);
        leftAdapter.setSelectedDistrict(selectedDistrict);
        rightAdapter.setSelectedTag(selectedTag);
        leftAdapter.notifyDataSetChanged();
        // With no selection the right list shows the first district's tags. An empty list is
        // treated like a null one.
        if(selectedDistrict == null && districts!=null && !districts.isEmpty() && districts.get(0)!=null){
            rightAdapter.setTags(districts.get(0), districts.get(0).getSecondTags());
        }else if(selectedDistrict == null){
            // If the list is non-empty but its first entry is null, that null is passed as the
            // district and the tags are null.
            rightAdapter.setTags(districts==null||districts.isEmpty()?null:districts.get(0), null);
        }else {
            rightAdapter.setTags(selectedDistrict, selectedDistrict.getSecondTags());
        }
        rightAdapter.notifyDataSetChanged();
        updateErrorVisibility();
    }

    //根据接口获取的数据确定展示列表还是空页面
    private void updateErrorVisibility() {
        // Only a null list counts as an error; an empty list shows two empty columns.
        if(districts == null) {
            errView.setVisibility(VISIBLE);
            leftList.setVisibility(GONE);
            rightList.setVisibility(GONE);
        } else {
            leftList.setVisibility(VISIBLE);
            rightList.setVisibility(VISIBLE);
            errView.setVisibility(GONE);

        }
    }

    @Override
    protected View getMainView() {
        // The view is looked up on every call, and the base class calls this several times per
        // animation.
        return findViewById(R.id.main_view);
    }

    @Override
    protected View getMaskView() {
        return findViewById(R.id.view_mask);
    }

}
