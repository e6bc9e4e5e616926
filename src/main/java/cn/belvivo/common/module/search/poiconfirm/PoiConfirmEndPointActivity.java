package cn.belvivo.common.module.search.poiconfirm;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import cn.belvivo.common.config2.BaseActivity2;
import cn.belvivo.common.sqlDTO.AddressInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * /common/poiConfirmEnd: the destination (a station, or an airport's terminals) has several
 * entrances; the places come in "end_address_list_info", each with its sub-POIs. The user picks one
 * sub-POI, which is handed back as the confirmed end ("end_address_confirm", as the confirm page
 * reads it).
 */
public class PoiConfirmEndPointActivity extends BaseActivity2 {

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<AddressInfo> places = (List<AddressInfo>) getIntent().getSerializableExtra("end_address_list_info");
        final List<AddressInfo> points = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        if (places != null) {
            for (AddressInfo place : places) {
                if (place.getSubPois() != null) {
                    for (AddressInfo point : place.getSubPois()) {
                        points.add(point);
                        titles.add(point.getTitle() + "\n" + point.getAddress());
                    }
                }
            }
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles));
        list.setOnItemClickListener((parent, view, position, id) -> {
            setResult(Activity.RESULT_OK, new Intent().putExtra("end_address_confirm", points.get(position)));
            finish();
        });
        setContentView(list);
    }
}
