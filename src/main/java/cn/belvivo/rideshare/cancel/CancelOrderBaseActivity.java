package cn.belvivo.rideshare.cancel;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import belvivo.sdk.router.Router;

import cn.belvivo.rideshare.R;
import cn.belvivo.rideshare.base.RSBaseActivity;
import cn.belvivo.rideshare.utils.ThrottledClickListener;

/**
 * The order cancel pages (CancelNavigator.openOrderCancel): an illustration, two lines and the keep/cancel buttons the
 * subclass binds. The cancel button opens the reason page (/frbusiness/order_cancel_reason) with the order's extras;
 * what that page answers (the order cancelled) is handed back to the order page that opened this one.
 */
public abstract class CancelOrderBaseActivity extends RSBaseActivity {

    private static final int REQUEST_REASON = 1;

    protected String routeId;
    protected String orderId;
    /** The user's role on the order: 2 driver, 1 passenger. */
    protected int role;
    protected int sourceType;
    protected int cancelType;

    private ImageView imageView;
    private TextView text1View;
    private TextView text2View;
    private TextView keepButton;
    private TextView sureButton;

    /** Copies the injected extras into the order's fields and binds the page's content. */
    protected abstract void initExtraViews();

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
        sureButton.setOnClickListener(new ThrottledClickListener(v -> openReasons()));
        initExtraViews();
    }

    /** The illustration, the two lines and the texts of the keep and the cancel buttons. */
    protected void setupContent(int imageRes, int text1Res, int text2Res, int keepRes, int sureRes) {
        imageView.setImageResource(imageRes);
        text1View.setText(text1Res);
        text2View.setText(text2Res);
        keepButton.setText(keepRes);
        sureButton.setText(sureRes);
    }

    /** The extras of the reason page's route (routeId, role, orderId, sourceType, cancelType). */
    private void openReasons() {
        Intent intent = new Intent(this, CancelReasonActivity.class);
        intent.putExtra("routeId", routeId);
        intent.putExtra("role", role);
        intent.putExtra("orderId", orderId);
        intent.putExtra("sourceType", sourceType);
        intent.putExtra("cancelType", cancelType);
        startActivityForResult(intent, REQUEST_REASON);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_REASON || resultCode != RESULT_OK) {
            return;
        }
        setResult(RESULT_OK, data);
        finish();
    }
}
