package cn.belvivo.autodrive.module.address.map;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;

import belvivo.sdk.map.base.model.CaocaoAddressInfo;
import belvivo.sdk.router.Router;
import belvivo.sdk.router.facade.annotation.Autowired;
import belvivo.sdk.router.facade.annotation.Route;

import cn.belvivo.autodrive.module.address.entity.StationAddressItem;
import cn.belvivo.common.config2.BaseActivity2;

/**
 * The station picked on the map (/auto/mapSearch; nothing in the tree opens it): shows the station
 * handed over (or the nearest one) and gives it back as "station", as the station search does.
 */
@Route(path = "/auto/mapSearch")
public class SearchMapActivity extends BaseActivity2 {

    @Autowired
    CaocaoAddressInfo addressInfo;
    @Autowired
    String cityName;
    @Autowired
    StationAddressItem station;
    @Autowired
    boolean isStart;
    @Autowired
    StationAddressItem nearStation;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Router.inject(this);
        final StationAddressItem picked = station != null ? station : nearStation;
        TextView view = new TextView(this);
        view.setText(picked != null ? picked.getName() : (addressInfo != null ? addressInfo.getTitle() : cityName));
        view.setOnClickListener(v -> {
            Intent data = new Intent();
            data.putExtra("station", picked);
            data.putExtra("isStart", isStart);
            setResult(RESULT_OK, data);
            finish();
        });
        setContentView(view);
    }
}
