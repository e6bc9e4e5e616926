/*
 * Shows the destination row of the trip input: either an empty "select destination" prompt or the
 * chosen address, plus an optional waypoint line and a coupon banner. The host calls
 * setAddressText to switch between the prompt and the address; the prompt container is shown
 * exactly when the address is empty. setNewUserCouponInfo fills the banner from a JSON string and
 * shows it only when that JSON yields at least one text piece. Views are looked up once in
 * initViews, and every setter relies on that having run.
 */
package cn.belvivo.common.travel.widget.home.travelinput.parts;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.belvivo.R;
import cn.belvivo.common.travel.util.MoneyFormatUtils;
import cn.belvivo.common.travel.widget.home.BaseCustomView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public class EndAddressView extends BaseCustomView {
    protected View selectEndAddressContainer;
    protected View endAddressContainer;
    protected TextView endAddressText;
    protected TextView wayAddressText;

    protected View couponView;
    protected TextView couponText1;
    protected TextView couponText2;
    protected TextView couponText3;

    public EndAddressView(@NonNull Context context) {
        super(context);
    }

    public EndAddressView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public EndAddressView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.common_travel_view_input_end;
    }

    public TextView getTvEndAddress() {
        return endAddressText;
    }

    @Override
    protected void initViews() {
        // The view fields are protected so that a subclass with a different layout can rebind them
        // to its own ids in its own initViews; the setters here then work on whichever views were
        // bound.
        selectEndAddressContainer = findViewById(R.id.rl_select_end_address);
        endAddressContainer = findViewById(R.id.ll_end_address);
        endAddressText = ((TextView) findViewById(R.id.tv_end_address));
        wayAddressText = ((TextView) findViewById(R.id.tv_way_address));

        couponView = findViewById(R.id.rl_coupon);
        couponText1 = ((TextView) findViewById(R.id.tv_coupon_text1));
        couponText2 = ((TextView) findViewById(R.id.tv_coupon_text2));
        couponText3 = ((TextView) findViewById(R.id.tv_coupon_text3));

    }

    public void setAddressText(String address) {
        setAddressText(address, null);
    }

    public void setBgRes(int res) {
        selectEndAddressContainer.setBackgroundResource(res);
    }

    /**
     * Reads showCopyWriter and money from the JSON and spreads the text over three views: the text
     * before the amount (with a prefix added for new users), the formatted amount, and the text
     * after it. An empty string, unparsable JSON or a missing showCopyWriter leaves show false, so
     * the banner is hidden.
     */
    public void setNewUserCouponInfo(String info, boolean isNewUser) {
        boolean show = false;
        if (!TextUtils.isEmpty(info)) {
            JSONObject json = null;
            try {
                json = JSON.parseObject(info);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            if (json != null) {
                String nextLine = json.getString("showCopyWriter");
                // fastjson's getLongValue gives 0 when the key is absent, so a missing amount is
                // formatted as zero rather than failing.
                long money = json.getLongValue("money");
                if (!TextUtils.isEmpty(nextLine)) {
                    // Splits on the literal "{amount}" token. For example, "Save {amount} today"
                    // gives ["Save ", " today"]. "Save {amount}" gives only ["Save "], because
                    // split drops trailing empty strings, so couponText3 is cleared. A copy that
                    // is exactly "{amount}" gives an empty array, which clears couponText1 and
                    // keeps the banner hidden.
                    String[] lineStrs = nextLine.split("\\{amount\\}");
                    if (lineStrs.length > 0) {
                        couponText1.setText((isNewUser ? "新人专享 " : "") + lineStrs[0]);
                        show = true;
                    } else {
                        couponText1.setText("");
                    }
                    if (lineStrs.length > 1) {
                        couponText3.setText(lineStrs[1]);
                    } else {
                        couponText3.setText("");
                    }
                    try {
                        String moneyStr = MoneyFormatUtils.formatYuan(money);
                        couponText2.setText(moneyStr + "元");
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }
        if (show) {
            couponView.setVisibility(VISIBLE);
        } else {
            couponView.setVisibility(GONE);
        }
    }

    /**
     * A null or empty address shows the select prompt and leaves the old endAddressText content in
     * place but hidden. The waypoint line is handled on its own and appears only for a non-empty
     * wayAddress, with a fixed label before it.
     */
    public void setAddressText(String address, String wayAddress) {
        if (TextUtils.isEmpty(address)) {
            selectEndAddressContainer.setVisibility(VISIBLE);
            endAddressContainer.setVisibility(GONE);
        } else {
            selectEndAddressContainer.setVisibility(GONE);
            endAddressContainer.setVisibility(VISIBLE);
            endAddressText.setText(address);
        }

        if (!TextUtils.isEmpty(wayAddress)) {
            wayAddressText.setVisibility(VISIBLE);
            wayAddressText.setText("途径：" + wayAddress);
        } else {
            wayAddressText.setVisibility(GONE);
        }

    }
}
