/*
 * Shows a place row of the search results with its name, address and divider. The constructor
 * looks the views up and hands the place and position to bindData, but writes no text.
 * bindLocation does the same handover and then fills the name and address. The divider's
 * visibility and width are set from outside, and a click reports the row's place to a listener.
 */
package cn.belvivo.cccx_go.pages.search.result.page.location;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.belvivo.cccx_go.BasePresenter;
import cn.belvivo.cccx_go.R;
import cn.belvivo.cccx_go.base.BaseRecyclerAdapter;
import cn.belvivo.cccx_go.base.controller.ItemController;
import cn.belvivo.cccx_go.dto.SearchResultDTO;
import cn.belvivo.common.utils.ViewUtil;

/**
 * A place row of the search results: its name and address over a divider; a click on the row hands
 * the place and its position to the listener.
 */
public class LocationLayoutController<P extends BasePresenter> extends ItemController<SearchResultDTO.LocationList, P> {

    private final TextView nameView;
    private final TextView addressView;
    private final View divider;

    public LocationLayoutController(View itemView, P presenter, SearchResultDTO.LocationList location, int position) {
        super(itemView, presenter);
        nameView = itemView.findViewById(R.id.search_location_name);
        addressView = itemView.findViewById(R.id.search_location_address);
        divider = itemView.findViewById(R.id.search_location_divider);
        // The texts stay unset here, so a new row shows its place only after bindLocation is
        // called.
        bindData(location, position);
    }

    public void bindLocation(SearchResultDTO.LocationList location, int position) {
        // bindData runs before the texts are written, so the data a click later reports is already
        // the place being shown.
        bindData(location, position);
        nameView.setText(location.getLocationName());
        ViewUtil.setTextVisible(addressView, location.getLocationAddress());
    }

    public void setDividerVisible(boolean visible) {
        divider.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** The divider's width in pixels. */
    public void setDividerWidth(int width) {
        // The params are changed in place and then set back, because setLayoutParams is what asks
        // the divider for a new layout. Changing the width field alone would not redraw it.
        ViewGroup.LayoutParams params = divider.getLayoutParams();
        params.width = width;
        divider.setLayoutParams(params);
    }

    public void setOnItemClickListener(final BaseRecyclerAdapter.OnItemClickListener<SearchResultDTO.LocationList> listener,
                                       final int position) {
        // Each call replaces any earlier click listener on the row.
        host.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is fixed when the listener is set, while data is read at click time.
                // After a rebind to another position, this method must be called again so the two
                // still match.
                listener.onItemClick(v, position, data);
            }
        });
    }
}
