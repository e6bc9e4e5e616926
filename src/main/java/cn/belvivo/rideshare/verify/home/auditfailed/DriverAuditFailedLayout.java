/*
 * Provides a status-page block that loads a driver's failed audit, shows it and resubmits it once
 * the agreement is accepted. The layout is a thin shell: it hides itself in initOrientation and
 * forwards its calls to the controller when one exists. The controller creates its own presenter
 * in initView and asks it to load the audit through retry. It receives results through the
 * AuditFailedContract.IView callbacks, where showAuditInfo or onLoadFailed makes the block
 * visible. Data given to bindAuditInfo before loading finishes is cached and applied again once
 * the audit arrives.
 */
package cn.belvivo.rideshare.verify.home.auditfailed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import belvivo.cccx.ui.ui.views.DialogUtil;
import belvivo.cccx.ui.ui.views.widget.UXLoadingButton;

import cn.belvivo.common.config.UrlConfig;
import cn.belvivo.common.webview.H5UrlBuilder;
import cn.belvivo.rideshare.R;
import cn.belvivo.rideshare.base.module.ModuleHost;
import cn.belvivo.rideshare.base.controller.ThrottledClickListener;
import cn.belvivo.rideshare.base.controller.view.BaseModuleLineaLayout;
import cn.belvivo.rideshare.utils.RideshareUtils;
import cn.belvivo.rideshare.verify.entity.DriverAuditInfo;
import cn.belvivo.rideshare.verify.model.city.CitySelector;
import cn.belvivo.rideshare.verify.widget.DriverVerifyTotalView;

/**
 * 审核失败页面
 */

public class DriverAuditFailedLayout extends BaseModuleLineaLayout {



    public DriverAuditFailedLayout(Context context) {
        super(context);
    }

    public DriverAuditFailedLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DriverAuditFailedLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected BaseModuleController createController() {
        // Delegates to newController so a subclass can supply its own controller; the casts in the
        // other methods require it to stay a DriverAuditFailedLayoutController.
        return newController();
    }

    /**
     * 创建一个新的布局控制器
     * @return 控制器实例
     */
    protected DriverAuditFailedLayoutController newController() {
        // The presenter is passed as null here and created in the controller's initView.
        return new DriverAuditFailedLayoutController(this, null);

    }

    @Override
    protected void initOrientation() {
        super.initOrientation();
        // Hiding here keeps the block out of view until a load either succeeds or fails.
        hide();
    }

    @Override
    protected int getContentLayout() {
        return R.layout.rs_layout_driver_audit_failed;
    }

    @Override
    public void bindContext(ModuleHost host) {
        // Forwarded so the controller can hand the activity of the host's fragment to totalView.
        super.bindContext(host);
        if (controller != null) {
            ((DriverAuditFailedLayoutController)controller).bindContext(host);
        }
    }

    /**
     * 隐藏布局
     */
    public void hide() {
        setVisibility(View.GONE);
    }

    /**
     * 展示布局
     */
    public void showLayout() {
        setVisibility(View.VISIBLE);
    }

    /**
     * Asks for the driver's audit; the block shows itself once it is loaded (the status page's failed states).
     */
    public void loadAuditInfo() {
        // Goes through retry, which also hides the retry view before asking the presenter to load.
        if (controller != null) {
            ((DriverAuditFailedLayoutController)controller).retry();
        }
    }

    /**
     * 设置点击事件处理回调方法
     * @param listener 回调实例
     */
    public void setOnDriverAuditFailedLayoutListener(OnAuditFailedListener listener) {
        // A null listener is ignored, leaving any earlier one in place.
        if (controller != null && listener != null) {
            ((DriverAuditFailedLayoutController)controller).setListener(listener);
        }
    }

    /**
     * 设置城市选择点击事件处理回调方法
     *
     * @param listener 回调实例
     */
    public void setOnCitySelectListener(CitySelector.CitySelectListener listener) {
        // As above, a null listener leaves the current city listener unchanged.
        if (controller != null && listener != null) {
            ((DriverAuditFailedLayoutController)controller).setCitySelectListener(listener);
        }
    }

    /**
     * 绑定审核失败的数据
     * @param driverAllBean 未通过数据
     * @param cityName 城市名称
     */
    public void bindAuditInfo(DriverAuditInfo.DriverAllBean driverAllBean, String cityName) {
        // Without a controller this does nothing; otherwise the data is cached even if the audit
        // has not loaded yet.
        if (controller != null) {
            ((DriverAuditFailedLayoutController)controller).bindAuditInfo(driverAllBean, cityName);
        }
    }

    /**
     * 未通过布局控制器实现类
     */
    public static class DriverAuditFailedLayoutController extends BaseModuleController<DriverAuditFailedLayout, AuditFailedContract.Presenter> implements AuditFailedContract.IView {
        DriverVerifyTotalView              totalView;
        OnAuditFailedListener              listener;
        UXLoadingButton                    submitButton;
        View                               protocolLayout;
        private TextView                   protocolDetail;
        private ImageView                  protocolCheck;
        /**
         * Last values from bindAuditInfo, kept so refreshAudit can apply them after loading.
         */
        DriverAuditInfo.DriverAllBean      driverAll;
        String                             selectedCity;
        /**
         * Null until the presenter delivers the audit; while it is null the submit handler neither
         * validates nor submits.
         */
        DriverAuditInfo                    auditInfo;
        TextView                           retryView;
        View                               contentLayout;


        public DriverAuditFailedLayoutController(DriverAuditFailedLayout driverAuditFailedLayout, AuditFailedContract.Presenter presenter) {
            super(driverAuditFailedLayout, presenter);
        }

        @Override
        protected void initView() {
            // Replaces the null presenter from the constructor and attaches this view before any
            // load can report back.
            presenter = new AuditFailedPresenter();
            presenter.attachView( this);
            totalView = (DriverVerifyTotalView) findView(R.id.driver_verify_total_view);
            protocolLayout = findView(R.id.rs_include_driver_protocol);
            submitButton = (UXLoadingButton) findView(R.id.rs_verify_push);
            retryView = (TextView) findView(R.id.retry);
            contentLayout = findView(R.id.audit_failed_content_layout);

            protocolCheck = (ImageView) findView(R.id.rs_driver_protocol_check);
            protocolDetail = (TextView) findView(R.id.rs_driver_protocol_detail);

        }

        @Override
        protected void initListener() {
            // The agreement link is wrapped in ThrottledClickListener, so repeated taps go through
            // that guard.
            protocolDetail.setOnClickListener(new cn.belvivo.rideshare.utils.ThrottledClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openFreeAgreement();
                }
            }));

            // The check mark's selected state is the agreement flag itself; toggling goes through
            // check/uncheck so onProtocolChecked runs.
            protocolCheck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isProtocolChecked()) {
                        uncheckProtocol();
                    } else {
                        checkProtocol();
                    }
                }
            });

            /**
             * 注册信息提交按钮点击事件
             */
            submitButton.setOnClickListener(new ThrottledClickListener() {
                @Override
                protected void onThrottledClick(View v, long diff) {
                    //判断是否勾选协议
                    if (!isProtocolChecked()) {
                        showToast(getString8(R.string.rs_audit_submit_toast_error1));
                        return;
                    }
                    // Only a loaded audit is validated; if nothing has loaded yet, the tap passes
                    // this check and the next one skips submission.
                    if (auditInfo != null && !auditInfo.isValuable()) {
                        showToast(getString8(R.string.rs_audit_submit_toast_error2));
                        return;
                    }
                    // Submits the bean from getDriverAll, which bindAuditInfo may have replaced
                    // with the externally bound one.
                    if (auditInfo != null) {
                        //提交审核信息
                        presenter.submit(RideshareUtils.getUserId(), auditInfo.getDriverAll());
                    }
                }
            });

            //网络重试
            retryView.setOnClickListener(new ThrottledClickListener() {
                @Override
                protected void onThrottledClick(View v, long diff) {
                    // Reloads along the same path as the layout's loadAuditInfo.
                    retry();
                }
            });
        }

        /**
         * 勾选协议
         */
        protected void checkProtocol() {
            protocolCheck.setSelected(true);
            onProtocolChecked(true);
        }

        /**
         * 取消勾选协议
         */
        protected void uncheckProtocol() {
            protocolCheck.setSelected(false);
            onProtocolChecked(false);
        }

        /**
         * The submit handler reads the check mark again on each tap, so unchecking later still
         * blocks submission.
         */
        @Override
        protected void initData() {
            //默认勾选协议
            checkProtocol();
            //默认认为信息填写都有效
            enableSubmit();
        }

        protected void showAuditContent(boolean isShow) {
            // Content and retry view are always shown opposite each other.
            contentLayout.setVisibility(isShow ? View.VISIBLE : View.GONE);
            retryView.setVisibility(isShow ? View.GONE: View.VISIBLE);
        }

        public void bindContext(ModuleHost host) {
            // totalView receives the activity of the host's fragment.
            totalView.setActivity(host.getFragment().getActivity());
        }



        /**
         * 设置城市选择点击事件处理回调方法
         *
         * @param listener 回调实例
         */
        public void setCitySelectListener(CitySelector.CitySelectListener listener) {
            totalView.setOnCitySelectListener(listener);
        }

        /**
         * 设置点击事件处理回调方法
         *
         * @param listener 回调实例
         */
        public void setListener(OnAuditFailedListener listener) {
            this.listener = listener;
        }

        public void refreshAudit() {
            // Needs both a driver bean and a city; with either missing it does nothing.
            if (driverAll != null && selectedCity != null) {
                bindAuditInfo(driverAll, selectedCity);
            }
        }

        /**
         * 绑定车辆信息等到控制器
         */
        public void bindAuditInfo(DriverAuditInfo.DriverAllBean driverAllBean, String cityName) {
            this.driverAll = driverAllBean;
            this.selectedCity = cityName;
            // The city name is shown at once, even before the audit loads.
            totalView.setCityName(cityName);
            // 审核信息未加载时先保存，加载完成后由 refreshAudit 重新绑定
            if (auditInfo != null) {
                auditInfo.setDriverAll(driverAllBean);
            }
        }

        /**
         * 启用提交按钮
         */
        public void enableSubmit() {
            // Enabled, clickable and selected are set together; nothing in this class turns them
            // off again.
            submitButton.setEnabled(true);
            submitButton.setClickable(true);
            submitButton.setSelected(true);
        }

        /**
         * Empty hook for subclasses; checkProtocol and uncheckProtocol call it, but
         * setProtocolChecked and hideProtocol change the mark without it.
         */
        protected void onProtocolChecked(boolean checked) {

        }

        /**
         * 打开协议页面
         */
        public void openFreeAgreement() {
            // Opens the agreement page in a web view, at a path appended to UrlConfig.baseUrl.
            H5UrlBuilder.openWebView(UrlConfig.baseUrl + "passenger-main/helpCenter/freeAgreement");
        }

        /**
         * 重试
         */
        @Override
        public void retry() {
            // Hidden before loading so it does not show during the request; onLoadFailed shows it
            // again.
            retryView.setVisibility(View.GONE);
            presenter.loadAuditInfo(RideshareUtils.getUserId());
        }


        /**
         * 协议是否勾选
         */
        public boolean isProtocolChecked() {
            // The submit handler relies on this value, so anything that selects the mark counts as
            // acceptance.
            return protocolCheck.isSelected();
        }

        /**
         * 设置协议勾选
         * @param checked true:勾选; false:不勾选
         */
        public void setProtocolChecked(boolean checked) {
            if (protocolCheck != null){
                protocolCheck.setSelected(checked);
            }
        }

        /**
         * 隐藏协议
         */
        public void hideProtocol() {
            if (protocolLayout != null) {
                // INVISIBLE keeps the space in the layout; the mark is also selected so the submit
                // check still passes with the agreement hidden.
                protocolLayout.setVisibility(View.INVISIBLE);
                protocolCheck.setSelected(true);
            }
        }

        @Override
        public void showAuditInfo(DriverAuditInfo info) {
            auditInfo = info;
            // setData runs first, then refreshAudit applies any bean and city bound earlier,
            // overwriting the loaded driverAll.
            totalView.setData(info);
            refreshAudit();
            // This is the point where the layout, hidden in initOrientation, becomes visible.
            host.showLayout();
            showAuditContent(true);
        }

        @Override
        public void onLoadFailed(String message) {
            // The block still becomes visible, but with the retry view in place of the content.
            showToast(message);
            host.showLayout();
            showAuditContent(false);
        }

        @Override
        public void notifySubmitted() {
            // Without a registered listener, a successful submission notifies no one.
            if (listener != null) {
                listener.onSubmitted();
            }
        }

        @Override
        public void onCertificateError(String message) {
            // Flags the error on totalView through set3zhengError and shows the message in a
            // one-button dialog with no click handler.
            totalView.set3zhengError();
            DialogUtil.showSingle(getContext2(),message,"知道了", null).show();
        }
    }
    /**
     * 页面点击事件处理回调接口
     */
    public interface OnAuditFailedListener {
        /**
         * Invoked from the controller's notifySubmitted.
         */
        void onSubmitted();
    }
}
