/*
 * Holds the views and values behind one search input bar: back, confirm and clear controls, the
 * EditText and its TextWatcher, plus title, hint, page style, keyword, start and end addresses and
 * a coordinate pair. Callers fill it through setters and read it back through getters, and the
 * holder attaches no listeners itself. release() detaches listeners from the bound views and drops
 * the view and watcher references, while plain values such as the keyword and addresses keep their
 * values. getInputText reads the live EditText rather than the stored keyword.
 */
package cn.belvivo.common.module.search;

import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.belvivo.common.sqlDTO.AddressInfo;

public class SearchInputHolder {
    private View backButton;
    private String title;
    private String subtitle;
    private TextView confirmButton;
    private View clearButton;
    private View mapView;
    private EditText searchInput;
    private int pageStyle;

    /**
     * Set only by the caller; it is not kept in step with the EditText contents, which
     * getInputText reads instead.
     */
    private String keyword;

    //出发地地址
    private AddressInfo startAddress;
    //经纬度
    private double latitude;
    private double longitude;
    //目的地地址
    private AddressInfo endAddress;
    //历史地址View
    private View historyView;

    private String hint;
    private TextWatcher textWatcher;
    /**
     * Plain flag; nothing in this class applies it to the views.
     */
    private boolean enabled;
    private AddressConfig.Type addressType;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setPageStyle(int pageStyle) {
        this.pageStyle = pageStyle;
    }

    public void setStartAddress(AddressInfo startAddress) {
        this.startAddress = startAddress;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setEndAddress(AddressInfo endAddress) {
        this.endAddress = endAddress;
    }

    public void setHistoryView(View historyView) {
        this.historyView = historyView;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public void setTextWatcher(TextWatcher textWatcher) {
        this.textWatcher = textWatcher;
    }

    public void setAddressType(AddressConfig.Type addressType) {
        this.addressType = addressType;
    }

    /**
     * Each view is null-checked on its own, so views that were never set are skipped and a second
     * call does nothing. mapView only loses its reference, with no listener removed. The watcher
     * is removed before textWatcher is cleared below, since after that it could no longer be
     * found.
     */
    public void release(){
        if (searchInput != null && textWatcher != null) {
            searchInput.removeTextChangedListener(textWatcher);
        }
        if (searchInput != null) {
            searchInput.setOnFocusChangeListener(null);
        }
        if (searchInput != null) {
            searchInput.setOnClickListener(null);
        }
        if (confirmButton != null) {
            confirmButton.setOnClickListener(null);
        }
        if (clearButton != null) {
            clearButton.setOnClickListener(null);
        }
        if (backButton != null) {
            backButton.setOnClickListener(null);
        }
        if (historyView != null) {
            historyView.setOnClickListener(null);
        }
        // Only view and watcher references are dropped; title, subtitle, keyword, addresses,
        // coordinates, hint, enabled, address type and page style are left as they were.
        searchInput = null;
        confirmButton = null;
        clearButton = null;
        backButton = null;
        historyView = null;
        mapView = null;
        textWatcher = null;
    }

    public View getBackButton() {
        return backButton;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public TextView getConfirmButton() {
        return confirmButton;
    }

    public View getClearButton() {
        return clearButton;
    }

    public View getMapView() {
        return mapView;
    }

    public EditText getSearchInput() {
        return searchInput;
    }

    public String getKeyword() {
        return keyword;
    }

    /** The text typed in the input now ("" before the input is bound). */
    public String getInputText() {
        // Once release() has nulled searchInput this returns "" again.
        return searchInput == null ? "" : searchInput.getText().toString();
    }

    public int getPageStyle() {
        return pageStyle;
    }

    public AddressInfo getStartAddress() {
        return startAddress;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public AddressInfo getEndAddress() {
        return endAddress;
    }

    public View getHistoryView() {
        return historyView;
    }

    public String getHint() {
        return hint;
    }

    public TextWatcher getTextWatcher() {
        return textWatcher;
    }

    public AddressConfig.Type getAddressType() {
        return addressType;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setBackButton(View backButton) {
        this.backButton = backButton;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setConfirmButton(TextView confirmButton) {
        this.confirmButton = confirmButton;
    }

    public void setClearButton(View clearButton) {
        this.clearButton = clearButton;
    }

    public void setMapView(View mapView) {
        this.mapView = mapView;
    }

    /**
     * Only stores the reference; the stored textWatcher is not attached here, and if the caller
     * never added it the removal in release() has no effect.
     */
    public void setSearchInput(EditText searchInput) {
        this.searchInput = searchInput;
    }
}
