/*
 * Drives the address search page. Each search entry point opens a new round by calling reset,
 * starts up to three sources (recommended points, common and history addresses, and a map or
 * server POI search), and submits a ResultAssembler that waits on a CountDownLatch sized to those
 * sources. Source callbacks store their lists and failure flags in the shared fields and then
 * count down; the assembler merges them off the main thread and posts a ResultDeliverTask back
 * through mainHandler. searchVersion numbers the rounds so that late results of an abandoned round
 * are dropped. The remaining methods send favourites, deletions, common addresses, history and
 * address checks to SearchRepository and report the outcome to the fragment.
 */
package cn.belvivo.common.module.search;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.cccx.ui.ui.views.toast.UXToast;
import belvivo.cccx.wrapper.base.net.ActivityBizSubscriber;
import belvivo.cccx.wrapper.base.net.BaseBizSubscriber;
import belvivo.cccx.wrapper.base.state.LocationHelper;
import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.detector.UXDetector;
import belvivo.sdk.log.Logger2;
import belvivo.sdk.log.Logger3;
import belvivo.sdk.map.adapter.search.adapter.CaocaoSearchAdapter;
import belvivo.sdk.map.adapter.search.model.CaocaoSearchQuery;
import belvivo.sdk.map.amap.search.utils.AMapUtils;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.map.base.model.UXLocation;
import belvivo.sdk.map.cmap.search.CCSearch;
import belvivo.sdk.recycler.ListUtil;
import belvivo.sdk.track.TrackUtil2;

import cn.belvivo.common.R;
import cn.belvivo.common.config2.AppSettings;
import cn.belvivo.common.config2.UserPrefs;
import cn.belvivo.common.module.search.convert.AddressConverter;
import cn.belvivo.common.module.search.dto.CommonAddressDTO;
import cn.belvivo.common.module.search.dto.CommonAddressResult;
import cn.belvivo.common.module.search.dto.CommonAndHistory;
import cn.belvivo.common.module.search.dto.PromoCodeInfo;
import cn.belvivo.common.module.search.dto.RecommendPointsDTO;
import cn.belvivo.common.module.search.dto.SearchKeywordsAndPromoCodeWrapper;
import cn.belvivo.common.module.search.dto.SearchKeywordsDTO;
import cn.belvivo.common.module.search.dto.SearchKeywordsResult;
import cn.belvivo.common.module.search.dto.SearchShowData;
import cn.belvivo.common.module.search.exception.SearchException;
import cn.belvivo.common.sqlDTO.AddressInfo;
import cn.belvivo.common.sqlDTO.LocationInfo;
import cn.belvivo.common.utils.CityNameUtils;
import cn.belvivo.common.utils.CollectionUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvivo.rxretrofit.ApiCall;
import com.belvivo.rxretrofit.BaseEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

public class SearchPresenter extends SearchBase {
    /**
     * Fragment used for the context, the activity, dialogs and result delivery.
     */
    final AddressSearchFragment view;
    private final SearchRepository repository;
    final CaocaoSearchAdapter searchAdapter;

    /**
     * Posts finished rounds onto the main looper; its queue is cleared in onDestroy.
     */
    Handler mainHandler;

    /**
     * Round counter. It is 0 at construction, and reset increments it at the start of each round
     * while delivery increments it again at the end. Tasks compare the value captured at
     * submission with the current value to tell whether their round is still live.
     */
    AtomicInteger searchVersion = new AtomicInteger(0);
    private final ThreadPoolExecutor searchExecutor;

    /**
     * Counts rounds that have started but have neither finished nor been abandoned. reset reads it
     * to tell whether it is abandoning a live round.
     */
    volatile int pendingCount;
    /**
     * The last assembler submitted; it is cancelled when the next one is submitted.
     */
    private Future<?> pendingFuture;

    /**
     * Per-round results and failure flags. Source callbacks write them, ResultAssembler reads them
     * after the latch opens, and reset clears them.
     */
    boolean historyFailed;
    boolean recommendFailed;
    boolean poiSearchFailed;
    CommonAndHistory historyData;
    List<PromoCodeInfo> promoCodes;
    List<AddressInfo> mapSearchList;
    List<AddressInfo> recommendList;

    /**
     * Set together with historyFailed by HistoryObserver; the assembler reads it to hide the
     * common-address section.
     */
    AtomicBoolean historyFailedFlag = new AtomicBoolean(false);

    public SearchPresenter(AddressSearchFragment view) {
        this.view = view;
        this.repository = new SearchRepository();
        mainHandler = new Handler(Looper.getMainLooper());
        searchAdapter = CCSearch.getInstance();
        // Three fixed threads with a SynchronousQueue, so each task is handed straight to a free
        // thread. When all three are busy, the task goes to the handler, which only logs it, and
        // that round is not assembled.
        searchExecutor = new ThreadPoolExecutor(3, 3, 10, TimeUnit.SECONDS, new SynchronousQueue<>(), new RejectedExecutionHandler() {
            @Override
            public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
                Logger3.e("SearchPresenter", "rejectedExecution");
            }
        });
    }

    /**
     * Asks the server for recommended points and emits them as AddressInfo; a non-zero code
     * becomes a SearchException. scene is "1" for the end address and "2" otherwise, and the
     * keyword is sent only when it is non-empty.
     */
    private Observable<List<AddressInfo>> loadRecommendPoints(final String cityCode, String keyword, double lat, double lng, boolean isEndAddress) {
        HashMap<String, String> parameter = new HashMap<>();
        parameter.put("cityCode", cityCode);
        parameter.put("scene", isEndAddress ? "1" : "2");
        if (!TextUtils.isEmpty(keyword)) {
            parameter.put("keyword", keyword);
        }
        // Coordinates are sent only when both are positive, so callers pass 0 to leave the
        // location out. For example, 31.2 and 121.4 are sent as lt "31.2" and lg "121.4".
        if (lat > 0 && lng > 0) {
            parameter.put("lt", lat + "");
            parameter.put("lg", lng + "");
        }
        parameter.put("pointVersion", "v2");
        return ApiCall.wrap(repository.getRecommendPoints(parameter))
                .bind(this)
                .flatMap(new Func1<BaseEntity<RecommendPointsDTO>, Observable<List<AddressInfo>>>() {
                    @Override
                    public Observable<List<AddressInfo>> call(final BaseEntity<RecommendPointsDTO> entity) {
                        if (entity.code == 0) {
                            return Observable.create(new Observable.OnSubscribe<List<AddressInfo>>() {
                                @Override
                                public void call(Subscriber<? super List<AddressInfo>> subscriber) {
                                    RecommendPointsDTO recommendPointsDTO = entity.data;
                                    List<AddressInfo> recommendList = new ArrayList<>();
                                    // A missing DTO or an empty array still emits an empty list,
                                    // so RecommendObserver receives onNext and counts the
                                    // recommend slot down.
                                    if (recommendPointsDTO != null && recommendPointsDTO.getRecommendAddressDTOS() != null && recommendPointsDTO.getRecommendAddressDTOS().length != 0) {
                                        LocationInfo currentLocation = AppSettings.getCurrentLocation();
                                        RecommendPointsDTO.RecommendPoint[] extendPois = recommendPointsDTO.getRecommendAddressDTOS();
                                        for (RecommendPointsDTO.RecommendPoint poiInfo : extendPois) {
                                            AddressInfo addressInfo = AddressConverter.fromRecommendPoint(poiInfo);
                                            // Points that the converter returns as null are
                                            // skipped. Straight-line distance from the current
                                            // location is added only when that location is known.
                                            if (addressInfo != null) {
                                                if (currentLocation != null) {
                                                    addressInfo.setLocationDistance(AMapUtils.calculateLineDistance(new CaocaoLatLng(currentLocation.getLat(), currentLocation.getLng()),
                                                            new CaocaoLatLng(addressInfo.getLat(), addressInfo.getLng())));
                                                }
                                                recommendList.add(addressInfo);
                                            }
                                        }
                                        subscriber.onNext(recommendList);
                                    } else {
                                        subscriber.onNext(recommendList);
                                    }
                                }
                            });
                        } else {
                            return Observable.create(new Observable.OnSubscribe<List<AddressInfo>>() {
                                @Override
                                public void call(Subscriber<? super List<AddressInfo>> subscriber) {
                                    subscriber.onError(new SearchException(entity.code, entity.message));
                                }
                            });
                        }
                    }
                });
    }

    /**
     * Runs right after reset, so the first round (version 1) logs nothing and later rounds log
     * F000204.
     */
    private void trackSearchStart() {
        boolean isFirstRound = isFirstRound();
        if (!isFirstRound) {
            TrackUtil2.trackEvent("F000204");
        }
    }

    /**
     * True only during the first round after construction. The first reset moves searchVersion
     * from 0 to 1, and that round's delivery or any later reset moves it past 1. Example: a second
     * search resets the value from 2 to 3, so this returns false.
     */
    final boolean isFirstRound() {
        return searchVersion.get() == 1;
    }

    /**
     * Logged-in users get common and history addresses from the server, with max passed through.
     * Logged-out users get the local search history. Either way, history entries are typed 2 and
     * common entries are typed 1.
     */
    private Observable<CommonAndHistory> loadHistory(String cityCode, String max) {
        if (UserPrefs.isLogin()) {
            // 加载常用地址和历史地址
            return ApiCall.wrap(repository.getCommonAddresses(cityCode, max))
                    .bind(this)
                    .flatMap(new Func1<BaseEntity<CommonAddressResult>, Observable<CommonAndHistory>>() {
                        @Override
                        public Observable<CommonAndHistory> call(final BaseEntity<CommonAddressResult> baseEntity) {
                            // Codes 0 and 120010 are both treated as success, and any other code
                            // becomes a SearchException. Null data still emits an empty
                            // CommonAndHistory.
                            if (baseEntity.code == 0 || baseEntity.code == 120010) {
                                return Observable.create(new Observable.OnSubscribe<CommonAndHistory>() {
                                    @Override
                                    public void call(Subscriber<? super CommonAndHistory> rxSubscriber) {
                                        CommonAddressResult data = baseEntity.data;
                                        CommonAndHistory commonAndHistory = new CommonAndHistory();
                                        if (data != null) {
                                            CommonAddressResult.Notice notice = data.getNotice();
                                            if (notice != null) {
                                                commonAndHistory.setNotice(notice.getMessage());
                                            }
                                            List<CommonAddressDTO> hisAddresses = data.getHisAddresses();
                                            List<CommonAddressDTO> commonAddresses = data.getCommonAddresses();
                                            if (!CollectionUtils.isEmpty(hisAddresses)) {
                                                List<AddressInfo> history = new ArrayList<>();
                                                for (CommonAddressDTO hisAddress : hisAddresses) {
                                                    AddressInfo address = AddressConverter.fromCommonAddressDTO(hisAddress);
                                                    address.setType(2);//历史地址
                                                    history.add(address);
                                                }
                                                commonAndHistory.setHisAddresses(history);
                                            }
                                            if (!CollectionUtils.isEmpty(commonAddresses)) {
                                                List<AddressInfo> common = new ArrayList<>();
                                                for (CommonAddressDTO commonAddress : commonAddresses) {
                                                    AddressInfo address = AddressConverter.fromCommonAddressDTO(commonAddress);
                                                    address.setType(1);//常用地址
                                                    common.add(address);
                                                }
                                                commonAndHistory.setCommonAddresses(common);
                                            }
                                        }
                                        rxSubscriber.onNext(commonAndHistory);
                                    }
                                });
                            } else {
                                return Observable.create(new Observable.OnSubscribe<CommonAndHistory>() {
                                    @Override
                                    public void call(Subscriber<? super CommonAndHistory> rxSubscriber) {
                                        rxSubscriber.onError(new SearchException(baseEntity.code, baseEntity.message));
                                    }
                                });
                            }
                        }
                    });
        } else {
            // The local path sets history only; no common addresses are filled in.
            return Observable.create(new Observable.OnSubscribe<CommonAndHistory>() {
                @Override
                public void call(Subscriber<? super CommonAndHistory> rxSubscriber) {
                    CommonAndHistory commonAndHistory = new CommonAndHistory();
                    List<AddressInfo> history = repository.getSearchHistory();
                    for (AddressInfo h : history) {
                        h.setType(2);
                    }
                    commonAndHistory.setHisAddresses(history);
                    rxSubscriber.onNext(commonAndHistory);
                }
            });
        }
    }

    /**
     * Nothing is searched until the returned observable is subscribed.
     */
    private Observable<List<AddressInfo>> searchNearby(String cityName, final String cityCode, float lat, float lng) {
        return Observable.create(new NearbySearchCall(this, cityCode, lat, lng, cityName));
    }

    /**
     * Builds the map query for a keyword. With isEndAddress, the search asks for 18 results with
     * child POIs and is biased to the current location when startOrEndSearchConfig is 1 and a
     * location is known. Otherwise it asks for 30 results with the fixed strategy string.
     * isEndAddress reaches PoiSearchCall as its nearby flag, which decides filtering and the
     * failure marker.
     */
    private Observable<List<AddressInfo>> searchPoi(final String cityName, final String cityCode, double lat, double lng, String keyword, boolean isEndAddress) {
        CaocaoSearchQuery query = searchAdapter.createSearchQuery();
        query.setSearchKey(keyword);
        query.setSearchCity(cityCode);
        query.setpageNum(0);
        query.setIsCityLimit(!AppSettings.isInitialized());
        if (isEndAddress) {
            query.setPageSize(18);
            query.setSearchStrategy("");
            query.setIsRequireChild(true);
            LocationInfo location = AppSettings.getCurrentLocation();
            if (SearchManager.startOrEndSearchConfig == 1) {
                if (location != null) {
                    query.setLocation(new CaocaoLatLng(location.getLat(), location.getLng()));
                }
            }
        } else {
            query.setPageSize(30);
            query.setSearchStrategy("150104|150200|130000|130100|090100|060101|060102|060103|140100|110200");
            query.setIsRequireChild(false);
        }
        return Observable.create(new PoiSearchCall(this, query, isEndAddress, keyword, cityName, cityCode));
    }

    /**
     * Replaces the common map only when common addresses exist. commonType 1 is stored as home
     * under key 1 and commonType 2 as company under key 2, each also saved in UserPrefs, and other
     * types are skipped. A later entry of the same type overwrites an earlier one.
     */
    final void fillCommonMap(SearchShowData data, CommonAndHistory commonAndHistory) {
        List<AddressInfo> common = commonAndHistory.getCommonAddresses();
        if (!CollectionUtils.isEmpty(common)) {
            HashMap<Integer, AddressInfo> commonMap = new HashMap<>();
            data.setCommonMap(commonMap);
            for (AddressInfo address : common) {
                if (address.getCommonType() == 1) {
                    UserPrefs.setHomeAddress(address);
                    UserPrefs.setWidgetHome(address.getTitle());
                    commonMap.put(1, address);
                    continue;
                }
                if (address.getCommonType() == 2) {
                    UserPrefs.setCompanyAddress(address);
                    UserPrefs.setWidgetCompany(address.getTitle());
                    commonMap.put(2, address);
                }
            }
        }
    }

    /**
     * 上报搜索地址
     *
     * @param cityCode 城市code
     * @param list     上报数据
     */
    private void uploadSearchHistory(String cityCode, List<AddressInfo> list, int searchAction) {
        // An empty or null list sends nothing. The server's reply is ignored.
        if (CollectionUtils.isEmpty(list)) {
            return;
        }
        ApiCall.wrap(repository.uploadSearchHistory(cityCode, list, searchAction)).subscribe(new BaseBizSubscriber<String>() {
            @Override
            protected void onCCSuccess(String data) {

            }
        });
    }

    /**
     * Logs F5732531 only when a cached location exists and no result shares its city code. param1
     * is "0" for no results and "1" otherwise, so results that all lie in another city give "1".
     */
    final void trackResultShown(String keyword, SearchShowData data) {
        UXLocation cachedLocation = LocationHelper.getCachedLocation();
        if (cachedLocation == null) {
            return;
        }
        boolean hasInLocationCity = false;
        if (data.getData() != null) {
            for (AddressInfo info : data.getData()) {
                if (TextUtils.equals(info.getCityCode(), cachedLocation.getCityCode())) {
                    hasInLocationCity = true;
                    break;
                }
            }
        }
        if (hasInLocationCity) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("param1", CollectionUtils.isEmpty(data.getData()) ? "0" : "1");
        map.put("param2", keyword);
        map.put("param3", cachedLocation.getCityCode());
        TrackUtil2.trackShowEvent("F5732531", null, map);
    }


    /**
     * Incrementing first makes any assembler or delivery still in flight see a stale version. A
     * pending round is counted down and logged as abandoned, and the shared results and flags are
     * cleared so the new round starts empty.
     */
    public void reset() {
        searchVersion.addAndGet(1);
        if (pendingCount > 0) {
            pendingCount--;
            if (isFirstRound()) {
                TrackUtil2.trackEvent("F000254");
            } else {
                TrackUtil2.trackEvent("F000205");
            }
        }
        promoCodes = null;
        mapSearchList = null;
        historyData = null;
        recommendList = null;
        historyFailedFlag.set(false);
        poiSearchFailed = false;
        recommendFailed = false;
        historyFailed = false;
    }

    /**
     * Marks the address as collected and refreshes the list only after the server call succeeds; a
     * failure shows its message.
     */
    public void addFavorite(final AddressInfo addressInfo) {
        ApiCall.wrap(repository.getPoiExtra(addressInfo.getPoiId()))
                .subscribe(new ActivityBizSubscriber<String>(view.getActivity()) {
                    @Override
                    protected void onFailed(int errCode, String message) {
                        super.onFailed(errCode, message);
                        UXToast.show(message);
                    }

                    @Override
                    protected void onCCSuccess(String data) {
                        addressInfo.setHasCollected(1);
                        view.refreshList();
                        UXToast.success("收藏成功");
                    }
                });
    }

    /**
     * Logged-in deletes go through the server and remove the row only on success, with showBig
     * choosing the toast style. Logged-out deletes drop the local history entry and the row at
     * once.
     */
    public void deleteAddress(final AddressInfo addressInfo, final boolean showBig, final int type) {
        if (UserPrefs.isLogin()) {
            ApiCall.wrap(repository.reportSelectedPoi(addressInfo, type))
                    .bind(this)
                    .subscribe(new BaseBizSubscriber<String>() {
                        @Override
                        protected void onCCSuccess(String data) {
                            if (showBig) {
                                ToastUtil.showBigMessage(CommonUtil.getContext().getString(R.string.common_search_address_delete_succed));
                            } else {
                                ToastUtil.showMessage(CommonUtil.getContext().getString(R.string.common_search_address_delete_succed));
                            }
                            view.removeAddress(addressInfo);
                        }

                        @Override
                        protected void onFailed(int errCode, String message) {
                            if (showBig) {
                                ToastUtil.showBigMessage(CommonUtil.getContext().getString(R.string.common_search_address_delete_failed));
                            } else {
                                ToastUtil.showMessage(CommonUtil.getContext().getString(R.string.common_search_address_delete_failed));
                            }
                        }
                    });
        } else {
            repository.removeSearchHistory(addressInfo);
            view.removeAddress(addressInfo);
        }
    }

    /**
     * Starts a three-source round: recommended points, history, and a map keyword search whose key
     * is the city name with its suffix stripped. An empty city code delivers null after reset has
     * already closed the previous round, and pendingCount is not raised. The assembler gets a null
     * keyword, withDistance false and searchAction 3.
     */
    public void searchByKeyword(String cityCode, String cityName, double lat, double lng, boolean showCommon, boolean selectable, boolean needGetRecommend, boolean extendInfo) {
        reset();
        trackSearchStart();
        // 汇总数据，
        final CountDownLatch latch = new CountDownLatch(3);
        if (TextUtils.isEmpty(cityCode)) {
            view.onDataLoaded(null);
            return;
        }
        pendingCount++;

        String keyword = CityNameUtils.stripCitySuffix(cityName);
        // Placeholder that emits null, so the recommend slot still counts down when no
        // recommendations are wanted.
        Observable<List<AddressInfo>> observable = Observable.create(new Observable.OnSubscribe<List<AddressInfo>>() {
            @Override
            public void call(Subscriber<? super List<AddressInfo>> subscriber) {
                subscriber.onNext(null);
                subscriber.onCompleted();
            }
        });
        if (needGetRecommend) {
            AddressInfo currentAddress = AppSettings.getCurrentAddress();
            // Recommendations use the current address's coordinates only when that address is in
            // the searched city. Otherwise both coordinates become 0, which loadRecommendPoints
            // leaves out.
            if (currentAddress != null && !TextUtils.isEmpty(cityCode) && cityCode.equals(currentAddress.getCityCode())) {
                // 当前位置不为空，且选择的城市和当前位置的城市一致，则请求服务，根据最近使用获取推荐数据
                lat = currentAddress.getLat();
                lng = currentAddress.getLng();
            } else {
                lat = 0;
                lng = 0;
            }
            observable = loadRecommendPoints(cityCode, null, lat, lng, extendInfo);
        }
        observable.subscribe(new RecommendObserver(latch));
        String max = "3";
        // History asks for max "1" when the common section is shown and "3" otherwise.
        if (showCommon) {
            max = "1";
        }
        loadHistory(cityCode, max).subscribe(new HistoryObserver(latch));

        searchPoi(cityName, cityCode, lat, lng, keyword, false).subscribe(new Subscriber<List<AddressInfo>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                latch.countDown();
                poiSearchFailed = true;
            }

            @Override
            public void onNext(List<AddressInfo> addressList) {
                // Storing the list before counting down lets the assembler read it once the latch
                // opens.
                mapSearchList = addressList;
                latch.countDown();
            }
        });
        submitAggregation(latch, searchVersion.get(), false, null, showCommon, selectable, 3);
    }

    /**
     * Fetches keywords and shows them in the history dialog; a failure shows its message.
     */
    public void loadSearchKeywords() {
        ApiCall.wrap(repository.getSearchKeywords())
                .subscribe(new BaseBizSubscriber<List<SearchKeywordsDTO>>() {
                    @Override
                    protected void onFailed(int errCode, String message) {
                        super.onFailed(errCode, message);
                        UXToast.show(message);
                    }

                    @Override
                    protected void onCCSuccess(List<SearchKeywordsDTO> data) {
                        view.showHistoryDialog(data);
                    }
                });
    }

    /**
     * Starts a two-source round. One source is recommended points requested with the keyword; the
     * other is either the server keyword-and-promo search or a map keyword search. History is not
     * loaded, so historyData stays null and the assembler skips history and the common map.
     * searchAction is 2, or 4 when extendInfo is false, and withDistance is true.
     */
    public void searchWithPromo(final String keyword, final String cityName, final String cityCode, double lat, double lng, boolean needGetRecommend, boolean extendInfo, boolean needPromo, boolean showCommon, boolean selectable) {
        reset();
        trackSearchStart();
        pendingCount++;

        int searchAction = 2;
        // One count for the recommend source and one for the keyword source.
        final CountDownLatch latch = new CountDownLatch(2);
        Observable observable = Observable.create(new Observable.OnSubscribe<List<AddressInfo>>() {
            @Override
            public void call(Subscriber<? super List<AddressInfo>> subscriber) {
                subscriber.onNext(null);
                subscriber.onCompleted();
            }
        });
        if (needGetRecommend) {
            AddressInfo currentAddress = AppSettings.getCurrentAddress();
            if (currentAddress != null && cityCode.equals(currentAddress.getCityCode())) {
                // 当前位置不为空，且选择的城市和当前位置的城市一致，则请求服务，根据最近使用获取推荐数据
                lat = currentAddress.getLat();
                lng = currentAddress.getLng();
            } else {
                lat = 0;
                lng = 0;
            }
            observable = loadRecommendPoints(cityCode, keyword, lat, lng, extendInfo);
        }
        observable.subscribe(new RecommendObserver(latch));

        // keywordSearchConfig 1 selects the server search, which also returns the promo code. Any
        // other value uses the map search in end-address mode.
        if (SearchManager.keywordSearchConfig == 1) {
            LocationInfo location = AppSettings.getCurrentLocation();
            ApiCall.wrap(repository.searchKeywordsAndPromo(cityCode, keyword, location, extendInfo, needPromo)).bind(this).subscribe(new BaseBizSubscriber<SearchKeywordsAndPromoCodeWrapper>() {
                @Override
                protected void onCCSuccess(SearchKeywordsAndPromoCodeWrapper data) {
                    PromoCodeInfo info = data.getPromoCodeDiscountInfoDTO();
                    // promoCodes gets a one-entry list when the server sent a promo, and an empty
                    // list otherwise. It is set even when no POIs came back.
                    List<PromoCodeInfo> promoCodeInfoList = new ArrayList<>();
                    if (info != null) {
                        info.setKeyword(keyword);
                        promoCodeInfoList.add(info);
                    }
                    promoCodes = promoCodeInfoList;

                    SearchKeywordsResult searchKeywordsResult = data.getKeywordsSearchV2ResultDTO();
                    List<AddressInfo> addressInfoList = new ArrayList<>();
                    if (searchKeywordsResult != null && !ListUtil.isEmpty(searchKeywordsResult.getPois())) {
                        for (SearchKeywordsDTO poi : searchKeywordsResult.getPois()) {
                            // Entries that the converter cannot map are skipped.
                            AddressInfo addressInfo = AddressConverter.fromSearchKeywordsDTO(poi, cityName);
                            if (addressInfo == null) {
                                continue;
                            }
                            addressInfoList.add(addressInfo);
                        }
                    }
                    mapSearchList = addressInfoList;
                    latch.countDown();
                }

                @Override
                protected void onFailed(int errCode, String message) {
                    super.onFailed(errCode, message);
                    latch.countDown();
                    poiSearchFailed = true;
                }

                // Business errors report their code and message to UXDetector before the default
                // handling runs.
                @Override
                protected boolean onBizError(BaseEntity baseEntity) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("param1", "" + baseEntity.code);
                    map.put("param2", baseEntity.message);
                    UXDetector.event("F5732557", map);
                    return super.onBizError(baseEntity);
                }
            });
        } else {
            searchPoi(cityName, cityCode, lat, lng, keyword, true).subscribe(new Subscriber<List<AddressInfo>>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    latch.countDown();
                    poiSearchFailed = true;
                }

                @Override
                public void onNext(List<AddressInfo> addressList) {
                    mapSearchList = addressList;
                    latch.countDown();
                }
            });
        }
        if (!extendInfo) {
            searchAction = 4;
        }
        submitAggregation(latch, searchVersion.get(), true, keyword, showCommon, selectable, searchAction);
    }


    /**
     * With startDefaultAction 1, a single server location search is mapped by RecommendMapper and
     * shown directly, without a latch or an assembler. That path therefore counts pendingCount
     * down and advances searchVersion itself. Otherwise it runs a three-source round with a map
     * search around lat and lng, in the same way as searchByKeyword.
     */
    public void searchByLocation(float lat, float lng, final String cityName, final String cityCode, final boolean showCommon, final boolean selectable, boolean needGetRecommend, boolean extendInfo) {
        reset();
        trackSearchStart();
        if (TextUtils.isEmpty(cityCode)) {
            view.onDataLoaded(null);
            return;
        }
        pendingCount++;
        // Captured so the callbacks can tell whether a later reset has abandoned this request.
        final int version = searchVersion.get();
        int searchAction = 1;
        if (SearchManager.startDefaultAction == 1) {
            final LocationInfo location = AppSettings.getCurrentLocation();
            ApiCall.wrap(repository.searchAddress(cityCode, searchAction, lat, lng, null, location))
                    .bind(this)
                    .flatMap(new RecommendMapper(this, location, showCommon, selectable))
                    .subscribe(new Subscriber<SearchShowData>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // The view receives null before the stale check, so even an abandoned
                            // request delivers null.
                            view.onDataLoaded(null);
                            // Errors that are not SearchException log an extra event, and every
                            // error logs the failure event.
                            if (!(e instanceof SearchException)) {
                                if (isFirstRound()) {
                                    TrackUtil2.trackEvent("F000250");
                                } else {
                                    TrackUtil2.trackEvent("F000252");
                                }
                            }
                            if (isFirstRound()) {
                                TrackUtil2.trackEvent("F000251");
                            } else {
                                TrackUtil2.trackEvent("F000253");
                            }
                            // A stale error skips the count and version steps that a current one
                            // takes.
                            if (version != searchVersion.get()) {
                                return;
                            }
                            pendingCount--;
                            searchVersion.addAndGet(1);
                        }

                        @Override
                        public void onNext(SearchShowData searchShowData) {
                            // A stale response is not shown.
                            if (version != searchVersion.get()) {
                                boolean firstRound = isFirstRound();
                                if (firstRound) {
                                    TrackUtil2.trackEvent("F000198");
                                } else {
                                    TrackUtil2.trackEvent("F000206");
                                }
                                return;
                            }

                            pendingCount--;
                            boolean isFirstRound = isFirstRound();
                            if (isFirstRound) {
                                TrackUtil2.trackEvent("F000197");
                            } else {
                                TrackUtil2.trackEvent("F000196");
                            }
                            // The non-empty event needs data with at least one entry.
                            if (searchShowData != null && !CollectionUtils.isEmpty(searchShowData.getData())) {
                                if (isFirstRound) {
                                    TrackUtil2.trackEvent("F000198");
                                } else {
                                    TrackUtil2.trackEvent("F000206");
                                }
                            }
                            view.onDataLoaded(searchShowData);
                            // Advancing the version ends this round, as ResultDeliverTask does.
                            searchVersion.addAndGet(1);
                        }
                    });
            return;
        }

        // 汇总数据，
        final CountDownLatch latch = new CountDownLatch(3);
        Observable<List<AddressInfo>> recommendObserver = Observable.create(new Observable.OnSubscribe<List<AddressInfo>>() {
            @Override
            public void call(Subscriber<? super List<AddressInfo>> subscriber) {
                subscriber.onNext(null);
                subscriber.onCompleted();
            }
        });
        if (needGetRecommend) {
            recommendObserver = loadRecommendPoints(cityCode, null, lat, lng, extendInfo);
        }
        recommendObserver.subscribe(new RecommendObserver(latch));
        // History is requested with max "1" here, whatever the value of showCommon.
        loadHistory(cityCode, "1").subscribe(new HistoryObserver(latch));
        searchNearby(cityName, cityCode, lat, lng).subscribe(new Subscriber<List<AddressInfo>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                latch.countDown();
                poiSearchFailed = true;
            }

            @Override
            public void onNext(List<AddressInfo> addressList) {
                mapSearchList = addressList;
                latch.countDown();
            }
        });
        // The assembler gets a null keyword, withDistance false and searchAction 1.
        submitAggregation(latch, searchVersion.get(), false, null, showCommon, selectable, 1);
    }

    /**
     * Cancels the previous assembler with interruption before submitting a new one. Every caller
     * has already run reset, so the interrupted task fails its version check. The needPromo
     * argument is what ResultAssembler holds as withDistance.
     */
    private void submitAggregation(CountDownLatch latch, long version, boolean needPromo, String keyword, boolean showCommon, boolean selectable, int searchAction) {
        if (pendingFuture != null && !pendingFuture.isCancelled()) {//提交下一次聚合任务，取消之前正在运行的任务
            pendingFuture.cancel(true);
        }
        this.pendingFuture = searchExecutor.submit(new ResultAssembler(this, latch, version, keyword, showCommon, searchAction, needPromo, selectable));
    }

    /**
     * Reports the viewed POI and confirms the end address from the reply, with a 1000 ms timeout
     * and observed on the main thread. Without a sub-POI title the answer is existFlag; with one
     * it is the inverse of skipGetOff. A failed call or an unparsable reply confirms false.
     */
    public void checkAddressValid(final AddressInfo info) {
        ApiCall.wrap(repository.reportPoiView(info)).bind(this)
                .timeout(1000, TimeUnit.MILLISECONDS)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ActivityBizSubscriber<String>(view.getActivity()) {

                    @Override
                    protected void onFailed(int errCode, String message) {
                        view.confirmEndAddress(false, info);
                    }

                    @Override
                    protected void onCCSuccess(String data) {
                        try {
                            boolean isSearchResultSelect = TextUtils.isEmpty(info.getSubPoiTitle());
                            JSONObject jsonObject = JSON.parseObject(data);
                            if (isSearchResultSelect) {
                                boolean existFlag = jsonObject.getBooleanValue("existFlag");
                                view.confirmEndAddress(existFlag, info);
                            } else {
                                boolean skipGetOff = jsonObject.getBooleanValue("skipGetOff");
                                view.confirmEndAddress(!skipGetOff, info);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            view.confirmEndAddress(false, info);
                        }
                    }
                });
    }

    /**
     * Only logged-in users save. Before the save request, F000102 is tracked with param1 "2", the
     * address fields as JSON, the search key (empty when there is none) and the current location
     * when known. A business error logs F5915046 for type 2 and F5915045 otherwise.
     */
    public void saveCommonAddress(final int type, AddressInfo selectInfo, String keyword) {
        if (!UserPrefs.isLogin()) {
            return;
        }
        HashMap<String, String> traceMap = new HashMap<>();
        JSONObject json = new JSONObject();
        json.put("title", selectInfo.getTitle());
        json.put("poiId", selectInfo.getPoiId());
        json.put("cityCode", selectInfo.getCityCode());
        json.put("cityName", selectInfo.getCityName());
        json.put("districtCode", selectInfo.getAdCode());
        json.put("districtName", selectInfo.getAdName());
        json.put("lat", selectInfo.getLat());
        json.put("lng", selectInfo.getLng());
        LocationInfo location = AppSettings.getCurrentLocation();
        if (location != null) {
            traceMap.put("locationLat", location.getLat() + "");
            traceMap.put("locationLng", location.getLng() + "");
        }
        traceMap.put("searchKey", TextUtils.isEmpty(keyword) ? "" : keyword);
        traceMap.put("param1", "2");
        traceMap.put("param2", json.toJSONString());
        TrackUtil2.trackEventWithParams("F000102", null, traceMap);
        Logger2.log("SearchPresenter", "埋点上报，保存常用地址");
        ApiCall.wrap(repository.saveCommonAddress(UserPrefs.getUser().getId(), type + "", selectInfo))
                .subscribe(new ActivityBizSubscriber<String>(view.getActivity()) {
                    @Override
                    protected void onCCSuccess(String data) {

                    }

                    @Override
                    protected boolean onBizError(BaseEntity baseEntity) {
                        if (type == 2) {
                            UXDetector.event("F5915046");
                        } else {
                            UXDetector.event("F5915045");
                        }
                        return super.onBizError(baseEntity);
                    }
                });
    }

    /**
     * Skips null and the current-location entry. It tracks F000102 with param1 "1" only when
     * traceSearch is set, then uploads a one-entry list for logged-in users or stores the address
     * locally otherwise.
     */
    public void saveHistory(AddressInfo addressInfo, int searchAction, boolean traceSearch, String keyword) {
        if (addressInfo == null || "当前位置".equals(addressInfo.getTitle())) {
            //当前位置不能添加
            return;
        }
        if (traceSearch) {
            HashMap<String, String> traceMap = new HashMap<>();
            JSONObject json = new JSONObject();
            json.put("title", addressInfo.getTitle());
            json.put("poiId", addressInfo.getPoiId());
            json.put("cityCode", addressInfo.getCityCode());
            json.put("cityName", addressInfo.getCityName());
            json.put("districtCode", addressInfo.getAdCode());
            json.put("districtName", addressInfo.getAdName());
            json.put("lat", addressInfo.getLat());
            json.put("lng", addressInfo.getLng());
            LocationInfo location = AppSettings.getCurrentLocation();
            if (location != null) {
                traceMap.put("locationLat", location.getLat() + "");
                traceMap.put("locationLng", location.getLng() + "");
            }
            traceMap.put("searchKey", TextUtils.isEmpty(keyword) ? "" : keyword);
            traceMap.put("param1", "1");
            traceMap.put("param2", json.toJSONString());
            TrackUtil2.trackEventWithParams("F000102", null, traceMap);
            Logger2.log("SearchPresenter", "保存历史点,埋点上报:" + UserPrefs.isLogin());
        } else {
            Logger2.log("SearchPresenter", "保存历史点，埋点不上报，防止重复埋点:" + UserPrefs.isLogin());
        }
        if (UserPrefs.isLogin()) {
            List<AddressInfo> addressInfoList = new ArrayList<>();
            addressInfoList.add(addressInfo);
            uploadSearchHistory(addressInfo.getCityCode(), addressInfoList, searchAction);
        } else {
            repository.addSearchHistory(addressInfo);
        }
    }

    @Override
    public void start() {

    }

    /** The page went out of sight: a round still pending is abandoned, and its results are not shown. */
    public void onInvisible() {
        reset();
    }

    /**
     * Queued deliveries are removed so none reach a destroyed view, and shutdown stops the
     * executor from taking new assemblers. Exceptions here are ignored.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            mainHandler.removeCallbacksAndMessages(null);
            if (searchExecutor != null) {
                searchExecutor.shutdown();
            }
        } catch (Exception e) {

        }

    }

    /**
     * Calls getPoiDetail and, on success, marks the address as not collected and refreshes the
     * list.
     */
    public void cancelFavorite(AddressInfo addressInfo) {
        ApiCall.wrap(repository.getPoiDetail(addressInfo.getPoiId()))
                .subscribe(new ActivityBizSubscriber<String>(view.getActivity()) {
                    @Override
                    protected void onFailed(int errCode, String message) {
                        super.onFailed(errCode, message);
                        UXToast.show(message);
                    }

                    @Override
                    protected void onCCSuccess(String data) {
                        addressInfo.setHasCollected(0);
                        view.refreshList();
                        UXToast.info("已取消收藏");
                    }
                });
    }

    /**
     * 历史记录结果回调
     */
    public class HistoryObserver<T> extends Subscriber<T> {
        /**
         * The latch of the round this observer was created for.
         */
        CountDownLatch latch;

        public HistoryObserver(CountDownLatch latch) {
            this.latch = latch;
        }

        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {
            // Errors that are not SearchException log an extra event. Every error logs the failure
            // event, counts down and sets both history failure flags.
            if (!(e instanceof SearchException)) {
                if (isFirstRound()) {
                    TrackUtil2.trackEvent("F000202");
                } else {
                    TrackUtil2.trackEvent("F000210");
                }
            }
            if (isFirstRound()) {
                TrackUtil2.trackEvent("F000201");
            } else {
                TrackUtil2.trackEvent("F000209");
            }
            latch.countDown();
            historyFailedFlag.set(true);
            historyFailed = true;
        }

        @Override
        public void onNext(T t) {
            // The cast relies on the history observable emitting CommonAndHistory; the data is
            // stored before counting down.
            historyData = (CommonAndHistory) t;
            latch.countDown();
        }
    }

    /**
     * Stores the recommend result for ResultAssembler and counts the round's latch down once, on
     * either outcome.
     */
    public class RecommendObserver<T> extends Subscriber<T> {
        CountDownLatch latch;

        public RecommendObserver(CountDownLatch latch) {
            this.latch = latch;
        }

        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {
            latch.countDown();
            // Counts down first, then logs. A SearchException skips only the extra event, and
            // recommendFailed is set last.
            if (!(e instanceof SearchException)) {
                if (isFirstRound()) {
                    TrackUtil2.trackEvent("F000200");
                } else {
                    TrackUtil2.trackEvent("F000208");
                }
            }
            if (isFirstRound()) {
                TrackUtil2.trackEvent("F000199");
            } else {
                TrackUtil2.trackEvent("F000207");
            }
            recommendFailed = true;
        }

        @Override
        public void onNext(T t) {
            // Holds null when the placeholder observable was used; the value is stored before
            // counting down.
            recommendList = (List<AddressInfo>) t;
            latch.countDown();
        }
    }
}
