/*
 * Lists at most three location results vertically. Each row is inflated from rv_search_location
 * and bound by its own LocationLayoutController. A tap on a row sends a click tracking event and
 * opens AddressDetailActivity with that location's name, real name, address and coordinates. Every
 * bind replaces all earlier rows.
 */
package cn.belvivo.cccx_go.pages.search.result.page.full;

import android.content.Context;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import belvivo.sdk.basis.tool.utils.DeviceUtil;

import cn.belvivo.cccx_go.R;
import cn.belvivo.cccx_go.base.BaseRecyclerAdapter;
import cn.belvivo.cccx_go.dto.SearchResultDTO;
import cn.belvivo.cccx_go.pages.addressdetail.AddressDetailActivity;
import cn.belvivo.cccx_go.pages.search.result.page.location.LocationLayoutController;
import cn.belvivo.cccx_go.util.TrackParams;
import cn.belvivo.common.utils.CollectionUtils;
import cn.belvivo.embedment.core.SendDataUtil;

import java.util.List;

public class FullResultLocationPartView extends LinearLayout {

    /**
     * Holds the last non-empty list bound; binding an empty list leaves the old reference here.
     */
    List<SearchResultDTO.LocationList> locationList;

    public FullResultLocationPartView(Context context) {
        super(context);
        init();
    }

    public FullResultLocationPartView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FullResultLocationPartView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    protected void init() {
        setOrientation(LinearLayout.VERTICAL);
    }

    public void bindLocations(List<SearchResultDTO.LocationList> locationList) {
        // Old rows are removed first so that rebinding does not stack new rows under stale ones.
        this.removeAllViews();
        if (CollectionUtils.isEmpty(locationList)) {
            // An empty or null list leaves the view with no children, and measure(0, 0) remeasures
            // it with unspecified size specs.
            measure(0, 0);
        } else {
            this.locationList = locationList;
            int itemCount;
            // For example, five locations give three rows and two locations give two.
            if (locationList.size() > 3) {
                //只显示三条
                itemCount = 3;
            } else {
                itemCount = locationList.size();
            }
            for (int i = 0; i < itemCount; i++) {
                // Inflating with a null root ignores the row's root layout params, so addView
                // later gives it LinearLayout's default params.
                View inflate = inflate(getContext(), R.layout.rv_search_location, null);
                LocationLayoutController mLoactionController = new LocationLayoutController<>(inflate, null, locationList.get(i), i);
                mLoactionController.setDividerVisible(false);
                mLoactionController.bindLocation(locationList.get(i), i);
                mLoactionController.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<SearchResultDTO.LocationList>() {
                    @Override
                    public void onItemClick(View view, int position, SearchResultDTO.LocationList data) {

                        // The tracking event is sent before the detail page opens.
                        SendDataUtil.click("Z006005", null, TrackParams.getParams());
                        data.getLocationCode();
                        String locationName = data.getLocationName();
                        double latitude = data.getLatitude();
                        double longitude = data.getLongitude();
                        // The second argument is passed as null, and the coordinates come straight
                        // from the clicked item.
                        AddressDetailActivity.start(getContext(), null, locationName, data.getRealName(), data.getLocationAddress(), latitude, longitude);
                    }
                }, i);
                if (i == 0) {
                    mLoactionController.setDividerVisible(false);
                }
                // Only the last row stretches its divider to the full screen width; with a single
                // location, row 0 is both first and last.
                if (i == itemCount - 1) {
                    mLoactionController.setDividerWidth(DeviceUtil.getWidth());
                }
                addView(inflate);
            }
        }
    }
}
