/*
 * A popup for searching cities, which filters a city list as the user types and hands the picked
 * city back. bindData keeps only the cities that have both a name and a short pinyin. Each edit
 * relabels the search and delete buttons, then reposts a 100 ms delayed filter, so a burst of
 * typing runs one search on the latest text. filterCities matches against the kept cities, and
 * showResults switches between the empty, no-data and list states and feeds the adapter. A tapped
 * result goes to the registered listener and closes the popup; closing also clears the text and
 * cancels any pending search.
 */
package cn.belvivo.cccx_go.pages.personal;

import android.content.Context;
import android.os.Handler;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import belvivo.sdk.fragmentation.SupportHelper;

import cn.belvivo.cccx_go.R;
import cn.belvivo.cccx_go.view.BasePopupView;
import cn.belvivo.common.module.cityselect.CityModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SearchResultDialog extends BasePopupView {

    private ArrayList<CityModel> cityModels;
    private View btnDelete;
    private TextView btnSearch;
    private TextView tvEmptyReason;
    private ViewGroup emptyLayout;
    private RecyclerView recycleView;
    private View mainView, maskView;
    private EditText editSearch;
    /**
     * Searchable copy filled by bindData; filterCities reads only this list, never cityModels, and
     * bindData appends to it without clearing it first.
     */
    private List<CityModel> cities = new ArrayList<>();
    private CitySearchResultAdapter adapter;
    private CityClickListener cityClickListener;
    private Handler handler = new Handler();
    private View rootView;
    public Context context;
    /**
     * Reads the field's text when it runs, not when it was posted, so a delayed run always
     * searches the latest input.
     */
    private Runnable searchRunnable = new Runnable() {
        @Override
        public void run() {
            filterCities(editSearch.getText().toString());
        }
    };
    private TextWatcher searchTextWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            updateSearchState(s.toString());
            // Removing before reposting gives a debounce: typing "b" then "j" 50 ms apart cancels
            // the first post and schedules one filter for "bj" 100 ms after the second key.
            handler.removeCallbacks(searchRunnable);
            handler.postDelayed(searchRunnable, 100);
        }
    };
    private View.OnClickListener searchClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // An empty field means updateSearchState has labelled the button as cancel, so the
            // click closes the popup instead of searching.
            if (TextUtils.isEmpty(editSearch.getText().toString())) {
                SupportHelper.hideSoftInput(editSearch);
                dismiss();
            } else {
                //点击搜索按钮 - 搜索
                filterCities(editSearch.getText().toString());
            }
        }
    };
    private View.OnClickListener deleteClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            //点击删除按钮 - 清空搜索框
            editSearch.setText("");
        }
    };
    private View.OnClickListener maskClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            SupportHelper.hideSoftInput(editSearch);
            dismiss();
        }
    };
    private View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            SupportHelper.hideSoftInput(editSearch);
            dismiss();
        }
    };
    /**
     * Tapping the blank result area only drops the keyboard and leaves the popup open.
     */
    private View.OnClickListener emptyClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            SupportHelper.hideSoftInput(editSearch);
        }
    };

    public SearchResultDialog(Context context) {
        this(context, null);
    }

    public SearchResultDialog(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public SearchResultDialog(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        // With attachToRoot true, inflate returns this view, so the lookups in initViews search
        // the popup itself.
        rootView = LayoutInflater.from(context).inflate(R.layout.dialog_select_search, this, true);
        initViews(rootView);
    }

    private void initViews(View root) {

        btnDelete = root.findViewById(R.id.btn_delete);
        btnDelete.setOnClickListener(deleteClickListener);
        btnSearch = (TextView) root.findViewById(R.id.btn_search);
        btnSearch.setOnClickListener(searchClickListener);
        tvEmptyReason = (TextView) root.findViewById(R.id.tv_empty_reason);
        emptyLayout = (ViewGroup) root.findViewById(R.id.empty_layout);
        emptyLayout.setOnClickListener(emptyClickListener);
        editSearch = (EditText) root.findViewById(R.id.edit_search);
        editSearch.addTextChangedListener(searchTextWatcher);
        recycleView = (RecyclerView) root.findViewById(R.id.recycler_view);
        mainView = root.findViewById(R.id.main_view);
        maskView = root.findViewById(R.id.view_mask);
        maskView.setOnClickListener(maskClickListener);
        root.findViewById(R.id.iv_back).setOnClickListener(backClickListener);
    }

    @Override
    protected void bindData(Object data) {
        // Unchecked cast: data must be an ArrayList of CityModel. Null or empty data leaves the
        // view state as it was and shows no keyboard.
        cityModels = (ArrayList<CityModel>) data;
        if (cityModels != null && cityModels.size() != 0) {
            for (int i = 0; i < cityModels.size(); i++) {
                CityModel cityModel = cityModels.get(i);
                // Entries without a name or short pinyin are dropped here, so filterCities can
                // call toLowerCase on those two fields without a null check.
                if (!TextUtils.isEmpty(cityModel.getCityName()) && !TextUtils.isEmpty(cityModel.getShortPinyin())) {
                    cities.add(cityModel);
                }
            }
            // INIT hides both the list and the empty layout, so the popup opens blank with the
            // keyboard up.
            showStatus(NO_RESULT_INIT);
            SupportHelper.showSoftInput(editSearch);
        }
    }

    private void updateSearchState(String key) {
        if (TextUtils.isEmpty(key)) {
            btnSearch.setText(R.string.go_relation_address_search_cancel);
            btnDelete.setVisibility(GONE);
        } else {
            btnSearch.setText(R.string.go_relation_address_search);
            btnDelete.setVisibility(VISIBLE);
        }
    }

    /**
     * Chooses the view state from the query and result, then always passes the result to the
     * adapter, even null or empty, so an old list is not left behind in the adapter.
     */
    private void showResults(String query, List<CityModel> cities) {
        if (TextUtils.isEmpty(query)) {
            showStatus(NO_RESULT_EMPTY);
        } else if (cities == null) {
            showStatus(NO_RESULT_FAIL);
        } else if (cities.size() == 0) {
            showStatus(NO_RESULT_NO_DATA);
        } else {
            showStatus(NO_RESULT_SHOW_LIST);
        }
        // The adapter and layout manager are built on the first search only and reused afterwards.
        if (adapter == null) {
            adapter = new CitySearchResultAdapter(context);
            recycleView.setLayoutManager(new LinearLayoutManager(context));
            adapter.setClickListener(new CitySearchResultAdapter.CityClickListener() {

                @Override
                public void onCityClick(CityModel city) {
                    if (cityClickListener != null) {
                        cityClickListener.onCityClick(city);
                    }
                    // Dismisses whether or not a listener is registered, so a tap always closes
                    // the popup.
                    dismiss();
                }
            });
            recycleView.setAdapter(adapter);
        }
        adapter.setCities(cities);
        adapter.notifyDataSetChanged();
    }

    /**
     * These values only act as switch keys in showStatus; SHOW_LIST at -1 has no case and takes
     * the default branch that shows the list.
     */
    private final static int NO_RESULT_FAIL = 1;
    private final static int NO_RESULT_NO_DATA = 0;
    private final static int NO_RESULT_SHOW_LIST = -1;
    private final static int NO_RESULT_SEARCHING = 2;
    private final static int NO_RESULT_EMPTY = 3;
    private final static int NO_RESULT_INIT = 4;

    /**
     * Every state except the list hides the RecyclerView; EMPTY shows the empty layout with blank
     * text so that taps there still hide the keyboard.
     */
    private void showStatus(int result) {
        switch (result) {
            case NO_RESULT_FAIL:
                recycleView.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
                tvEmptyReason.setText(R.string.go_relation_address_status_fail);
                break;
            case NO_RESULT_NO_DATA:
                recycleView.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
                tvEmptyReason.setText(R.string.go_relation_address_status_no_data);
                break;
            case NO_RESULT_SEARCHING:
                recycleView.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
                tvEmptyReason.setText(R.string.go_relation_address_status_searching);
                break;
            case NO_RESULT_EMPTY:
                recycleView.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
                tvEmptyReason.setText("");
                break;
            case NO_RESULT_INIT:
                recycleView.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.GONE);
                tvEmptyReason.setText("");
                break;
            default:
                emptyLayout.setVisibility(View.GONE);
                recycleView.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void filterCities(String query) {
        List<CityModel> result;
        // Spaces are removed anywhere in the query, so "bei jing" searches as "beijing".
        query = query.replace(" ", "");
        // The searching label is replaced by showResults at the end of this same call, because the
        // filter runs synchronously.
        showStatus(NO_RESULT_SEARCHING);
        if (TextUtils.isEmpty(query)) {
            result = null;
        } else {
            // 将搜索字符串与城市列表中相关字段进行比对，获取到匹配的城市列表
            query = query.toLowerCase(Locale.CHINESE);
            result = new ArrayList<>();
            for (int i = 0; i < cities.size(); i++) {
                CityModel city = cities.get(i);
                // A city matches if its name or short pinyin contains the query, or if the full
                // pinyin starts with it. For pinyin "beijing" and query "beij", substring(0,
                // min(4, 7)) gives "beij", which is a match; a query longer than the pinyin
                // compares against the whole pinyin and cannot be equal to it.
                if ((city.getCityName().toLowerCase(Locale.CHINESE).contains(query)
                        || city.getShortPinyin().toLowerCase(Locale.CHINESE).contains(query)
                        || (city.getPinyin().substring(0, Math.min(query.length(), city.getPinyin().length())).toLowerCase(Locale.CHINESE).equals(query)))) {
                    // Stops the same city from being added twice, judged by CityModel.equals.
                    if (!result.contains(cities.get(i))) {
                        result.add(cities.get(i));
                    }
                }
            }
        }
        showResults(query, result);
    }

    @Override
    protected View getMaskView() {
        return maskView;
    }

    @Override
    protected View getMainView() {
        return mainView;
    }

    @Override
    protected void onDismissed() {
        super.onDismissed();
        // Clearing the text fires the watcher, which posts a new search, so the removeCallbacks
        // below has to run after it to cancel that post as well.
        editSearch.setText("");
        if (handler != null) {
            handler.removeCallbacks(searchRunnable);
        }
    }

    public void setOnCityClickListener(CityClickListener cityClickListener) {
        this.cityClickListener = cityClickListener;
    }

    @Override
    protected int getAnimationDirection() {
        return -1;
    }

    public interface CityClickListener {
        void onCityClick(CityModel cityModel);
    }
}
