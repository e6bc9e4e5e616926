package cn.belvivo.common.module.commonCity;

import android.os.Bundle;

import cn.belvivo.common.config2.BaseActivity2;
import cn.belvivo.common.module.cityselect.CityFragment;

/**
 * /common/commonCity: the city list for the business "biz" (an int extra). CityFragment, hosted
 * at the root in its common UI, sets the chosen city as this activity's result ("CITY_RESULT").
 */
public class CommonCityActivity extends BaseActivity2 {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            loadRootFragment(android.R.id.content, CityFragment.newInstanceCommonUi(getIntent().getIntExtra("biz", 1), 1, true));
        }
    }
}
