package cn.belvivo.cccx_rent.pages.user;

import cn.belvivo.cccx_rent.R;
import cn.belvivo.cccx_rent.base.BaseActivityRent;

/**
 * The rental's user center (/rent/ucenter, opened by the rental home's 我的 tab): the user's
 * entries of {@link cn.belvivo.cccx_rent.pages.home.card.RentHomeMenuView}, payments and traffic
 * violations.
 */
public class RentUserCenterActivity extends BaseActivityRent {

    @Override
    protected int getLayoutId() {
        return R.layout.rent_activity_user_center;
    }

    @Override
    protected void initView() {
        findViewById(R.id.rent_title_back).setOnClickListener(v -> finish());
    }

    @Override
    protected void initData() {
    }
}
