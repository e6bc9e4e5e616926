/*
 * Runs an address search page: parseArguments reads a SearchConfig from the fragment arguments in
 * onCreate, the DizhilanView with its SearchInputHolder entries reports typing, focus and location
 * events, and each event becomes a SearchPresenter request whose answer comes back through
 * onDataLoaded. A picked address then fills the DizhilanView, goes to the second-confirm page, is
 * saved as a common address, or is handed back to the caller through finishWithResult. When
 * search_page is 10 the page also hosts a map, and the map's camera center is reverse geocoded
 * into the end address. One Handler on the creating thread delays searches and focus work, and
 * every pending task is removed from it on destroy. Arguments must be set before onCreate, because
 * they are read only there.
 */
package cn.belvivo.common.module.search;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import belvivo.cccx.ui.ui.views.widget.UXLoadingButton;
import belvivo.cccx.wrapper.base.lifecycle.BaseView;
import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.basis.tool.utils.StatusBarUtils;
import belvivo.sdk.log.Logger2;
import belvivo.sdk.log.Logger3;
import belvivo.sdk.map.adapter.map.CaocaoMap;
import belvivo.sdk.map.adapter.map.CaocaoMapFragment;
import belvivo.sdk.map.adapter.map.callback.CaocaoOnCameraChangeListener;
import belvivo.sdk.map.adapter.map.callback.CaocaoOnMapLoadedListener;
import belvivo.sdk.map.adapter.map.model.CaocaoCameraPosition;
import belvivo.sdk.map.adapter.map.model.CaocaoMapOptions;
import belvivo.sdk.map.adapter.search.listener.CaocaoOnRegeoListener2;
import belvivo.sdk.map.adapter.search.model.CaocaoRegeoQuery;
import belvivo.sdk.map.adapter.search.model.CaocaoRegeoResult;
import belvivo.sdk.map.adapter.search.reversegeography.CaocaoGeographyManager;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.map.base.model.UXRegeocodeAddress;
import belvivo.sdk.map.cmap.map.CCMap;
import belvivo.sdk.map.cmap.search.CCSearch;
import belvivo.sdk.permission.PermissionManager;
import belvivo.sdk.router.Router;
import belvivo.sdk.router.ux.service.UXService;
import belvivo.sdk.track.TrackUtil2;
import belvivo.sdk.track.event.TrackEvent;
import belvivo.sdk.voice.UXVoice;
import belvivo.sdk.voice.model.ErrorCode;
import belvivo.sdk.voice.model.PoiBean;
import belvivo.sdk.voice.model.SearchScene;
import belvivo.sdk.voice.model.SearchType;
import belvivo.sdk.voice.model.VoiceCallback;
import belvivo.sdk.voice.model.VoiceScene;
import belvivo.sdk.voice.model.VoiceShowConfig;

import cn.belvivo.common.R;
import cn.belvivo.common.config2.AppSettings;
import cn.belvivo.common.config2.BaseFragment;
import cn.belvivo.common.config2.UserPrefs;
import cn.belvivo.common.module.cityselect.CityFragment;
import cn.belvivo.common.module.cityselect.CityModel;
import cn.belvivo.common.module.search.AddressConfig.Type;
import cn.belvivo.common.module.search.convert.AddressConverter;
import cn.belvivo.common.module.search.convert.AddressTextFormatter;
import cn.belvivo.common.module.search.dialog.CollectAddressDialog;
import cn.belvivo.common.module.search.dto.MapAddressOrderInfo;
import cn.belvivo.common.module.search.dto.MapEndAddressResult;
import cn.belvivo.common.module.search.dto.SearchKeywordsDTO;
import cn.belvivo.common.module.search.dto.SearchShowData;
import cn.belvivo.common.module.search.view.ObservableHashMap;
import cn.belvivo.common.sqlDTO.AddressInfo;
import cn.belvivo.common.utils.CollectionUtils;
import cn.belvivo.common.utils.NetworkUtil2;
import cn.belvivo.common.views.MiddleBubbleView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 地址搜索页
 */
@TrackEvent(eventId = "E048216")
public class AddressSearchFragment extends BaseFragment<SearchPresenter> implements BaseView, View.OnClickListener, CaocaoOnRegeoListener2, CaocaoOnCameraChangeListener {

    /**
     * Computed once when the class initializes. It is used as the top offset of the voice overlay
     * and of the voice result view.
     */
    public static final int DP_80 = SizeUtil.dpToPx(80);

    /**
     * State codes for showState. listState also starts at STATE_LOADING, and that value is handed
     * to the adapter as its first notice stage.
     */
    private static final int STATE_LOADING = 1;
    private static final int STATE_LOAD_FAILED = 2;
    private static final int STATE_SERVER_ERROR = 3;
    private static final int STATE_NO_INTERNET = 4;
    private static final int STATE_NO_RESULT = 5;

    /**
     * These record which request ran last, so the runnable run after login can replay it from the
     * pending fields.
     */
    private static final int ACTION_MAP = 1;
    private static final int ACTION_SEARCH = 2;

    /**
     * Set by showMapLocation to ACTION_MAP and by scheduleSearch to ACTION_SEARCH. Until either
     * has run it is 0, and the login replay then takes the scheduleSearch branch.
     */
    private int resultAction;

    private FrameLayout fragmentContainer;
    private View contentContainer;
    private DizhilanView dizhilanView;
    private RecyclerView rvContent;
    /**
     * Created lazily by the first non-null result in onDataLoaded, so it is null before the first
     * data arrives, and some callers check for that.
     */
    private SearchAdapter2 resultAdapter;
    private View mapSelectContainer;
    private TextView errorText;
    private View statusContainer;
    private View noNetworkContainer;
    private View noResultContainer;
    private View serverErrorContainer;
    private ImageView noResultImage;
    private TextView noResultMessage;
    private View noResultConfirm;

    private UXLoadingButton mapConfirmButton;
    private View mapLocationButton;
    private MiddleBubbleView mapBubbleView;
    private CaocaoMapFragment mapFragment;//地图
    /**
     * Holds the latest non-null result list. removeAddress and onFragmentResult change it in place
     * and then push it back to the adapter.
     */
    private SearchShowData showData;
    /**
     * True only on the common-address pages, search_page 11 or 12. There, a pick saves a common
     * address and returns at once instead of filling the bar.
     */
    private boolean returnMode;
    /**
     * Makes sure the time-to-first-data event is sent at most once per fragment instance.
     */
    private boolean tracked;
    /**
     * 是否是地图选点状态
     */
    private boolean mapSelecting;

    /**
     * Kept so that a second history dialog is never stacked on an open one, and so that it can be
     * dismissed in onDestroyView or pruned after the collect page returns.
     */
    private CollectAddressDialog selectDialog;

    /**
     * 0起点；1终点； 2中途
     */
    private int addressKind;
    /**
     * A value of 0 means not set, and buildTrackParams then leaves the matching parameter out.
     */
    private int bizType;
    private int orderType;
    /**
     * Chooses the old layout in onCreateView. It also skips the location notice in initView, which
     * leaves locationNoticeView null.
     */
    private boolean oldMode;
    /**
     * Bound to the looper of the thread that builds the fragment. Several places call
     * removeCallbacksAndMessages(null), which drops every pending task at once, a pending
     * debounced search included.
     */
    private Handler handler = new Handler(Looper.myLooper());
    /**
     * Filled in onResume only while SearchActivity.startTimeMillis is positive. Otherwise it stays
     * 0.
     */
    private long resumeTime;
    /**
     * Buffers the notice stage until resultAdapter exists. After that, onStepChanged writes
     * straight to the adapter.
     */
    private int listState = STATE_LOADING;
    /**
     * Set when a result carries a notice and cleared on the first vertical scroll, so the adapter
     * bubble is dismissed only once per notice.
     */
    private volatile boolean noticeShown;

    /**
     * The last search task posted by scheduleSearch. It is kept so that the next keystroke can
     * remove it before its 200 ms delay runs out.
     */
    private Runnable pendingRunnable;
    /**
     * Created only in onEnterAnimationEnd on page 10. Every reverse-geocode call depends on it.
     */
    private CaocaoGeographyManager geographyManager;
    private SearchConfig searchConfig;
    /**
     * Read from the "search_page" argument, with 0 by default. Page 10 uses the map-select layout,
     * and 11 and 12 are the common-address pages that openSearchPage starts.
     */
    private int searchPage;
    private boolean showCommon;
    private boolean showMap;
    private boolean needRecommend;
    private boolean secondConfirm;
    /**
     * Holds the address waiting on checkAddressValid, so that confirmEndAddress can later send it
     * to the confirm page or write it into the bar.
     */
    private AddressInfo selectedAddress;
    /**
     * The slot the next setData call writes to. It is changed by searches, focus, exchange and map
     * location.
     */
    private AddressConfig.Type addressType;

    //语音悬浮按钮
    private AutoFloatingVoiceView voiceView;

    /**
     * Arguments of the last showMapLocation or scheduleSearch call, replayed after a login started
     * from the common-address edit button.
     */
    private String pendingKeyword;
    private String pendingText;
    private double pendingLat;
    private double pendingLng;
    private String pendingSubtitle;

    private String planTrack;

    /**
     * True while a voice-started search is outstanding. onDataLoaded consumes it once to show or
     * hide the voice result view.
     */
    private boolean fromVoice;
    private String voiceAddressText;
    private String voiceText;
    /**
     * Cleared after its single tracking event in onSearch, whereas voiceAddressText stays and is
     * compared on item clicks.
     */
    private String voiceResultAddress;

    @Override
    protected SearchPresenter initPresenter() {
        // Passes the fragment itself as the presenter's view, so the presenter can call back into
        // onDataLoaded and related methods.
        return new SearchPresenter(this);
    }

    /**
     * Removes an entry from the current list by List.remove equality and redraws the list.
     * showData and resultAdapter are assigned together in onDataLoaded, so the adapter exists
     * whenever showData does.
     */
    public void removeAddress(AddressInfo addressInfo) {
        if (showData != null) {
            showData.getData().remove(addressInfo);
            resultAdapter.updateData(showData);
            resultAdapter.notifyDataSetChanged();
        }
    }

    // The search opened by route from a business home (the taxi's), with its
    // settings as arguments: the common addresses and the map shown or not, the city, the current
    // point (0, 0 when none), which address (0 start, 1 end), the business and its order type.
    // showClear is the older search's clear button, which this page doesn't have.
    public void setSearchParams(boolean showCommon, boolean showClear, boolean showMap, String cityName, String cityCode,
                                float lat, float lng, int addressKind, int biz, int orderType) {
        // addressKind 0 maps to START, and every other value, 2 included, maps to END.
        AddressConfig addressConfig = new AddressConfig(addressKind == 0 ? Type.START : Type.END);
        CityModel city = new CityModel();
        city.setCityName(cityName);
        city.setCityCode(cityCode);
        addressConfig.setCityModel(city);
        // The pair (0, 0) means no current point, so no old address is set. A point with only one
        // zero coordinate, such as (31.2, 0), is still stored.
        if (lat != 0 || lng != 0) {
            AddressInfo current = new AddressInfo();
            current.setLat(lat);
            current.setLng(lng);
            current.setCityName(cityName);
            current.setCityCode(cityCode);
            addressConfig.setOldAddress(current);
        }
        SearchConfig config = new SearchConfig();
        // singletonList cannot be changed, so it is wrapped in a mutable ArrayList before going
        // into the config.
        config.setAddressConfigs(new ArrayList<>(java.util.Collections.singletonList(addressConfig)));
        config.setShowCommon(showCommon);
        config.setShowMap(showMap);
        config.setBiz(biz);
        config.setOrderType(orderType);
        Bundle bundle = new Bundle();
        bundle.putSerializable("search_config", config);
        // This replaces any earlier arguments and puts no "search_page", so parseArguments reads
        // page 0. It has to run before the fragment is created.
        setArguments(bundle);
    }

    /**
     * When "search_config" is missing the method returns early, and all fields keep their
     * defaults: page 0, start address, no flags.
     */
    public void parseArguments() {
        Bundle bundle = getArguments();
        searchConfig = (SearchConfig) bundle.getSerializable("search_config");

        if (searchConfig == null) {
            return;
        }

        List<AddressConfig> configList = searchConfig.getAddressConfigs();
        // Only the first AddressConfig decides addressKind. For example, a list of [END, START]
        // gives 1, and MIDDLE or any other type gives 2.
        AddressConfig addressConfig = configList.get(0);
        if (addressConfig.getType() == AddressConfig.Type.START) {
            addressKind = 0;
        } else if (addressConfig.getType() == Type.END) {
            addressKind = 1;
        } else {
            addressKind = 2;
        }
        searchPage = bundle.getInt("search_page", 0);
        // Pages 11 and 12 both switch to return mode. The page number itself later picks common
        // type 2 or 1.
        returnMode = (searchPage == 11 || searchPage == 12);

        showCommon = searchConfig.isShowCommon();
        showMap = searchConfig.isShowMap();
        needRecommend = searchConfig.isNeedRecommend();
        secondConfirm = searchConfig.isSecondConfirm();

        bizType = searchConfig.getBiz();
        orderType = searchConfig.getOrderType();

        oldMode = searchConfig.isOldMode();

        planTrack = searchConfig.getPlanTrack();

        fromVoice = searchConfig.isFormVoice();
        if (fromVoice) {
            voiceAddressText = searchConfig.getVoiceAddressText();
            // Both voice fields start from the same text. voiceResultAddress is spent on one
            // tracking event, and voiceAddressText is kept to tag later item clicks.
            voiceResultAddress = searchConfig.getVoiceAddressText();
            voiceText = searchConfig.getVoiceText();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before the tracking below, because the tracking reads searchPage and
        // addressKind, which are set here.
        parseArguments();

        if (searchPage == 0) {
            TrackUtil2.trackExposeWithParams("E040031", null, buildTrackParams());
        }
        /**
         * 搜索起点、终点PV
         * F548575 搜索起点PV
         * F548576 搜索终点PV
         */
        if (addressKind == 0) {
            // addressKind 0 sends the start event. Both 1 and 2, so middle points too, send the
            // end event.
            TrackUtil2.trackClick("F548575");
        } else {
            TrackUtil2.trackClick("F548576");
        }
    }

    /**
     * 确定终点
     */
    public void confirmEndAddress(boolean hasEnd, AddressInfo address) {
        // When hasEnd is true, the confirm page opens with selectedAddress rather than the address
        // argument, and its answer comes back to onActivityResult under 0X33. Otherwise the
        // address argument is saved to history while selectedAddress is written into the bar.
        if (hasEnd) {
            //跳转下车点二次确认
            MapAddressOrderInfo order = new MapAddressOrderInfo();
            order.setBiz(bizType);
            order.setOrderType(orderType);
            Router.buildPostcard("/common/confirmEnd")
                    .withSerializable("end_address_info", selectedAddress)
                    .withSerializable("map_address_order_info", order)
                    .navigation(_mActivity, AddressSearchFragment.this, 0X33);
        } else {
            //保存下车点
            try {
                // An exception from saveHistory is swallowed and also skips setData, so the bar
                // keeps its old value.
                mPresenter.saveHistory(address, addressKind, true, getEditText());
                dizhilanView.setData(addressType, selectedAddress);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void showHistoryDialog(List<SearchKeywordsDTO> addressList) {
        // Only one dialog at a time, and nothing is shown while the activity is missing or
        // finishing.
        if (selectDialog != null && selectDialog.isShowing()) {
            return;
        }
        if (getActivity() != null && !getActivity().isFinishing()) {
            hideSoftInput();
            selectDialog = new CollectAddressDialog(getActivity(), AddressSearchFragment.this, addressList);
            selectDialog.setListener(new CollectAddressDialog.OnAddressSelectListener() {
                @Override
                public void onAddressSelected(AddressInfo address) {
                    if (address != null) {
                        // Start addresses never need confirmation. A middle or end address is
                        // parked in selectedAddress and checked first, and the presenter's answer
                        // decides what happens next.
                        if (secondConfirm && addressKind != 0) {
                            //开启了下车点二次确认，且为中途点或者终点，此时需要先跳转到下车点二次确认
                            Logger3.info("SearchFragment", "选中收藏地址需要确认");
                            selectedAddress = address;
                            mPresenter.checkAddressValid(address);
                            return;
                        }
                        Logger3.info("SearchFragment", "选中收藏地址不需要确认");
                        dizhilanView.setData(addressType, address);
                    }
                }
            });
            selectDialog.show();
        }
    }

    public void refreshList() {
        resultAdapter.notifyDataSetChanged();
    }


    public void onDataLoaded(SearchShowData dataList) {
        //语音识别返回数据读取完毕隐藏
        if (fromVoice) {
            // A non-null result shows the voice result view at DP_80, and a null result closes the
            // voice overlay.
            if (dataList != null) {
                UXVoice.showResultView(getActivity(), DP_80, true, "小曹为您找到以下结果");
            } else {
                UXVoice.hide();
            }
            // Cleared here, so only the first result after a voice query touches the voice UI.
            fromVoice = false;
        }

        // On the map page, results are dropped unless the input is focused, because the map and
        // not the list shows the answer there.
        if (searchPage == 10 && !mapSelecting) {
            return;
        }
        if (!tracked) {
            tracked = true;
            // Measures the time from onResume to the first data. For example, resume at 5000 ms
            // and data at 5420 ms send "420". Resetting startTimeMillis keeps onResume from
            // measuring again.
            long nowTime = System.currentTimeMillis();
            HashMap<String, String> paramsEntry = new HashMap<>();
            paramsEntry.put("param1", String.valueOf(nowTime - resumeTime));
            TrackUtil2.trackExposeWithParams("F000161", null, paramsEntry);
            SearchActivity.startTimeMillis = 0;
        }
        if (dataList == null) {
            // A null result is a failure. With a network connection it shows the failed state,
            // which has a retry button, and without one it shows the no-network state.
            if (NetworkUtil2.isNetworkConnected(CommonUtil.getContext())) {
                // server error
                showState(STATE_LOAD_FAILED);
            } else {
                // no internet
                showState(STATE_NO_INTERNET);
            }
        } else {
            if (!TextUtils.isEmpty(dataList.getNotice())) {
                noticeShown = true;
            }
            //起终点列表推荐埋点
            if (dataList.getTempData() != null) {
                // Recommendation types are joined with commas and the trailing comma is cut off.
                // Types 2 and 5 give "2,5," and then "2,5". The isEmpty check above keeps the list
                // non-empty, so the cut never goes below zero.
                List<AddressInfo> addressInfos = dataList.getTempData().get("temp_recommend");
                if (!CollectionUtils.isEmpty(addressInfos)) {
                    StringBuilder str = new StringBuilder();
                    for (AddressInfo info : addressInfos) {
                        str.append(info.getRecommendType() + ",");
                    }
                    String type = str.substring(0, str.length() - 1);
                    HashMap<String, String> paramsEntry = new HashMap<>();
                    paramsEntry.put("param1", type);
                    TrackUtil2.trackExposeWithParams("E050901", null, paramsEntry);
                }
            }
            /**
             * 搜索列表地址列表PV
             */
            // actionType : 控制定位/搜索操作，1 为无搜索词，2为搜索词
            sv(rvContent);
            contentContainer.setBackgroundColor(_mActivity.getResources().getColor(android.R.color.white));
            sg(statusContainer, mapConfirmButton, mapSelectContainer);

            showData = dataList;

            List<AddressInfo> list = dataList.getData();

            HashMap<String, String> paramsEntry = new HashMap<>();
            if (bizType > 0) {
                paramsEntry.put("BizId", bizType + "");
            }
            if (orderType > 0) {
                paramsEntry.put("order_type", orderType + "");
            }
            if (!TextUtils.isEmpty(planTrack)) {
                paramsEntry.put("sampleType", planTrack);
            }

            // "1" when the result was for an empty keyword, such as a nearby or history list, and
            // "2" when it was for typed text.
            paramsEntry.put("actionType", TextUtils.isEmpty(dataList.getKeyword()) ? "1" : "2");

            JSONArray extra = new JSONArray();
            if (list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    AddressInfo info = list.get(i);
                    JSONObject extraItem = new JSONObject();
                    // The position is 1-based: index 0 gives "1", index 1 gives "2", index 12
                    // gives "13".
                    extraItem.put("position", (i + 1) + "");
                    extraItem.put("addressType", AddressTextFormatter.getAddressType(info) + "");
                    extra.add(extraItem);
                }
            }
            // Serialized as an array such as [{"position":"1","addressType":"..."}]. An empty list
            // gives "[]".
            paramsEntry.put("extra", JSON.toJSONString(extra));

            paramsEntry.put("sampleType1", SearchManager.startDefaultAction == 1 ? "b" : "a");
            paramsEntry.put("loginstate", UserPrefs.isLogin() ? "1" : "0");
            TrackUtil2.trackExposeWithParams("E054608", null, paramsEntry);

            // The location notice appears only on a keyword-free start search, outside old mode,
            // with a cached user code, without fine-location permission, and before the user has
            // closed the notice.
            if (TextUtils.isEmpty(dataList.getKeyword()) && addressType == Type.START &&
                    locationNoticeView != null &&
                    !TextUtils.isEmpty(AppSettings.getCachedUserCode()) &&
                    !PermissionManager.hasPermission(CommonUtil.getContext(), Manifest.permission.ACCESS_FINE_LOCATION) &&
                    !SearchManager.configLoaded
            ) {
                sv(locationNoticeView);
                TrackUtil2.trackExpose("E055002", null);
            }

            if (resultAdapter == null) {
                // The bottom margin is dropped on common-address pages, while map selecting, and
                // when the page was opened from second confirm.
                boolean needBottomMargin = (!returnMode && !mapSelecting && !TextUtils.equals("second_confirm", searchConfig.getSource()));
                resultAdapter = new SearchAdapter2(_mActivity, showData, fragmentContainer, searchConfig.isOldMode(), addressKind, secondConfirm, searchConfig.isUniversalCopy(), needBottomMargin);
                // Hands over the step buffered in listState, since onStepChanged may have fired
                // before the adapter existed.
                resultAdapter.setNoticeStage(listState);
                resultAdapter.setListener(new SearchAdapter2.SearchActionListener() {
                    // Shared by onItemClick and onCommonAddressClick, so a tap on an item and then
                    // a tap on a common address within 300 ms drops the second tap.
                    private long lastClickTime;

                    @Override
                    public void onItemClick(int clickType, final int position, final AddressInfo address, AddressInfo subAddress) {
                        long time2Now = System.currentTimeMillis();
                        // Taps at 1000 ms and 1250 ms keep only the first. A tap at 1300 ms
                        // passes, because 300 is not below 300.
                        if (time2Now - lastClickTime < 300) {
                            return;
                        }
                        lastClickTime = System.currentTimeMillis();

                        switch (clickType) {
                            case 35:
                                if (null != selectDialog && selectDialog.isShowing()) {
                                    return;
                                }
                                mPresenter.loadSearchKeywords();
                                TrackUtil2.trackClick("F1008448");
                                break;
                            case 52:// 收藏
                                if (address != null) {
                                    // getHasCollected may be null, and a null value counts as not
                                    // collected, so the tap adds a favorite.
                                    if (address.getHasCollected() != null && address.getHasCollected() == 1) {
                                        // 取消收藏
                                        mPresenter.cancelFavorite(address);
                                        TrackUtil2.trackClick("F1008450");
                                    } else {
                                        // 收藏
                                        mPresenter.addFavorite(address);
                                        TrackUtil2.trackClick("F1008451");
                                    }
                                }
                                break;
                            case 34:
                                // With second confirm on, this entry goes straight to the confirm
                                // page and passes the end city from the DizhilanView. Otherwise it
                                // opens the map-select page.
                                if (secondConfirm) {
                                    //选中之后，不返回地图，直接二次确认
                                    MapAddressOrderInfo order = new MapAddressOrderInfo();
                                    order.setBiz(bizType);
                                    order.setOrderType(orderType);

                                    Router.buildPostcard("/common/confirmEnd")
                                            .withSerializable("end_address_info", address)
                                            .withSerializable("city_model", dizhilanView.getTargetAddressCity()) //终点的城市
                                            .withSerializable("map_address_order_info", order)
                                            .navigation(_mActivity, AddressSearchFragment.this, 0X33);
                                } else {
                                    openSearchPage(10);
                                }
                                break;
                            case 51:
                            case 256:
                                // Selection tracking runs only on the default page, not on the map
                                // or common-address pages.
                                if (searchPage == 0) {
                                    HashMap<String, String> paramsEntry = buildTrackParams();
                                    paramsEntry.put("param4", AddressTextFormatter.getAddressType(address) + "");
                                    JSONObject extra = new JSONObject();
                                    if (!TextUtils.isEmpty(dizhilanView.getEditDizhilan().getSearchInput().getText().toString())) {
                                        extra.put("actionType", true);
                                    } else {
                                        extra.put("actionType", false);
                                    }
                                    extra.put("position", position);
                                    extra.put("poiSource", address.getPoiSource());
                                    paramsEntry.put("param5", extra.toJSONString());
                                    if (!TextUtils.isEmpty(planTrack)) {
                                        paramsEntry.put("sampleType", planTrack);
                                    }
                                    paramsEntry.put("loginstate", UserPrefs.isLogin() ? "1" : "0");
                                    paramsEntry.put("sampleType1", (SearchManager.startDefaultAction == 1 ? "b" : "a"));

                                    try {
                                        // The keyword length is read from the input. Any exception
                                        // while reading it records "0" instead of breaking the
                                        // click.
                                        paramsEntry.put("keywordCount", dizhilanView.getEditDizhilan().getInputText().length() + "");
                                    } catch (Exception e) {
                                        paramsEntry.put("keywordCount", "0");
                                    }

                                    //统计语音跳转
                                    try {
                                        // Marks the click as voice-sourced only when the input
                                        // still equals the text the voice search filled in.
                                        if (!TextUtils.isEmpty(voiceAddressText) && TextUtils.equals(dizhilanView.getEditDizhilan().getInputText(), voiceAddressText)) {
                                            paramsEntry.put("source", "1");//1语音识别 0手动输入
                                        }
                                    } catch (Exception e) {
                                    }

                                    TrackUtil2.trackClickWithParams("E040033", null, paramsEntry);
                                    //自定义点击埋点
                                    try {
                                        String keyword = dizhilanView.getEditDizhilan().getInputText();
                                        int keywordCount = keyword.length();
                                        if (keywordCount > 0) {
                                            Map<String, String> paramsEntry2 = new HashMap<>();
                                            paramsEntry2.put("param1", "" + position);
                                            paramsEntry2.put("param2", keyword);
                                            paramsEntry2.put("param3", "" + keywordCount);
                                            paramsEntry2.put("param4", "" + (addressKind + 1));
                                            TrackUtil2.trackClickWithParams("F5945362", null, paramsEntry2);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    HashMap<String, String> addressPointParamsEntry = new HashMap<>();
                                    String key_c_pointid = address.getPoiId();
                                    if (!TextUtils.isEmpty(key_c_pointid)) {
                                        addressPointParamsEntry.put("c_pointid", key_c_pointid);
                                    }
                                    // pointid prefers the chosen sub-POI's id and falls back to
                                    // the parent's, while c_pointid is always the parent's id.
                                    String key_pointid = subAddress != null ? subAddress.getPoiId() : address.getPoiId();
                                    if (!TextUtils.isEmpty(key_pointid)) {
                                        addressPointParamsEntry.put("pointid", key_pointid);
                                    }
                                    addressPointParamsEntry.put("hasSubPoi", address.getSubPois() != null && address.getSubPois().size() > 0 ? "1" : "0");
                                    TrackUtil2.trackClickWithParams("E054203", null, addressPointParamsEntry);
                                }


                                // Order matters: map selection wins over return mode, and return
                                // mode wins over a normal pick. A map pick moves the camera to
                                // zoom 16 and leaves the list for the map view.
                                if (mapSelecting) {
                                    dizhilanView.setScene(21);
                                    //选中地址，回到了地图
                                    mapSelecting = false;
                                    mapFragment.moveTo(address.getLat(), address.getLng(), 16);
                                    sv(mapSelectContainer, mapConfirmButton);

                                    //修改地址
                                    dizhilanView.setData(addressType, address);
                                    contentContainer.setBackgroundColor(_mActivity.getResources().getColor(android.R.color.transparent));
                                    sg(rvContent, statusContainer);
                                    hideSoftInput();
                                } else if (returnMode) {
                                    // 我的收藏跳转
                                    if (searchPage == 11) {
                                        mPresenter.saveCommonAddress(2, address, getEditText());
                                    } else {
                                        mPresenter.saveCommonAddress(1, address, getEditText());
                                    }
                                    mPresenter.saveHistory(address, addressKind, false, getEditText());
                                    HashMap<Type, AddressInfo> rlt = new HashMap<>();
                                    // The result is always keyed as Type.END, which is the key
                                    // onFragmentResult reads for requests 11 and 12.
                                    rlt.put(Type.END, address);
                                    finishWithResult(rlt);
                                } else {
                                    AddressInfo rltAddress = address;
                                    // When a SearchManager callback is registered and the
                                    // entry-POI switch is on, the callback may replace the picked
                                    // address with a resolved one.
                                    if (SearchManager.callback != null && AppSettings.isEntryPoiSwitch()) {
                                        rltAddress = SearchManager.callback.resolveAddress(address);
                                    }
                                    if (secondConfirm && addressKind != 0) {
                                        //开启了下车点二次确认，且为中途点或者终点，此时需要先跳转到下车点二次确认
                                        selectedAddress = rltAddress;
                                        Logger2.debug("SearchFragment", "搜索点击，二次确认下车点");
                                        // Tag 1 skips the validity check and opens the confirm
                                        // page directly. Any other tag waits for
                                        // checkAddressValid.
                                        if (rltAddress.getTag() == 1) {
                                            //若是地下停车场，直接显示二次确认页
                                            MapAddressOrderInfo order = new MapAddressOrderInfo();
                                            order.setBiz(bizType);
                                            order.setOrderType(orderType);
                                            Router.buildPostcard("/common/confirmEnd")
                                                    .withSerializable("end_address_info", address)
                                                    .withSerializable("map_address_order_info", order)
                                                    .navigation(_mActivity, AddressSearchFragment.this, 0X33);
                                        } else {
                                            mPresenter.checkAddressValid(rltAddress);
                                        }
                                        // Returning here skips saveHistory. The address is saved
                                        // only after confirmation.
                                        return;
                                    }
                                    // History stores the picked address, while the bar receives
                                    // the possibly resolved one.
                                    mPresenter.saveHistory(address, addressKind, true, getEditText());
                                    dizhilanView.setData(addressType, rltAddress);
                                }
                                break;
                            default:
                                break;
                        }
                    }

                    @Override
                    public void onDeleteClick(AddressInfo address, final int position) {
                        if (address != null) {
                            // A missing searchConfig counts as new mode. The position is passed on
                            // so the presenter can report which row went away.
                            mPresenter.deleteAddress(address, searchConfig == null ? false : searchConfig.isOldMode(), position);
                        }
                    }

                    @Override
                    public void onCommonAddressClick(boolean isModify, AddressInfo commonAddress) {
                        long time2Now = System.currentTimeMillis();
                        if (time2Now - lastClickTime < 300) {
                            return;
                        }
                        lastClickTime = System.currentTimeMillis();
                        // isModify marks the edit button of a common address. Editing needs a
                        // login, and a plain tap uses the address directly.
                        if (isModify) {
                            if (UserPrefs.isLogin()) {
                                HashMap<String, String> paramsEntry;
                                /**
                                 * 常用地址编辑点击
                                 * param2: 地址描述是否有值 1 - 有 ,0 - 无
                                 */
                                String notice = (TextUtils.isEmpty(showData.getNotice()) ? "0" : "1");
                                paramsEntry = buildTrackParams();
                                if (TextUtils.isEmpty(commonAddress.getTitle())) {
                                    paramsEntry.put("param2", "0");
                                } else {
                                    paramsEntry.put("param2", "1");
                                }
                                paramsEntry.put("param5", notice);
                                // Common type 2 tracks param4 "3" and opens page 11, and any other
                                // type tracks "2" and opens page 12.
                                if (commonAddress.getCommonType() == 2) {
                                    paramsEntry.put("param4", "3");
                                    TrackUtil2.trackClickWithParams("E040035", null, paramsEntry);
                                    openSearchPage(11); //编辑公司
                                } else {
                                    paramsEntry.put("param4", "2");
                                    TrackUtil2.trackClickWithParams("E040035", null, paramsEntry);
                                    openSearchPage(12);//编辑家地址
                                }
                            } else {
                                // When not logged in, login is requested with a task that replays
                                // the last search or location request through resultAction and the
                                // pending fields.
                                UXService uxService = (UXService) Router.navigate("/login/service/openLogin");
                                HashMap<String, Object> param = new HashMap<>();
                                param.put("trigger", 9);
                                param.put("delayRunnable", new Runnable() {
                                    @Override
                                    public void run() {
                                        if (resultAction == ACTION_MAP) {
                                            showMapLocation(addressType, pendingKeyword, pendingText, pendingLat, pendingLng);
                                        } else {
                                            scheduleSearch(addressType, pendingKeyword, pendingText, pendingSubtitle);
                                        }
                                    }
                                });
                                uxService.request(param);
                            }
                        } else {
                            if (searchPage == 0) {
                                HashMap<String, String> paramsEntry = buildTrackParams();
                                paramsEntry.put("param4", AddressTextFormatter.getAddressType(commonAddress) + "");
                                if (!TextUtils.isEmpty(planTrack)) {
                                    paramsEntry.put("sampleType", planTrack);
                                }
                                paramsEntry.put("loginstate", UserPrefs.isLogin() ? "1" : "0");
                                paramsEntry.put("sampleType1", (SearchManager.startDefaultAction == 1 ? "b" : "a"));

                                try {
                                    paramsEntry.put("keywordCount", dizhilanView.getEditDizhilan().getInputText().length() + "");
                                } catch (Exception e) {
                                    paramsEntry.put("keywordCount", "0");
                                }
                            }

                            // As for list items, middle and end addresses go through
                            // checkAddressValid before being used, and start addresses go straight
                            // into the bar.
                            if (secondConfirm && addressKind != 0) {
                                //开启了下车点二次确认，且为中途点或者终点，此时需要先跳转到下车点二次确认
                                Logger2.debug("SearchFragment", "常用地址点击，二次确认下车点");
                                selectedAddress = commonAddress;
                                mPresenter.checkAddressValid(commonAddress);
                            } else {
                                mPresenter.saveHistory(commonAddress, addressKind, true, getEditText());
                                dizhilanView.setData(addressType, commonAddress);
                            }
                        }
                    }
                });
                rvContent.setAdapter(resultAdapter);
            } else {
                resultAdapter.updateData(showData);
                resultAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Returns "" when the DizhilanView or its input cannot be read, so callers always get a
     * non-null keyword.
     */
    private String getEditText() {
        String editText = "";
        try {
            editText = dizhilanView.getEditDizhilan().getInputText();
        } catch (Exception e) {

        }
        return editText;
    }

    /**
     * Called from onEnterAnimationEnd, so the DizhilanView reports no events before the enter
     * animation has finished.
     */
    private void setupDizhilan() {
        dizhilanView.setActivity(_mActivity);
        if (searchPage == 10) {
            dizhilanView.setScene(21);
        }

        dizhilanView.setOnChangeListener(new DizhilanView.DizhilanListener() {
            @Override
            public void onBack() {
                // The exit event is skipped while map selecting. finishWithResult(null) still
                // sends the separate exit statistics.
                if (!mapSelecting) {
                    TrackUtil2.trackWithParams("E048302", null, buildTrackParams());
                }
                finishWithResult(null);
            }

            @Override
            public void onSkip() {
                resultAdapter.updateData(showData);
                resultAdapter.notifyDataSetChanged();
            }

            @Override
            public void onExchange() {
                // Flips between MIDDLE and END. Any other value, START included, becomes MIDDLE.
                if (addressType == Type.MIDDLE) {
                    addressType = Type.END;
                } else {
                    addressType = Type.MIDDLE;
                }
            }

            @Override
            public void onStepChanged(int step) {
                // Buffers the step until the adapter exists, and from then on passes it straight
                // to the adapter.
                if (resultAdapter == null) {
                    listState = step;
                } else {
                    resultAdapter.setNoticeStage(step);
                }
            }

            @Override
            public void onEditFocused(SearchInputHolder holder, EditText focusedText, String keyword, String text) {
                // Focusing the input cancels every pending task and marks map selection. The 100
                // ms task then does nothing if regeocodeCenter or a pick cleared mapSelecting
                // meanwhile.
                handler.removeCallbacksAndMessages(null);
                //地图选点
                mapSelecting = true;
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!mapSelecting) {
                            return;
                        }
                        addressType = Type.END;
                        // Only the map page turns focus into a list search. On other pages the
                        // task only sets addressType to END.
                        if (searchPage == 10) {
                            holder.setKeyword("请输入地址");
                            focusedText.setHint("请输入地址");
                            focusedText.setText(null);
                            sg(mapSelectContainer);
                            scheduleSearch(addressType, text, keyword, null);
                            contentContainer.setBackgroundColor(_mActivity.getResources().getColor(android.R.color.white));
                            sv(rvContent, statusContainer, mapBubbleView);
                        }
                    }
                }, 100);
            }

            @Override
            public void onLocationSet(Type type, String keyword, String text, double lat, double lng) {
                // Only moves the camera. The reverse geocode then comes from onCameraChangeFinish.
                mapFragment.moveTo(lat, lng);
            }

            @Override
            public void onRemove() {
                if (resultAdapter != null) {
                    resultAdapter.dismissBubble();
                }
            }

            @Override
            public void onAdd() {
                if (resultAdapter != null) {
                    resultAdapter.dismissBubble();
                }
            }

            @Override
            public void onSelectItem(Type type) {
                hideSoftInput();
                if (resultAdapter != null) {
                    resultAdapter.dismissBubble();
                }
                if (type == Type.START) {
                    TrackUtil2.trackClickWithParams("E050012", null, SearchManager.buildParams(bizType, orderType));
                } else {
                    TrackUtil2.trackClickWithParams("E050013", null, SearchManager.buildParams(bizType, orderType));
                }
                startForResult(CityFragment.newInstanceWithSubBiz(bizType, orderType, 0, false), 0X124);
            }

            @Override
            public void onSearch(Type type, String keyword, String text, String subtitle, SearchInputHolder holder) {
                // A new search cancels every pending task, including a delayed focus task or an
                // older search.
                handler.removeCallbacksAndMessages(null);
                addressType = type;
                scheduleSearch(type, keyword, text, subtitle);
                // Sends one event when the user edits away from the voice result, and then clears
                // voiceResultAddress so that it never fires again.
                if (!TextUtils.isEmpty(voiceResultAddress) && !TextUtils.equals(subtitle, voiceResultAddress)) {
                    HashMap<String, String> voiceParams = new HashMap<>();
                    voiceParams.put("Key", voiceText);
                    voiceParams.put("resultAdd", voiceResultAddress);
                    TrackUtil2.trackClickWithParams("F6278326", null, voiceParams);
                    voiceResultAddress = "";
                }
            }

            @Override
            public void onLocate(Type type, String keyword, String text, double lat, double lng, SearchInputHolder holder) {
                // Location requests skip the 200 ms debounce and go straight to the presenter.
                handler.removeCallbacksAndMessages(null);
                showMapLocation(type, keyword, text, lat, lng);
            }

            @Override
            public void onMapCancel() {
                // Leaving the map input keeps the point under the map center as the answer.
                regeocodeCenter();
            }

            @Override
            public void onFinish(boolean success) {
                if (success) {
                    finishWithResult(dizhilanView.getData());
                } else {
                    finishWithResult(dizhilanView.getData());
                }
            }
        });
        dizhilanView.setSearchConfig(searchConfig);
    }

    /**
     * Leaves map selection and reverse geocodes the current camera center, and the answer arrives
     * in onRegeocodeSearched. It needs mapFragment and geographyManager, which exist only on page
     * 10.
     */
    private void regeocodeCenter() {
        handler.removeCallbacksAndMessages(null);
        mapSelecting = false;
        sv(mapSelectContainer);
        contentContainer.setBackgroundColor(_mActivity.getResources().getColor(android.R.color.transparent));
        sg(rvContent, statusContainer);

        dizhilanView.setScene(21);
        CaocaoLatLng center = mapFragment.getMap().getCameraPosition().getTarget();
        CaocaoRegeoQuery query = new CaocaoRegeoQuery();
        query.setLat(center.getLat());
        query.setLng(center.getLng());
        geographyManager.regeocodeSearch(getContext(), query, AddressSearchFragment.this);
        hideSoftInput();
    }

    /**
     * A null result means the user backed out, and it sends the exit statistics. With more than
     * one back-stack entry the result goes back as a fragment result and the fragment pops.
     * Otherwise it becomes the activity result and the activity finishes.
     */
    private void finishWithResult(HashMap<Type, AddressInfo> addressResult) {
        if (addressResult == null) {
            trackSearchExit();
        }

        if (addressResult != null && addressResult.size() > 0) {
            Logger2.debug("search_return_address", JSON.toJSONString(addressResult));
        }

        // A null or empty map gives no fragment result. In the activity branch an empty but
        // non-null map still sets RESULT_OK.
        if (getFragmentManager().getBackStackEntryCount() > 1) {
            if (addressResult != null && addressResult.size() > 0) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("result_fragment_address", addressResult);
                setFragmentResult(RESULT_OK, bundle);
            }
            pop();
            hideSoftInput();
        } else {
            if (addressResult != null) {
                Intent i = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("result_activity_address", addressResult);
                i.putExtras(bundle);
                _mActivity.setResult(Activity.RESULT_OK, i);
                hideSoftInput();
                // Only end-address returns send this event. Start and middle returns send none.
                if (addressKind == 1) {
                    TrackUtil2.trackClick("F1001638");
                }
            }
            _mActivity.finish();
        }
    }


    /**
     * For example, biz 1, orderType 0 and addressKind 1 give {param1: "1", param3: "1"}, because
     * zero values are left out while param3 is always set.
     */
    private HashMap<String, String> buildTrackParams() {
        HashMap<String, String> paramsEntry = new HashMap<>();

        if (bizType != 0) {
            //搜索页所属业务类型
            paramsEntry.put("param1", bizType + "");
        }
        if (orderType != 0) {
            //搜索页所属订单类型
            paramsEntry.put("param2", orderType + "");
        }
        //搜索页地址类型
        paramsEntry.put("param3", addressKind + "");
        return paramsEntry;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view;
        // oldMode takes priority over searchPage. Page 10 gets the map layout only outside old
        // mode, and every other page gets the general layout.
        if (oldMode) {
            view = inflater.inflate(R.layout.common_frg_search_old_mode, null);
        } else {
            if (searchPage == 10) {
                view = inflater.inflate(R.layout.common_frg_search_map_select, null);
            } else {
                view = inflater.inflate(R.layout.common_frg_search_general, null);
            }
        }
        // The views are wired before the view is returned. parseArguments in onCreate has already
        // set oldMode and searchPage, which initView reads.
        initView(view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes every queued task, so no delayed search or focus work touches views after they
        // are gone.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (selectDialog != null) {
            selectDialog.dismiss();
        }
    }

    @Override
    public void onActivityResult(final int requestCode, int resultCode, Intent data) {
        // The result is parsed by SearchManager and applied 200 ms later. Only the END entry is
        // used, and a missing END entry does nothing.
        if (requestCode == 0X2a) {
            final HashMap<Type, AddressInfo> result =
                    SearchManager.getSearchResult(requestCode, resultCode, data);
            if (result != null) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AddressInfo info = result.get(Type.END);
                        if (info == null) {
                            return;
                        }
                        // Common-address pages save history with the flag false, and every other
                        // page with true.
                        if (searchPage == 11 || searchPage == 12) {
                            mPresenter.saveHistory(info, addressKind, false, getEditText());
                        } else {
                            mPresenter.saveHistory(info, addressKind, true, getEditText());
                        }
                        if (returnMode) {
                            if (searchPage == 11) {
                                mPresenter.saveCommonAddress(2, info, getEditText());
                            } else if (searchPage == 12) {
                                mPresenter.saveCommonAddress(1, info, getEditText());
                            }
                        }
                        dizhilanView.setData(addressType, info);
                    }
                }, 200);
            }
        } else if (requestCode == 0X33) {//搜索地址返回
            // The confirm page's answer is flagged as second-confirmed before it fills the bar, so
            // it is not sent to confirmation again.
            if (data == null) {
                return;
            }
            MapEndAddressResult mapEndAddressResult = (MapEndAddressResult) data.getSerializableExtra("map_end_address_result");
            if (mapEndAddressResult != null && mapEndAddressResult.getEndAddress() != null) {
                mapEndAddressResult.getEndAddress().setSecondConfirmFlag(true);
                dizhilanView.setData(addressType, mapEndAddressResult.getEndAddress());
            }
        } else if (requestCode == 0x88) {
            // The returning page lists removed favorites as a JSON string array of POI ids. Both
            // the list and an open dialog drop their collected marks for those ids.
            if (data != null) {
                String deleteAddressList = data.getStringExtra("deleteAddressList");
                if (!TextUtils.isEmpty(deleteAddressList)) {
                    List<String> poiIdList = JSON.parseArray(deleteAddressList, String.class);
                    if (resultAdapter != null) {
                        resultAdapter.clearCollectedFlags(poiIdList);
                    }
                    if (selectDialog != null) {
                        selectDialog.removeByPoiIds(poiIdList);
                    }
                }
            }
        }
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            // The city is applied only when both code and name are present. A partial city model
            // is ignored.
            if (requestCode == 0X124) {
                CityModel cityModel = (CityModel) data.getSerializable("CITY_RESULT");
                if (cityModel == null || TextUtils.isEmpty(cityModel.getCityCode())
                        || TextUtils.isEmpty(cityModel.getCityName())) {
                    return;
                }
                dizhilanView.setCity(cityModel);
            } else if (requestCode == 11) {
                HashMap result = (HashMap) data.getSerializable("result_fragment_address");
                if (result != null && result.get(Type.END) != null) {
                    AddressInfo info = (AddressInfo) result.get(Type.END);
                    info.setType(1);
                    info.setCommonType(2);
                    Map<Integer, AddressInfo> commonMap = showData.getCommonMap();
                    // A result without a common map gets a new one, so the edited address can
                    // still be stored and shown.
                    if (commonMap == null) {
                        commonMap = new HashMap<>();
                        showData.setCommonMap(commonMap);
                    }
                    commonMap.put(2, info);
                    resultAdapter.updateData(showData);
                    resultAdapter.notifyDataSetChanged();
                }
            } else if (requestCode == 12) {
                HashMap result = (HashMap) data.getSerializable("result_fragment_address");
                if (result != null && result.get(Type.END) != null) {
                    AddressInfo info = (AddressInfo) result.get(Type.END);
                    info.setType(1);
                    info.setCommonType(1);
                    Map<Integer, AddressInfo> commonMap = showData.getCommonMap();
                    if (commonMap == null) {
                        commonMap = new HashMap<>();
                        showData.setCommonMap(commonMap);
                    }
                    commonMap.put(1, info);
                    resultAdapter.updateData(showData);
                    resultAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * 搜索离开统计
     */
    private void trackSearchExit() {
        HashMap<String, String> paramsEntry = new HashMap<>();
        try {
            // If reading the input fails, this falls back to actionType "1" with a count of "0".
            String a = dizhilanView.getEditDizhilan().getInputText();
            paramsEntry.put("actionType", TextUtils.isEmpty(a) ? "1" : "2");
            paramsEntry.put("keywordCount", a.length() + "");
        } catch (Exception e) {
            paramsEntry.put("actionType", "1");
            paramsEntry.put("keywordCount", "0");
        }
        // The address type comes from the first configured address, not from addressKind, and is
        // mapped to "2" for middle, "1" for end and "0" for anything else.
        Type type = searchConfig.getAddressConfigs().get(0).getType();
        /**
         * 0 起点 1终点 2中途
         */
        paramsEntry.put("address_type", type == Type.MIDDLE ? "2" : (type == Type.END ? "1" : "0"));
        paramsEntry.put("BizId", bizType + "");
        paramsEntry.put("order_type", orderType + "");
        TrackUtil2.trackClickWithParams("E055004", null, paramsEntry);
    }

    @Override
    public boolean onBackPressedSupport() {
        // Back during map selection only leaves selection and reverse geocodes the center.
        // Otherwise it exits without a result. Returning true always consumes the back press.
        if (mapSelecting) {
            regeocodeCenter();
        } else {
            finishWithResult(null);
        }
        return true;
    }

    @Override
    public void onCameraChange(CaocaoCameraPosition cameraPosition) {
        sg(mapConfirmButton, mapLocationButton);
        dizhilanView.getEditDizhilan().getSearchInput().setHint("正在加载...");
        dizhilanView.getEditDizhilan().getSearchInput().setText(null);
        mapBubbleView.setStatus(MiddleBubbleView.Status.STATUS_MOVING, null);
    }

    @Override
    public void onCameraChangeFinish(CaocaoCameraPosition cameraPosition) {
        // On the map page, camera stops are ignored while the user is typing, so a drag cannot
        // overwrite the search.
        if (searchPage == 10 && mapSelecting) {
            return;
        }
        mapBubbleView.setStatus(MiddleBubbleView.Status.STATUS_LOADING, null);
        dizhilanView.getEditDizhilan().getSearchInput().setHint("正在加载...");
        // A missing target leaves the bubble and hint in loading, because no query is sent.
        if (cameraPosition == null || cameraPosition.getTarget() == null) {
            return;
        }
        CaocaoLatLng geoPoint = cameraPosition.getTarget();
        CaocaoRegeoQuery query = new CaocaoRegeoQuery();
        query.setLat(geoPoint.getLat());
        query.setLng(geoPoint.getLng());
        geographyManager.regeocodeSearch(getContext(), query, AddressSearchFragment.this);
    }

    @Override
    public void onClick(View view) {
        // Confirm returns whatever the DizhilanView currently holds, and the result is tracked
        // with the page's biz, order and address kind.
        if (view.getId() == R.id.common_search_btn_map_select_confirm) {
            TrackUtil2.trackClickWithParams("E040034", null, buildTrackParams());
            finishWithResult(dizhilanView.getData());
        } else if (view.getId() == R.id.common_search_btn_map_location) {
            // Does nothing when no current location is known.
            if (AppSettings.getCurrentLocation() != null) {
                mapFragment.animateTo(AppSettings.getCurrentLocation().getLat(), AppSettings.getCurrentLocation().getLng());
            }
        } else if (view.getId() == R.id.common_no_network_confirm ||
                view.getId() == R.id.common_no_result_confirm ||
                view.getId() == R.id.common_server_error_confirm) {
            // All three retry buttons rerun the current search of the DizhilanView.
            dizhilanView.searchCurrent();
        } else if (view.getId() == R.id.common_search_notice_location_container) {
            //埋点
            HashMap<String, String> paramsEntry = new HashMap<>();
            paramsEntry.put("param1", "1");
            TrackUtil2.trackClickWithParams("E055003", null, paramsEntry);
            PermissionManager.requestPermission(getActivity(), true);
        } else if (view.getId() == R.id.common_search_notice_location_iv_close) {
            //埋点
            HashMap<String, String> paramsEntry = new HashMap<>();
            paramsEntry.put("param1", "2");
            TrackUtil2.trackClickWithParams("E055003", null, paramsEntry);

            // The flag lives on SearchManager, so after the notice is closed the condition in
            // onDataLoaded stays false.
            SearchManager.configLoaded = true;
            if (locationNoticeView != null) {
                sg(locationNoticeView);
            }
        } else if (view.getId() == R.id.float_voice_view) {
            //语音搜索点击
            startVoiceSearch();
        }
    }

    /**
     * The voice search type follows the address type of the focused SearchInputHolder and falls
     * back to end search when the view or holder is missing.
     */
    private void startVoiceSearch() {
        SearchType searchType = SearchType.TYPE_SEARCH_END;
        if (dizhilanView != null) {
            SearchInputHolder holder = dizhilanView.getEditDizhilan();
            if (holder != null) {
                if (holder.getAddressType() == Type.END) {
                    searchType = SearchType.TYPE_SEARCH_END;
                } else if (holder.getAddressType() == Type.MIDDLE) {
                    searchType = SearchType.TYPE_SEARCH_MIDDLE;
                } else if (holder.getAddressType() == Type.START) {
                    searchType = SearchType.TYPE_SEARCH_START;
                }
            }
        }
        VoiceScene voiceScene = new VoiceScene.Builder().setScene(SearchScene.SCENE_SEARCH).setType(searchType).build();
        // The city comes from the current address when it has a code, and otherwise from
        // AppSettings.getBestCityCode. The name is "" when there is no current address.
        String defaultCityCode = AppSettings.getBestCityCode();
        AddressInfo info = AppSettings.getCurrentAddress();
        if (info != null && !TextUtils.isEmpty(info.getCityCode())) {
            defaultCityCode = info.getCityCode();
        }

        VoiceShowConfig config = new VoiceShowConfig.Builder()
                .setTopOffset(DP_80)
                .setScene(voiceScene)
                .setCityCode(defaultCityCode)
                .setCityName(info != null ? info.getCityName() : "")
                .build();
        HashMap<String, String> paramsEntry = new HashMap<>();
        paramsEntry.put("type", addressKind != 0 ? "2" : "1");
        TrackUtil2.trackClickWithParams("F6278316", null, paramsEntry);
        UXVoice.show(this, config, new VoiceCallback() {
            @Override
            public void onResult(@NonNull String oriInput, @NonNull String poiInput, @Nullable PoiBean poiBean) {
                // A recognized POI is converted through a JSON round trip into SearchKeywordsDTO
                // and then into AddressInfo. A conversion error is logged and nothing is applied.
                if (poiBean != null) {
                    try {
                        SearchKeywordsDTO searchKeywordsDTO = JSON.parseObject(JSON.toJSONString(poiBean), SearchKeywordsDTO.class);
                        AddressInfo addressInfo = AddressConverter.fromSearchKeywordsDTO(searchKeywordsDTO, poiBean.getCityName());
                        if (addressInfo == null) {
                            return;
                        }
                        if (secondConfirm && addressKind != 0) {
                            //开启了下车点二次确认，且为中途点或者终点，此时需要先跳转到下车点二次确认
                            Logger3.info("SearchFragment", "语音识别结果，二次确认下车点");
                            selectedAddress = addressInfo;
                            mPresenter.checkAddressValid(addressInfo);
                            return;
                        }
                        dizhilanView.setData(addressType, addressInfo);
                    } catch (Exception e) {
                        Logger3.error("SearchFragment", "语音识别结果转换异常", e);
                    }
                } else if (!TextUtils.isEmpty(poiInput)) {
                    //开始请求搜索
                    try {
                        // Without a POI, the recognized text goes into the input with the cursor
                        // at its end, and fromVoice makes the next onDataLoaded drive the voice
                        // result view.
                        fromVoice = true;
                        Logger3.info("语音识别", "搜索地址:" + poiInput);
                        dizhilanView.getEditDizhilan().getSearchInput().setText(poiInput);
                        dizhilanView.getEditDizhilan().getSearchInput().setSelection(poiInput.length());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Stored so that a later click can be tagged as voice-sourced and a later edit
                    // can trigger the one-time tracking in onSearch.
                    voiceAddressText = poiInput;
                    voiceResultAddress = poiInput;
                    voiceText = oriInput;
                } else {
                    Logger3.info("语音识别", "语音没有识别到结果:" + oriInput);
                }
            }

            @Override
            public void onError(@NonNull ErrorCode errorCode) {

            }

            @Override
            public void onFinish(boolean userCancel) {

            }
        });
    }

    /**
     * Builds a fresh config that keeps biz, order type and old mode. Page 10 opens through
     * SearchManager and returns early. Pages 11 and 12 start a nested AddressSearchFragment that
     * uses the page number as its request code.
     */
    private void openSearchPage(int searchPage) {
        SearchConfig config = new SearchConfig();
        config.setBiz(bizType);
        config.setOrderType(orderType);
        List<AddressConfig> configs = new ArrayList<AddressConfig>();

        config.setOldMode(searchConfig.isOldMode());
        if (searchPage == 10) {
            config.setPageStyle(10);
            AddressConfig endConfig = new AddressConfig(Type.END);
            endConfig.setHintText("请输入您的目的地");
            endConfig.setCityModel(dizhilanView.getTargetAddressCity());
            configs.add(endConfig);
            config.setAddressConfigs(configs);
            config.setCityChange(searchConfig.isCityChange());
            SearchManager.openSearchWithAnimation(AddressSearchFragment.this, config, R.anim.anim_search_right_to_left_in, R.anim.anim_none);
            return;
        } else if (searchPage == 12) {
            AddressConfig endConfig = new AddressConfig(Type.END);
            if (searchConfig.isOldMode()) {
                endConfig.setHintText("请输入您的常用地址");
            } else {
                endConfig.setHintText("请输入家庭地址");
            }
            endConfig.setCityModel(dizhilanView.getTargetAddressCity());
            configs.add(endConfig);
            config.setAddressConfigs(configs);
            // Common-address pages always allow changing the city, while page 10 copies the
            // current config's setting.
            config.setCityChange(true);
        } else {
            AddressConfig endConfig = new AddressConfig(Type.END);
            if (searchConfig.isOldMode()) {
                endConfig.setHintText("请输入您的常用地址");
            } else {
                endConfig.setHintText("请输入公司地址");
            }
            endConfig.setCityModel(dizhilanView.getTargetAddressCity());
            configs.add(endConfig);
            config.setAddressConfigs(configs);
            config.setCityChange(true);
        }

        AddressSearchFragment target = new AddressSearchFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("search_config", config);
        bundle.putInt("search_page", searchPage);
        target.setArguments(bundle);

        extraTransaction()
                .setCustomAnimations(
                        R.anim.anim_search_right_to_left_in, R.anim.anim_search_alpha_out,
                        R.anim.anim_search_alpha_in, R.anim.anim_search_left_to_right_out
                )
                .startForResult(target, searchPage);

        if (dizhilanView != null) {
            dizhilanView.hideKeyboard();
        }
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        // setupDizhilan runs here rather than in onCreateView. On page 10 this is also where the
        // map and the geography manager are created, so both stay null on other pages.
        super.onEnterAnimationEnd(savedInstanceState);
        setupDizhilan();
        if (searchPage == 10) {
            initMap();
            // onMapLoaded from initMap uses geographyManager, which is assigned right after the
            // map fragment is committed.
            geographyManager = CCSearch.getInstance().createGeographyManager();
            contentContainer.setBackgroundColor(_mActivity.getResources().getColor(android.R.color.transparent));
            sv(mapSelectContainer);
            sg(rvContent, statusContainer);

            hideSoftInput();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Measures the time from activity start to the first resume. For example, start 1000 and
        // resume 1350 send "350". Zeroing the start time limits this to once.
        if (SearchActivity.startTimeMillis > 0) {
            resumeTime = System.currentTimeMillis();
            HashMap<String, String> paramsEntry = new HashMap<>();
            paramsEntry.put("param1", String.valueOf(resumeTime - SearchActivity.startTimeMillis));
            TrackUtil2.trackExposeWithParams("F000160", null, paramsEntry);
            SearchActivity.startTimeMillis = 0;
        }
    }

    @Override
    public void onSupportInvisible() {
        // Pauses the presenter and detaches the camera listener while the page is hidden, and
        // onSupportVisible attaches it again.
        mPresenter.onInvisible();
        unbindMapListeners();
    }

    @Override
    public void onSupportVisible() {
        bindMapListeners();
        // The location notice is taken down once permission has been granted while the page was
        // away.
        if (locationNoticeView != null && locationNoticeView.getVisibility() == View.VISIBLE) {
            if (PermissionManager.hasPermission(CommonUtil.getContext(), Manifest.permission.ACCESS_FINE_LOCATION)) {
                sg(locationNoticeView);
            }
        }
    }

    private void unbindMapListeners() {
        // Runs only once the map exists. It calls initMap on the map fragment before clearing the
        // camera listener.
        if (mapFragment != null && mapFragment.getMap() != null) {
            mapFragment.initMap();
            mapFragment.getMap().setOnCameraChangeListener(null);
        }
    }

    private void bindMapListeners() {
        if (mapFragment != null && mapFragment.getMap() != null) {
            CaocaoMap aMap = mapFragment.getMap();
            aMap.setOnCameraChangeListener(this);
            aMap.setOnMapTouchListener(null);
        }
    }

    /**
     * Null in old mode. Every use checks for null.
     */
    private View locationNoticeView;

    private void initView(View v) {
        View statusView = v.findViewById(R.id.common_search_view_status);
        ViewGroup.LayoutParams layoutParams = statusView.getLayoutParams();
        // Sets the spacer to the status bar height, so content starts below the status bar.
        layoutParams.height = StatusBarUtils.getStatusBarHeight(getContext());
        statusView.setLayoutParams(layoutParams);

        fragmentContainer = (FrameLayout) v.findViewById(R.id.common_search_fl_container);
        contentContainer = v.findViewById(R.id.common_search_fl_content_container);
        if (!oldMode) {
            locationNoticeView = v.findViewById(R.id.common_search_notice_location_container);
            locationNoticeView.setOnClickListener(this);
            locationNoticeView.findViewById(R.id.common_search_notice_location_iv_close).setOnClickListener(this);
            TextView cityText = (TextView) locationNoticeView.findViewById(R.id.common_search_notice_location_tv_content);
            cityText.setText(AppSettings.getCachedUserCode());
        }
        rvContent = (RecyclerView) v.findViewById(R.id.common_search_rv_content);
        mapSelectContainer = v.findViewById(R.id.common_search_map_select_container);
        mapBubbleView = (MiddleBubbleView) v.findViewById(R.id.common_search_map_select_bubble_view);
        mapBubbleView.setStyleType(MiddleBubbleView.styleTypeWhite);
        errorText = (TextView) v.findViewById(R.id.common_search_tv_error);
        statusContainer = v.findViewById(R.id.common_page_status_container);
        noNetworkContainer = v.findViewById(R.id.common_no_network_container);
        TextView networkMessage = (TextView) v.findViewById(R.id.common_no_network_msg);
        networkMessage.setText(getString(R.string.common_search_no_notwork));
        v.findViewById(R.id.common_no_network_confirm).setOnClickListener(this);
        noResultContainer = v.findViewById(R.id.common_no_result_container);
        noResultImage = (ImageView) noResultContainer.findViewById(R.id.common_no_result_img);
        noResultMessage = (TextView) noResultContainer.findViewById(R.id.common_no_result_msg);
        noResultConfirm = noResultContainer.findViewById(R.id.common_no_result_confirm);
        noResultConfirm.setOnClickListener(this);
        serverErrorContainer = v.findViewById(R.id.common_server_error_container);
        TextView serverMessage = (TextView) serverErrorContainer.findViewById(R.id.common_server_error_msg);
        serverMessage.setText(getString(R.string.common_search_server_error));
        serverErrorContainer.findViewById(R.id.common_server_error_confirm).setOnClickListener(this);

        mapConfirmButton = (UXLoadingButton) v.findViewById(R.id.common_search_btn_map_select_confirm);
        mapLocationButton = v.findViewById(R.id.common_search_btn_map_location);
        mapLocationButton.setOnClickListener(this);
        mapConfirmButton.setOnClickListener(this);

        rvContent.setDrawingCacheEnabled(true);
        rvContent.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        RecyclerView.RecycledViewPool recycledViewPool = rvContent.getRecycledViewPool();
        // Pools 15 views each for types 51 and 256, the same values that onItemClick treats as a
        // picked result.
        recycledViewPool.setMaxRecycledViews(51, 15);
        recycledViewPool.setMaxRecycledViews(256, 15);
        rvContent.setItemAnimator(null);
        rvContent.setHasFixedSize(true);
        rvContent.setItemViewCacheSize(20);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        rvContent.setLayoutManager(layoutManager);
        rvContent.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Any vertical scroll closes the keyboard. The notice bubble is dismissed on the
                // next loop pass, and only once per shown notice.
                if (dy != 0) {
                    hideSoftInput();

                    if (noticeShown) {
                        noticeShown = false;
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (resultAdapter != null) {
                                    resultAdapter.dismissBubble();
                                }
                            }
                        });
                    }
                }
            }
        });

        dizhilanView = (DizhilanView) v.findViewById(R.id.common_search_dizhilan_view);

        voiceView = (AutoFloatingVoiceView) v.findViewById(R.id.float_voice_view);
        if (voiceView != null) {
            voiceView.setOnClickListener(this);
            voiceView.setVisibleListener(new AutoFloatingVoiceView.VisibilityCondition() {
                // The voice button may show only when the DizhilanView holds exactly one entry,
                // the source is "home_page" and the address is not a start. Every true answer also
                // sends an exposure event.
                @Override
                public boolean canShow() {
                    if (dizhilanView != null) {
                        if (dizhilanView.getDizhilanData() != null && searchConfig != null) {
                            boolean onlyEndPoint = dizhilanView.getDizhilanData().size() == 1;
                            boolean homePage = TextUtils.equals("home_page", searchConfig.getSource());
                            boolean validPos = addressKind != 0;
                            if (onlyEndPoint && homePage && validPos) {
                                HashMap<String, String> paramsEntry = new HashMap<>();
                                paramsEntry.put("type", addressKind != 0 ? "2" : "1");
                                TrackUtil2.trackExposeWithParams("F6278315", null, paramsEntry);

                                return true;
                            }
                        }
                    }
                    return false;
                }
            });
        }

        if (dizhilanView != null) {
            // Re-evaluates the voice button whenever the DizhilanView entries change, and also
            // requires it to be shown above the keyboard before making it visible.
            dizhilanView.setMapChangeListener(new ObservableHashMap.MapChangeListener<Integer, SearchInputHolder>() {
                @Override
                public void onChanged(Integer key, SearchInputHolder oldValue, SearchInputHolder newValue) {
                    if (dizhilanView != null) {
                        if (dizhilanView.getDizhilanData() != null && searchConfig != null && voiceView != null) {
                            boolean onlyEndPoint = dizhilanView.getDizhilanData().size() == 1;
                            boolean homePage = TextUtils.equals("home_page", searchConfig.getSource());
                            boolean validPos = addressKind != 0;
                            boolean shownAboveKeyboard = voiceView != null && voiceView.isShownAboveKeyboard();
                            if (onlyEndPoint && homePage && validPos && shownAboveKeyboard) {
                                voiceView.setVisibility(View.VISIBLE);
                            } else {
                                voiceView.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            });
        }
    }

    private void initMap() {
        // The camera starts at the target city's coordinates at zoom 16 with both angles 0. Once
        // the map loads, the listeners are bound, my-location is shown and the center is reverse
        // geocoded.
        CityModel cityModel = dizhilanView.getTargetAddressCity();
        CaocaoLatLng latLng = new CaocaoLatLng(cityModel.getLat(), cityModel.getLng());
        CaocaoCameraPosition cameraPosition = CCMap.getInstance().createCameraPosition(latLng, 16, 0, 0);
        CaocaoMapOptions options = CCMap.getInstance().createMapOption(cameraPosition);
        mapFragment = CCMap.getInstance().createMapFragment(options);
        getChildFragmentManager().beginTransaction().replace(R.id.common_search_map_container, mapFragment).commit();
        mapFragment.addOnMapLoadedListener(new CaocaoOnMapLoadedListener() {
            @Override
            public void onMapLoaded() {
                bindMapListeners();
                mapFragment.showMyLocation(true);

                CaocaoLatLng caocaoLatLng = mapFragment.getMap().getCameraPosition().getTarget();
                CaocaoRegeoQuery regeoQuery = new CaocaoRegeoQuery();
                regeoQuery.setLat(caocaoLatLng.getLat());
                regeoQuery.setLng(caocaoLatLng.getLng());
                geographyManager.regeocodeSearch(getContext(), regeoQuery, AddressSearchFragment.this);
            }
        });
    }

    @Override
    public void onRegeocodeSearched(CaocaoRegeoResult result, int rCode) {
        // Only result code 1000 updates the view. Any other code leaves the bubble in its loading
        // state and the input without text.
        if (rCode == 1000) {
            sv(mapConfirmButton, mapLocationButton);
            sv(mapBubbleView);
            UXRegeocodeAddress regeocodeAddress = result.getRegeocodeAddress();
            mapBubbleView.setStatus(MiddleBubbleView.Status.STATUS_FINISH, regeocodeAddress.getTitle());
            AddressInfo info = AddressConverter.fromUXRegeocodeAddress(regeocodeAddress);
            if (searchPage == 10) {
                // On the map page the reverse-geocoded address gets type 3 before it goes in as
                // the end address.
                info.setType(3);
            }
            dizhilanView.setData(AddressConfig.Type.END, info);
        }
    }

    /**
     * 显示不同的状况
     *
     * @param state 状态
     */
    private void showState(int state) {
        // LOAD_FAILED and NO_RESULT share one container. LOAD_FAILED shows the server-error image
        // and keeps the retry button, and NO_RESULT hides it.
        sg(errorText, noResultContainer, noNetworkContainer, serverErrorContainer);
        if (locationNoticeView != null) {
            sg(locationNoticeView);
        }
        switch (state) {
            case STATE_LOADING:
                sv(errorText);
                break;
            case STATE_LOAD_FAILED:
                sv(noResultContainer);
                noResultImage.setImageResource(R.drawable.common_blank_img_server_error);
                noResultMessage.setText(R.string.common_search_no_result);
                noResultConfirm.setVisibility(View.VISIBLE);
                break;
            case STATE_SERVER_ERROR:
                sv(serverErrorContainer);
                break;
            case STATE_NO_INTERNET:
                sv(noNetworkContainer);
                break;
            case STATE_NO_RESULT:
                sv(noResultContainer);
                noResultImage.setImageResource(R.drawable.common_search_img_dre_search_none);
                noResultMessage.setText(R.string.common_search_no_result_advanced);
                noResultConfirm.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Stores the request for the login replay, shows the loading state and asks the presenter at
     * once. The coordinates are narrowed to float for the presenter.
     */
    private void showMapLocation(AddressConfig.Type type, String keyword, String text, double lat, double lng) {
        resultAction = ACTION_MAP;
        addressType = type;
        pendingKeyword = keyword;
        pendingText = text;
        pendingLat = lat;
        pendingLng = lng;
        contentContainer.setBackgroundColor(_mActivity.getResources().getColor(android.R.color.white));
        sg(rvContent, mapConfirmButton, mapSelectContainer);
        sv(statusContainer);
        showState(STATE_LOADING);
        if (resultAdapter != null) {
            resultAdapter.dismissBubble();
        }
        // The final flag is true only for start addresses, and scheduleSearch passes the same
        // flag.
        mPresenter.searchByLocation((float) lat, (float) lng, keyword, text, showCommon, showMap, needRecommend, type == Type.START);
    }

    /**
     * Debounces keyword searches by 200 ms. With keystrokes at 0, 120 and 250 ms, the first two
     * tasks are removed and only the last one runs, at 450 ms.
     */
    private void scheduleSearch(final AddressConfig.Type type, final String keyword, final String text, final String subtitle) {
        resultAction = ACTION_SEARCH;
        addressType = type;
        pendingKeyword = keyword;
        pendingText = text;
        pendingSubtitle = subtitle;
        contentContainer.setBackgroundColor(CommonUtil.getContext().getResources().getColor(android.R.color.white));
        sg(rvContent, mapConfirmButton, mapSelectContainer);
        sv(statusContainer);
        showState(STATE_LOADING);
        if (resultAdapter != null) {
            resultAdapter.dismissBubble();
        }

        SearchInputHolder holder = dizhilanView.getEditDizhilan();
        // The coordinates are read now from the focused holder, not when the delayed task runs.
        final double lat = holder.getLatitude();
        final double lng = holder.getLongitude();
        if (pendingRunnable != null) {
            handler.removeCallbacks(pendingRunnable);
        }
        final Runnable pProxy = pendingRunnable = new Runnable() {
            @Override
            public void run() {
                doSearch(subtitle, keyword, text, lat, lng, type);
            }
        };
        handler.postDelayed(pProxy, 200);
    }

    /**
     * A subtitle turns the call into a promotion search. Otherwise map selection disables every
     * extra, return mode enables only the map flag outside old mode, and a normal search uses the
     * config flags.
     */
    private void doSearch(String subtitle, String keyword, String text, double lat, double lng, Type type) {
        if (!TextUtils.isEmpty(subtitle)) {
            mPresenter.searchWithPromo(subtitle, keyword, text, lat, lng, needRecommend, type == Type.START, returnMode, showCommon, showMap);
        } else {
            if (mapSelecting) {
                //地图选点
                mPresenter.searchByKeyword(text, keyword, lat, lng, false, false, false, false);
            } else if (returnMode) {
                //返回地址
                if (searchConfig != null && searchConfig.isOldMode()) {
                    //老版本不显示常用地址等信息
                    mPresenter.searchByKeyword(text, keyword, lat, lng, false, false, false, false);
                } else {
                    mPresenter.searchByKeyword(text, keyword, lat, lng, false, true, false, false);
                }
            } else {
                mPresenter.searchByKeyword(text, keyword, lat, lng, showCommon, showMap, needRecommend, type == Type.START);
            }
        }
    }

    @Override
    public void onCameraIdle() {
    }

    @Override
    public void onCameraMove() {
    }

    @Override
    public void onCameraMoveCanceled() {
    }

    @Override
    public void onCameraMoveStarted(int reason) {
    }

}
