/*
 * Runs the settings screen. Each row opens a route or web page, or asks the presenter to do the
 * work. The update flow goes back and forth between the two: a row tap calls checkUpdate, the
 * presenter answers with showUpdateDialog, and confirming that dialog opens the progress dialog
 * and starts downloadUpdate. Progress then comes back through updateDownloadProgress. The
 * downloadUrl and downloadDialog fields hold the state shared across those callbacks.
 */
package cn.belvivo.menu.module.setting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import belvivo.cccx.ui.ui.views.DialogUtil;
import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.cccx.ui.ui.views.dialog.DownLoadingDialog;
import belvivo.cccx.wrapper.base.bean.user.UserVipInfo;
import belvivo.cccx.wrapper.base.lifecycle.BaseView;
import belvivo.cccx.wrapper.base.state.UserHelper;
import belvivo.sdk.basis.tool.utils.ClickProxy;
import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.tool.utils.IntentUtil;
import belvivo.sdk.basis.tool.utils.NumberUtil;
import belvivo.sdk.basis.tool.utils.VersionUtils;
import belvivo.sdk.detector.UXDetector;
import belvivo.sdk.router.Router;
import belvivo.sdk.router.ux.service.UXService;
import belvivo.sdk.track.TrackUtil2;

import cn.belvivo.common.config2.AppSettings;
import cn.belvivo.common.config2.BaseFragment;
import cn.belvivo.common.utils.LauncherIconManager;
import cn.belvivo.common.utils.SpStore;
import cn.belvivo.common.webview.H5UrlBuilder;
import cn.belvivo.menu.Dto.Version;
import cn.belvivo.menu.R;
import cn.belvivo.menu.module.setting.contact.ContactServiceDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * 设置
 */
public class SettingFragment extends BaseFragment<BaseSettingPresenter> implements BaseView, View.OnClickListener {

    /**
     * Kept so that a second tap cannot open a second service dialog while one is still showing.
     */
    private ContactServiceDialog serviceDialog;
    /**
     * Created by showDownloadDialog and then updated by updateDownloadProgress, so it must exist
     * before any progress arrives.
     */
    private DownLoadingDialog downloadDialog;
    /**
     * Set by showUpdateDialog and read again by the download dialog's retry click.
     */
    private String downloadUrl;
    private View rootView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated with no parent, so the root layout's own layout params are not
        // applied.
        rootView = inflater.inflate(R.layout.menu_frg_setting, null);
        TrackUtil2.trackShow("E181290", null);
        initView();
        return rootView;
    }

    /**
     * Nothing happens if the dialog is already visible or the activity is gone or finishing.
     */
    private void showServiceDialog() {
        if (serviceDialog != null && serviceDialog.isShowing()) {
            return;
        }
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        UXDetector.event("F5915053");
        // The confirm and cancel callbacks share one map; each sets "param1" ("1" for online
        // service, "2" for phone) just before it tracks the event.
        Map<String, String> map = new HashMap<>();

        serviceDialog = new ContactServiceDialog(getActivity(), new ContactServiceDialog.ContactServiceCallback() {
            @Override
            public void onConfirm() {
                H5UrlBuilder.openWebView("passenger-main/service/serviceJump", true);
                map.put("param1", "1");
                TrackUtil2.trackEvent("E055602", "", map);
            }

            @Override
            public void cancel() {
                if (SettingFragment.this.getActivity() != null) {
                    getActivity().startActivity(IntentUtil.getDialIntent("400-000-0000"));
                }
                map.put("param1", "2");
                TrackUtil2.trackEvent("E055602", "", map);
            }
        }, "推荐联系在线客服", "联系在线客服 解决问题更快捷");
        serviceDialog.show();
        TrackUtil2.trackShow("E055601", "");
    }

    public void onDownloadComplete() {
    }

    /**
     * 显示下载对话框
     */
    private void showDownloadDialog() {

        // The dialog starts at 0 of 0 bytes. Its click callback starts the same download again
        // with the version argument built as getVersionCode plus one. Integer addition happens
        // before string joining, so a code of 120 becomes "121", not "1201".
        downloadDialog = new DownLoadingDialog(_mActivity, 0L, 0L, false, new DownLoadingDialog.DownloadClickCallback() {
            @Override
            public void onClick() {
                mPresenter.downloadUpdate(downloadUrl, VersionUtils.getVersionCode(_mActivity.getApplicationContext()) + 1 + "",
                        false);
            }
        });
        downloadDialog.show();

    }

    private void initView() {
        // Most rows go through ClickProxy, but the super icon row below uses this fragment
        // directly.
        rootView.findViewById(R.id.menu_setting_iv_arrow_back).setOnClickListener(new ClickProxy(this));
        rootView.findViewById(R.id.menu_setting_rl_help).setOnClickListener(new ClickProxy(this));
        rootView.findViewById(R.id.menu_setting_rl_company).setOnClickListener(new ClickProxy(this));
        rootView.findViewById(R.id.menu_setting_set_address_rl).setOnClickListener(new ClickProxy(this));
        rootView.findViewById(R.id.menu_setting_rl_about).setOnClickListener(new ClickProxy(this));
        rootView.findViewById(R.id.menu_setting_rl_backlist).setOnClickListener(new ClickProxy(this));
        rootView.findViewById(R.id.menu_setting_rl_contact_us).setOnClickListener(new ClickProxy(this));
        rootView.findViewById(R.id.menu_setting_rl_service).setOnClickListener(new ClickProxy(this));
        rootView.findViewById(R.id.menu_setting_rl_login_out).setOnClickListener(new ClickProxy(this));
        rootView.findViewById(R.id.menu_setting_sos_help_rl).setOnClickListener(new ClickProxy(this));
        rootView.findViewById(R.id.menu_setting_check_update).setOnClickListener(new ClickProxy(this));
        rootView.findViewById(R.id.menu_setting_account_logout).setOnClickListener(new ClickProxy(this));
        rootView.findViewById(R.id.menu_setting_rl_permission_manage).setOnClickListener(new ClickProxy(this));
        rootView.findViewById(R.id.menu_setting_rl_personal_recommend).setOnClickListener(new ClickProxy(this));
        rootView.findViewById(R.id.menu_setting_rl_personal_appwidget).setOnClickListener(new ClickProxy(this));
        rootView.findViewById(R.id.menu_setting_rl_policy).setOnClickListener(new ClickProxy(this));
        rootView.findViewById(R.id.menu_setting_rl_third_share).setOnClickListener(new ClickProxy(this));
        rootView.findViewById(R.id.menu_setting_rl_person_info_notice).setOnClickListener(new ClickProxy(this));

        View superIcon = rootView.findViewById(R.id.menu_setting_rl_super_icon);
        superIcon.setOnClickListener(this);

        View commute = rootView.findViewById(R.id.menu_setting_rl_commute);
        // The commute row is shown and clickable only when the app-setting flag is on; otherwise
        // it is removed from the layout.
        if (AppSettings.isFlagEnabled()) {
            commute.setVisibility(View.VISIBLE);
            commute.setOnClickListener(new ClickProxy(this));
        } else {
            commute.setVisibility(View.GONE);
        }

        // A logged-out user returns here, so the super icon row keeps whatever visibility the
        // layout XML gives it.
        if (!UserHelper.isLogin()) {
            return;
        }
        UserVipInfo vipInfo = UserHelper.getUserInfo().getExtraUserInfo().getUserVipInfo();
        // The row is shown if any one of these holds: a VIP identity type of 2, a stored mileage
        // level sort of 5 or more, or a launcher icon other than the default.
        if ((vipInfo != null && vipInfo.getUserIdentityType() == 2)
                || NumberUtil.toInt(SpStore.getInstance("user_vip_info").getString("mileageLevelSort")) >= 5
                || !LauncherIconManager.isDefaultIconEnabled()) {
            superIcon.setVisibility(View.VISIBLE);
        } else {
            superIcon.setVisibility(View.GONE);
        }
    }

    @Override
    protected BaseSettingPresenter initPresenter() {
        return new SettingPresenterImpl(this);
    }

    /**
     * This depends on showDownloadDialog having run first, because downloadDialog is only assigned
     * there.
     */
    public void updateDownloadProgress(long soFarBytes, long totalBytes) {
        downloadDialog.update(soFarBytes, totalBytes);
    }

    public void showUpdateDialog(Version version) {
        // Presenter callbacks can arrive after the user has left, so the method does nothing once
        // the activity is gone, finishing or destroyed.
        if (getActivity() == null || getContext() == null || getActivity().isFinishing()
                || getActivity().isDestroyed()) {
            return;
        }
        // A null version is how the presenter signals that no update exists, so the user sees the
        // up-to-date toast instead.
        if (version == null) {
            ToastUtil.showMessage(getString(R.string.menu_setting_up_to_date));
            return;
        }

        downloadUrl = version.getUpdateUrl();

        // The dialog uses false, presumably for cancelable, and the left button does nothing. The
        // right button opens the progress dialog before it starts the download, so that progress
        // callbacks find downloadDialog set.
        DialogUtil.show(_mActivity, "应用更新", "发现新版本，立即更新获得更优体验", "暂不更新", "立即更新", false, new DialogUtil.ClickListener() {
            @Override
            public void onRightClicked() {
                showDownloadDialog();
                mPresenter.downloadUpdate(downloadUrl,VersionUtils.getVersionCode(_mActivity.getApplicationContext()) + 1 + "",
                        false);
            }

            @Override
            public void onLeftClicked() {

            }
        });
    }

    @Override
    public boolean onBackPressedSupport() {
        TrackUtil2.trackClick("E181291", null);
        // The back press is handled by finishing the whole activity, and returning true stops
        // further back handling.
        _mActivity.finish();
        return true;
    }

    @Override
    public void onClick(View v) {
        // Rows are told apart by view id; routes starting with "passenger-main/" go to web
        // content, and those starting with "/" go to native pages.
        if (v.getId() == R.id.menu_setting_iv_arrow_back) {// 返回
            onBackPressedSupport();
        } else if (v.getId() == R.id.menu_setting_rl_help) {// 使用帮助
            TrackUtil2.trackClick("E181292", null);
            Router.dispatch("passenger-main/policy/index?configType=1");
        } else if (v.getId() == R.id.menu_setting_rl_company) {// 关于企业单位用车
            Router.dispatch("passenger-main/policy/index?configType=2");
        } else if (v.getId() == R.id.menu_setting_set_address_rl) {// 设置常用地址
            TrackUtil2.trackClick("E042502", null);
            Router.dispatch("caocaoapp://menu/setCommonAddress?flag=menu");
        } else if (v.getId() == R.id.menu_setting_rl_about) {// 关于
            TrackUtil2.trackClick("E181314", null);
            String url = "passenger-main/helpCenter/about" +
                    "?version=" + VersionUtils.getVersionName(CommonUtil.getContext());
            H5UrlBuilder.openWebView(url, true);
        } else if (v.getId() == R.id.menu_setting_rl_backlist) {
            TrackUtil2.trackClick("E181317", null);
            Router.dispatch("passenger-main/blackListHome?pageStyle=1");
        } else if (v.getId() == R.id.menu_setting_rl_contact_us) {// 联系我们
            TrackUtil2.trackClick("E181321", null);
            H5UrlBuilder.openWebView("passenger-main/helpCenter/contact", true);
        } else if (v.getId() == R.id.menu_setting_rl_service) {// 客服(用户)
            TrackUtil2.trackSimpleClick("E054204");
            UXDetector.event("F5915052");
            showServiceDialog();
        } else if (v.getId() == R.id.menu_setting_rl_login_out) {// 退出登录
            // The logout request is sent only after the user confirms with the right button.
            DialogUtil.show(_mActivity, getString(R.string.menu_setting_login_out), getString(R.string.menu_cancel),
                    getString(R.string.menu_confirm), new DialogUtil.ClickListener() {
                        @Override
                        public void onRightClicked() {
                            mPresenter.logout();
                        }
                    });

        } else if (v.getId() == R.id.menu_setting_sos_help_rl) {
            TrackUtil2.trackClick("E042501", null);
            UXDetector.event("F5915054");
            H5UrlBuilder.openWebViewWithMode("passenger-main/contact/emergency", true, 1);
        } else if (v.getId() == R.id.menu_setting_check_update) {
            // The result comes back later through showUpdateDialog, or through nothing at all if
            // the check fails.
            mPresenter.checkUpdate();
        } else if (v.getId() == R.id.menu_setting_account_logout) {
            TrackUtil2.trackClick("E046603", null);
            Router.dispatch("passenger-main/accountOff/reason");
        } else if (v.getId() == R.id.menu_setting_rl_permission_manage) {
            TrackUtil2.trackClick("E052905", null);
            Router.dispatch("/menu/permissionList");
        } else if (v.getId() == R.id.menu_setting_rl_personal_recommend) {
            Router.dispatch("passenger-main/personal/index");
        } else if (v.getId() == R.id.menu_setting_rl_policy) {
            Router.dispatch("passenger-main/policy/index?configType=4");//政策法规
        } else if (v.getId() == R.id.menu_setting_rl_third_share) {
            Router.dispatch("passenger-main/policy/contentById?clientFlag=2&contentId=45");
        } else if (v.getId() == R.id.menu_setting_rl_person_info_notice) {
            Router.dispatch("passenger-main/policy/contentById?clientFlag=2&contentId=46");
        } else if (v.getId() == R.id.menu_setting_rl_super_icon) {
            Router.dispatch("/menu/app_icon");
        } else if (v.getId() == R.id.menu_setting_rl_commute) {
            Router.dispatch("/special/commute");
            TrackUtil2.trackClick("E054908", "");
        } else if (v.getId() == R.id.menu_setting_rl_personal_appwidget) {
            // The app-widget row gets a service from the router and calls request with no
            // argument.
            UXService appWidgetDialog = (UXService) Router.navigate("/appwidget/setdialog");
            appWidgetDialog.request(null);
        }
    }
}
