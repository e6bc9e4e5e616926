/*
 * Dropdown panel listing merchant service groups for the category menu, built on
 * GoMerchantCategoryBaseView's show and dismiss. setData stores the groups and refreshes the list
 * only while the panel is showing; otherwise the refresh happens in selectTag, which toggles the
 * panel and opens it with a given tag highlighted. Tag clicks from any row pass through
 * MerchantServiceAdapter and the group views to tagListener, which reports them to the
 * CategoryFeedBack. A null group list shows an error view whose click asks the feedback to reset,
 * and a click on the mask dismisses the panel.
 */
package cn.belvivo.cccx_go.pages.merchant.menu.servicemenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import cn.belvivo.cccx_go.R;
import cn.belvivo.cccx_go.dto.MerchantListCategoryDTO;
import cn.belvivo.cccx_go.pages.merchant.menu.GoMerchantCategoryView;
import cn.belvivo.cccx_go.pages.merchant.menu.base.GoMerchantCategoryBaseView;

import java.util.List;

/**
 * Description: 类目信息中的服务的view
 */
public class GoMerchantServiceView extends GoMerchantCategoryBaseView {

    private ListView listView;

    private MerchantServiceAdapter adapter;

    private View errView;

    private GoMerchantCategoryView.CategoryFeedBack feedBack;

    private final View.OnClickListener errorClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(null != feedBack) {
                feedBack.onReset();
            }
        }
    };

    private final View.OnClickListener maskClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dismiss();
        }
    };

    /**
     * Records the clicked tag after reporting it, so a setData that refreshes while the panel is
     * still showing highlights it.
     */
    private GoMerchantServiceGroupItemView.OnTagSelectListener tagListener = new GoMerchantServiceGroupItemView.OnTagSelectListener() {
        @Override
        public void onTagSelected(MerchantListCategoryDTO.FilterTagsBean.SecondTagsBeanXX bean) {
            if(null != feedBack) {
                feedBack.onServiceSelected(bean);
            }
            selectedTag = bean;
        }
    };

    public GoMerchantServiceView(Context context) {
        this(context, null);
    }

    public GoMerchantServiceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GoMerchantServiceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.view_merchant_list_category_service, this, true);
        listView = findViewById(R.id.list_View);
        errView = findViewById(R.id.merchant_list_category_err_view);
        errView.setOnClickListener(errorClickListener);

        adapter = new MerchantServiceAdapter(context);
        listView.setAdapter(adapter);
        findViewById(R.id.view_mask).setOnClickListener(maskClickListener);
    }

    public void setFeedBack(GoMerchantCategoryView.CategoryFeedBack feedBack) {
        this.feedBack = feedBack;
    }

    private List<MerchantListCategoryDTO.FilterTagsBean> beans;

    private MerchantListCategoryDTO.FilterTagsBean.SecondTagsBeanXX selectedTag;

    public void setData(List<MerchantListCategoryDTO.FilterTagsBean> merchantServiceTypes) {
        beans = merchantServiceTypes;
        // The adapter hands this listener to each row holder when the holder is created, so it is
        // set here before any refresh builds rows.
        adapter.setTagSelectListener(tagListener);
        if(isShowing()) {
            refreshList();
        }
    }

    /**
     * Toggles the panel: when it is open it closes and returns false; otherwise it highlights the
     * given tag, rebuilds the list and returns the result of the base show.
     */
    public boolean selectTag(MerchantListCategoryDTO.FilterTagsBean.SecondTagsBeanXX tagsBeanXX) {
        if(this.isShowing()) {
            dismiss();
            return false;
        } else {
            selectedTag = tagsBeanXX;
            refreshList();
            return super.show();
        }
    }

    private void refreshList() {
        // The selection is set before notifyDataSetChanged so that rebound rows compare against
        // the current tag.
        adapter.setSelectedTag(selectedTag);
        adapter.setBeans(beans);
        adapter.notifyDataSetChanged();
        updateErrorState();
    }

    /**
     * Only null counts as an error; an empty list shows the list view with no rows.
     */
    private void updateErrorState() {
        if(null == beans) {
            errView.setVisibility(VISIBLE);
            listView.setVisibility(GONE);
        } else {
            listView.setVisibility(VISIBLE);
            errView.setVisibility(GONE);
        }
    }

    @Override
    protected View getMainView() {
        return findViewById(R.id.main_view);
    }

    @Override
    protected View getMaskView() {
        return findViewById(R.id.view_mask);
    }
}
