/*
 * Lets the user search for an address in one city and returns the picked AddressInfo as the
 * activity result. Typing runs through the text watcher, which clears old results and, after a 200
 * ms pause, calls searchAddress; the presenter then answers through onSearchResult or
 * onSearchStatus. Results are paged: page, hasMore, loading, keyword and addressList are shared by
 * the watcher, the scroll listener and both callbacks. An empty search box shows the history view
 * instead. Picking a result or a history entry logs a click, saves the entry to history, sets
 * RESULT_OK and finishes.
 */
package cn.belvivo.cccx_rent.pages.select_address.search;

import android.content.Intent;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import belvivo.sdk.map.base.model.CaocaoSearchAddressInfo;
import belvivo.sdk.router.Router;
import belvivo.sdk.router.facade.annotation.Autowired;
import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.track.StatTracker;

import cn.belvivo.cccx_rent.R;
import cn.belvivo.cccx_rent.api.AuthInfoApi;
import cn.belvivo.cccx_rent.base.BaseActivityRent;
import cn.belvivo.cccx_rent.config.LocationCache;
import cn.belvivo.cccx_rent.pages.select_address.search.history.SearchHistoryView;
import cn.belvivo.cccx_rent.utils.TimeFormatUtil;
import cn.belvivo.cccx_rent.utils.TrackParamUtil;
import cn.belvivo.cccx_rent.widget.RentTitleView;
import cn.belvivo.common.network.ResultCallback;
import cn.belvivo.common.module.search.convert.AddressConverter;
import cn.belvivo.common.sqlDTO.AddressInfo;
import cn.dreamtobe.kpswitch.util.KeyboardUtil;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/rent/sear_address")
public class AddressSearchActivity extends BaseActivityRent implements AddressSearchContract.AddressSearchView {

    /**
     * These codes are passed to selectAddress and sent as the third tracking parameter, so the
     * event records where the pick came from.
     */
    public static final int TYPE_RESULT_ITEM = 0;
    public static final int TYPE_HISTORY_DELETE = 1;
    public static final int TYPE_HISTORY_CLICK = 2;

    public static final int CHOOSE_TYPE_SELECT = 1;
    public static final int CHOOSE_TYPE_RETURN = 2;
    public static final int CHOOSE_TYPE_OTHER = 3;
    public static final int TYPE_NONE = 0;
    public static final String KEY_CITY_CODE = "key_city_code";
    public static final String KEY_CITY_NAME = "key_city_name";
    public static final String CHOOSE_TYPE = "choose_type";

    public static double DEFAULT_LAT = 30.252507728986227;
    public static double DEFAULT_LNG = 120.15036615819574;

    /**
     * Clearing the text fires the watcher's empty branch, which brings back the history view and
     * hides this button.
     */
    private View.OnClickListener clearClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            searchEdit.setText("");
        }
    };

    /**
     * Key under which selectAddress puts the chosen AddressInfo in the result Intent.
     */
    public static final String KEY_ADDRESS_SEARCH_RESULT = "key_address_search_result";

    private AddressSearchPresenter presenter;
    private TextView statusText;
    private RecyclerView recyclerView;
    private SearchHistoryView historyView;
    private ImageView clearButton;
    private EditText searchEdit;
    private LinearLayoutManager layoutManager;
    private AddressAddressAdapter resultAdapter;

    /**
     * Rows collected across all loaded pages, with each entry's sub-POIs added directly after it;
     * resetSearchState empties it.
     */
    private ArrayList<AddressInfo> addressList;
    private Handler handler;
    private Runnable searchRunnable;
    private Runnable showKeyboardRunnable;

    @Autowired(name = CHOOSE_TYPE)
    int chooseType;
    /**
     * page counts pages already appended, hasMore turns false after a page adds no rows, loading
     * blocks overlapping requests, and keyword is the last term sent, used to drop stale replies.
     */
    private boolean hasMore;
    private int page;
    private String keyword;
    private boolean loading;
    @Autowired(name = KEY_CITY_CODE)
    String cityCode;
    @Autowired(name = KEY_CITY_NAME)
    String cityName;

    private AddressAddressAdapter.OnItemClickListener resultClickListener = new AddressAddressAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(int position, AddressInfo item) {
            selectAddress(item, TYPE_RESULT_ITEM);
        }
    };

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            //搜索框为空时,显示历史记录界面
            if (TextUtils.isEmpty(searchEdit.getText().toString())) {
                // History is reloaded for the current city each time the box becomes empty, so it
                // shows entries saved since the last load.
                historyView.updateForCity(cityCode);
                historyView.setVisibility(View.VISIBLE);
                clearButton.setVisibility(View.GONE);
            } else {
                clearButton.setVisibility(View.VISIBLE);
                historyView.setVisibility(View.GONE);
                // Old rows are cleared and the searching status is shown at once, before the
                // delayed request goes out.
                resetSearchState();
                // Debounce: removing the pending runnable before posting means only the last
                // change within 200 ms sends a request; typing three letters in 150 ms sends one
                // search.
                handler.removeCallbacks(searchRunnable);
                handler.postDelayed(searchRunnable, 200);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Both history entry points end in selectAddress and differ only in the type code sent to
     * tracking.
     */
    private SearchHistoryView.OnHistoryClickListener historyListener = new SearchHistoryView.OnHistoryClickListener() {
        @Override
        public void onHistoryAddressSelected(AddressInfo item) {
            selectAddress(item, TYPE_HISTORY_CLICK);
        }

        @Override
        public void onCurrentAddressClicked(AddressInfo item) {
            selectAddress(item, TYPE_HISTORY_DELETE);
        }
    };



    private View.OnClickListener cityClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Tracking gets the placeholder "无" for an empty box, and the flag "1" when no result
            // rows are shown.
            String keyWord = TextUtils.isEmpty(searchEdit.getText()) ? "无" : searchEdit.getText().toString();
            String unexpected = resultAdapter.getItemCount() == 0 ? "1" : "";
            StatTracker.onClick("MD00052", null, TrackParamUtil.buildParams(cityCode, keyWord, unexpected));
        }
    };

    @Override
    protected void onStart() {
        super.onStart();
        StatTracker.onClick("MD00047", null, TrackParamUtil.buildParams(cityCode));
        // The keyboard opens after a 300 ms delay; onDestroy removes this runnable if it is still
        // pending.
        handler.postDelayed(showKeyboardRunnable, 300);
    }

    @Override
    protected void initData() {
        Router.inject(this);
        // If either extra is missing, both values come from LocationCache, so code and name always
        // come from the same source.
        if (TextUtils.isEmpty(cityCode) || TextUtils.isEmpty(cityName)) {
            cityCode = LocationCache.getCityCode();
            cityName = LocationCache.getCityName();
        }

        presenter = new AddressSearchPresenter(this);
        attachPresenter(presenter);
        addressList = new ArrayList<>();
        // Created with no Looper argument, so posted runnables run on the thread that called
        // initData.
        handler = new Handler();
        page = 0;
        hasMore = true;
        loading = false;
        searchRunnable = new Runnable() {
            @Override
            public void run() {
                // The text is read when the runnable runs, not when it was posted, so the search
                // uses the latest input.
                searchAddress(searchEdit.getText().toString());
            }
        };
        showKeyboardRunnable = new Runnable() {
            @Override
            public void run() {
                KeyboardUtil.showKeyboard(searchEdit);
            }
        };
    }

    @Override
    protected void initViews() {
        RentTitleView titleView = findViewById(R.id.title_view);

        titleView.setOnBackPressedCallBack(new RentTitleView.OnBackPressedCallBack() {
            @Override
            public void onBackPressed() {
                String keyWord = TextUtils.isEmpty(searchEdit.getText()) ? "无" : searchEdit.getText().toString();
                String unexpected = resultAdapter.getItemCount() == 0 ? "1" : "";
                StatTracker.onClick("MD00048", null, TrackParamUtil.buildParams(cityCode, keyWord, unexpected));
                finish();
            }
        });
        statusText = (TextView) findViewById(R.id.tv_edit_search_status);
        historyView = (SearchHistoryView) findViewById(R.id.layout_search_history);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        clearButton = (ImageView) findViewById(R.id.btn_clear_text);
        searchEdit = (EditText) findViewById(R.id.edit_search);
        searchEdit.addTextChangedListener(textWatcher);
        historyView.setOnHistoryClickListener(historyListener);
        clearButton.setOnClickListener(clearClickListener);
        TextView tv = (TextView) findViewById(R.id.city_name);
        tv.setOnClickListener(cityClickListener);
        tv.setText(TimeFormatUtil.format(cityName));
        initRecyclerView();
        historyView.updateForCity(cityCode);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.rent_activity_address_search;
    }

    @Override
    protected void afterViewCreated() {

    }

    private void initRecyclerView() {
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        resultAdapter = new AddressAddressAdapter(this);
        resultAdapter.setOnItemClickListener(resultClickListener);
        recyclerView.setAdapter(resultAdapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Loads the next page once the last visible row is within five of the end while
                // scrolling down; with 20 rows, reaching position 15 triggers it. hasMore and
                // loading stop repeat or useless requests.
                if (layoutManager.findLastVisibleItemPosition() >= addressList.size() - 5 && dy > 0) {
                    if (hasMore && !loading) {
                        // Uses the saved keyword, not the current text, so the next page matches
                        // the rows already shown.
                        searchAddress(keyword);
                    }
                }
            }
        });
    }

    /**
     * loading is set before the request and cleared only by onSearchResult or onSearchStatus. The
     * stored keyword lets onSearchResult ignore replies meant for other terms.
     */
    private void searchAddress(String keyword) {
        loading = true;
        this.keyword = keyword;
        presenter.search(cityCode, this.keyword, page);
    }

    /**
     * loading and keyword are left as they are; a request still in flight is filtered out in
     * onSearchResult by its keyword.
     */
    private void resetSearchState() {
        page = 0;
        hasMore = true;
        statusText.setText(R.string.rent_address_search_doing);
        statusText.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        addressList.clear();
        resultAdapter.notifyDataSetChanged();
    }

    /**
     * Status 1 shows the empty message, 2 shows blank text, and any other value shows the failure
     * message. The list is hidden in every case.
     */
    private void showStatus(int status) {
        switch (status) {
            case 1:
                statusText.setText(R.string.rent_address_search_result_empty);
                break;
            case 2:
                statusText.setText("");
                break;
            default:
                statusText.setText(R.string.rent_address_search_failed);
        }
        statusText.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending callbacks are removed so no search or keyboard call runs after the screen is
        // destroyed.
        handler.removeCallbacks(searchRunnable);
        handler.removeCallbacks(showKeyboardRunnable);
        searchEdit.removeTextChangedListener(textWatcher);
        hideInputForce();
    }

    @Override
    public void onSearchStatus(int status) {
        // A status is shown only when no rows exist, so a failure while loading a later page keeps
        // the current list visible. Clearing loading lets a later scroll retry.
        if (addressList.isEmpty()) {
            showStatus(status);
        }
        loading = false;
    }

    @Override
    public void onSearchResult(String keyword, List<CaocaoSearchAddressInfo> list) {
        // Drops a reply whose keyword differs from the last one sent or from the current text,
        // e.g. a late reply for "ab" after the user typed "abc".
        if (!TextUtils.equals(keyword, this.keyword) || !TextUtils.equals(keyword, searchEdit.getText().toString())) {
            return;
        }
        int oldCount = addressList.size();
        for (int i = 0; i < list.size(); i++) {
            //如果当前是限制命中，且当前cityCode为空
            if (LocationCache.isCityLimited() && TextUtils.isEmpty(list.get(i).getCityCode())) {
                // A skipped entry's sub-POIs are skipped with it, because they are only added
                // after the parent.
                continue;
            }
            AddressInfo address = AddressConverter.fromCaocaoSearchAddressInfo(list.get(i));
            // The address line becomes city name + district name + address, with empty parts
            // treated as "": "A" + "" + "B" gives "AB".
            address.setAddress((TextUtils.isEmpty(address.getCityName()) ? "" : address.getCityName()) + (TextUtils.isEmpty(address.getAdName()) ? "" : address.getAdName()) + (TextUtils.isEmpty(address.getAddress()) ? "" : address.getAddress()));
            addressList.add(address);

            // Sub-POIs become rows of their own, directly after their parent.
            List poiList = address.getSubPois();
            if (poiList == null || poiList.size() == 0) {
                continue;
            }
            for (int j = 0; j < poiList.size(); j++) {
                ((ArrayList) addressList).add(poiList.get(j));
            }
        }

        int newCount = addressList.size();
        // No rows at all, even after this page: show the empty status. hasMore stays true.
        if (newCount == 0) {
            showStatus(1);
            loading = false;
            return;
        }
        // The page added nothing (empty, or every entry filtered out): further scroll loading
        // stops and page is not advanced.
        if (newCount == oldCount) {
            hasMore = false;
            loading = false;
            return;
        }

        recyclerView.setVisibility(View.VISIBLE);
        statusText.setVisibility(View.GONE);
        // The adapter gets the whole list but only the new range is announced; 20 old rows and 35
        // new gives an insert of 15 rows at position 20.
        resultAdapter.replaceItems(addressList);
        resultAdapter.notifyItemRangeInserted(oldCount, addressList.size() - oldCount);
        // page advances only after rows were appended, so the next request asks for the following
        // page.
        page++;
        loading = false;
    }

    private void selectAddress(AddressInfo info, int type) {
        // Tracking uses the entry's own city code, while history is saved under the screen's
        // cityCode.
        StatTracker.onClick("MD00049", null, TrackParamUtil.buildParams(info.getCityCode(), info.getTitle(),String.valueOf(type)));
        // The history save runs without waiting: its result is ignored and the screen finishes
        // right away.
        saveHistory(cityCode, info);
        Intent data = new Intent();
        data.putExtra(KEY_ADDRESS_SEARCH_RESULT, info);

        setResult(RESULT_OK, data);
        finish();
    }


    private void saveHistory(String cityCode, AddressInfo item) {
        // The city name sent comes from LocationCache, next to the cityCode passed in.
        AuthInfoApi.saveAddress(cityCode, LocationCache.getCityName(), item.getTitle(), item.getAddress(), item.getLat(), item.getLng())
                .execute(new ResultCallback<Boolean>() {
                    @Override
                    protected void onCCSuccess(Boolean aBoolean) {

                    }
                });
    }

}
