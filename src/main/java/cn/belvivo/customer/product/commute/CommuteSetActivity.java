/*
 * A routed host screen for the commute settings page: it sets up an immersive status bar with dark
 * font on a white fitted background, then puts a new CommuteSetFragment into the content
 * container, which does the actual work.
 */
package cn.belvivo.customer.product.commute;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import belvivo.sdk.router.facade.annotation.Route;

import cn.belvivo.R;
import cn.belvivo.vip.base.ExitAnimActivity;

import com.gyf.barlibrary.ImmersionBar;

@Route(name = "通勤设置页面", path = "/special/commute")
public class CommuteSetActivity extends ExitAnimActivity {

    private Fragment createFragment() {
        return CommuteSetFragment.newInstance();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this).
                statusBarDarkFont(true).fitsSystemWindows(true, R.color.customer_white)
                .init();
        setContentView(R.layout.customer_commute_set_activity);
        // Uses replace rather than add, so the container holds only the new fragment instance.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_content_view,createFragment()).commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ImmersionBar state that was set up in onCreate.
        ImmersionBar.with(this).destroy();
    }
}
