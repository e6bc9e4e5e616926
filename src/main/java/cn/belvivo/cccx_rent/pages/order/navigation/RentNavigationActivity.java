package cn.belvivo.cccx_rent.pages.order.navigation;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.belvivo.cccx_rent.R;
import cn.belvivo.cccx_rent.base.BaseActivityRent;
import cn.belvivo.cccx_rent.model.listener.SafeClickListener;
import cn.belvivo.cccx_rent.utils.navigation.NavigationDialog;
import cn.belvivo.cccx_rent.widget.RentTitleView;

/**
 * The way to the order's pick-up (navigationType 1) or return (2) place (/rent/order/navigation):
 * the store's name, its address and opening hours as the order's address views pass them, and
 * 导航, which opens the rental's map-app chooser ({@link NavigationDialog}) with the place: the store,
 * or the address when the car is brought to the door (arriveType 1), as the order's navigation bar does.
 */
public class RentNavigationActivity extends BaseActivityRent {
    private int navigationType;
    private int arriveType;
    private String storeName;
    private String address;
    private double lat;
    private double lng;
    private String serviceBeginTime;
    private String serviceEndTime;

    @Override
    protected int getLayoutId() {
        return R.layout.rent_activity_navigation;
    }

    @Override
    protected void handleIntent(Intent intent) {
        navigationType = intent.getIntExtra("navigationType", 1);
        arriveType = intent.getIntExtra("arriveType", 2);
        storeName = intent.getStringExtra("storeName");
        address = intent.getStringExtra("address");
        lat = intent.getDoubleExtra("lat", 0);
        lng = intent.getDoubleExtra("lng", 0);
        serviceBeginTime = intent.getStringExtra("serviceBeginTime");
        serviceEndTime = intent.getStringExtra("serviceEndTime");
    }

    @Override
    protected void initView() {
        RentTitleView titleView = findViewById(R.id.title_view);
        titleView.setTitle(getString(2 == navigationType ? R.string.rent_navigation_title_return : R.string.rent_navigation_title_pick));
        ((TextView) findViewById(R.id.tv_title)).setText(TextUtils.isEmpty(storeName) ? address : storeName);
        ((TextView) findViewById(R.id.tv_address)).setText(address);
        TextView hoursView = findViewById(R.id.tv_time);
        // A place brought to the door has no opening hours: the row stays hidden.
        if (TextUtils.isEmpty(serviceBeginTime) || TextUtils.isEmpty(serviceEndTime)) {
            hoursView.setVisibility(View.GONE);
        } else {
            hoursView.setText(getString(R.string.rent_navigation_service_time, serviceBeginTime, serviceEndTime));
        }
        findViewById(R.id.btn_go).setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                new NavigationDialog(RentNavigationActivity.this, lat, lng, 1 == arriveType ? address : storeName).show();
            }
        });
    }
}
