package cn.belvivo.rideshare.user;

import belvivo.sdk.router.facade.annotation.Route;

import cn.belvivo.rideshare.R;
import cn.belvivo.rideshare.api.RideshareApi2;

/**
 * Another user's ride-share page (/frbusiness/other_user_info, opened from a trip's user card): the page
 * info of userId in role (1 passenger, 2 driver) from hotwheel-agg/otherHomePageInfo; no credit score.
 */
@Route(path = "/frbusiness/other_user_info")
public class OtherUserPageActivity extends MyUserPageActivity {

    private String userId;
    private int role;

    @Override
    protected String getPageTitle() {
        return getString(R.string.rs_other_home_title);
    }

    @Override
    protected void loadPage() {
        userId = getIntent().getStringExtra("userId");
        role = getIntent().getIntExtra("role", 0);
        loadPageInfo(RideshareApi2.getUserPage(userId, role));
    }
}
