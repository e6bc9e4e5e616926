/*
 * Loads a paged list of merchants near the user and shows it through CommonListFragment, which
 * calls createRequest for each page and reads results back via parseHasMore and extractList. The
 * request combines the city and coordinates from UserSession with the filter fields set by
 * setFilter, the keyword and the current pageIndex. setFilter also starts an automatic refresh
 * once the view exists and hides the empty, error, network and location states. A refresh listener
 * lets the host react to each refresh.
 */
package cn.belvivo.cccx_go.pages.merchant;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;

import cn.belvivo.cccx_go.R;
import cn.belvivo.cccx_go.api.ApiClient.GoApiService;
import cn.belvivo.cccx_go.base.common.CommonListFragment;
import cn.belvivo.cccx_go.dto.MerchantListDataDTO;
import cn.belvivo.cccx_go.location.UserSession;
import cn.belvivo.cccx_go.pages.merchant.menu.GoMerchantCategoryView;
import cn.belvivo.common.utils.ViewUtil;

import com.belvivo.rxretrofit.BaseEntity;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class MerchantListFragment extends CommonListFragment<MerchantListDataDTO.ListBean, MerchantListDataDTO> {

  private String businessCode;
  private String distanceCode;
  private String districtCode;
  private String sortCode;
  private String serviceCode;
  private String filterCode;
  private String extraFilterCode;
  /**
   * Default of 80dp, replaced by whatever setFilter passes; it is sent with every request.
   */
  private int topOffset = ViewUtil.dpToPx(80.0F);
  private String keyword;
  private MerchantListFragment.OnRefreshListener refreshListener;

  public MerchantListFragment() {
  }

  @Override
  protected void initWidgets() {
    super.initWidgets();
    this.noDataText.setText(R.string.go_merchant_list_error_empty);
    this.noDataImage.setImageResource(R.drawable.go_1602_img_empty);
    this.containerFrame.setBackgroundResource(R.color.go_merchant_list_item_background_color);
  }

  @Override
  public void onResume() {
    super.onResume();
    // Visibility 0 is View.VISIBLE. If the no-location state is showing and location is now
    // available, it is hidden and initListeners runs again so loading starts.
    if(this.noLocationContainer != null && this.noLocationContainer.getVisibility() == 0) {
      if(!GoMerchantCategoryView.isLocationMissing()) {
        this.noLocationContainer.setVisibility(View.GONE);
        this.initListeners();
      }
    }

  }

  @Override
  public boolean reportPage() {
    return false;
  }

  @Override
  protected RecyclerView.Adapter createAdapter(Context context, ArrayList dataList) {
    return new MerchantListAdapter(context, dataList);
  }

  @Override
  protected Observable<BaseEntity<MerchantListDataDTO>> createRequest() {
    // pageIndex is the base class's current page, so the same filters and keyword are reused for
    // every page.
    return GoApiService.getMerchantList(UserSession.getCityCode(),
            UserSession.getLatitude(),
            UserSession.getLongitude(),
            businessCode,
            distanceCode,
            districtCode,
            sortCode,
            topOffset,
            pageIndex,
            serviceCode,
            keyword,
            filterCode,
            extraFilterCode).bind(this);
  }

  @Override
  protected boolean parseHasMore(MerchantListDataDTO object) {
    // hasNext decides whether the base keeps offering further pages.
    return object.isHasNext();
  }

  @Override
  protected List<MerchantListDataDTO.ListBean> extractList(MerchantListDataDTO object) {
    return object.getList();
  }

  @Override
  protected void handleArguments(Bundle arguments) {
  }

  public void setFilter(String businessCode, String distanceCode, String districtCode, String sortCode, int topOffset, String serviceCode, String filterCode, String extraFilterCode) {
    this.businessCode = businessCode;
    this.distanceCode = distanceCode;
    this.districtCode = districtCode;
    this.sortCode = sortCode;
    this.topOffset = topOffset;
    this.serviceCode = serviceCode;
    this.filterCode = filterCode;
    this.extraFilterCode = extraFilterCode;
    // Before the view exists, refreshLayout is null and the values are only stored; the first
    // request picks them up later.
    if(this.refreshLayout != null) {
      // autoRefresh reloads with the new filters, and the state containers below are hidden so the
      // list area shows while it loads.
      this.refreshLayout.autoRefresh();
      if(this.noLocationContainer != null && this.noLocationContainer.getVisibility() == 0) {
        this.noLocationContainer.setVisibility(View.GONE);
      }

      if(this.noNetworkContainer != null && this.noNetworkContainer.getVisibility() == 0) {
        this.noNetworkContainer.setVisibility(View.GONE);
      }

      if(this.errorContainer != null && this.errorContainer.getVisibility() == 0) {
        this.errorContainer.setVisibility(View.GONE);
      }

      if(this.noDataContainer != null && this.noDataContainer.getVisibility() == 0) {
        this.noDataContainer.setVisibility(View.GONE);
      }
    }

  }

  @Override
  protected void finishLoading(boolean lastPage) {
    super.finishLoading(lastPage);
  }

  @Override
  protected boolean isFooterEnabled() {
    return true;
  }

  @Override
  public void refresh() {
    super.refresh();
    // The listener runs after the base refresh; the activity uses it to request categories if they
    // have not loaded.
    if(this.refreshListener != null) {
      this.refreshListener.onRefresh();
    }

  }

  public void reload() {
    // Reuses the no-network retry button's click handling to reload; the view must already be
    // created.
    this.noNetworkConfirmButton.callOnClick();
  }

  public void setKeyword(String keyword) {
    // Empty input becomes null; the keyword only takes effect with the next request, since nothing
    // is reloaded here.
    this.keyword = TextUtils.isEmpty(keyword) ? null : keyword;
  }

  public void showCategoryMenu() {
    // Shows the no-location state; onResume hides it again once location is available.
    this.noLocationContainer.setVisibility(View.VISIBLE);
  }

  public void setOnRefreshListener(MerchantListFragment.OnRefreshListener refreshListener) {
    this.refreshListener = refreshListener;
  }

  public interface OnRefreshListener {
    void onRefresh();
  }
}
