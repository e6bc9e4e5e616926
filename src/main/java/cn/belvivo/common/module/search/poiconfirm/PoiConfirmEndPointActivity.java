package cn.belvivo.common.module.search.poiconfirm;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import cn.belvivo.common.config2.BaseActivity2;
import cn.belvivo.common.module.search.AddressConfig;
import cn.belvivo.common.sqlDTO.AddressInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * /common/poiConfirmEnd: the destination matched several places ("end_address_list_info"); the
 * user picks one, which is handed back as the address search hands back its end
 * ("result_activity_address").
 */
public class PoiConfirmEndPointActivity extends BaseActivity2 {

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final List<AddressInfo> places = (List<AddressInfo>) getIntent().getSerializableExtra("end_address_list_info");
        List<String> titles = new ArrayList<>();
        if (places != null) {
            for (AddressInfo place : places) {
                titles.add(place.getTitle() + "\n" + place.getAddress());
            }
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles));
        list.setOnItemClickListener((parent, view, position, id) -> {
            HashMap<AddressConfig.Type, AddressInfo> picked = new HashMap<>();
            picked.put(AddressConfig.Type.END, places.get(position));
            setResult(Activity.RESULT_OK, new Intent().putExtra("result_activity_address", picked));
            finish();
        });
        setContentView(list);
    }
}
