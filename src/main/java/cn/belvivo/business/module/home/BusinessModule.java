package cn.belvivo.business.module.home;

import android.content.Context;
import androidx.fragment.app.Fragment;

import belvivo.sdk.module.annotation.Module;
import belvivo.sdk.module.intef.impl.SimpleModuleCenter;

import cn.belvivo.business.main.BusinessMainFragment;

@Module
public class BusinessModule extends SimpleModuleCenter {
    /**
     * Created lazily and then reused, so every getFragment call returns the same instance.
     */
    private BusinessMainFragment mBusinessMainFragment;

    @Override
    public boolean isServiceModule() {
        return true;
    }

    @Override
    public int getBizNo() {
        // Business number this module registers under; changing it changes how the module center
        // identifies this service.
        return 2;
    }

    @Override
    public boolean isDefaultDisplay() {
        return false;
    }

    @Override
    public String getDefaultBizName() {
        return "绿色公务";
    }

    @Override
    public void onInit(Context context) {
    }

    @Override
    public Fragment getFragment() {

        if (mBusinessMainFragment == null) {
            mBusinessMainFragment = new BusinessMainFragment();
        }
        return mBusinessMainFragment;
    }
}
