/*
 * Developer settings screen that mirrors four stored switches in checkboxes and writes each change
 * straight back through AppSettings. onCreateView inflates the layout, then initData reads the
 * stored values into fields, and then initView binds them to the checkboxes and attaches
 * listeners. The order matters because initView reads those fields. The screen also opens a
 * web-text activity and finishes its host activity on back.
 */
package cn.belvivo.menu.module.setting.development;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import belvivo.cccx.ui.ui.views.ToastUtil;

import cn.belvivo.common.config2.AppSettings;
import cn.belvivo.common.config2.BaseFragment;
import cn.belvivo.menu.R;
import cn.belvivo.menu.module.env.WebTextActivity;

/**
 * 开发者设置页面
 */
public class DevelopmentFragment extends BaseFragment<DevelopmentBasePresenter> {

    private boolean devModeEnabled;
    private boolean gaodeClosed;
    private boolean autoDriveEnabled;
    private View rootView;
    private CheckBox devModeCheckBox;
    private CheckBox gaodeCheckBox;
    private CheckBox autoDriveCheckBox;
    private CheckBox stressTestCheckBox;

    /**
     * Must run before initView, whose setChecked calls read these three fields.
     */
    private void initData() {
        devModeEnabled = AppSettings.isCloseFragmentWindow();
        gaodeClosed = AppSettings.getBooleanValue("sp_close_development_gaode");
        autoDriveEnabled = AppSettings.getBooleanValue("AUTO_DRIVE");
    }

    /**
     * Each checkbox is set to its stored value before its listener is attached, so the initial
     * setChecked neither writes the setting back nor shows a toast. Attaching the listener first
     * would trigger both for any switch stored as on, because the change from unchecked fires the
     * listener.
     */
    private void initView() {
        rootView.findViewById(R.id.menu_development_iv_arrow_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow reuses the back-key handling, which finishes the whole host
                // activity.
                onBackPressedSupport();
            }
        });
        rootView.findViewById(R.id.menu_development_rl_web).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(WebTextActivity.createIntent(getContext()));
            }
        });
        devModeCheckBox = (CheckBox) rootView.findViewById(R.id.cb_dev_fragment);
        devModeCheckBox.setChecked(devModeEnabled);
        devModeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Saved at once; the toast tells the user to restart the app for the change to
                // take effect.
                AppSettings.setCloseFragmentWindow(isChecked);
                devModeEnabled = isChecked;
                ToastUtil.showMessage("操作成功,请重新启动App");
            }
        });
        //高德开关
        gaodeCheckBox = (CheckBox) rootView.findViewById(R.id.cb_dev_gaode);
        gaodeCheckBox.setChecked(gaodeClosed);
        gaodeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Stored under the same key that initData reads, so the box reopens in the state
                // chosen here.
                AppSettings.setBooleanValue("sp_close_development_gaode", isChecked);
                gaodeClosed = isChecked;
                ToastUtil.showMessage("修改成功，去试试降级策略吧");
            }
        });
        autoDriveCheckBox = (CheckBox) rootView.findViewById(R.id.cb_dev_aotu_drive);
        autoDriveCheckBox.setChecked(autoDriveEnabled);
        autoDriveCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Unlike the two switches above, this one saves without a toast.
                AppSettings.setBooleanValue("AUTO_DRIVE", isChecked);
                autoDriveEnabled = isChecked;
            }
        });

        //压测开关
        stressTestCheckBox = (CheckBox) rootView.findViewById(R.id.cb_stress_testing);
        // No field caches this switch; its state is read from and written to AppSettings directly.
        stressTestCheckBox.setChecked(AppSettings.isPressSwitch());
        stressTestCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                AppSettings.setPressSwitch(isChecked);
            }
        });
    }

    @Override
    protected DevelopmentBasePresenter initPresenter() {
        return new DevelopmentPresenter(this);
    }

    @Override
    public boolean onBackPressedSupport() {
        // Returning true marks the back press as handled, and finishing _mActivity closes the
        // whole screen rather than popping a fragment.
        _mActivity.finish();
        return true;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.menu_frg_development, null);
        initData();
        initView();
        return rootView;
    }
}
