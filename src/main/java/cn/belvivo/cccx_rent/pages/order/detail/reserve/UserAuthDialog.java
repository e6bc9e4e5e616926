package cn.belvivo.cccx_rent.pages.order.detail.reserve;

import android.app.Dialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.belvivo.cccx_rent.R;
import cn.belvivo.cccx_rent.pages.verify.RentAuthenticationActivity;

/**
 * The driver's card check failed: the dialog says so and leads to the verification status page of
 * the driver (relation code) to check again.
 */
public class UserAuthDialog extends Dialog {

    public UserAuthDialog(Context context, final String relationCode) {
        super(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(48, 48, 48, 48);
        TextView desc = new TextView(context);
        desc.setText(R.string.tips_user_auth_desc_06);
        content.addView(desc);
        TextView again = new TextView(context);
        again.setText(R.string.btn_user_auth_action_01);
        again.setOnClickListener(v -> {
            dismiss();
            RentAuthenticationActivity.start(getContext(), relationCode);
        });
        content.addView(again);
        setContentView(content);
    }
}
