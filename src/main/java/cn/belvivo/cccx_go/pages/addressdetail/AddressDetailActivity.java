/*
 * Shows a place's name, real name and address in three text views. Two static starters open the
 * page. One passes a content's place (code, names, address, coordinates) as extras, and the other
 * passes only a merchant code. handleIntent copies the extras into fields that initWidgets then
 * reads, so it has to run first. The back view is the only clickable view, and it finishes the
 * page.
 */
package cn.belvivo.cccx_go.pages.addressdetail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.belvivo.cccx_go.BaseActivityGo;
import cn.belvivo.cccx_go.R;
import cn.belvivo.common.utils.ViewUtil;

/**
 * The place a content was made at: its name, its real name and its address, opened from the
 * content's place tag.
 */
public class AddressDetailActivity extends BaseActivityGo {

    private String contentCode;
    private String merchantCode;
    private String poiName;
    private String realName;
    private String address;
    private double latitude;
    private double longitude;
    private View backView;

    public static void start(Context context, String contentCode, String poiName, String realName, String address,
                             double latitude, double longitude) {
        Intent intent = new Intent(context, AddressDetailActivity.class);
        intent.putExtra("contentCode", contentCode);
        intent.putExtra("poiName", poiName);
        intent.putExtra("realName", realName);
        intent.putExtra("address", address);
        intent.putExtra("latitude", latitude);
        intent.putExtra("longitude", longitude);
        // Starting an activity from a context that is not an activity, such as the application
        // context, needs FLAG_ACTIVITY_NEW_TASK, or Android throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Opens the place of a merchant, by its code. */
    public static void startByMerchantCode(Context context, String merchantCode) {
        Intent intent = new Intent(context, AddressDetailActivity.class);
        // Only the merchant code travels, so handleIntent leaves the names and address null and
        // both coordinates 0.
        intent.putExtra("merchantCode", merchantCode);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.go_activity_address_detail;
    }

    @Override
    protected void handleIntent(Intent intent) {
        contentCode = intent.getStringExtra("contentCode");
        merchantCode = intent.getStringExtra("merchantCode");
        poiName = intent.getStringExtra("poiName");
        realName = intent.getStringExtra("realName");
        address = intent.getStringExtra("address");
        // A missing coordinate reads as 0, which is also a real latitude or longitude, so 0 alone
        // cannot show that none was passed.
        latitude = intent.getDoubleExtra("latitude", 0);
        longitude = intent.getDoubleExtra("longitude", 0);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initWidgets() {
        backView = findView(R.id.go_address_detail_iv_back);
        // Each text view gets its own extra; after a merchant-code start all three are null.
        ViewUtil.setTextVisible((TextView) findView(R.id.go_address_detail_tv_name), poiName);
        ViewUtil.setTextVisible((TextView) findView(R.id.go_address_detail_tv_real_name), realName);
        ViewUtil.setTextVisible((TextView) findView(R.id.go_address_detail_tv_address), address);
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected View[] getClickableViews() {
        // backView is assigned in initWidgets, so this array holds the back view only once that
        // has run.
        return new View[]{backView};
    }

    @Override
    protected int getCenterMessageRes() {
        return 0;
    }

    @Override
    public void onClick(View v) {
        if (v == backView) {
            finish();
        }
    }
}
