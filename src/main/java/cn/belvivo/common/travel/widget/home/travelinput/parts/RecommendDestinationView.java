/*
 * Lists recommended destinations as tappable rows and turns a tap into a full AddressInfo.
 * setAddressInfo rebuilds the rows from a list and hides the whole block when the list is empty.
 * Each row's click reverse-geocodes the stored coordinates and, on success, passes the result
 * together with the source recommendation to the OnAddressClickListener. The same listener
 * interface is reused by NewEndAddressView.
 */
package cn.belvivo.common.travel.widget.home.travelinput.parts;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import belvivo.sdk.map.adapter.search.listener.CaocaoOnRegeoListener;
import belvivo.sdk.map.base.model.CaocaoAddressInfo;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.map.cmap.search.CCSearch;

import cn.belvivo.R;
import cn.belvivo.common.sqlDTO.AddressInfo;
import cn.belvivo.common.travel.model.RecommendEndAddress;
import cn.belvivo.common.travel.widget.home.BaseCustomView;
import cn.belvivo.common.utils.CollectionUtils;

import com.belvivo.rxretrofit.util.LoadingUtil;

import java.util.List;

public class RecommendDestinationView extends BaseCustomView {
    private View container;
    private ViewGroup destinationList;
    private OnAddressClickListener addressClickListener;

    public RecommendDestinationView(@NonNull Context context) {
        super(context);
    }

    public RecommendDestinationView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RecommendDestinationView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Same reverse-geocode flow as NewEndAddressView.regeoAndSelect: loading is shown only for an
     * Activity context and dismissed on every callback. The title and POI id are overridden from
     * the recommendation. Here a result other than 1000 is dropped silently, with no toast.
     */
    private void selectAddress(RecommendEndAddress address) {
        CaocaoLatLng location = new CaocaoLatLng(address.getLatitude(), address.getLongitude());
        if (getContext() instanceof Activity) {
            LoadingUtil.show((Activity) getContext());
        }
        CCSearch.getInstance().createGeographyManager().regeocodeSearch(getContext(), location, new CaocaoOnRegeoListener() {
            @Override
            public void onRegeocodeSearched(CaocaoAddressInfo addressInfo, CaocaoLatLng latLon, int errorCode) {
                LoadingUtil.dismiss();
                if (errorCode == 1000) {
                    AddressInfo newInfo = AddressInfo.copy(addressInfo);
                    newInfo.setTitle(address.getAddressText());
                    newInfo.setPoiId(address.getPoiId());
                    if (addressClickListener != null) {
                        addressClickListener.onAddressSelected(newInfo, address);
                    }
                }
            }
        });
    }

    private View createItemView(RecommendEndAddress address, int index) {
        View itemView = LayoutInflater.from(getContext()).inflate(R.layout.common_travel_item_recommend_destination, null);

        View lineView = itemView.findViewById(R.id.view_line);
        TextView nameText = itemView.findViewById(R.id.tv_dest_name);
        ImageView iconView = itemView.findViewById(R.id.iv_dest_icon);

        // The first row hides its divider with INVISIBLE rather than GONE, so it keeps its space
        // and all rows stay the same height.
        if (index == 0) {
            lineView.setVisibility(INVISIBLE);
        } else {
            lineView.setVisibility(VISIBLE);
        }

        nameText.setText(address.getAddressText());

        // Address types 1, 2 and 3 each get their own icon. Any other type keeps whatever icon the
        // item layout declares.
        if (address.getAddressType() == 1) {
            iconView.setImageResource(R.drawable.common_travel_mian_icon_list_home);
        } else if (address.getAddressType() == 2) {
            iconView.setImageResource(R.drawable.common_travel_mian_icon_list_company);
        } else if (address.getAddressType() == 3) {
            iconView.setImageResource(R.drawable.common_travel_mian_icon_list_mack);
        }

        itemView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap does nothing until a listener is set, so no geocode request or loading
                // dialog is started without a receiver.
                if (addressClickListener != null) {
                    selectAddress(address);
                }
            }
        });

        return itemView;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.common_travel_view_recommend_destination;
    }

    @Override
    protected void initViews() {
        container = findViewById(R.id.rl_container);
        destinationList = (ViewGroup) findViewById(R.id.ll_dest_list);
    }

    public void setAddressInfo(List<RecommendEndAddress> addressList) {

        // Existing rows are removed first, so repeated calls replace the list instead of appending
        // to it. A null list is handled by CollectionUtils.isEmpty and hides the container.
        destinationList.removeAllViews();

        if (!CollectionUtils.isEmpty(addressList)) {
            container.setVisibility(VISIBLE);
            for (int i = 0; i < addressList.size(); i++) {
                RecommendEndAddress address = addressList.get(i);
                View itemView = createItemView(address, i);
                destinationList.addView(itemView);
            }
        } else {
            container.setVisibility(GONE);
        }
        dispatchHide();
    }

    public void setOnAddressClickListener(OnAddressClickListener addressClickListener) {
        this.addressClickListener = addressClickListener;
    }

    /**
     * The second argument is the recommendation the address came from. On NewEndAddressView's
     * confirm-screen path it is the static lastRecommendAddress, which can be null.
     */
    public interface OnAddressClickListener {
        void onAddressSelected(AddressInfo addressInfo, RecommendEndAddress address);
    }
}
