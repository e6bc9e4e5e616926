package cn.belvivo.rideshare.cancel;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.cccx.wrapper.base.net.BaseBizSubscriber;
import belvivo.sdk.router.Router;

import cn.belvivo.rideshare.R;
import cn.belvivo.rideshare.api.RideshareApi2;
import cn.belvivo.rideshare.base.RSBaseActivity;
import cn.belvivo.rideshare.cancel.entity.CancelResult;
import cn.belvivo.rideshare.utils.RideshareUtils;
import cn.belvivo.rideshare.utils.ThrottledClickListener;

/**
 * The trip cancel pages (CancelNavigator.openTripCancel): an illustration, two lines and the keep/cancel buttons the
 * subclass binds. The cancel button cancels the route routeId: the driver's (orderType 2, hotwheel-route/
 * cancelDriverRoute) or the passenger's (cancelPassengerRoute); the page then hands "isCancel" and "shouldRefresh"
 * back to the match list that opened it.
 */
public abstract class BaseCancelActivity extends RSBaseActivity {

    /** The route to cancel. */
    protected String routeId;
    /** The user's role on the route: 2 driver, else passenger. */
    protected int orderType;

    private ImageView imageView;
    private TextView text1View;
    private TextView text2View;
    private TextView keepButton;
    private TextView sureButton;

    /** Copies the injected extras into routeId and orderType and binds the page's content. */
    protected abstract void initSubclassView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rs_activity_cancel);
        Router.autowire(this);
        imageView = findViewById(R.id.rs_cancel_image);
        text1View = findViewById(R.id.rs_cancel_text1);
        text2View = findViewById(R.id.rs_cancel_text2);
        keepButton = findViewById(R.id.rs_cancel_btn_cancel);
        sureButton = findViewById(R.id.rs_cancel_btn_sure);
        keepButton.setOnClickListener(v -> finish());
        sureButton.setOnClickListener(new ThrottledClickListener(v -> cancelRoute()));
        initSubclassView();
    }

    /** The illustration, the two lines and the texts of the keep and the cancel buttons. */
    protected void bindContent(int imageRes, int text1Res, int text2Res, int keepRes, int sureRes) {
        imageView.setImageResource(imageRes);
        text1View.setText(text1Res);
        text2View.setText(text2Res);
        keepButton.setText(keepRes);
        sureButton.setText(sureRes);
    }

    private void cancelRoute() {
        showLoading();
        String uid = RideshareUtils.getUid();
        if (orderType == 2) {
            // RideshareApi2 sends its first argument as the route id and its second as the uid (cancelDriverRoute).
            RideshareApi2.checkAvailability(routeId, uid, null).bindLifecycle(this).subscribe(new BaseBizSubscriber<Boolean>() {
                @Override
                protected void onCCSuccess(Boolean cancelled) {
                    hideLoading();
                    onRouteCancelled();
                }

                @Override
                protected void onFailed(int errCode, String msg) {
                    hideLoading();
                    super.onFailed(errCode, msg);
                }
            });
        } else {
            RideshareApi2.getCancelResult(routeId, uid, null).bindLifecycle(this).subscribe(new BaseBizSubscriber<CancelResult>() {
                @Override
                protected void onCCSuccess(CancelResult result) {
                    hideLoading();
                    onRouteCancelled();
                }

                @Override
                protected void onFailed(int errCode, String msg) {
                    hideLoading();
                    super.onFailed(errCode, msg);
                }
            });
        }
    }

    private void onRouteCancelled() {
        ToastUtil.showMessage(getString(R.string.rs_cancel_route_success));
        Intent data = new Intent();
        data.putExtra("routeId", routeId);
        data.putExtra("isCancel", true);
        data.putExtra("shouldRefresh", true);
        setResult(RESULT_OK, data);
        finish();
    }
}
