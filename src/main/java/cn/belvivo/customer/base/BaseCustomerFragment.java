/*
 * Base fragment for customer screens. It inflates the subclass layout and takes the shared map
 * fragment from the host activity, then runs initData, initViews and click wiring once the view
 * exists. While visible it subscribes to YawManager dialogs for the special tab and shows the
 * first one as a single-button tips dialog, but only after BizStatusLoader reports status 3. It
 * also listens on EventBus for reassign events and pops back to CustomerHomeFragment at once, or
 * on the next resume. Every fragment and activity transition it starts runs without animation.
 */
package cn.belvivo.customer.base;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import belvivo.cccx.ui.ui.views.DialogUtil;
import belvivo.sdk.fragmentation.ISupportFragment;
import belvivo.sdk.map.adapter.map.CaocaoMapFragment;
import belvivo.sdk.yaw.bean.UXYawDialogDTO;
import belvivo.sdk.yaw.callback.DialogCallback;
import belvivo.sdk.yaw.core.YawManager;
import belvivo.sdk.yaw.en.UXYawTab;

import cn.belvivo.common.base.BaseFragment;
import cn.belvivo.common.utils.CollectionUtils;
import cn.belvivo.customer.home.CustomerHomeFragment;
import cn.belvivo.common.base.BizStatusLoader;
import cn.belvivo.customer.model.EventBusReassign;
import cn.belvivo.vip.R;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public abstract class BaseCustomerFragment extends BaseFragment implements View.OnClickListener {

    public TextView titleView;
    public ImageView backView;
    public TextView rightView;
    public CaocaoMapFragment mapFragment;

    private boolean reassignPending;

    private Dialog tipsDialog;
    private String lastTips;

    private BizStatusLoader tipsRequester;

    @Override
    public void onStart() {
        super.onStart();
        getView().setClickable(false);
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // A new callback is added on each visible pass; onSupportInvisible exits and forgets the
        // same tab when the fragment is hidden.
        requestSpecialTabDialogs();
        YawManager.getInstance().switchTab(UXYawTab.TAB_SPECIAL);
    }

    private void requestSpecialTabDialogs() {
        YawManager.getInstance().addCallback(UXYawTab.TAB_SPECIAL, new DialogCallback() {
            @Override
            public void onDialogs(ArrayList<UXYawDialogDTO> arrayList) {
                if (CollectionUtils.isEmpty(arrayList)) {
                    return;
                }

                // The home fragment shows dialogs only while hasPendingPush is set. Every other
                // subclass shows them unconditionally.
                if (BaseCustomerFragment.this instanceof CustomerHomeFragment) {
                    final CustomerHomeFragment homeFragment = (CustomerHomeFragment) BaseCustomerFragment.this;
                    if (homeFragment != null && homeFragment.hasPendingPush)
                        showYawDialog(arrayList);
                } else {
                    showYawDialog(arrayList);
                }
            }
        });
    }

    private void showYawDialog(ArrayList<UXYawDialogDTO> arrayList) {
        // Only the first dialog of a non-empty list is used; the rest of the list is ignored.
        final UXYawDialogDTO dialog = arrayList.get(0);
        // Created lazily on first use and then reused for later status queries from this fragment.
        if (tipsRequester == null)
            tipsRequester = new BizStatusLoader();
        // Concatenating with "" turns the order number into a String whatever its type, so a null
        // becomes "null".
        tipsRequester.loadBizStatus(dialog.getBiz(), dialog.getOrderNo() + "", new BizStatusLoader.StatusCallback() {
            @Override
            public void onStatus(int statusType) {
                // Any status other than 3 leaves the current dialog state untouched.
                if (statusType == 3) {
                    if (tipsDialog != null && tipsDialog.isShowing()) {
                        // If the showing dialog already has the same tips, nothing happens, so
                        // repeated deliveries do not stack dialogs. If the text differs or no text
                        // was recorded, the old dialog is replaced.
                        if (TextUtils.isEmpty(lastTips) || !lastTips.equals(dialog.getTips())) {
                            tipsDialog.dismiss();
                        } else {
                            return;
                        }
                    }

                    tipsDialog = DialogUtil.showSingle(getActivity(), dialog.getTips(), "知道了", new DialogUtil.SingleClickListener() {
                        @Override
                        public void onClicked() {
                            // Pressing the single button reports this dialog as dismissed to
                            // YawManager.
                            YawManager.getInstance().dismissDialog(dialog);
                        }
                    });
                    tipsDialog.show();
                    // Recorded so the duplicate check above can compare the next delivery.
                    lastTips = dialog.getTips();
                }
            }
        });
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        YawManager.getInstance().exitTab(UXYawTab.TAB_SPECIAL);
        YawManager.getInstance().forgetTab(UXYawTab.TAB_SPECIAL);
        // Hiding the fragment also closes any tips dialog, so none stays over another screen.
        if (tipsDialog != null) {
            tipsDialog.dismiss();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy; orderReassign is the subscriber for this
        // registration.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's XML layout parameters are not resolved
        // against the container.
        View rootView = LayoutInflater.from(getActivity()).inflate(getLayoutId(), null);
        // The host activity must implement MapFragmentHolder; otherwise this cast throws
        // ClassCastException.
        initMapFragment();
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initData runs before initViews, and getClickViews is called last so subclasses can
        // return the views that initViews found.
        initData();
        initViews();
        setClickListeners(getClickViews());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        reassignPending = false;
    }

    @Subscribe
    public void orderReassign(EventBusReassign eventBusReassign) {
        // Hidden fragments ignore the event. A visible but paused fragment sets reassignPending,
        // and onResume acts on it.
        boolean isVisible = isVisible();
        boolean isResume = isResumed();
        if (isVisible) {
            if (isResume) {
                backToHome();
            } else {
                reassignPending = true;
            }
        }
    }

    protected void backToHome() {
        if (getActivity() != null) {
            // The false flag keeps CustomerHomeFragment itself on the stack. The pending flag is
            // cleared even when no activity is attached.
            popTo(CustomerHomeFragment.class, false);
        }
        reassignPending = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Handles a reassign event that arrived while visible but not resumed.
        if (reassignPending && isVisible()) {
            backToHome();
        }
    }

    /**
     * 布局id
     */
    protected abstract int getLayoutId();

    /**
     * 初始化啊view
     */
    protected void initViews() {
        titleView = (TextView) findView(R.id.tv_customer_title);
        backView = (ImageView) findView(R.id.iv_customer_back);
        rightView = (TextView) findView(R.id.tv_customer_right);
    }

    /**
     * 初始化数据
     */
    protected abstract void initData();

    /**
     * Unchecked cast to the caller's type: a mismatched type throws at the assignment, and it
     * needs getView() to be non-null.
     */
    public <V extends View> V findView(int id) {
        return (V) getView().findViewById(id);
    }

    /**
     * 获取要点击的id,如果不想点击请返回null
     */
    protected abstract View[] getClickViews();

    @Override
    public void onClick(View v) {
    }

    protected void setClickListeners(View[] clickViews) {
        // A null or empty array attaches nothing, and null entries are skipped, so subclasses may
        // return null.
        if (clickViews == null || clickViews.length == 0) return;
        for (View clickView : clickViews) {
            if (clickView != null) {
                clickView.setOnClickListener(this);
            }
        }
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        // Zero enter and exit animations make the new activity appear without a transition.
        getActivity().overridePendingTransition(0, 0);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        getActivity().overridePendingTransition(0, 0);
    }

    private CaocaoMapFragment initMapFragment() {
        mapFragment = ((cn.belvivo.common.map.MapFragmentHolder)getActivity()).getMapFragment();
        return mapFragment;
    }

    @Override
    public void start(ISupportFragment toFragment) {
        // All four custom animations (enter, exit, pop enter, pop exit) are 0, so fragment
        // switches are instant.
        extraTransaction().setCustomAnimations(0, 0, 0, 0).start(toFragment);
    }

    @Override
    public void startWithPop(ISupportFragment toFragment) {
        extraTransaction().setCustomAnimations(0, 0, 0, 0).startWithPop(toFragment);
    }

    @Override
    public void startForResult(ISupportFragment toFragment, int requestCode) {
        extraTransaction().setCustomAnimations(0, 0, 0, 0).startForResult(toFragment, requestCode);
    }
}
