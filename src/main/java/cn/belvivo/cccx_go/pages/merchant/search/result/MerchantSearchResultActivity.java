/*
 * Shows merchant search results: a MerchantListFragment filtered by the searched keyword sits
 * under a category filter view, whose data CategoryPresenter loads and hands back through
 * setCategory. initData must run before initListeners, since the latter calls the presenter the
 * former creates. Tapping the search text opens the /go/search/merchantSearch route with request
 * code 1000. A RESULT_OK reply carrying "keywords" updates the shown text and the fragment
 * keyword, then refreshes the list. Back presses and touches above the category view first
 * collapse any open filter menu.
 */
package cn.belvivo.cccx_go.pages.merchant.search.result;

import android.content.Context;
import android.content.Intent;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import belvivo.sdk.router.Router;
import belvivo.sdk.router.facade.annotation.Autowired;
import belvivo.sdk.router.facade.annotation.Route;

import cn.belvivo.cccx_go.BaseActivityGo;
import cn.belvivo.cccx_go.R;
import cn.belvivo.cccx_go.dto.MerchantListCategoryDTO;
import cn.belvivo.cccx_go.pages.merchant.CategoryPresenter;
import cn.belvivo.cccx_go.pages.merchant.MerchantListContract;
import cn.belvivo.cccx_go.pages.merchant.MerchantListFragment;
import cn.belvivo.cccx_go.pages.merchant.menu.GoMerchantCategoryView;
import cn.belvivo.cccx_go.util.ScreenUtil;

@Route(path = "/go/merchant/merchantSearchList")
public class MerchantSearchResultActivity extends BaseActivityGo implements MerchantListContract.CategoryView {
  //分类列表
  private GoMerchantCategoryView categoryView;
  /**
   * Null until setCategory delivers data; onReset and the fragment refresh listener branch on it.
   */
  private MerchantListCategoryDTO category;
  private CategoryPresenter categoryPresenter;
  private TextView searchEdit;
  private MerchantListFragment listFragment;
  /**
   * Added to the category view's top in dispatchTouchEvent to decide whether a touch lies above
   * the filter bar.
   */
  private int statusBarHeight;

  @Autowired(name = "searchKey")
  public String searchKey;

  @Override
  protected void initData() {
    categoryPresenter = new CategoryPresenter(this);
    statusBarHeight = ScreenUtil.getStatusBarHeight((Context) this);
  }

  @Override
  public void initListeners() {
    categoryPresenter.loadCategory();
  }

  @Override
  protected View[] getClickableViews() {
    return new View[0];
  }

  @Override
  protected void initWidgets() {
    searchEdit = findViewById(R.id.edit_search);
    // A null or empty key leaves the layout's own text in place.
    if(!TextUtils.isEmpty(searchKey)){
      searchEdit.setText(searchKey);
    }
    searchEdit.setOnClickListener(clickSearchListener);
    categoryView = findViewById(R.id.merchant_list_category);
    categoryView.setOnCategoryUpdateListener(categoryListener);
    findViewById(R.id.btn_back).setOnClickListener(backListener);
    FragmentManager fm = getSupportFragmentManager();
    FragmentTransaction ft = fm.beginTransaction();
    // An existing fragment under this tag is reused, so its listener and keyword are rebound
    // instead of a second list being created.
    Fragment fragment = fm.findFragmentByTag("merchantlistfragment_tag");

    if (fragment == null) {
      listFragment = new MerchantListFragment();
    } else {
      listFragment = (MerchantListFragment) fragment;
    }
    listFragment.setOnRefreshListener(listFragmentListener);
    listFragment.setKeyword(searchKey);
    // Using the same tag lets the lookup above find this fragment next time.
    ft.replace(R.id.fragment_holder, listFragment, "merchantlistfragment_tag");
    ft.commit();
  }

  @Override
  protected int getCenterMessageRes() {
    return 0;
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activit_merchant_list_search_result;
  }

  @Override
  protected void handleIntent(Intent intent) {
    searchKey = intent.getStringExtra("searchKey");

  }

  @Override
  public void onClick(View view) {

  }

  @Override
  public void onBackPressedSupport() {
    // A true result is treated as a menu having closed, so the first back press only closes an
    // open menu and a second one leaves the screen.
    if (!categoryView.collapseMenus()) {
      super.onBackPressedSupport();
    }
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent event) {
    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        // With the category view's top at 200 and a status bar of 60, a down event at y 150
        // collapses the menus while y 300 does not; the event is dispatched normally either way.
        if (event.getY() < categoryView.getTop() + statusBarHeight) {
          categoryView.collapseMenus();
        }
        break;
    }
    return super.dispatchTouchEvent(event);
  }


  //分类菜单
  @Override
  public void setCategory(MerchantListCategoryDTO category) {
    this.category = category;
    categoryView.setCategoryData(category);
  }

  private View.OnClickListener clickSearchListener = new View.OnClickListener() {
    @Override
    public void onClick(View view) {
      // Request code 1000 is the one onActivityResult matches to read the new keyword.
      Router.build("/go/search/merchantSearch").withBoolean("result_for_merchant", true)
              .navigation(MerchantSearchResultActivity.this,1000);
    }
  };
  private GoMerchantCategoryView.CategoryUpdateListener categoryListener = new
          GoMerchantCategoryView.CategoryUpdateListener() {
            @Override
            public void onFilterChanged(String sortTag, String distanceTag, String businessDistrict, String secondBusinessDistrict, int sortType, String couponTag, String activityTag, String serviceTag) {
              listFragment.setFilter(sortTag, distanceTag, businessDistrict, secondBusinessDistrict, sortType, couponTag, activityTag, serviceTag);
            }

            @Override
            public void onReset() {
              // Without category data only the list is reloaded; once data exists, a fresh
              // category load is started instead.
              if (category == null) {
                listFragment.reload();
              } else {
                categoryPresenter.loadCategory();
              }
            }

            @Override
            public void onLocationRequired() {
              listFragment.showCategoryMenu();
            }
          };
  private MerchantListFragment.OnRefreshListener listFragmentListener = new MerchantListFragment.OnRefreshListener() {
    @Override
    public void onRefresh() {
      // Only retries the category load when none has arrived yet, so a list refresh doubles as a
      // retry.
      if (category == null) {
        categoryPresenter.loadCategory();
      }
    }
  };
  private View.OnClickListener backListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      finish();
    }
  };

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (RESULT_OK == resultCode) {
      switch (requestCode) {
        case 1000://输入搜索
          if(listFragment!=null){
            // The new keyword is written to the field, the search text and the fragment before the
            // list refresh.
            searchKey=data.getStringExtra("keywords");
            searchEdit.setText(searchKey);
            listFragment.setKeyword(searchKey);
            listFragment.refresh();
          }
          break;
      }

    }
  }


}
