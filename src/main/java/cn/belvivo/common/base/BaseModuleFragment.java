package cn.belvivo.common.base;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import belvivo.sdk.map.base.model.CaocaoAddressInfo;

import cn.belvivo.common.R;
import cn.belvivo.common.module.cityselect.CityModel;
import cn.belvivo.common.mvp.BasePresenter;
import cn.belvivo.common.views.MiddleBubbleView;

/**
 * Base of a business line's main fragment, the one its home tab shows over the home's map: a
 * stack fragment with its presenter, told of the user's location and of the city picked.
 */
public abstract class BaseModuleFragment extends BaseFragment<BasePresenter> {

    /** The bubble over the map's centre that the module's layout holds (module_middle_bubble); else null. */
    protected MiddleBubbleView mMiddleBubble;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mMiddleBubble = view.findViewById(R.id.module_middle_bubble);
    }

    public abstract void onLocationListener(CaocaoAddressInfo addressInfo);

    public abstract void onCityChange(CityModel city);
}
