package cn.belvivo.autodrive.module.confirm;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import belvivo.sdk.map.adapter.map.CaocaoMapFragment;
import belvivo.sdk.router.facade.annotation.Route;

import cn.belvivo.autodrive.R;
import cn.belvivo.autodrive.confirm.ConfirmPageRouter;
import cn.belvivo.autodrive.module.confirm.entity.CallParams;
import cn.belvivo.common.config2.BaseActivity2;

/**
 * The robotaxi confirm page: hosts the confirm fragment of the current entrance for the trip the
 * home hands over ("call_param"); the fragment gives the map it adds back to its host.
 */
@Route(path = "/auto/confirm")
public class AdConfirmFragmentActivity extends BaseActivity2 {

    private CaocaoMapFragment mapFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ad_activity_main);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fl_content_view, createContent()).commit();
        }
    }

    protected Fragment createContent() {
        return ConfirmPageRouter.createConfirmFragment((CallParams) getIntent().getSerializableExtra("call_param"));
    }

    public void setMapFragment(CaocaoMapFragment mapFragment) {
        this.mapFragment = mapFragment;
    }

    public CaocaoMapFragment getMapFragment() {
        return mapFragment;
    }
}
