/*
 * Shows and edits the user's home and company addresses and the list of saved favourite places.
 * onCreateView builds the rows and the list, and then asks the presenter to load the common
 * addresses; they are loaded again after every activity result. Favourites load each time the
 * fragment becomes visible, unless a remote switch turns them off. The presenter reports back
 * through showCommonAddresses, showCollectList, removeCollect and onClearResult, which update the
 * views and the cached addresses in UserPrefs. The ids of favourites deleted here are collected
 * and returned to the caller as JSON when the user leaves by the back arrow or the back key.
 */
package cn.belvivo.menu.module.setting.addressSetting;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import belvivo.cccx.ui.ui.views.DialogUtil;
import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.cccx.wrapper.base.lifecycle.BaseView;
import belvivo.sdk.config2.ConfigManager;
import belvivo.sdk.track.Tracker;

import cn.belvivo.common.config2.BaseFragment;
import cn.belvivo.common.config2.UserPrefs;
import cn.belvivo.common.module.search.AddressConfig;
import cn.belvivo.common.module.search.SearchConfig;
import cn.belvivo.common.module.search.SearchManager;
import cn.belvivo.common.module.search.SlideView;
import cn.belvivo.common.module.search.convert.AddressConverter;
import cn.belvivo.common.module.search.dto.CommonAddressDTO;
import cn.belvivo.common.module.search.dto.SearchKeywordsDTO;
import cn.belvivo.common.sqlDTO.AddressInfo;
import cn.belvivo.complaint.recycle.BaseQuickAdapter;
import cn.belvivo.menu.R;
import cn.belvivo.menu.module.setting.addressSetting.collect.CollectAddressAdapter;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

public class AddressSettingFragment extends BaseFragment<AddressSettingPresenter> implements BaseView, View.OnClickListener {
    private View rootView;

    private SlideView homeItem;
    private SlideView companyItem;
    private RecyclerView recyclerView;
    private TextView homeText;
    private TextView companyText;
    private CollectAddressAdapter collectAdapter;
    private View collectContainer;
    /**
     * This list is shared with collectAdapter, so it is always cleared and refilled in place and
     * never replaced; otherwise the adapter would keep showing a stale list.
     */
    private List<SearchKeywordsDTO> collectList = new ArrayList<>();
    /**
     * 已删除的收藏地址id列表
     */
    private ArrayList<String> deletedIds = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initView runs first so that the rows and the list exist before any loaded data is
        // written into them.
        rootView = inflater.inflate(R.layout.menu_frg_address_setting, null);
        initView();
        initData();

        return rootView;
    }

    /**
     * Sends the poi ids removed during this visit as the "deleteAddressList" extra with RESULT_OK,
     * e.g. ["p1","p2"], or [] when none were removed, and then closes the activity.
     */
    private void returnResult() {
        Intent intent = new Intent();
        intent.putExtra("deleteAddressList", JSON.toJSONString(deletedIds));
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    /**
     * Wraps one address row in a swipeable SlideView. needRoundCorner marks the last row, which
     * gets the rounded bottom background and no divider; other rows get a white background and a
     * visible bottom line. Action items start empty and are added only once a stored address
     * exists.
     */
    private SlideView createAddressItem(boolean needRoundCorner) {
        View item = getLayoutInflater().inflate(R.layout.menu_item_set_address, null, false);
        View viewBottomLine = item.findViewById(R.id.view_bottom_line);
        if (needRoundCorner) {
            item.setBackgroundResource(R.drawable.menu_address_bottom_bg);
            viewBottomLine.setVisibility(View.GONE);
        } else {
            item.setBackgroundColor(Color.WHITE);
            viewBottomLine.setVisibility(View.VISIBLE);
        }

        SlideView slideView = new SlideView(getContext());
        slideView.setContentView(item);
        slideView.clearActionItems();
        return slideView;
    }

    /**
     * The swipe action only asks the presenter to clear this address type and closes the menu at
     * once; the row text and the cached prefs are reset later in onClearResult, and only if the
     * server call succeeds.
     */
    private SlideView.ActionItem createClearAction(final SlideView slideView, final CommonAddressDTO address) {
        return SlideView.createActionItem("清除地址", Color.RED, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.clearCommonAddress(address.getType());
                slideView.closeMenu();
            }
        });
    }


    private void initData() {
        mPresenter.loadCommonAddresses();
    }

    private void initView() {
        recyclerView = rootView.findViewById(R.id.recycle_view);
        collectContainer = rootView.findViewById(R.id.collect_container);

        rootView.findViewById(R.id.menu_address_setting_iv_arrow_back).setOnClickListener(this);

        LinearLayout container = rootView.findViewById(R.id.menu_set_address_container);
        // The home row is not the last row, so it keeps its divider; tapping it outside its
        // actions opens the search with page style 12.
        homeItem = createAddressItem(false);
        container.addView(homeItem);
        homeText = homeItem.findViewById(R.id.common_item_tv_set_address);
        ImageView imageView = homeItem.findViewById(R.id.common_item_iv_set_type);
        imageView.setImageResource(R.drawable.menu_address_icon_home);
        TextView title = homeItem.findViewById(R.id.menu_set_address_title);
        homeText.setText(getResources().getText(R.string.menu_set_address_home_prompt));
        title.setText("家");
        homeItem.setOutSideItemClickListener(new SlideView.OutsideClickListener() {
            @Override
            public void onClick() {
                openSearch(12);
            }
        });


        // The company row is added last with rounded corners and opens the search with page style
        // 11; unlike the home row, it keeps the layout's own icon.
        companyItem = createAddressItem(true);
        container.addView(companyItem);
        companyText = companyItem.findViewById(R.id.common_item_tv_set_address);
        TextView title2 = companyItem.findViewById(R.id.menu_set_address_title);
        companyText.setText(getResources().getText(R.string.menu_set_address_company_prompt));
        title2.setText("公司");
        companyItem.setOutSideItemClickListener(new SlideView.OutsideClickListener() {
            @Override
            public void onClick() {
                openSearch(11);
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        collectAdapter = new CollectAddressAdapter(R.layout.menu_collect_address_item, collectList);
        // The confirm dialog reads collectList by position when the user confirms. A delete is
        // requested only if that entry has a poi id, and the list changes only after the server
        // confirms through removeCollect. The tracking event fires on every confirm.
        collectAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter3, View view, int position) {
                DialogUtil.show(getActivity(), "确认取消收藏吗？", "取消", "确认", new DialogUtil.ClickListener() {
                    @Override
                    public void onRightClicked() {
                        SearchKeywordsDTO dto = collectList.get(position);
                        if (dto != null && !TextUtils.isEmpty(dto.getPoiId())) {
                            mPresenter.deleteCollect(dto);
                        }
                        Tracker.track("F1008453");
                    }
                });
            }
        });

        recyclerView.setAdapter(collectAdapter);


    }

    /**
     * Called by the presenter after a successful delete. It removes the entry by equals, hides the
     * section once the list is empty, and records the poi id for returnResult; a repeated call
     * with the same dto adds the id again.
     */
    public void removeCollect(SearchKeywordsDTO dto) {
        if (collectList != null && dto != null) {
            collectList.remove(dto);
            collectAdapter.notifyDataSetChanged();
            collectContainer.setVisibility(collectList.size() == 0 ? View.GONE : View.VISIBLE);
            deletedIds.add(dto.getPoiId());
        }
    }

    /**
     * Type 1 is home and type 2 is company, the same codes showCommonAddresses reads. On success
     * the row goes back to its prompt text, loses its clear action, and its cached prefs address
     * is set to null; any other type only shows the success toast.
     */
    public void onClearResult(boolean success, int type) {
        if (success) {
            ToastUtil.showMessage("清除成功");
            if (type == 1) {
                homeText.setText(_mActivity.getResources().getText(R.string.menu_set_address_home_prompt));
                homeItem.clearActionItems();
                UserPrefs.setHomeAddress(null);
            } else if (type == 2) {
                companyText.setText(_mActivity.getResources().getText(R.string.menu_set_address_company_prompt));
                companyItem.clearActionItems();
                UserPrefs.setCompanyAddress(null);
            }
        } else {
            ToastUtil.showMessage("清除失败，请重试");
        }
    }

    /**
     * Action items are removed first so that a reload never stacks a second clear action. A null
     * list returns right after this, leaving the row texts unchanged.
     */
    public void showCommonAddresses(List<CommonAddressDTO> addresses) {

        homeItem.clearActionItems();
        companyItem.clearActionItems();

        if (addresses == null) {
            return;
        }

        // Every non-null load also sends a reset request to the server before the rows are filled;
        // its result is not used here.
        mPresenter.resetCommonAddress();

        for (CommonAddressDTO address : addresses) {
            if (address.getType() == 1) {
                // Entries with an empty address are skipped, so their row keeps its earlier text.
                // The row shows the building name even though the check is made on the address
                // field.
                if (!TextUtils.isEmpty(address.getAddress())) {
                    homeText.setText(address.getBuilding());

                    SlideView.ActionItem actionItem = createClearAction(homeItem, address);
                    homeItem.addActionItem(actionItem);

                    AddressInfo addressInfo = AddressConverter.fromCommonAddressDTO(address);
                    addressInfo.setType(1);
                    // Cached as the home address; onClearResult sets it back to null when this
                    // type is cleared.
                    UserPrefs.setHomeAddress(addressInfo);
                }
            } else if (address.getType() == 2) {
                if (!TextUtils.isEmpty(address.getAddress())) {
                    companyText.setText(address.getBuilding());

                    SlideView.ActionItem actionItem = createClearAction(companyItem, address);
                    companyItem.addActionItem(actionItem);

                    AddressInfo addressInfo = AddressConverter.fromCommonAddressDTO(address);
                    addressInfo.setType(1);
                    UserPrefs.setCompanyAddress(addressInfo);
                }
            }

        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.menu_address_setting_iv_arrow_back) {
            returnResult();
        }
    }

    @Override
    protected AddressSettingPresenter initPresenter() {
        return new AddressSettingPresenterImpl(this);
    }

    /**
     * Opens the shared search page for a single end address. Page style 12 is used for home and 11
     * for company, and only these two styles get a hint text; the outcome comes back through
     * onActivityResult.
     */
    public void openSearch(final int pageStyle) {
        SearchConfig config = new SearchConfig();
        config.setShowCommon(false);
        config.setShowMap(true);
        config.setBiz(1);
        config.setOrderType(1);
        config.setPageStyle(pageStyle);
        ArrayList<AddressConfig> addressConfigs = new ArrayList<>();
        AddressConfig addressConfig = new AddressConfig(AddressConfig.Type.END);
        if (pageStyle == 12) {
            addressConfig.setHintText("请输入家庭地址");
        } else if (pageStyle == 11) {
            addressConfig.setHintText("请输入公司地址");
        }
        addressConfigs.add(addressConfig);
        config.setAddressConfigs(addressConfigs);
        SearchManager.openSearchFromFragment(this, config);
    }

    /**
     * Refills the shared list in place so the adapter's reference stays valid, and hides the
     * section when the list ends up empty. A null result would make addAll throw.
     */
    public void showCollectList(List<SearchKeywordsDTO> result) {
        if (collectList != null) {
            collectList.clear();
            collectList.addAll(result);
            collectAdapter.notifyDataSetChanged();
            collectContainer.setVisibility(collectList.size() == 0 ? View.GONE : View.VISIBLE);
        } else {
            collectContainer.setVisibility(View.GONE);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SearchManager.getSearchResult(requestCode, resultCode, data);
        mPresenter.loadCommonAddresses();
    }

    @Override
    public boolean onBackPressedSupport() {
        returnResult();
        return true;
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();

        // This runs on every visibility change, including each return from the search page. A
        // value of 1 for "disable" in the remote config turns off loading of favourites.
        if (ConfigManager.getConfig("search_collection_switch").getIntValue("disable") != 1) {
            mPresenter.loadCollectAddresses();
        }
    }
}
