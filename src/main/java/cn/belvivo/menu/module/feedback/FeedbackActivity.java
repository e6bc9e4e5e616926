package cn.belvivo.menu.module.feedback;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import belvivo.sdk.fragmentation.ISupportFragment;
import belvivo.sdk.router.Router;
import belvivo.sdk.router.facade.annotation.Autowired;
import belvivo.sdk.router.facade.annotation.Route;

import cn.belvivo.common.config2.BaseActivity2;
import cn.belvivo.menu.R;

import com.gyf.barlibrary.ImmersionBar;

/**
 * 意见反馈: hosts the feedback module's page (/feedback/feedback) and hands it the IMA_PATH extra
 * (a screenshot to attach, when the user came from a screenshot).
 */
@Route(path = "/menu/feedback")
public class FeedbackActivity extends BaseActivity2 {

    @Autowired(name = "IMA_PATH")
    public String imagePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this).statusBarDarkFont(true).fitsSystemWindows(true, cn.belvivo.common.R.color.white).init();
        Router.autowire(this);

        setContentView(R.layout.menu_act_setting);

        if (savedInstanceState == null) {
            Fragment fragment = (Fragment) Router.buildPostcard("/feedback/feedback").navigation();
            Bundle bundle = new Bundle();
            // The feedback page reads the screenshot path from "imgPath".
            bundle.putString("imgPath", imagePath);
            fragment.setArguments(bundle);
            loadRootFragment(R.id.content, (ISupportFragment) fragment);
        }
    }

    /**
     * The feedback page starts the gallery and the camera through this activity, so their results
     * arrive here and are handed on to it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }
}
