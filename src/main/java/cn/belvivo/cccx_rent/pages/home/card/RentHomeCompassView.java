/*
 * Shows a home card with a rent guide entry and a rent authentication entry, whose badge reflects
 * the user's ID card verification. refreshAuthStatus sets the badge, fetching auth info when the
 * user is logged in, and stores the result in authVerified. The authentication click then reports
 * that value in its tracking event. Both entries open routed pages, and the authentication page
 * waits for login when the user is logged out.
 */
package cn.belvivo.cccx_rent.pages.home.card;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import belvivo.sdk.router.Router;
import belvivo.sdk.track.StatTracker;

import cn.belvivo.cccx_rent.R;
import cn.belvivo.cccx_rent.api.AuthInfoApi;
import cn.belvivo.cccx_rent.dto.UserAuthInfoDto;
import cn.belvivo.cccx_rent.dto.UserCardAuthInfoBean;
import cn.belvivo.cccx_rent.model.listener.SafeClickListener;
import cn.belvivo.cccx_rent.utils.TrackParamUtil;
import cn.belvivo.cccx_rent.utils.UrlUtil;
import cn.belvivo.cccx_rent.utils.LoginUtils;
import cn.belvivo.cccx_rent.utils.UserUtils;
import cn.belvivo.common.network.ResultCallback;

public class RentHomeCompassView extends RelativeLayout {
    private TextView authStatusView;
    private TextView authDescView;
    /**
     * False until refreshAuthStatus finds a verified first step; reset to false when the user is
     * logged out or the query fails.
     */
    private boolean authVerified;

    public RentHomeCompassView(Context context) {
        this(context, null);
    }

    public RentHomeCompassView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RentHomeCompassView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.rent_view_home_compass, this, true);
        authDescView = findViewById(R.id.rent_auth_desc);
        authStatusView = findViewById(R.id.rent_auth_status);
        findViewById(R.id.layout_home_guide).setOnClickListener(new SafeClickListener() { //打开用车指南页
            @Override
            public void onSafeClick(View v) {
                StatTracker.onClick("M000089", null);
                Router.open(UrlUtil.buildH5Url("rent-main/rent-guide"));
            }
        });
        findViewById(R.id.laout_home_identify).setOnClickListener(new SafeClickListener() {  //开启租车认证页
            @Override
            public void onSafeClick(View v) {
                // The tracking value is 2 when not verified and 1 when verified, as last set by
                // refreshAuthStatus.
                StatTracker.onClick("M000094", null, TrackParamUtil.buildParams(String.valueOf(!authVerified ? 2 : 1)));
                // 未登录时，跳转登录操作,登陆后进行页面跳转
                if (!UserUtils.isLogin()) {
                    LoginUtils.login(new Runnable() {
                        @Override
                        public void run() {
                            Router.open("/rent/authentication/name");
                        }
                    });
                } else {
                    Router.open("/rent/authentication/name");
                }
            }
        });
    }


    /**
     * When logged out, the badge gets the not-done style with no network call. When logged in, the
     * badge is set once the query returns, and the description text changes only on success.
     */
    public void refreshAuthStatus() {
        if (!UserUtils.isLogin()) {
            authStatusView.setText(R.string.rent_auth_un_do);
            authStatusView.setTextColor(getResources().getColor(R.color.color_22c655));
            authStatusView.setBackgroundResource(R.drawable.rent_global_background_radius_2dp_1a22c655);
            authVerified = false;
        } else {
            AuthInfoApi.queryUserAuthInfo("").subscribe(new ResultCallback() {
                @Override
                protected void onCCSuccess(Object data) {
                    applyAuthInfo((UserAuthInfoDto) data);
                }

                protected void applyAuthInfo(UserAuthInfoDto auth) {
                    // A missing ID card info or auth step counts as neither verified nor
                    // verifying.
                    UserCardAuthInfoBean.AuthStepBean authStepBean = auth.getIdCardAuthInfo() == null ? null : auth.getIdCardAuthInfo().getAuthStep();
                    boolean verified = authStepBean == null ? false : authStepBean.isStep1Verified();
                    boolean verifying = authStepBean == null ? false : authStepBean.isStep1Verifying();
                    // The badge is made visible only on a successful reply.
                    authStatusView.setVisibility(VISIBLE);
                    authVerified = verified;
                    // Verified takes priority over verifying when both flags are set.
                    if (verified) {
                        authStatusView.setText(R.string.rent_auth_done_success);
                        authStatusView.setTextColor(getResources().getColor(R.color.color_696970));
                        authStatusView.setBackgroundResource(R.drawable.rent_global_background_radius_2dp_f7f7fa);

                    } else if (verifying) {
                        authStatusView.setText(R.string.rent_auth_verifying);
                        authStatusView.setTextColor(getResources().getColor(R.color.color_696970));
                        authStatusView.setBackgroundResource(R.drawable.rent_global_background_radius_2dp_f7f7fa);
                    } else {
                        authStatusView.setText(R.string.rent_auth_un_do);
                        authStatusView.setTextColor(getResources().getColor(R.color.color_22c655));
                        authStatusView.setBackgroundResource(R.drawable.rent_global_background_radius_2dp_1a22c655);
                    }
                    authDescView.setText(verified ? R.string.rent_auth_success_desc : R.string.rent_auth_desc);
                }

                @Override
                protected void onFailed(int code, String message) {
                    // The base failure handling runs first, then the badge falls back to not done;
                    // the description keeps its previous text.
                    super.onFailed(code, message);
                    authStatusView.setText(R.string.rent_auth_un_do);
                    authStatusView.setTextColor(getResources().getColor(R.color.color_22c655));
                    authStatusView.setBackgroundResource(R.drawable.rent_global_background_radius_2dp_1a22c655);
                    authVerified = false;
                }
            });
        }
    }
}
