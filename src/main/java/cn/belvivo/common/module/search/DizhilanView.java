/*
 * Implements a two-slot address bar: up to two SearchInputHolder entries are kept in an observable
 * map under key 1 (first container) and key 2 (second container), and each is bound to its
 * container's edit box, city label, clear, add and remove views. setSearchConfig is the entry
 * point: it loads a default city from AppSettings, builds the holders from the address configs,
 * refreshes the views, binds handlers and posts a focus request. The add view turns a single
 * destination into a via point plus destination, the remove view collapses back to one
 * destination, and exchange swaps the two with an animation. Typing, focus, city picks and
 * confirmations are reported to a DizhilanListener, and setData writes a chosen address into the
 * slot whose type matches. The finish controls are enabled only while each box's text equals its
 * address title.
 */
package cn.belvivo.common.module.search;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.cccx.ui.ui.views.widget.UXLoadingButton;

import belvivo.sdk.log.Logger2;
import belvivo.sdk.track.TrackUtil2;

import cn.belvivo.common.R;
import cn.belvivo.common.config2.AppSettings;
import cn.belvivo.common.module.cityselect.CityModel;
import cn.belvivo.common.module.search.AddressConfig.Type;
import cn.belvivo.common.module.search.view.ObservableHashMap;
import cn.belvivo.common.sqlDTO.AddressInfo;
import cn.belvivo.common.sqlDTO.LocationInfo;
import cn.belvivo.common.utils.CityNameUtils;

import java.util.HashMap;
import java.util.List;

/**
 * Also acts as the click listener for the back, finish, map-cancel and exchange views that
 * inflateLayout wires up.
 */
public class DizhilanView extends LinearLayout implements View.OnClickListener {

    /**
     * Static, so it is shared by every instance; loadDefaultCity sets it only when the city comes
     * from a saved or current address, not from the saved location.
     */
    public static String currentCityCode;
    /**
     * Slot keys; each holder also stores its key as its page style, so handlers can find the
     * opposite slot through getOtherKey.
     */
    private static final Integer startKey = 1;
    private static final Integer endKey = 2;
    /**
     * Fallback city values: createItem uses them for configs without a city code, and
     * getTargetAddressCity uses them when the focused slot is empty; loadDefaultCity may overwrite
     * them first.
     */
    private String cityName = "北京市";
    private String cityCode = "010";
    private double defaultLng = 116.397451;
    private double defaultLat = 39.909187;
    /**
     * Null until initItems runs, so methods that read it without a check assume setSearchConfig
     * has already been called.
     */
    private ObservableHashMap<Integer, SearchInputHolder> addressMap;
    private View exchangeView;
    private ViewGroup firstContainer;
    private ViewGroup secondContainer;
    private View divider;
    private TextView finishView;
    private TextView mapCancelView;
    private UXLoadingButton generalFinishButton;
    private View firstRemoveView;
    private View secondRemoveView;
    private TextView firstCityView;
    private TextView secondCityView;
    private EditText firstKeyEdit;
    private EditText secondKeyEdit;
    private SearchConfig searchConfig;
    private DizhilanListener listener;
    /**
     * Both are copied from the search config and only feed the tracking parameter maps.
     */
    private int bizType;
    private int orderType;
    public View firstCanSelectFlag;
    public View secondCanSelectFlag;
    public View firstCannotSelectFlag;
    public View secondCannotSelectFlag;
    /**
     * Set to true only in initItems, when both preloaded slots carry an address; while true, text
     * changes toggle the finish controls instead of finishing automatically.
     */
    private boolean hasBothAddresses;
    /**
     * Non-null while an exchange animation runs, which makes a second exchange click return early;
     * the end listener sets it back to null.
     */
    private ObjectAnimator exchangeAnimator;
    /**
     * One-shot flag set by setData when pass mode is on; the next text change in a focused box
     * consumes it and calls onSkip instead of searching.
     */
    private boolean skipNextTextChange;
    /**
     * supportPassDefault keeps the config's pass setting, while passEnabled also follows add,
     * remove and preloaded via points; refreshViews shows the add button if either is true.
     */
    private boolean supportPassDefault;
    private boolean passEnabled;
    private View firstAddView;
    private View secondAddView;
    /**
     * When false, the city label ignores clicks and refreshViews shows the cannot-select flags
     * instead of the can-select flags.
     */
    private boolean cityChangeable;
    private Activity activity;
    private int scene;
    /**
     * Only used when scene is 21: the first focus sets it and hands control to onEditFocused, and
     * map cancel or setData clears it again.
     */
    private boolean mapFocusLocked;
    private View firstClearView;
    private View secondClearView;
    /**
     * Outside listener for map changes; the map's own listener forwards to it, so it can be set
     * before or after the map exists.
     */
    private ObservableHashMap.MapChangeListener<Integer, SearchInputHolder> mapChangeListener;
    /**
     * Slot that last gained focus or received text; searchCurrent, setCity and
     * getTargetAddressCity act on this slot.
     */
    private Integer focusKey = startKey;

    public DizhilanView(Context context) {
        this(context, null);
    }

    /**
     * Called on detach; releases whatever holders are still in slots 1 and 2.
     */
    private void releaseItems() {
        if (addressMap != null) {
            SearchInputHolder item = addressMap.get(startKey);
            if (item != null) {
                item.release();
            }
            item = addressMap.get(endKey);
            if (item != null) {
                item.release();
            }
        }
    }

    /**
     * Returns true, after showing a toast, only when both holders exist and their effective
     * addresses are equal; a missing holder counts as different, so single-slot states always
     * pass.
     */
    private boolean checkSameEndpoints(SearchInputHolder startItem, SearchInputHolder endItem) {
        if (startItem == null)
            return false;
        if (endItem == null)
            return false;
        // Effective address: the end address when one was chosen, otherwise the preloaded start
        // address.
        AddressInfo startAddress = startItem.getEndAddress() != null ? startItem.getEndAddress() : startItem.getStartAddress();
        AddressInfo endAddress = endItem.getEndAddress() != null ? endItem.getEndAddress() : endItem.getStartAddress();
        if (startAddress.equals(endAddress)) {
            ToastUtil.showMessage("终点1与终点2不可相同");
            return true;
        }
        return false;
    }

    /**
     * Builds a holder with no views attached; callers must still set its edit box, buttons,
     * container and page style before it is bound.
     */
    private SearchInputHolder createItem(AddressConfig config) {
        SearchInputHolder item = new SearchInputHolder();
        // The holder's hint field carries the text to show in the box (typed text later on),
        // whereas the keyword set below becomes the edit box's grey placeholder in refreshViews.
        item.setHint(config.getSearchKey());
        item.setAddressType(config.getType());
        CityModel cityModel = config.getCityModel();
        // Title holds a city code and subtitle a city name throughout this class; a config without
        // a usable city code falls back to the defaults loaded by loadDefaultCity.
        if (cityModel == null || TextUtils.isEmpty(cityModel.getCityCode())) {
            item.setTitle(cityCode);
            item.setSubtitle(cityName);
            item.setLatitude(defaultLat);
            item.setLongitude(defaultLng);
        } else {
            item.setTitle(cityModel.getCityCode());
            item.setSubtitle(cityModel.getCityName());
            item.setLatitude(cityModel.getLat());
            item.setLongitude(cityModel.getLng());
        }
        String hintText = config.getHintText();
        // The config's hint text wins; otherwise each of START, MIDDLE and END gets its own fixed
        // prompt as the keyword.
        if (config.getType() == Type.START) {
            item.setKeyword(TextUtils.isEmpty(hintText) ? "请输入您的上车点" : hintText);
        } else if (config.getType() == Type.MIDDLE) {
            item.setKeyword(TextUtils.isEmpty(hintText) ? "请输入您的途经点" : hintText);
        } else if (config.getType() == Type.END) {
            item.setKeyword(TextUtils.isEmpty(hintText) ? "请输入您的目的地" : hintText);
        }
        // An old address overrides every city field set above and becomes the start address, which
        // later counts as an already chosen address.
        AddressInfo oldAddress = config.getOldAddress();
        if (oldAddress != null) {
            item.setStartAddress(oldAddress);
            item.setTitle(oldAddress.getCityCode());
            item.setSubtitle(oldAddress.getCityName());
            item.setLatitude(oldAddress.getLat());
            item.setLongitude(oldAddress.getLng());
        }
        return item;
    }

    /**
     * Same as createItem, except that the city and coordinates come from parentItem and no hint is
     * set; the add handler uses it so the new destination keeps the current slot's city.
     */
    private SearchInputHolder createItemFromAddress(AddressConfig config, SearchInputHolder parentItem) {
        SearchInputHolder item = new SearchInputHolder();
        item.setAddressType(config.getType());
        item.setTitle(parentItem.getTitle());
        item.setSubtitle(parentItem.getSubtitle());
        item.setLatitude(parentItem.getLatitude());
        item.setLongitude(parentItem.getLongitude());
        String hintText = config.getHintText();
        if (config.getType() == Type.START) {
            item.setKeyword(TextUtils.isEmpty(hintText) ? "请输入您的上车点" : hintText);
        } else if (config.getType() == Type.MIDDLE) {
            item.setKeyword(TextUtils.isEmpty(hintText) ? "请输入您的途经点" : hintText);
        } else if (config.getType() == Type.END) {
            item.setKeyword(TextUtils.isEmpty(hintText) ? "请输入您的目的地" : hintText);
        }
        AddressInfo oldAddress = config.getOldAddress();
        if (oldAddress != null) {
            item.setStartAddress(oldAddress);
            item.setTitle(oldAddress.getCityCode());
            item.setSubtitle(oldAddress.getCityName());
            item.setLatitude(oldAddress.getLat());
            item.setLongitude(oldAddress.getLng());
        }
        return item;
    }

    /**
     * 获取另一个点
     */
    private int getOtherKey(int key) {
        // Only key 1 maps to 2; every other value, including 2, maps to 1.
        if (key == startKey) {
            return endKey;
        } else {
            return startKey;
        }
    }

    /**
     * Binds handlers for both slots; bindItem ignores a null holder, so this is safe in
     * single-slot mode.
     */
    private void refreshItems() {
        SearchInputHolder firstItem = addressMap.get(startKey);
        SearchInputHolder secondItem = addressMap.get(endKey);
        bindItem(firstItem);
        bindItem(secondItem);
    }

    /**
     * type comes from the layout_type attribute: 0 inflates the general layout, 1 the old-mode
     * layout, and any other value the map-select layout.
     */
    private void inflateLayout(Context context, int type) {
        if (type == 0) {
            LayoutInflater.from(context).inflate(R.layout.common_search_layout_dizhilan_view_general, this);
        } else if (type == 1) {
            LayoutInflater.from(context).inflate(R.layout.common_search_layout_dizhilan_view_old_mode, this);
        } else {
            LayoutInflater.from(context).inflate(R.layout.common_search_layout_dizhilan_view_map_select, this);
        }
        findViewById(R.id.common_search_btn_back).setOnClickListener(this);
        // Finish, map-cancel and general-finish views exist only in some layouts, so each is
        // null-checked; the back and exchange views and both containers are required.
        finishView = findViewById(R.id.common_search_btn_finish);
        if (finishView != null)
            finishView.setOnClickListener(this);
        mapCancelView = findViewById(R.id.common_search_ditu_select_cancel);
        if (mapCancelView != null)
            mapCancelView.setOnClickListener(this);
        generalFinishButton = findViewById(R.id.common_search_dizhilan_general_finish);
        if (generalFinishButton != null) {
            generalFinishButton.setOnClickListener(this);
        }
        firstContainer = findViewById(R.id.common_search_first_dizhilan);
        secondContainer = findViewById(R.id.common_search_second_dizhilan);
        divider = findViewById(R.id.common_search_dizhilan_divider);
        exchangeView = findViewById(R.id.common_search_dizhilan_exchange);
        exchangeView.setOnClickListener(this);
        // Both containers use the same child ids, so every lookup is scoped to its own container.
        firstRemoveView = firstContainer.findViewById(R.id.common_search_item_dizhilan_remove);
        secondRemoveView = secondContainer.findViewById(R.id.common_search_item_dizhilan_remove);
        firstCityView = firstContainer.findViewById(R.id.common_search_item_dizhilan_tv_city);
        secondCityView = secondContainer.findViewById(R.id.common_search_item_dizhilan_tv_city);
        firstCanSelectFlag = firstContainer.findViewById(R.id.common_search_view_city_flag_can_select);
        secondCanSelectFlag = secondContainer.findViewById(R.id.common_search_view_city_flag_can_select);
        firstCannotSelectFlag = firstContainer.findViewById(R.id.common_search_view_city_flag_can_not_select);
        secondCannotSelectFlag = secondContainer.findViewById(R.id.common_search_view_city_flag_can_not_select);
        firstKeyEdit = firstContainer.findViewById(R.id.common_search_item_dizhilan_et_key);
        secondKeyEdit = secondContainer.findViewById(R.id.common_search_item_dizhilan_et_key);
        firstClearView = firstContainer.findViewById(R.id.common_search_item_dizhilan_clear);
        secondClearView = secondContainer.findViewById(R.id.common_search_item_dizhilan_clear);
        firstAddView = firstContainer.findViewById(R.id.common_search_item_dizhilan_add);
        secondAddView = secondContainer.findViewById(R.id.common_search_item_dizhilan_add);
    }

    /**
     * A null holder counts as matching, so a single slot is judged on its own; a holder without
     * any address never matches. Example: with address title "A", the text "A" matches, but "A1"
     * does not.
     */
    private boolean isTextMatchingAddress(SearchInputHolder item) {
        if (item == null) {
            return true;
        }
        String textInput = item.getSearchInput().getText().toString();
        String addressTitle = "";
        if (item.getEndAddress() != null) {
            addressTitle = item.getEndAddress().getTitle();
        } else if (item.getStartAddress() != null) {
            addressTitle = item.getStartAddress().getTitle();
        }
        if (TextUtils.isEmpty(addressTitle)) {
            return false;
        }
        if (addressTitle.equals(textInput)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Reacts to text typed in a focused box: records the slot, toggles the clear button, asks the
     * listener to search, then updates the finish controls.
     */
    private void onInputChanged(String content, SearchInputHolder item) {
        focusKey = item.getPageStyle();
        View clearView = item.getClearButton();
        // Without a clear button the method stops here, so neither a search nor a finish update
        // happens.
        if (clearView == null) {
            return;
        }
        // In single-slot mode otherItem is null, which isTextMatchingAddress treats as matching.
        SearchInputHolder otherItem = item.getPageStyle() == startKey ? addressMap.get(endKey) : addressMap.get(startKey);
        if (TextUtils.isEmpty(content)) {
            clearView.setVisibility(GONE);
        } else {
            clearView.setVisibility(VISIBLE);
        }
        // Empty text in a START slot asks for a location lookup at the slot's coordinates; every
        // other case runs a keyword search, even with empty text.
        if (TextUtils.isEmpty(content) && item.getAddressType() == Type.START) {
            listener.onLocate(item.getAddressType(), item.getSubtitle(), item.getTitle(), item.getLatitude(), item.getLongitude(), item);
        } else {
            listener.onSearch(item.getAddressType(), item.getSubtitle(), item.getTitle(), content, item);
        }
        if (isTextMatchingAddress(item) && isTextMatchingAddress(otherItem)
        ) {
            if (hasBothAddresses) {
                setFinishViewStatus(true);
            }
        } else {
            if (hasBothAddresses) {
                setFinishViewStatus(false);
            }
        }
    }

    /**
     * Chooses the default city in priority order: saved address if the guide flag is set, then
     * current address, then saved location; if none apply, the field defaults stay.
     */
    private void loadDefaultCity() {
        AddressInfo currentAddress = AppSettings.getCurrentAddress();
        AddressInfo savedAddress = AppSettings.getSavedAddress();
        LocationInfo currentLocation = AppSettings.readSavedLocationInfo();
        if (AppSettings.isGuideShown() && savedAddress != null) {
            // Clearing the flag means the saved address is preferred only once; later calls fall
            // through to the current address.
            AppSettings.setGuideShown(false);
            cityName = savedAddress.getCityName();
            cityCode = savedAddress.getCityCode();
            defaultLat = savedAddress.getLat();
            defaultLng = savedAddress.getLng();
            currentCityCode = cityCode;
        } else if (currentAddress != null) {
            cityName = currentAddress.getCityName();
            cityCode = currentAddress.getCityCode();
            defaultLat = currentAddress.getLat();
            defaultLng = currentAddress.getLng();
            currentCityCode = cityCode;
        } else if (currentLocation != null) {
            cityName = currentLocation.getCityName();
            cityCode = currentLocation.getCityCode();
            defaultLat = currentLocation.getLat();
            defaultLng = currentLocation.getLng();
        }
        // Applied to whichever name was chosen, the field default included.
        cityName = CityNameUtils.stripCitySuffix(cityName);
    }

    /**
     * Builds the holders from the configs; when one type appears more than once, the last config
     * of that type wins.
     */
    private void initItems(List<AddressConfig> configs) {
        addressMap = new ObservableHashMap<Integer, SearchInputHolder>();
        // Installs a forwarding listener so that setMapChangeListener can supply the real one
        // later and still see these changes.
        addressMap.setListener(new ObservableHashMap.MapChangeListener<Integer, SearchInputHolder>() {
            @Override
            public void onChanged(Integer key, SearchInputHolder oldValue, SearchInputHolder newValue) {
                if (mapChangeListener != null) {
                    mapChangeListener.onChanged(key, oldValue, newValue);
                }
            }
        });
        AddressConfig startConfig = null;
        AddressConfig middleConfig = null;
        AddressConfig entConfig = null;
        for (AddressConfig config : configs) {
            Type type = config.getType();
            if (type == Type.START) {
                startConfig = config;
            } else if (type == Type.MIDDLE) {
                middleConfig = config;
            } else if (type == Type.END) {
                entConfig = config;
            }
        }
        // A START config yields a single slot 1 and any MIDDLE or END config is ignored; with
        // neither START nor END, the map stays empty.
        if (startConfig != null) {
            SearchInputHolder firstItem = createItem(startConfig);
            firstItem.setSearchInput(firstKeyEdit);
            firstItem.setConfirmButton(firstCityView);
            firstItem.setClearButton(firstClearView);
            firstItem.setBackButton(firstAddView);
            firstItem.setHistoryView(firstRemoveView);
            firstItem.setMapView(firstContainer);
            firstItem.setPageStyle(startKey);
            addressMap.put(startKey, firstItem);
        } else if (entConfig != null) {
            if (middleConfig == null) {
                SearchInputHolder firstItem = createItem(entConfig);
                firstItem.setSearchInput(firstKeyEdit);
                firstItem.setConfirmButton(firstCityView);
                firstItem.setClearButton(firstClearView);
                firstItem.setBackButton(firstAddView);
                firstItem.setHistoryView(firstRemoveView);
                firstItem.setMapView(firstContainer);
                firstItem.setPageStyle(startKey);
                addressMap.put(startKey, firstItem);
            } else {
                passEnabled = true;
                // Calls the listener during setup, so setOnChangeListener must be called before
                // setSearchConfig.
                listener.onStepChanged(2);
                SearchInputHolder firstItem = createItem(middleConfig);
                firstItem.setPageStyle(startKey);
                addressMap.put(startKey, firstItem);
                firstItem.setSearchInput(firstKeyEdit);
                firstItem.setSearchInput(firstKeyEdit);
                firstItem.setConfirmButton(firstCityView);
                firstItem.setClearButton(firstClearView);
                firstItem.setBackButton(firstAddView);
                firstItem.setHistoryView(firstRemoveView);
                firstItem.setMapView(firstContainer);
                // The enabled flag stores the config's focus setting; the runnable posted by
                // setSearchConfig reads it to decide whether slot 2 gets the initial focus.
                firstItem.setEnabled(middleConfig.isFocus());
                SearchInputHolder secondItem = createItem(entConfig);
                secondItem.setPageStyle(endKey);
                addressMap.put(endKey, secondItem);
                secondItem.setSearchInput(secondKeyEdit);
                secondItem.setSearchInput(secondKeyEdit);
                secondItem.setConfirmButton(secondCityView);
                secondItem.setClearButton(secondClearView);
                secondItem.setBackButton(secondAddView);
                secondItem.setHistoryView(secondRemoveView);
                secondItem.setMapView(secondContainer);
                secondItem.setEnabled(entConfig.isFocus());
                // Only when both configs supplied old addresses is the route treated as complete:
                // the finish controls are shown and enabled and hasBothAddresses is set.
                if (addressMap.get(startKey).getStartAddress() != null && addressMap.get(endKey).getStartAddress() != null) {
                    showViews(finishView);
                    showViews(generalFinishButton);
                    setFinishViewStatus(true);
                    hasBothAddresses = true;
                }
            }
        }
    }

    /**
     * 绑定选点事件
     */
    private void bindItem(final SearchInputHolder item) {
        if (item == null) {
            return;
        }
        // Remove: both slots are emptied and the remaining holder moves into slot 1 as a lone
        // destination using the first container's views.
        item.getHistoryView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onRemove();
                TrackUtil2.track("E050017", null, SearchManager.buildParams(bizType, orderType));
                addressMap.remove(item.getPageStyle());
                int otherKey = getOtherKey(item.getPageStyle());
                SearchInputHolder other = addressMap.remove(otherKey);
                // Resets the translation the exchange animation leaves behind, because the
                // animated y value is made of the layout top plus this translation.
                item.getMapView().setTranslationY(0);
                other.getMapView().setTranslationY(0);
                // Refers to the remaining holder by name, so it needs slot 2 to be occupied, which
                // holds in the via-plus-destination layout where refreshViews shows the remove
                // views.
                item.release();
                other.release();
                other.setPageStyle(startKey);
                other.setAddressType(Type.END);
                other.setKeyword("请输入您的目的地");
                other.setSearchInput(firstKeyEdit);
                other.setConfirmButton(firstCityView);
                other.setClearButton(firstClearView);
                other.setBackButton(firstAddView);
                other.setHistoryView(firstRemoveView);
                other.setMapView(firstContainer);
                addressMap.put(startKey, other);
                bindItem(other);
                refreshViews(false);
                String editText = other.getSearchInput().getText().toString();
                if (!TextUtils.isEmpty(editText)) {
                    other.getSearchInput().setSelection(editText.length());
                }
                requestFocusOn(other, other.getSearchInput());
                // If the remaining box already shows its address, the route is complete: with
                // preloaded addresses the finish controls are enabled, otherwise onFinish(false)
                // is called at once.
                if (isTextMatchingAddress(other)) {
                    if (hasBothAddresses) {
                        setFinishViewStatus(true);
                    } else {
                        listener.onFinish(false);
                    }
                }
                // Drops back to step 1 and hides the add button unless the config supports pass
                // mode.
                passEnabled = false;
                listener.onStepChanged(1);
            }
        });
        // City label: clears this slot's addresses and both boxes' focus, then asks the listener
        // to pick a city; setCity later applies the result to focusKey, which is set here.
        item.getConfirmButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!cityChangeable)
                    return;
                int firstKey = item.getPageStyle();
                int secondKey = getOtherKey(firstKey);
                SearchInputHolder other = addressMap.get(secondKey);
                resetItem(item, true, true);
                resetItem(other, false, true);
                focusKey = firstKey;
                listener.onSelectItem(item.getAddressType());
            }
        });
        // Add: the single destination becomes a via point. Example: with destination A in slot 1,
        // a new slot 2 holder gets address A and slot 1's city, while slot 1 becomes an empty
        // MIDDLE entry.
        item.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdd();
                item.release();
                TrackUtil2.track("E050014", null, SearchManager.buildParams(bizType, orderType));
                AddressConfig config = new AddressConfig(Type.END);
                AddressInfo oldAddress = null;
                if (item.getEndAddress() == null) {
                    oldAddress = item.getStartAddress();
                } else {
                    oldAddress = item.getEndAddress();
                }
                config.setOldAddress(oldAddress);
                config.setHintText("请输入您的目的地");
                // Created from item before item's addresses are cleared below, so the new holder
                // inherits item's city and address.
                SearchInputHolder secondItem = createItemFromAddress(config, item);
                secondItem.setSearchInput(secondKeyEdit);
                secondItem.setConfirmButton(secondCityView);
                secondItem.setClearButton(secondClearView);
                secondItem.setBackButton(secondAddView);
                secondItem.setHistoryView(secondRemoveView);
                secondItem.setMapView(secondContainer);
                secondItem.setPageStyle(endKey);
                // Stored as the end address, so it counts as a chosen address for getData and for
                // the text-match checks.
                secondItem.setEndAddress(oldAddress);
                addressMap.put(endKey, secondItem);
                item.setAddressType(Type.MIDDLE);
                item.setKeyword("请输入您的途经点");
                item.setSearchInput(firstKeyEdit);
                item.setConfirmButton(firstCityView);
                item.setClearButton(firstClearView);
                item.setBackButton(firstAddView);
                item.setHistoryView(firstRemoveView);
                item.setMapView(firstContainer);
                item.setEndAddress(null);
                item.setStartAddress(null);
                item.setPageStyle(startKey);
                addressMap.put(startKey, item);
                // refreshViews(true) shows the second container and both remove views before the
                // handlers are rebound.
                refreshViews(true);
                bindItem(secondItem);
                bindItem(item);
                resetItem(item, false, false);
                passEnabled = true;
                listener.onStepChanged(2);
            }
        });
        // Setting null text fires the text watcher; in a focused box that starts a new search or
        // location lookup.
        item.getClearButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                item.getSearchInput().setText(null);
                hideViews(item.getClearButton());
            }
        });
        TextWatcher firstWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only a focused box drives searches; text set while unfocused (for example by
                // fillEditText) only re-evaluates the finish controls.
                if (item.getSearchInput().isFocused()) {
                    // When scene is 21, text changes are ignored until a focus has locked map
                    // mode.
                    if (scene == 21 && !mapFocusLocked) {
                        return;
                    }
                    if (skipNextTextChange) {
                        skipNextTextChange = false;
                        listener.onSkip();
                        return;
                    }
                    String content = s.toString();
                    // Saving the typed text in the holder lets refreshViews put it back through
                    // fillEditText.
                    item.setHint(content);
                    onInputChanged(content, item);
                } else {
                    if (hasBothAddresses) {
                        if (isTextMatchingAddress(addressMap.get(startKey))
                                && isTextMatchingAddress(addressMap.get(endKey))
                        ) {
                            setFinishViewStatus(true);
                        } else {
                            setFinishViewStatus(false);
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

        };
        if (item.getTextWatcher() != null) {
            item.getSearchInput().removeTextChangedListener(item.getTextWatcher());
        }
        item.setTextWatcher(firstWatcher);
        item.getSearchInput().addTextChangedListener(firstWatcher);
        item.getSearchInput().setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Losing focus discards the typed text but keeps any chosen address, and
                // refreshViews refills the box from that address.
                if (!hasFocus) {
                    resetItem(item, false, false);
                } else {
                    // When scene is 21, only the first focus counts: it locks, shows the cancel
                    // view and hands the box to onEditFocused; further focus events are ignored
                    // until unlocked.
                    if (scene == 21) {
                        if (mapFocusLocked) {
                            return;
                        }
                        mapFocusLocked = true;
                        showViews(mapCancelView);
                        listener.onEditFocused(item, item.getSearchInput(), item.getTitle(), item.getSubtitle());
                    } else {
                        TrackUtil2.track("E040032", null, getOldCommonParam());
                        String etText = item.getSearchInput().getText().toString();
                        // Moves the cursor to the end and shows the clear button for existing
                        // text, then uses the same locate-or-search routing as onInputChanged.
                        if (!TextUtils.isEmpty(etText)) {
                            item.getSearchInput().setSelection(etText.length());
                            item.getClearButton().setVisibility(VISIBLE);
                        }
                        if (TextUtils.isEmpty(etText) && item.getAddressType() == Type.START) {
                            listener.onLocate(item.getAddressType(), item.getSubtitle(), item.getTitle(), item.getLatitude(), item.getLongitude(), item);
                        } else {
                            listener.onSearch(item.getAddressType(), item.getSubtitle(), item.getTitle(), etText, item);
                        }
                    }
                }
            }
        });
        // requestFocusOn turns off touch focus, so a tap does not focus the box by itself; this
        // click handler focuses it and opens the keyboard.
        item.getSearchInput().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestFocusOn(item, item.getSearchInput());
                showKeyboard(item.getSearchInput());
            }
        });
    }

    /**
     * Always ends with refreshViews(false), which rewrites both boxes; clearAddress also drops the
     * chosen addresses, so the box shows only the keyword placeholder.
     */
    private void resetItem(SearchInputHolder item, boolean clearAddress, boolean clearFocus) {
        if (item != null) {
            item.setHint(null);
            if (clearAddress) {
                item.setStartAddress(null);
                item.setEndAddress(null);
            }
            if (clearFocus) {
                item.getSearchInput().clearFocus();
            }
            refreshViews(false);
        }
    }

    /**
     * If stripping the city suffix throws, the raw subtitle is shown instead.
     */
    private void setCityText(TextView confirmButton, String subtitle) {
        try {
            confirmButton.setText(CityNameUtils.stripCitySuffix(subtitle));
        } catch (Exception e) {
            e.printStackTrace();
            confirmButton.setText(subtitle);
        }
    }

    /**
     * Text priority: end address title, start address title, saved hint text, then empty; setting
     * it fires the box's text watcher.
     */
    private void fillEditText(EditText editText, SearchInputHolder item) {
        if (item.getEndAddress() != null) {
            editText.setText(item.getEndAddress().getTitle());
        } else if (item.getStartAddress() != null) {
            editText.setText(item.getStartAddress().getTitle());
        } else if (!TextUtils.isEmpty(item.getHint())) {
            editText.setText(item.getHint());
        } else {
            editText.setText(null);
        }
        // The clear button is shown only for non-empty text in a focused box.
        if (TextUtils.isEmpty(editText.getText().toString())) {
            hideViews(item.getClearButton());
        } else {
            if (editText.isFocused()) {
                showViews(item.getClearButton());
            } else {
                hideViews(item.getClearButton());
            }
        }
    }


    /**
     * Tracking parameters for focus events: param3 reflects the type of the first address config,
     * so START gives 0, END gives 1 and any other type gives 2.
     */
    private HashMap<String, String> getOldCommonParam() {
        HashMap<String, String> map = new HashMap<>();
        if (bizType != 0) {
            map.put("param1", bizType + "");
        }
        if (bizType != 0) {
            map.put("param2", orderType + "");
        }
        // Needs setSearchConfig to have run and a non-empty config list.
        AddressConfig config = searchConfig.getAddressConfigs().get(0);
        int order;
        if (config.getType() == Type.START) {
            order = 0;
        } else if (config.getType() == Type.END) {
            order = 1;
        } else {
            order = 2;
        }
        map.put("param3", order + "");
        return map;
    }

    /**
     * Redraws the bar from the holders: the city flags follow cityChangeable, then the layout
     * follows slot 1's type (START alone, END alone, or MIDDLE with END in slot 2); any other
     * combination leaves the item views untouched.
     */
    private void refreshViews(boolean fromFocus) {
        SearchInputHolder firstItem = addressMap.get(startKey);
        SearchInputHolder secondItem = addressMap.get(endKey);
        if (cityChangeable) {
            firstCannotSelectFlag.setVisibility(GONE);
            secondCannotSelectFlag.setVisibility(GONE);
            firstCanSelectFlag.setVisibility(VISIBLE);
            secondCanSelectFlag.setVisibility(VISIBLE);
        } else {
            firstCannotSelectFlag.setVisibility(VISIBLE);
            secondCannotSelectFlag.setVisibility(VISIBLE);
            firstCanSelectFlag.setVisibility(GONE);
            secondCanSelectFlag.setVisibility(GONE);
        }
        if (firstItem != null) {
            if (firstItem.getAddressType() == Type.START) {
                hideViews(firstItem.getBackButton());
                firstItem.getSearchInput().setHint(firstItem.getKeyword());
                setCityText(firstItem.getConfirmButton(), firstItem.getSubtitle());
                fillEditText(firstItem.getSearchInput(), firstItem);
                // fromFocus only adds the clear button when scene is 0 and slot 1 has text;
                // fillEditText has already handled the focused case.
                if (scene == 0) {
                    if (fromFocus) {
                        if (!TextUtils.isEmpty(firstItem.getSearchInput().getText().toString())) {
                            showViews(firstItem.getClearButton());
                        }
                    }
                }
            } else if (firstItem.getAddressType() == Type.END) {
                // The add button lets a lone destination gain a via point, so it is shown only
                // when pass mode is supported or currently on.
                if (supportPassDefault || passEnabled) {
                    showViews(firstItem.getBackButton());
                } else {
                    hideViews(firstItem.getBackButton());
                }
                // Single destination: the second container, divider and exchange button are
                // hidden, along with slot 1's remove view.
                hideViews(divider, exchangeView, secondContainer);
                hideViews(firstItem.getHistoryView());
                firstItem.getSearchInput().setHint(firstItem.getKeyword());
                setCityText(firstItem.getConfirmButton(), firstItem.getSubtitle());
                fillEditText(firstItem.getSearchInput(), firstItem);
                if (scene == 0) {
                    if (fromFocus) {
                        if (!TextUtils.isEmpty(firstItem.getSearchInput().getText().toString())) {
                            showViews(firstItem.getClearButton());
                        }
                    }
                }
            } else if (secondItem != null) {
                if (firstItem.getAddressType() == Type.MIDDLE && secondItem.getAddressType() == Type.END) {
                    // Two-slot mode shows both containers again, together with the divider,
                    // exchange button and both remove views, and hides both add buttons.
                    showViews(divider, exchangeView);
                    showViews(firstItem.getMapView(), secondItem.getMapView(), firstItem.getHistoryView(), secondItem.getHistoryView());

                    hideViews(firstItem.getBackButton(), secondItem.getBackButton());
                    firstItem.getSearchInput().setHint(firstItem.getKeyword());
                    setCityText(firstItem.getConfirmButton(), firstItem.getSubtitle());
                    fillEditText(firstItem.getSearchInput(), firstItem);
                    secondItem.getSearchInput().setHint(secondItem.getKeyword());
                    setCityText(secondItem.getConfirmButton(), secondItem.getSubtitle());
                    fillEditText(secondItem.getSearchInput(), secondItem);
                    if (scene == 0) {
                        if (fromFocus) {
                            if (!TextUtils.isEmpty(firstItem.getSearchInput().getText().toString())) {
                                showViews(firstItem.getClearButton());
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The finish view uses its selected state and the general button its enabled state; onClick
     * checks the same states before finishing.
     */
    private void setFinishViewStatus(boolean status) {
        if (finishView != null) {
            finishView.setSelected(status);
        }
        if (generalFinishButton != null) {
            generalFinishButton.setEnabled(status);
        }
    }

    /**
     * 为指定的EditText请求焦点
     */
    public void requestFocusOn(SearchInputHolder item, EditText editText) {
        if (editText == null) {
            return;
        }
        // Records the slot first, so searchCurrent and setCity act on the box that gets focus.
        focusKey = item.getPageStyle();
        // 这里先将输入框设置为focusable和focusable in touch mode,然后请求焦点,最要再将其设为不focusable in touch mode
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        // Because touch focus stays off afterwards, taps reach the click listener set in bindItem,
        // which calls this method again.
        editText.setFocusableInTouchMode(false);
    }

    /**
     * 隐藏键盘
     */
    public void hideKeyboard() {
        // Does nothing until setActivity has been called and the activity has a focused view.
        if (activity != null && activity.getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Entry point after construction; setOnChangeListener and setActivity must come first, because
     * setup may call the listener and the posted runnable opens the keyboard through the activity.
     */
    public void setSearchConfig(SearchConfig config) {
        // Loaded first because createItem falls back to these defaults for configs without a city.
        loadDefaultCity();
        cityChangeable = config.isCityChange();
        searchConfig = config;
        supportPassDefault = config.isSupportPass();
        passEnabled = config.isSupportPass();
        bizType = config.getBiz();
        orderType = config.getOrderType();
        initItems(config.getAddressConfigs());
        refreshViews(true);
        refreshItems();
        // Enables finishing at once when preloaded addresses fill both boxes.
        if (isTextMatchingAddress(addressMap.get(startKey))
                && isTextMatchingAddress(addressMap.get(endKey))
                && hasBothAddresses) {
            setFinishViewStatus(true);
        }
        // Posted so the focus request runs after the current layout pass; when scene is 21 no box
        // is focused automatically.
        post(new Runnable() {
            @Override
            public void run() {
                if (scene == 21) {
                    return;
                }
                //跳转到终点页面并且终点可聚焦的情况，将焦点放置在终点
                if (addressMap.size() == 2 && addressMap.get(endKey) != null && addressMap.get(endKey).isEnabled()) {
                    requestFocusOn(addressMap.get(endKey), addressMap.get(endKey).getSearchInput());
                    showKeyboard(addressMap.get(endKey).getSearchInput());
                } else {
                    requestFocusOn(addressMap.get(startKey), addressMap.get(startKey).getSearchInput());
                    showKeyboard(addressMap.get(startKey).getSearchInput());
                }
            }
        });
    }

    /**
     * Runs the search again for the slot in focusKey, with the same locate-or-search routing as
     * onInputChanged.
     */
    public void searchCurrent() {
        SearchInputHolder current = addressMap.get(focusKey);
        String etText = current.getSearchInput().getText().toString();
        if (TextUtils.isEmpty(etText) && current.getAddressType() == Type.START) {
            listener.onLocate(current.getAddressType(), current.getSubtitle(), current.getTitle(), current.getLatitude(), current.getLongitude(), current);
        } else {
            listener.onSearch(current.getAddressType(), current.getSubtitle(), current.getTitle(), etText, current);
        }
    }

    /**
     * 隐藏视图
     */
    public void hideViews(View... views) {
        if (views == null || views.length == 0) {
            return;
        }
        for (View view : views) {
            if (view != null) {
                view.setVisibility(GONE);
            }
        }
    }

    /**
     * Maps each slot's address type to its effective address; the value is null for a slot with no
     * address yet.
     */
    public HashMap<AddressConfig.Type, AddressInfo> getData() {
        HashMap<Type, AddressInfo> data = new HashMap<>();
        SearchInputHolder firstItem = addressMap.get(startKey);
        if (firstItem != null) {
            AddressInfo addressInfo = firstItem.getEndAddress() != null ? firstItem.getEndAddress() : firstItem.getStartAddress();
            data.put(firstItem.getAddressType(), addressInfo);
        }
        SearchInputHolder secondItem = addressMap.get(endKey);
        if (secondItem != null) {
            AddressInfo addressInfo = secondItem.getEndAddress() != null ? secondItem.getEndAddress() : secondItem.getStartAddress();
            data.put(secondItem.getAddressType(), addressInfo);
        }
        return data;
    }

    /**
     * Returns the live map itself, so callers see later changes and can alter the slots.
     */
    public ObservableHashMap<Integer, SearchInputHolder> getDizhilanData() {
        return addressMap;
    }


    /**
     * Returns the focused slot, or slot 1 when neither box has focus.
     */
    public SearchInputHolder getEditDizhilan() {
        SearchInputHolder startItem = addressMap.get(startKey);
        SearchInputHolder endItem = addressMap.get(endKey);
        if (startItem != null && startItem.getSearchInput().isFocused()) {
            return startItem;
        }
        if (endItem != null && endItem.getSearchInput().isFocused()) {
            return endItem;
        }
        return startItem;
    }

    /**
     * Builds the city for map selection from the focused slot: the saved location's coordinates
     * are used only for a START slot in the located city, otherwise the slot's own coordinates;
     * without a slot the defaults are used.
     */
    public CityModel getTargetAddressCity() {
        SearchInputHolder holder = addressMap.get(focusKey);
        Logger2.log("DizhilanView", "地图选地界面初始化，获取的城市信息,地址栏的角标是：" + focusKey);
        CityModel model = new CityModel();
        if (holder != null) {
            model.setCityCode(holder.getTitle());
            model.setCityName(holder.getSubtitle());
            LocationInfo currentLocation = AppSettings.readSavedLocationInfo();
            if (currentLocation != null && AddressConfig.Type.START == holder.getAddressType() && holder.getTitle() != null && holder.getTitle().equals(currentLocation.getCityCode())) {
                Logger2.log("DizhilanView", "使用定位信息");
                model.setLat(currentLocation.getLat());
                model.setLng(currentLocation.getLng());
            } else {
                Logger2.log("DizhilanView", "使用地址栏城市信息");
                model.setLat(holder.getLatitude());
                model.setLng(holder.getLongitude());
            }
        } else {
            Logger2.log("DizhilanView", "地图选点初始化边界异常");
            model.setCityCode(cityCode);
            model.setCityName(cityName);
            model.setLat(defaultLat);
            model.setLng(defaultLng);
        }

        return model;
    }

    /**
     * Dereferences the activity before any null check, so setActivity must have been called.
     */
    public void showKeyboard(View editText) {
        InputMethodManager inputManager =
                (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputManager == null || editText == null) {
            return;
        }
        editText.requestFocus();
        inputManager.showSoftInput(editText, 0);
    }

    /**
     * 显示视图
     */
    public void showViews(View... views) {
        if (views == null || views.length == 0) {
            return;
        }
        for (View view : views) {
            if (view != null) {
                view.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * Both finish controls act only in their enabled state and refuse when the two endpoints are
     * equal; onFinish(true) marks a user-confirmed finish.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.common_search_btn_back) {
            listener.onBack();
        } else if (v.getId() == R.id.common_search_btn_finish) {
            if (finishView.isSelected()) {
                if (checkSameEndpoints(addressMap.get(startKey), addressMap.get(endKey))) {
                    return;
                }
                listener.onFinish(true);
            }
        } else if (v.getId() == R.id.common_search_dizhilan_general_finish) {
            if (generalFinishButton.isEnabled()) {
                if (checkSameEndpoints(addressMap.get(startKey), addressMap.get(endKey))) {
                    return;
                }
                listener.onFinish(true);
            }
        } else if (v.getId() == R.id.common_search_ditu_select_cancel) {
            // Map cancel unfocuses the box being edited and releases the map focus lock.
            SearchInputHolder startItem = getEditDizhilan();
            startItem.getSearchInput().clearFocus();
            mapFocusLocked = false;
            hideViews(mapCancelView);
            listener.onMapCancel();
        } else if (v.getId() == R.id.common_search_dizhilan_exchange) {
            // Ignored while a previous swap is still running.
            if (exchangeAnimator != null) {
                return;
            }
            TrackUtil2.track("E050015", null, SearchManager.buildParams(bizType, orderType));
            listener.onExchange();
            // Swaps slots without moving views: the former slot 1 holder becomes the END entry in
            // slot 2 and the former slot 2 holder becomes the MIDDLE entry in slot 1, and each
            // keeps its own container.
            SearchInputHolder startItem = addressMap.remove(startKey);
            SearchInputHolder endItem = addressMap.remove(endKey);
            startItem.setAddressType(Type.END);
            startItem.setKeyword("请输入您的目的地");
            startItem.setPageStyle(endKey);
            endItem.setAddressType(Type.MIDDLE);
            endItem.setKeyword("请输入您的途经点");
            endItem.setPageStyle(startKey);
            addressMap.put(startKey, endItem);
            addressMap.put(endKey, startItem);
            startItem.getSearchInput().setHint(startItem.getKeyword());
            endItem.getSearchInput().setHint(endItem.getKeyword());
            // Since each holder keeps its views, the containers trade places on screen. Example:
            // containers at y 0 and y 120 animate 0 to 120 and 120 to 0.
            float y1 = startItem.getMapView().getY();
            float y2 = endItem.getMapView().getY();
            exchangeAnimator = ObjectAnimator.ofFloat(startItem.getMapView(), "y", y1, y2);
            exchangeAnimator.start();
            exchangeAnimator = ObjectAnimator.ofFloat(endItem.getMapView(), "y", y2, y1);
            exchangeAnimator.start();
            // Attached to the second animator, which runs for the same default duration as the
            // first; its end clears the guard.
            exchangeAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    exchangeAnimator = null;
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        }
    }

    /**
     * Releases the holders and detaches the map listener so nothing reaches the outside listener
     * after detach.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        releaseItems();
        if (addressMap != null) {
            addressMap.removeListener();
        }
        mapChangeListener = null;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }


    /**
     * Applies a picked city to the focused slot and discards its typed text and chosen addresses,
     * so the user starts again in the new city.
     */
    public void setCity(CityModel cityName) {
        SearchInputHolder holder = addressMap.get(focusKey);
        holder.setSubtitle(cityName.getCityName());
        holder.setTitle(cityName.getCityCode());
        holder.setLatitude(cityName.getLat());
        holder.setLongitude(cityName.getLng());
        holder.setHint(null);
        holder.setStartAddress(null);
        holder.setEndAddress(null);
        if (holder.getConfirmButton() != null) {
            holder.getConfirmButton().setText(CityNameUtils.stripCitySuffix(cityName.getCityName()));
        }
        // When scene is 21 and map focus is not locked, the city is only reported; otherwise the
        // box is refocused and searched with no keyword, or located for a START slot.
        if (scene == 21 && !mapFocusLocked) {
            listener.onLocationSet(holder.getAddressType(), holder.getSubtitle(), holder.getTitle(), holder.getLatitude(), holder.getLongitude());
        } else {
            requestFocusOn(holder, holder.getSearchInput());
            showKeyboard(holder.getSearchInput());
            if (holder.getAddressType() == Type.START) {
                listener.onLocate(holder.getAddressType(), holder.getSubtitle(), holder.getTitle(), holder.getLatitude(), holder.getLongitude(), holder);
            } else {
                listener.onSearch(holder.getAddressType(), holder.getSubtitle(), holder.getTitle(), null, holder);
            }
        }
    }

    /**
     * Stores an address chosen for the given type; when scene is 21 with map focus locked, the
     * address is only reported and the lock released.
     */
    public void setData(Type type, AddressInfo info) {
        if (addressMap == null) {
            return;
        }
        if (scene == 21 && mapFocusLocked) {
            //地图选点
            getEditDizhilan().getSearchInput().clearFocus();
            mapFocusLocked = false;
            hideViews(mapCancelView);
            listener.onLocationSet(type, info.getCityName(), info.getCityCode(), info.getLat(), info.getLng());
            hideKeyboard();
        } else {
            SearchInputHolder firstItem = addressMap.get(startKey);
            SearchInputHolder secondItem = addressMap.get(endKey);
            SearchInputHolder target = null;
            SearchInputHolder other = null;
            // The target is the slot whose type matches; the address becomes its end address and
            // its city fields follow the address.
            if (firstItem != null && firstItem.getAddressType() == type) {
                target = firstItem;
                other = secondItem;
            } else if (secondItem != null && secondItem.getAddressType() == type) {
                target = secondItem;
                other = firstItem;
            }
            if (target != null) {
                target.setEndAddress(info);
                target.setTitle(info.getCityCode());
                target.setSubtitle(info.getCityName());
                target.setLatitude(info.getLat());
                target.setLongitude(info.getLng());
            }
            // The flag absorbs the text change that the following refreshViews causes in the
            // focused box, so onSkip fires instead of a new search.
            if (passEnabled) {
                skipNextTextChange = true;
            }
            refreshViews(false);
            try {
                target.getSearchInput().setSelection(info.getTitle().length());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // When both boxes match, preloaded routes just enable the finish controls; otherwise
            // the flow finishes at once. Example: a lone destination leaves slot 2 null, which
            // counts as matching, so choosing it calls onFinish(false).
            if (isTextMatchingAddress(firstItem) && isTextMatchingAddress(secondItem)) {
                if (hasBothAddresses) {
                    setFinishViewStatus(true);
                } else {
                    // No auto-finish when scene is 21 and map focus is not locked, or when both
                    // endpoints are equal (a toast is shown then).
                    if (scene == 21 && !mapFocusLocked) {
                        return;
                    }
                    if (checkSameEndpoints(firstItem, secondItem)) {
                        return;
                    }
                    listener.onFinish(false);
                }
            } else {
                // If the route is incomplete and the other slot has no address at all, focus and
                // the keyboard move there.
                if (other != null && other.getStartAddress() == null && other.getEndAddress() == null) {
                    requestFocusOn(other, other.getSearchInput());
                    showKeyboard(other.getSearchInput());
                }
            }
        }
    }

    /**
     * When the map already exists, the given listener replaces the forwarding one on the map
     * directly.
     */
    public void setMapChangeListener(ObservableHashMap.MapChangeListener<Integer, SearchInputHolder> listener) {
        mapChangeListener = listener;
        if (addressMap != null) {
            addressMap.setListener(listener);
        }
    }

    public void setOnChangeListener(DizhilanListener listener) {
        this.listener = listener;
    }

    /**
     * Scene 21 hides the map-cancel view and scene 22 shows it; other scenes leave it as it is.
     */
    public void setScene(int scene) {
        this.scene = scene;
        if (scene == 21) {
            hideViews(mapCancelView);
        } else if (scene == 22) {
            showViews(mapCancelView);
        }
    }

    public DizhilanView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Reads layout_type (default 0) to choose the layout to inflate; the attribute array is
     * recycled before inflation since the value has already been read.
     */
    public DizhilanView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray styles = context.obtainStyledAttributes(attrs, R.styleable.DizhilanView, 0, 0);
        int pageType = styles.getInt(R.styleable.DizhilanView_layout_type, 0);
        styles.recycle();
        inflateLayout(context, pageType);
    }

    /**
     * Callbacks from the bar; in onSearch, onLocate and onLocationSet, city is the holder's
     * subtitle (city name) and code its title (city code).
     */
    public interface DizhilanListener {
        void onBack();

        void onSkip();

        /**
         * smooth is true from the finish controls and false when picking or removing completes the
         * route automatically.
         */
        void onFinish(boolean smooth);

        void onExchange();

        /**
         * Step 2 means the via-plus-destination layout and step 1 a single destination.
         */
        void onStepChanged(int step);

        void onEditFocused(SearchInputHolder holder, EditText editText, String title, String subtitle);

        void onMapCancel();

        void onRemove();

        void onAdd();

        void onSelectItem(Type type);

        void onSearch(Type addressType, String city, String code, String key, SearchInputHolder holder);

        void onLocate(Type addressType, String city, String code, double lat, double lng, SearchInputHolder holder);

        void onLocationSet(Type addressType, String city, String code, double lat, double lng);
    }
}
