/*
 * Home-screen card that starts hidden and, when tapped, records a click event and leads the user
 * to the rental authentication status page. A logged-in user is routed there directly. Otherwise a
 * LoginRequestEvent is posted on the default EventBus carrying an after-login task, which checks
 * authentication status and opens the status page only when authentication is not finished.
 */
package cn.belvivo.cccx_rent.pages.home.card;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import belvivo.sdk.router.RouterHelper;

import cn.belvivo.cccx_rent.R;
import cn.belvivo.cccx_rent.model.listener.SafeClickListener;
import cn.belvivo.cccx_rent.utils.AuthStatusHelper;
import cn.belvivo.common.base.LoginManager;
import cn.belvivo.common.eventbusDTO.LoginRequestEvent;
import cn.belvivo.embedment.core.SendDataUtil;

import org.greenrobot.eventbus.EventBus;

public class RentHomeAuthView extends RelativeLayout {

    public RentHomeAuthView(Context context) {
        this(context, null);
    }

    public RentHomeAuthView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RentHomeAuthView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.rent_view_home_auth, this, true);
        setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                SendDataUtil.click("M000094", null);
                if (!LoginManager.isLogin()) {
                    // Built now but run later by whatever handles the login event; if authFinish
                    // is true the user is not routed anywhere.
                    Runnable task = () -> AuthStatusHelper.Holder.INSTANCE.checkAuthStatus(null, (userAuthInfoDto, authFinish) -> {
                        if (!authFinish) {
                            RouterHelper.open("/rent/auth/status");
                        }
                    });
                    LoginRequestEvent event = new LoginRequestEvent();
                    event.setAfterLoginAction(task);
                    EventBus.getDefault().post(event);
                } else {
                    RouterHelper.open("/rent/auth/status");
                }
            }
        });
        // Hidden from construction on; the card shows only after other code changes its
        // visibility.
        setVisibility(GONE);
    }
}
