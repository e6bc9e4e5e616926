/*
 * Inflates the same layout as the self-driving activities. On the first view creation it turns off
 * ConfirmPageRouter's Schumacher flag and adds an AutoHomeFragment into fl_content_view. The
 * fragment is tagged with HomeFragment's simple name, and that tag is what the check looks up.
 */
package cn.belvivo.autodrive.entrance.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import belvivo.sdk.router.facade.annotation.Route;

import cn.belvivo.autodrive.R;
import cn.belvivo.autodrive.confirm.ConfirmPageRouter;
import cn.belvivo.autodrive.entrance.xiaoma.AutoHomeFragment;
import cn.belvivo.autodrive.module.base.ADBaseFragment;
import cn.belvivo.autodrive.module.home.HomeFragment;

/**
 * The robotaxi home as a tab of another page ("/auto/mainFragment"): the same home as
 * ADXHomeActivity, in a container of its own.
 */
@Route(path = "/auto/mainFragment")
public class MainFragment extends ADBaseFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ad_activity_main, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // When the child fragment manager already holds that tag, for example after it restores
        // its fragments on recreation, neither the flag nor the fragments change. This keeps a
        // second home from being stacked on the first.
        if (getChildFragmentManager().findFragmentByTag(HomeFragment.class.getSimpleName()) == null) {
            ConfirmPageRouter.setSchumacherEnabled(false);
            getChildFragmentManager().beginTransaction()
                    .add(R.id.fl_content_view, new AutoHomeFragment(), HomeFragment.class.getSimpleName()).commit();
        }
    }
}
