/*
 * Hosts MapAddressFragment for choosing a start point. createIntent packs the start address and
 * the order info as extras, and onCreate reads them back and builds the fragment from them. The
 * fragment is added only when the activity starts fresh, not when it is recreated.
 */
package cn.belvivo.common.travel.component.mapaddress;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import cn.belvivo.R;
import cn.belvivo.common.config2.BaseActivity2;
import cn.belvivo.common.module.search.dto.MapAddressOrderInfo;
import cn.belvivo.common.sqlDTO.AddressInfo;

/**
 * 地图选起点（推荐上车点）。Hosts MapAddressFragment, which returns the chosen start as
 * "map_address_result" through this activity's result.
 */
public class RecommendStartAddressActivity extends BaseActivity2 {

    private static final String KEY_START_ADDRESS = "start_address_info";
    private static final String KEY_ORDER_INFO = "map_address_order_info";

    public static Intent createIntent(Context context, AddressInfo startAddress, MapAddressOrderInfo orderInfo) {
        Intent intent = new Intent(context, RecommendStartAddressActivity.class);
        // Both values travel as Serializable extras and are read back with getSerializableExtra
        // and a cast, so the types put in here must match the casts in onCreate.
        intent.putExtra(KEY_START_ADDRESS, startAddress);
        intent.putExtra(KEY_ORDER_INFO, orderInfo);
        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_travel_act_recommend_start_address);
        // After recreation the fragment manager restores the fragment on its own; replacing it
        // here again would drop the restored fragment and its state.
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            // A missing extra yields null, which is passed to newInstance unchanged.
            AddressInfo startAddress = (AddressInfo) intent.getSerializableExtra(KEY_START_ADDRESS);
            MapAddressOrderInfo orderInfo = (MapAddressOrderInfo) intent.getSerializableExtra(KEY_ORDER_INFO);
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.fl_content_view, MapAddressFragment.newInstance(startAddress, orderInfo))
                    .commit();
        }
    }
}
