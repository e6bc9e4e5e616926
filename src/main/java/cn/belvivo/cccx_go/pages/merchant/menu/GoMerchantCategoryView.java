/*
 * Builds a filter bar for a merchant list with four buttons: category, district or nearby, sort,
 * and service. Each button opens a matching menu view found in the inflated layout. The menus
 * report picks back through one shared CategoryFeedBack. That callback stores the pick in this
 * view's fields, relabels the button, closes the menu and resets the arrows. It then rebuilds
 * every filter code from all stored picks and passes them to the CategoryUpdateListener.
 * setCategoryData feeds the menus after a synthetic nearby entry is put first in the district
 * list.
 */
package cn.belvivo.cccx_go.pages.merchant.menu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.belvivo.cccx_go.R;
import cn.belvivo.cccx_go.dto.MerchantListCategoryDTO;
import cn.belvivo.cccx_go.location.UserSession;
import cn.belvivo.cccx_go.pages.merchant.menu.base.GoMerchantCategoryBaseView;
import cn.belvivo.cccx_go.pages.merchant.menu.businessmenu.GoMerchantBusinessView;
import cn.belvivo.cccx_go.pages.merchant.menu.servicemenu.GoMerchantServiceView;
import cn.belvivo.cccx_go.pages.merchant.menu.sortmenu.GoMerchantSortView;
import cn.belvivo.cccx_go.pages.merchant.menu.totalmenu.GoMerchantTotalView;
import cn.belvivo.common.utils.ViewUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 筛选菜单 titlebar
 */
public class GoMerchantCategoryView extends LinearLayout {

    /**
     * Callback the four menus use to report a pick or a reset; a null second-level tag means only
     * the first level was chosen.
     */
    public interface CategoryFeedBack {
        void onCategorySelected(MerchantListCategoryDTO.CategoryTagsBean bean, MerchantListCategoryDTO.CategoryTagsBean.SecondTagsBeanX bean2);
        void onBusinessSelected(MerchantListCategoryDTO.BusinessDistrictsBean bean, MerchantListCategoryDTO.BusinessDistrictsBean.SecondTagsBean secondTag);
        void onNearbySelected(MerchantListCategoryDTO.BusinessDistrictsBean district, MerchantListCategoryDTO.BusinessDistrictsBean.SecondTagsBean nearby);
        void onSortSelected(MerchantListCategoryDTO.SortTagsBean bean);
        void onServiceSelected(MerchantListCategoryDTO.FilterTagsBean.SecondTagsBeanXX bean);
        void onReset();
    }

    /**
     * Receives the full filter state on every change, not just the field that changed, so the
     * listener can rebuild its query from the arguments alone.
     */
    public interface CategoryUpdateListener {
        /**
         *
         * @param districtCode 行政区划
         * @param nearbyCode 附近的商家
         * @param circleCode 商圈
         * @param categoryTagCode 一级分类
         * @param searchRadius 搜索半径
         * @param tag 商家服务标签
         * @param categoryFirstTagCode 二级分类
         * @param sortCode 搜索排序
         */
        void onFilterChanged(String districtCode, String nearbyCode, String circleCode, String categoryTagCode, int searchRadius, String tag, String categoryFirstTagCode, String sortCode);
        /**
         * Called instead of onFilterChanged when a nearby pick is made while the session has no
         * latitude or longitude.
         */
        void onLocationRequired();
        void onReset();
    }

    /**
     * Last DTO given to setCategoryData; it already holds the inserted nearby district.
     */
    private MerchantListCategoryDTO categoryData;
    private CategoryUpdateListener updateListener;
    /**
     * Field initializers run before the constructor body, so this callback and the click and
     * dismiss listeners below already exist when init() hands them to the menus.
     */
    private CategoryFeedBack feedBack =  new CategoryFeedBack() {
        @Override
        public void onCategorySelected(MerchantListCategoryDTO.CategoryTagsBean bean, MerchantListCategoryDTO.CategoryTagsBean.SecondTagsBeanX bean2) {
            categoryTag = bean;
            secondCategoryTag = bean2;
            // With no second-level tag, the first-level description becomes the label; categoryTag
            // must then be non-null.
            if (secondCategoryTag == null) {
                setLabelText(categoryTotal, categoryTag.getDesc());
            } else {
                setLabelText(categoryTotal, bean2.getDesc());
            }
            // The menu is closed before the listener is told, and the arrows are reset after both.
            if (totalMenu != null) totalMenu.dismiss();
            notifyFilterChanged();
            updateArrows(totalArrowIv, false);
        }

        @Override
        public void onBusinessSelected(MerchantListCategoryDTO.BusinessDistrictsBean bean, MerchantListCategoryDTO.BusinessDistrictsBean.SecondTagsBean nearby) {
            businessDistrict = bean;
            secondBusinessDistrict = nearby;
            // The label shows the deepest level picked, for example a district's second tag rather
            // than the district itself.
            if (secondBusinessDistrict == null) {
                //设置一级行政区划
                setLabelText(categoryNearBy, businessDistrict.getDesc());
            } else {
                //设置二级行政区划
                setLabelText(categoryNearBy, secondBusinessDistrict.getDesc());
            }
            if (businessMenu != null) businessMenu.dismiss();
            notifyFilterChanged();
            updateArrows(businessAreaArrowIv, false);
        }

        @Override
        public void onNearbySelected(MerchantListCategoryDTO.BusinessDistrictsBean bean, MerchantListCategoryDTO.BusinessDistrictsBean.SecondTagsBean nearby) {
            businessDistrict = bean;
            secondBusinessDistrict = nearby;
            if (secondBusinessDistrict == null) {
                //设置一级行政区划 我的附近
                setLabelText(categoryNearBy, businessDistrict.getDesc());
            } else {
                setLabelText(categoryNearBy, secondBusinessDistrict.getDesc());
            }
            if (businessMenu != null) businessMenu.dismiss();
            updateArrows(businessAreaArrowIv, false);
            //位置缺失时先请求定位，否则直接筛选
            if (isLocationMissing()) {
                notifyLocationRequired();
            } else {
                notifyFilterChanged();
            }
        }

        @Override
        public void onSortSelected(MerchantListCategoryDTO.SortTagsBean bean) {
            sortTag = bean;
            setLabelText(categorySort, sortTag.getDesc());
            if (sortMenu != null) sortMenu.dismiss();
            notifyFilterChanged();
            updateArrows(sortArrowIv, false);
        }

        @Override
        public void onServiceSelected(MerchantListCategoryDTO.FilterTagsBean.SecondTagsBeanXX bean) {
            filterTag = bean;
            // The service label is always the fixed service string, never the picked tag's
            // description, so it only turns to the selected colour.
            setLabelText(categoryService, getResources().getString(R.string.go_merchant_category_service));
            if (serviceMenu != null) serviceMenu.dismiss();
            notifyFilterChanged();
            updateArrows(serviceArrowIv, false);
        }

        @Override
        public void onReset() {
            // Delegates without a null check, so setOnCategoryUpdateListener must be called before
            // any menu can fire a reset.
            updateListener.onReset();
        }
    };
    /***************************全部，智能排序， 商家服务， 附近的**************************************/

    private MerchantListCategoryDTO.CategoryTagsBean categoryTag;
    /**
     * Current category pair; null means no pick yet, and it is reused to restore the menu's
     * selection when it is reopened.
     */
    private MerchantListCategoryDTO.CategoryTagsBean.SecondTagsBeanX secondCategoryTag;

    /**
     * Current district pair; its first-level code chooses which location codes notifyFilterChanged
     * sends.
     */
    private MerchantListCategoryDTO.BusinessDistrictsBean businessDistrict;
    private MerchantListCategoryDTO.BusinessDistrictsBean.SecondTagsBean secondBusinessDistrict;

    private MerchantListCategoryDTO.SortTagsBean sortTag;
    /**
     * Only one service tag is held at a time; a new pick replaces the old one.
     */
    private MerchantListCategoryDTO.FilterTagsBean.SecondTagsBeanXX filterTag;

    private TextView categoryTotal, categoryNearBy, categorySort, categoryService;
    private ImageView totalArrowIv, businessAreaArrowIv, sortArrowIv, serviceArrowIv;
    /**
     * Menus are child views of the inflated layout, not popups; they are shown and hidden in
     * place.
     */
    private GoMerchantTotalView totalMenu;
    private GoMerchantBusinessView businessMenu;
    private GoMerchantSortView sortMenu;
    private GoMerchantServiceView serviceMenu;

    public GoMerchantCategoryView(Context context) {
        this(context, null);
    }

    public GoMerchantCategoryView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GoMerchantCategoryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        // The layout is attached to this view, so the findViewById calls in init() find its
        // children; init() must run after this line.
        LayoutInflater.from(context).inflate(R.layout.view_merchant_list_category, this, true);
        init();
    }

    private void init() {
        bindViews();
        initMenus();
    }

    private void bindViews() {
        categoryTotal = findViewById(R.id.tv_category_total);
        categoryNearBy = findViewById(R.id.tv_category_nearby);
        categorySort = findViewById(R.id.tv_category_sort);
        categoryService = findViewById(R.id.tv_category_service);
        totalArrowIv = findViewById(R.id.iv_arrow_category_total);
        businessAreaArrowIv = findViewById(R.id.iv_arrow_category_nearby);
        sortArrowIv = findViewById(R.id.iv_arrow_category_sort);
        serviceArrowIv = findViewById(R.id.iv_arrow_category_service);
        findViewById(R.id.btn_category_total).setOnClickListener(totalClickListener);
        findViewById(R.id.btn_category_nearby).setOnClickListener(nearbyClickListener);
        findViewById(R.id.btn_category_sort).setOnClickListener(sortClickListener);
        findViewById(R.id.btn_category_service).setOnClickListener(serviceClickListener);
    }

    private void initMenus() {
        totalMenu = findViewById(R.id.menu_merchant_category_total);
        businessMenu = findViewById(R.id.menu_merchant_category_business);
        sortMenu = findViewById(R.id.menu_merchant_category_sort);
        serviceMenu = findViewById(R.id.menu_merchant_category_service);

        // All four menus share one callback, so any pick updates the same state and triggers one
        // rebuild of the filter codes.
        totalMenu.setFeedBack(feedBack);
        businessMenu.setFeedBack(feedBack);
        sortMenu.setFeedBack(feedBack);
        serviceMenu.setFeedBack(feedBack);

        // A dismiss from any menu only resets all four arrows; stored picks and labels stay as
        // they are.
        totalMenu.setDismissListener(baseResetListener);
        businessMenu.setDismissListener(baseResetListener);
        sortMenu.setDismissListener(baseResetListener);
        serviceMenu.setDismissListener(baseResetListener);

    }

    private final OnClickListener totalClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // The other three menus are hidden so that at most one is open, and the returned flag
            // picks this button's arrow image.
            boolean isTotalShow = totalMenu.selectCategory(categoryTag, secondCategoryTag);
            businessMenu.hide(true);
            sortMenu.hide(true);
            serviceMenu.hide(true);
            updateArrows(totalArrowIv, isTotalShow);
        }
    };
    private final OnClickListener nearbyClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            totalMenu.hide(true);
            boolean isBusinessAreaShow = businessMenu.showWithSelection(businessDistrict, secondBusinessDistrict);
            sortMenu.hide(true);
            serviceMenu.hide(true);
            updateArrows(businessAreaArrowIv, isBusinessAreaShow);
        }
    };
    private final OnClickListener sortClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            totalMenu.hide(true);
            businessMenu.hide(true);
            boolean isSortShow = sortMenu.selectSort(sortTag);
            serviceMenu.hide(true);
            updateArrows(sortArrowIv, isSortShow);
        }
    };
    private final OnClickListener serviceClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            totalMenu.hide(true);
            businessMenu.hide(true);
            sortMenu.hide(true);
            boolean isServiceShow = serviceMenu.selectTag(filterTag);
            updateArrows(serviceArrowIv, isServiceShow);
        }
    };

    /**
     * Rebuilds every code from the stored fields, so a change to one menu resends the values from
     * the others. Unset fields become null.
     */
    private void notifyFilterChanged() {

        String districtCode = null;
        //附近筛选条件
        String nearbyCode = null;
        //商圈筛选条件
        String tradingAreaCode = null;
        //一级筛选条件
        String categoryTagCode = categoryTag == null ? null : categoryTag.getCode();
        //二级筛选条件
        String categoryFirstTagCode = secondCategoryTag == null ? null : secondCategoryTag.getCode();
        //筛选半径
        int searchRadius;
        //商家服务筛选条件
        String tag = null;
        // The district code picks one of four paths. The codes left unset stay null.
        if (businessDistrict == null) {
            nearbyCode = null;
            tradingAreaCode = null;
            districtCode = null;
        } else if ("-1001".equals(businessDistrict.getCode())) { //我的附近
            nearbyCode = secondBusinessDistrict == null ? null : secondBusinessDistrict.getCode();
            tradingAreaCode = null;
            districtCode = null;
        } else if ("-1000".equals(businessDistrict.getCode())) {
            nearbyCode = null;
            tradingAreaCode = null;
            districtCode = null;
        } else { //显示的是一行政区划 or 二行政区划
            nearbyCode = null;
            tradingAreaCode = secondBusinessDistrict == null ? null : secondBusinessDistrict.getCode();
            districtCode = businessDistrict.getCode();
        }

        String sortCode = sortTag == null ? null : sortTag.getCode();
        //生成商家服务筛选标签
        String filterTagCode = filterTag == null ? null : filterTag.getCode();

        tag = filterTagCode;
        // The radius does not depend on any pick; it is always ViewUtil.dpToPx of 80 dp.
        searchRadius = ViewUtil.dpToPx(80.0F);

        // With no listener set, the stored picks still change but nothing is sent.
        if (updateListener != null) {
            updateListener.onFilterChanged(districtCode, nearbyCode, tradingAreaCode,categoryTagCode, searchRadius, tag, categoryFirstTagCode, sortCode);
        }
    }

    /**
     * Sets both the text and the selected colour; nothing here turns the colour back.
     */
    public void setLabelText(TextView target, String text) {
        target.setText(text);
        target.setTextColor(getResources().getColor(R.color.go_merchant_list_category_menu_selected_color));
    }

    /**
     * Resets all four arrows, then sets the target. For example, updateArrows(sortArrowIv, true)
     * leaves only the sort arrow as mormal2, and passing false leaves all four as mormal1.
     */
    private void updateArrows(ImageView goingToOpen, boolean menuOpened) {
        totalArrowIv.setImageResource(R.drawable.go_206_ic_filter_mormal1);
        businessAreaArrowIv.setImageResource(R.drawable.go_206_ic_filter_mormal1);
        sortArrowIv.setImageResource(R.drawable.go_206_ic_filter_mormal1);
        serviceArrowIv.setImageResource(R.drawable.go_206_ic_filter_mormal1);
        goingToOpen.setImageResource(menuOpened ? R.drawable.go_206_ic_filter_mormal2 : R.drawable.go_206_ic_filter_mormal1);
    }

    /**
     * Passing null clears all four menus by handing each a null list. A non-null DTO is changed in
     * place before the menus read it.
     */
    public void setCategoryData(MerchantListCategoryDTO data) {
        categoryData = data;
        if (categoryData != null) {
            // The nearby entry is added before businessMenu.setData, so it appears first in the
            // district menu. Passing the same DTO again inserts another copy.
            addNearbyDistrict(categoryData);
        }
        totalMenu.setData(categoryData == null ? null : categoryData.getCategoryTags());
        businessMenu.setData(categoryData == null ? null : categoryData.getBusinessDistricts());
        sortMenu.setData(categoryData == null ? null : categoryData.getSortTags());
        serviceMenu.setData(categoryData == null ? null : categoryData.getFilterTags());
    }

    /**
     * Turns each distance tag into a second-level tag under a new district with code "-1001", the
     * code notifyFilterChanged treats as nearby. Missing distance tags give that district an empty
     * tag list.
     */
    private void addNearbyDistrict(MerchantListCategoryDTO data) {
        List<MerchantListCategoryDTO.BusinessDistrictsBean> temp = null;
        if (data.getBusinessDistricts() == null) {
            // A missing district list is replaced with a new list stored back into the DTO, so the
            // nearby entry still has somewhere to go.
            temp = new ArrayList<>();
            data.setBusinessDistricts(temp);
        } else {
            temp = data.getBusinessDistricts();
        }
        List<MerchantListCategoryDTO.DistanceTagsBean> distanceTags = data.getDistanceTags();
        MerchantListCategoryDTO.BusinessDistrictsBean bean = new MerchantListCategoryDTO.BusinessDistrictsBean();
        bean.setDesc(getResources().getString(R.string.go_merchant_category_nearby));
        bean.setCode("-1001");
        List<MerchantListCategoryDTO.BusinessDistrictsBean.SecondTagsBean> secondTags = new ArrayList<>();
        if (distanceTags != null) {
            for (int i = 0; i < distanceTags.size(); i++) {
                MerchantListCategoryDTO.BusinessDistrictsBean.SecondTagsBean newTag =
                        new MerchantListCategoryDTO.BusinessDistrictsBean.SecondTagsBean();
                newTag.setCode(distanceTags.get(i).getCode());
                newTag.setDesc(distanceTags.get(i).getDesc());
                secondTags.add(newTag);
            }
        }

        bean.setSecondTags(secondTags);
        // Index 0 puts the nearby entry ahead of the server's districts.
        temp.add(0, bean);

    }



    /**
     * Resets arrows only; unlike the feedBack callbacks, it sends no filter change.
     */
    private GoMerchantCategoryBaseView.DismissListener baseResetListener = new GoMerchantCategoryBaseView.DismissListener() {
        @Override
        public void onDismiss() {
            totalArrowIv.setImageResource(R.drawable.go_206_ic_filter_mormal1);
            businessAreaArrowIv.setImageResource(R.drawable.go_206_ic_filter_mormal1);
            sortArrowIv.setImageResource(R.drawable.go_206_ic_filter_mormal1);
            serviceArrowIv.setImageResource(R.drawable.go_206_ic_filter_mormal1);
        }
    };

    /**
     * 判断位置是否缺失
     */
    public static boolean isLocationMissing() {
        // Reads the shared UserSession, so the result can change between calls without any change
        // to this view.
        return 0 == UserSession.getLatitude() || 0 == UserSession.getLongitude();
    }

    /**
     * 通知需要重新定位
     */
    private void notifyLocationRequired() {
        if (updateListener != null) {
            updateListener.onLocationRequired();
        }
    }

    /**
     * Closes only the first open menu, checked in bar order, and returns whether one was closed; a
     * back-press handler can use false to mean nothing was open.
     */
    public boolean collapseMenus() {
        boolean result = false;
        if (totalMenu.isShowing()) {
            totalMenu.dismiss();
            updateArrows(totalArrowIv, false);
            result = true;
        } else if (businessMenu.isShowing()) {
            businessMenu.dismiss();
            updateArrows(businessAreaArrowIv, false);
            result = true;
        } else if (sortMenu.isShowing()) {
            sortMenu.dismiss();
            updateArrows(sortArrowIv, false);
            result = true;
        } else if (serviceMenu.isShowing()) {
            serviceMenu.dismiss();
            updateArrows(serviceArrowIv, false);
            result = true;
        }

        return result;
    }

    /*设置当前menu*/
    public void setCategory(MerchantListCategoryDTO.CategoryTagsBean parent, MerchantListCategoryDTO.CategoryTagsBean.SecondTagsBeanX category) {
        // Restores a category pick without notifying the listener, so no filter change is sent.
        categoryTag = parent;
        secondCategoryTag = category;
        // When category is null, parent must be non-null, because its description becomes the
        // label.
        if (secondCategoryTag == null) {
            setLabelText(categoryTotal, categoryTag.getDesc());
        } else {
            setLabelText(categoryTotal, category.getDesc());
        }
        // Syncs the menu's own highlight with the restored pair so the next click on the button
        // reopens it with that pick marked.
        totalMenu.restoreSelection(parent, category);
    }

    /**
     * A single listener; setting a new one replaces the old, and passing null stops all filter and
     * location callbacks.
     */
    public void setOnCategoryUpdateListener(CategoryUpdateListener listener) {
        updateListener = listener;
    }
}
