/*
 * Dropdown panel listing merchant sort options for the category menu, built on
 * GoMerchantCategoryBaseView's show and dismiss. setData stores the options and refreshes the list
 * only while the panel is showing. selectSort toggles the panel and, when opening it, highlights
 * the given option and refreshes. A row click records the option and reports it to the
 * CategoryFeedBack; a null option list shows an error view whose click asks the feedback to reset,
 * and a mask click dismisses the panel.
 */
package cn.belvivo.cccx_go.pages.merchant.menu.sortmenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.belvivo.cccx_go.R;
import cn.belvivo.cccx_go.dto.MerchantListCategoryDTO;
import cn.belvivo.cccx_go.pages.merchant.menu.GoMerchantCategoryView;
import cn.belvivo.cccx_go.pages.merchant.menu.base.GoMerchantCategoryBaseView;

import java.util.List;

/**
 * Description: 商家列表排序
 */
public class GoMerchantSortView extends GoMerchantCategoryBaseView {
    private ListView listView;
    private View errView;
    private MerchantSortAdapter adapter;

    /**
     * Option highlighted by the adapter; it is set by selectSort and by row clicks.
     */
    private MerchantListCategoryDTO.SortTagsBean selectedSort;

    /**
     * Last list from setData; null means the error view is shown on refresh.
     */
    private List<MerchantListCategoryDTO.SortTagsBean> sorts;

    private GoMerchantCategoryView.CategoryFeedBack feedBack;

    private final View.OnClickListener maskClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dismiss();
        }
    };

    private final View.OnClickListener errorClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(null != feedBack) {
                feedBack.onReset();
            }
        }
    };

    public GoMerchantSortView(Context context) {
        this(context, null);
    }

    public GoMerchantSortView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GoMerchantSortView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.view_merchant_list_category_sort, this, true);
        listView = findViewById(R.id.list_View);
        errView = findViewById(R.id.merchant_list_category_err_view);
        errView.setOnClickListener(errorClickListener);
        adapter = new MerchantSortAdapter(context);
        listView.setAdapter(adapter);
        adapter.setSelectedSort(selectedSort);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(null != feedBack) {
                    // The position comes from the ListView and indexes the adapter's current list,
                    // which is the one from the last refresh.
                    selectedSort = adapter.getBean(position);
                    feedBack.onSortSelected(selectedSort);
                }
            }
        });
        findViewById(R.id.view_mask).setOnClickListener(maskClickListener);
    }

    public void setFeedBack(GoMerchantCategoryView.CategoryFeedBack feedBack) {
        this.feedBack = feedBack;
    }

    /**
     * While the panel is hidden the list is only stored; it reaches the adapter at the next
     * selectSort.
     */
    public void setData(List<MerchantListCategoryDTO.SortTagsBean> sorts) {
        this.sorts = sorts;
        if(isShowing()) {
            refreshList();
        }
    }

    /**
     * Returns false when the call closes an open panel; otherwise it refreshes with the given
     * option and returns whatever the base show returns.
     */
    public boolean selectSort(MerchantListCategoryDTO.SortTagsBean sortTagsBean) {
        if(this.isShowing()) {
            dismiss();
            return false;
        } else {
            selectedSort = sortTagsBean;
            refreshList();
            return super.show();
        }
    }

    private void refreshList() {
        // Both values go to the adapter before notifyDataSetChanged so that rebinding rows sees
        // them together.
        adapter.setSorts(sorts);
        adapter.setSelectedSort(selectedSort);
        adapter.notifyDataSetChanged();
        updateErrorState();
    }

    private void updateErrorState() {
        if(null == sorts) {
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
