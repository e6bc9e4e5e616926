package cn.belvivo.business.module.home;

import android.content.Context;
import androidx.fragment.app.Fragment;

import belvivo.sdk.module.annotation.Module;
import belvivo.sdk.module.dto.TabBizDto;
import belvivo.sdk.module.intef.impl.SimpleModuleCenter;

import cn.belvivo.business.R;
import cn.belvivo.business.main.BusinessMainFragment;

@Module
public class BusinessModule extends SimpleModuleCenter {
    /**
     * Created lazily and then reused, so every getFragment call returns the same instance.
     */
    private BusinessMainFragment mBusinessMainFragment;

    public boolean isServiceModule() {
        return true;
    }

    public int getBizNo() {
        // Business number this module registers under; changing it changes how the module center
        // identifies this service.
        return 2;
    }

    public boolean isDefaultDisplay() {
        return false;
    }

    public String getDefaultBizName() {
        return "绿色公务";
    }

    // The module registry lists a home tab through getTabBiz; the members above
    // are the older interface's, and give the tab (its fragment is the route of getFragment's page)
    @Override
    public TabBizDto getTabBiz() {
        return new TabBizDto(getBizNo(), getDefaultBizName(), isDefaultDisplay(), R.drawable.business_icon_tab, "/business/main");
    }

    @Override
    public void onInit(Context context) {
    }

    public Fragment getFragment() {

        if (mBusinessMainFragment == null) {
            mBusinessMainFragment = new BusinessMainFragment();
        }
        return mBusinessMainFragment;
    }
}
