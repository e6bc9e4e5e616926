package cn.belvivo.cccx_rent.pages.car;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import belvivo.sdk.router.Router;

/**
 * The car list page (/rent/select_car): hosts the rental's car list (/rent/order/list) for the
 * place and time of its key_order_car_param; it closes when the list isn't in the build.
 */
public class OrderCarActivity extends FragmentActivity {
    static final String LIST_PATH = "/rent/order/list";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(android.R.id.content + 1);
        setContentView(container);
        if (savedInstanceState == null) {
            Fragment list = (Fragment) Router.dispatch(LIST_PATH);
            if (list == null) {
                finish();
                return;
            }
            Bundle args = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
            list.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(container.getId(), list).commit();
        }
    }
}
