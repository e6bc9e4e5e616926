/*
 * Registers the valet-driving business with the module center. It supplies a fixed business number
 * and a tab name read from string resources, and marks the module as displayed by default and as a
 * service module. On init it runs the valet initializer and then hands the context to
 * ContextInitializer. It lazily creates one MainFragment and reuses it for every later getFragment
 * call.
 */
package cn.belvivo.valet.service;

import android.content.Context;
import androidx.fragment.app.Fragment;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.module.annotation.Module;
import belvivo.sdk.module.intef.impl.SimpleModuleCenter;

import cn.belvivo.common.utils.ContextInitializer;
import cn.belvivo.valet.R;
import cn.belvivo.valet.init.ValetInitializer;
import cn.belvivo.valet.home.MainFragment;

/**
 * 代驾
 */
@Module
public class ModuleCenter extends SimpleModuleCenter {

    /**
     * Created on the first getFragment call and returned unchanged afterwards, so one instance
     * backs the tab.
     */
    private MainFragment mMainFragment;


    private boolean isFirstHomeCreate = true;

    @Override
    public int getBizNo() {
        return 21;
    }

    @Override
    public String getDefaultBizName() {
        return CommonUtil.getContext().getResources().getString(R.string.vd_tab_name);
    }

    @Override
    public boolean isDefaultDisplay() {
        return true;
    }

    @Override
    public void onInit(Context context) {
        ValetInitializer.init();
        ContextInitializer.init(context);

    }


    @Override
    public void onHomeCreate() {
        if (isFirstHomeCreate) {
            isFirstHomeCreate = false;
        }
    }

    @Override
    public Fragment getFragment() {
        if (mMainFragment == null) {
            mMainFragment = new MainFragment();
        }
        return mMainFragment;
    }

    @Override
    public boolean isServiceModule() {
        return true;
    }
}
