/*
 * Hosts the merchant list screen: a category filter bar above a MerchantListFragment that does the
 * loading. Intent extras carry the starting tag codes and names; initWidgets hands them to the
 * fragment as its filter and preselects the first and second tag in the bar. A CategoryPresenter
 * fetches category data and returns it through setCategory. Filter changes in the bar are
 * forwarded to the fragment, and each list refresh also requests categories while none have
 * arrived; back presses and touches above the bar call collapseMenus first.
 */
package cn.belvivo.cccx_go.pages.merchant;

import android.content.Context;
import android.content.Intent;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.view.MotionEvent;
import android.view.View;

import belvivo.sdk.router.Router;
import belvivo.sdk.router.facade.annotation.Route;

import cn.belvivo.cccx_go.BaseActivityGo;
import cn.belvivo.cccx_go.R;
import cn.belvivo.cccx_go.dto.MerchantListCategoryDTO;
import cn.belvivo.cccx_go.pages.merchant.menu.GoMerchantCategoryView;
import cn.belvivo.cccx_go.util.ScreenUtil;
import cn.belvivo.common.utils.ViewUtil;

@Route(path = "/go/merchant/merchantList")
public class MerchantListActivity extends BaseActivityGo implements MerchantListContract.CategoryView {

  private GoMerchantCategoryView categoryView;
  private CategoryPresenter presenter;
  private MerchantListFragment listFragment;

  private String businessTagCode;
  private String distanceTagCode;
  private String districtTagCode;
  private String firstTagCode;
  private String secondTagCode;
  private String priceTagCode;
  private String sortTagCode;
  private String firstTagName;
  private String secondTagName;
  /**
   * Stays null until the presenter delivers categories; onRefresh and onReset branch on it to
   * decide how to reload.
   */
  private MerchantListCategoryDTO categoryDTO;
  private int statusBarHeight;

  @Override
  protected int getLayoutId() {
    return R.layout.activit_merchant_list;
  }

  @Override
  protected void handleIntent(Intent intent) {
    businessTagCode = intent.getStringExtra("business_tag_code");
    distanceTagCode = intent.getStringExtra("distance_tag_code");
    districtTagCode = intent.getStringExtra("district_tag_code");
    // The keys fistTagCode and fistTagName are read exactly as spelled, so a sender must use the
    // same keys.
    firstTagCode = intent.getStringExtra("fistTagCode");
    secondTagCode = intent.getStringExtra("secondTagCode");
    priceTagCode = intent.getStringExtra("price_tag_code");
    sortTagCode = intent.getStringExtra("sort_tag_code");
    firstTagName = intent.getStringExtra("fistTagName");
    secondTagName = intent.getStringExtra("secondTagName");
  }

  @Override
  protected void initData() {
    presenter = new CategoryPresenter(this);
    // Cached for dispatchTouchEvent, which adds it to the bar's top edge.
    statusBarHeight = ScreenUtil.getStatusBarHeight((Context) this);
  }

  @Override
  protected void initListeners() {
    presenter.loadCategory();
  }

  @Override
  protected View[] getClickableViews() {
    return new View[0];
  }

  @Override
  protected void initWidgets() {
    categoryView = findViewById(R.id.merchant_list_category);
    categoryView.setOnCategoryUpdateListener(categoryListener);
    findViewById(R.id.btn_back).setOnClickListener(backClickListener);
    findViewById(R.id.btn_search).setOnClickListener(searchClickListener);

    FragmentManager fragmentManager = getSupportFragmentManager();
    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
    // After a recreate the fragment manager may already hold the fragment under this tag; reusing
    // it keeps one instance, and the replace below puts it back under the same tag.
    Fragment fragment = fragmentManager.findFragmentByTag("merchantlistfragment_tag");
    if(fragment == null) {
      listFragment = new MerchantListFragment();
    } else {
      listFragment = (MerchantListFragment)fragment;
    }

    // 80dp content margin, the same value the fragment uses as its default topOffset.
    int contentTopMargin = ViewUtil.dpToPx(80.0F);
    listFragment.setFilter(businessTagCode, distanceTagCode, districtTagCode, firstTagCode, contentTopMargin, priceTagCode, secondTagCode, sortTagCode);
    // Preselect a category only when the intent named one. A name without a code gets an empty
    // code, and the second tag is built only if its code or name was given; otherwise null is
    // passed.
    if(firstTagCode != null || firstTagName != null) {
      MerchantListCategoryDTO.CategoryTagsBean categoryTagsBean = new MerchantListCategoryDTO.CategoryTagsBean();
      if(firstTagCode == null) {
        categoryTagsBean.setCode("");
      } else {
        categoryTagsBean.setCode(firstTagCode);
      }

      categoryTagsBean.setDesc(firstTagName);
      MerchantListCategoryDTO.CategoryTagsBean.SecondTagsBeanX secondTagsBeanX = null;
      if(secondTagCode != null || secondTagName != null) {
        secondTagsBeanX = new MerchantListCategoryDTO.CategoryTagsBean.SecondTagsBeanX();
        if(secondTagCode == null) {
          secondTagsBeanX.setCode("");
        } else {
          secondTagsBeanX.setCode(secondTagCode);
        }

        secondTagsBeanX.setDesc(secondTagName);
      }

      categoryView.setCategory(categoryTagsBean, secondTagsBeanX);
    }

    listFragment.setOnRefreshListener(refreshListener);
    fragmentTransaction.replace(R.id.fragment_holder, listFragment, "merchantlistfragment_tag");
    fragmentTransaction.commit();
  }

  @Override
  protected int getCenterMessageRes() {
    return 0;
  }

  @Override
  public void onClick(View v) {

  }

  private GoMerchantCategoryView.CategoryUpdateListener categoryListener = new GoMerchantCategoryView.CategoryUpdateListener() {
    @Override
    public void onFilterChanged(String businessTagCode, String distanceTagCode, String districtTagCode, String priceTagCode, int contentTopMargin, String sortTagCode, String firstTagCode, String secondTagCode) {
      listFragment.setFilter(businessTagCode, distanceTagCode, districtTagCode, priceTagCode, contentTopMargin, sortTagCode, firstTagCode, secondTagCode);
    }

    @Override
    public void onReset() {
      if(categoryDTO == null) {
        listFragment.reload();
      } else {
        presenter.loadCategory();
      }
    }

    @Override
    public void onLocationRequired() {
      listFragment.showCategoryMenu();
    }
  };
  private MerchantListFragment.OnRefreshListener refreshListener = new MerchantListFragment.OnRefreshListener() {
    @Override
    public void onRefresh() {
      // Categories are requested again only if the earlier load left categoryDTO null, so later
      // refreshes touch just the list.
      if(categoryDTO == null) {
        presenter.loadCategory();
      }
    }
  };
  private View.OnClickListener backClickListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      MerchantListActivity.this.finish();
    }
  };
  private View.OnClickListener searchClickListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      Router.build("/go/search/merchantSearch").navigation(MerchantListActivity.this);
    }
  };

  @Override
  public void onBackPressedSupport() {
    // Only when collapseMenus returns false does the default back handling run; a true result ends
    // the press here.
    if(!this.categoryView.collapseMenus()) {
      super.onBackPressedSupport();
    }

  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent ev) {
    switch(ev.getAction()) {
      case MotionEvent.ACTION_DOWN:
      // The bar's top is shifted by statusBarHeight before comparing with the touch y: with a 72px
      // status bar and the bar at top 0, a down-press at y below 72 calls collapseMenus. The event
      // is still passed on afterwards.
      if(ev.getY() < (float)(statusBarHeight + this.categoryView.getTop())) {
        this.categoryView.collapseMenus();
      }
      default:
        break;
    }
    return super.dispatchTouchEvent(ev);
  }

  @Override
  public void setCategory(MerchantListCategoryDTO categoryDTO) {
    // Presenter callback; storing the DTO marks categories as loaded for onRefresh and onReset.
    this.categoryDTO = categoryDTO;
    categoryView.setCategoryData(categoryDTO);
  }
}
