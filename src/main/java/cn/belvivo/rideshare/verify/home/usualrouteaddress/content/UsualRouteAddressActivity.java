package cn.belvivo.rideshare.verify.home.usualrouteaddress.content;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import belvivo.sdk.router.facade.annotation.Route;

import cn.belvivo.rideshare.R;
import cn.belvivo.rideshare.base.RSBaseActivity;
import cn.belvivo.rideshare.verify.entity.UsualRoutesAddressEntity;
import cn.belvivo.rideshare.verify.home.usualrouteaddress.UsualRouteAddressPresenter;

/**
 * The driver's two commute routes (/frbusiness/usual_route_address): the route from home to work
 * ("home_entity", it starts at home) and from work to home ("company_entity"), edited and saved by
 * UsualRouteAddressController; the address search's result comes back through it.
 */
@Route(path = "/frbusiness/usual_route_address")
public class UsualRouteAddressActivity extends RSBaseActivity {

    private UsualRouteAddressController controller;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rs_activity_usual_route_address);
        UsualRouteAddressPresenter presenter = new UsualRouteAddressPresenter();
        controller = new UsualRouteAddressController(this, presenter);
        presenter.setView(controller);
        Intent intent = getIntent();
        controller.setToWorkRoute((UsualRoutesAddressEntity) intent.getSerializableExtra("home_entity"));
        controller.setToHomeRoute((UsualRoutesAddressEntity) intent.getSerializableExtra("company_entity"));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        controller.onActivityResult(requestCode, resultCode, data);
    }
}
