/*
 * Shows a bottom dialog with a user's level benefit, comparing a normal car with an upgraded
 * special car, based on a UserPower object. onCreate dismisses at once if userPower is null.
 * Otherwise it fills names and prices, strikes through the original total, and shows a "not
 * upgraded" label when both prices match. It also builds an optional discount sentence from a
 * template, sizes the bottom banner to the screen, styles the close button by level and logs a
 * show event. The level number, starting at 1, indexes three parallel five-entry tables; when
 * superVip is true a fixed image and style are used for the icon and the button instead.
 * buildTrackParams adds the level to every tracking event.
 */
package cn.belvivo.customer.product.confirm.health;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import belvivo.cccx.ui.ui.views.dialog.base.UXTempBottomDialog;
import belvivo.sdk.basis.tool.utils.ClickProxy;
import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.tool.utils.DeviceUtil;
import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.basis.utils.UXFontUtils;
import belvivo.sdk.router.Router;
import belvivo.sdk.track.TrackUtil2;
import belvivo.sdk.uximage.ImageLoader;
import belvivo.sdk.uximage.UXImageView;

import cn.belvivo.R;
import cn.belvivo.common.travel.model.UserPower;
import cn.belvivo.common.travel.util.MoneyFormatUtils;

import java.util.HashMap;

public class UserPowerDialog extends UXTempBottomDialog implements View.OnClickListener {
    private UserPower userPower;
    private boolean superVip;

    public UserPowerDialog(@NonNull Context context, UserPower userPower, boolean superVip) {
        super(context);
        this.userPower = userPower;
        this.superVip = superVip;
    }

    /**
     * Returns null when there is no userPower, so the tracking calls then get no parameter map.
     */
    private HashMap<String, String> buildTrackParams() {
        if (userPower != null) {
            HashMap<String, String> params = new HashMap<>();
            params.put("param1", "" + userPower.getLevelIcon());
            return params;
        }
        return null;
    }

    /**
     * Indexed by level minus 1, e.g. level 3 uses the third entry; the three tables line up entry
     * by entry for levels 1 to 5.
     */
    private final int[] levelIcons = {
            R.drawable.common_travel_level_one,
            R.drawable.common_travel_level_two,
            R.drawable.common_travel_level_three,
            R.drawable.common_travel_level_four,
            R.drawable.common_travel_level_five
    };

    private final int[] buttonBackgrounds = {
            R.drawable.common_travel_user_power_button_bg_one,
            R.drawable.common_travel_user_power_button_bg_two,
            R.drawable.common_travel_user_power_button_bg_three,
            R.drawable.common_travel_user_power_button_bg_four,
            R.drawable.common_travel_user_power_button_bg_five
    };

    /**
     * Levels 1 to 3 get white button text and levels 4 and 5 get black.
     */
    private final String[] levelTextColors = {
            "#FFFFFFFF",
            "#FFFFFFFF",
            "#FFFFFFFF",
            "#FF000000",
            "#FF000000"
    };

    // levelIcon is 1-based; an out-of-range level is caught and ignored
    private void setLevelImage(ImageView imageView, int levelIcon) {
        try {
            // superVip overrides the level, so levelIcon is not read at all in that case.
            if (superVip) {
                imageView.setImageResource(cn.belvivo.vip.R.drawable.customer_icon_dispatch_super_msg);
            } else {
                imageView.setImageResource(levelIcons[levelIcon - 1]);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected View createContentView() {
        return LayoutInflater.from(CommonUtil.getContext()).inflate(R.layout.common_travel_dialog_confirm_user_power, null);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_more) {
            // Navigates only when a jump URL is present, but the click is logged either way; this
            // action does not dismiss the dialog.
            if (userPower != null && !TextUtils.isEmpty(userPower.getJumpUrl())) {
                Router.dispatch(userPower.getJumpUrl());
            }
            TrackUtil2.click("F5692033", null, buildTrackParams());

        } else if (v.getId() == R.id.iv_close) {
            dismiss();
            TrackUtil2.click("F5692034", null, buildTrackParams());

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ImageView ivLevelIcon = findViewById(R.id.iv_level_icon);
        TextView title = findViewById(R.id.tv_title);
        TextView tvSubTitle = findViewById(R.id.tv_sub_title);
        TextView tvClose = findViewById(R.id.iv_close);
        TextView tvMore = findViewById(R.id.tv_more);
        TextView tvNormalName = findViewById(R.id.tv_normal_name);
        TextView tvNormalPrice = findViewById(R.id.tv_normal_price);
        TextView tvSpecialName = findViewById(R.id.tv_special_name);
        TextView tvSpecialPrice = findViewById(R.id.tv_special_price);
        TextView tvTotalPrice = findViewById(R.id.tv_total_price);
        UXImageView bottomIcon = findViewById(R.id.bottom_icon);
        TextView tvNotUp = findViewById(R.id.tv_not_up);
        TextView tvBottomInfo = findViewById(R.id.tv_bottom_info);
        View rlSubContainer = findViewById(R.id.rl_sub_container);

        // Listeners are attached before the null check, so they are in place even though a null
        // userPower dismisses right away.
        tvMore.setOnClickListener(new ClickProxy(this));
        tvClose.setOnClickListener(new ClickProxy(this));

        // With no data the dialog closes before any text is set and before the show event is
        // logged.
        if (userPower == null) {
            dismiss();
            return;
        }

        title.setText(userPower.getTitle());
        setLevelImage(ivLevelIcon, userPower.getLevelIcon());

        if (!TextUtils.isEmpty(userPower.getSubTitle())) {
            tvSubTitle.setText(userPower.getSubTitle());
            rlSubContainer.setVisibility(View.VISIBLE);
        } else {
            rlSubContainer.setVisibility(View.GONE);
        }

        tvNormalName.setText(String.format("升舱前%s", userPower.getNormalCarName()));
        tvNormalPrice.setText(MoneyFormatUtils.formatYuanOneDecimalRounded(userPower.getNormalCarShowPrice()));

        tvSpecialName.setText(String.format("升舱后%s", userPower.getSpecialCarName()));
        tvSpecialPrice.setText(MoneyFormatUtils.formatYuanOneDecimalRounded(userPower.getSpecialCarShowPrice()));

        tvTotalPrice.setText(String.format("原价%s元", MoneyFormatUtils.formatYuanOneDecimalRounded(userPower.getSpecialTotalPrice())));
        // ORs in the strike-through flag so the existing paint flags are kept.
        tvTotalPrice.setPaintFlags(tvTotalPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        // The label appears only when the normal and special display prices compare equal.
        if (userPower.getNormalCarShowPrice() == userPower.getSpecialCarShowPrice()) {
            tvNotUp.setVisibility(View.VISIBLE);
        } else {
            tvNotUp.setVisibility(View.GONE);
        }

        // The bottom line is hidden when there is no deduction amount or no template text.
        if (userPower.getMaxDeductAmount() == 0 || TextUtils.isEmpty(userPower.getMark())) {
            tvBottomInfo.setVisibility(View.GONE);
        } else {
            // Replaces the {discountAmount} placeholder with the formatted amount plus 元 in an
            // orange font tag, then parses the whole template as HTML.
            tvBottomInfo.setText(Html.fromHtml(userPower.getMark().replace("{discountAmount}",
                    "<font color='#FA6400'>" + MoneyFormatUtils.formatYuan(userPower.getMaxDeductAmount()) + "元</font>")));
            tvBottomInfo.setVisibility(View.VISIBLE);
        }

        UXFontUtils.setCaocaoNumTypeface(tvNormalPrice);
        UXFontUtils.setCaocaoNumTypeface(tvSpecialPrice);

        // Fills the screen width less 64dp, with the height set by the banner's aspect ratio: on a
        // 1080 px screen where 64dp is 192 px, the width is 888 px and the height is 888 /
        // 2.6355932 = 336.9, truncated to 336.
        int maxWidth = DeviceUtil.getWidth() - SizeUtil.dpToPx(64.0f);
        float ratio = 2.6355932f;
        ViewGroup.LayoutParams params = bottomIcon.getLayoutParams();
        params.width = maxWidth;
        params.height = (int) (maxWidth / ratio);
        bottomIcon.setLayoutParams(params);
        // The size is applied even with no URL; only the image load is skipped.
        if (!TextUtils.isEmpty(userPower.getIconUrl())) {
            ImageLoader.from(bottomIcon)
                    .fadeIn(true)
                    .supportGif(true)
                    .url(userPower.getIconUrl())
                    .show();
        }
        // A level outside 1 to 5 throws when indexing the tables; the exception is caught, so the
        // close button keeps whatever background and color the lines before the failing one
        // already set.
        try {
            if (superVip) {
                tvClose.setBackgroundResource(R.drawable.common_travel_user_power_button_bg_new_vip);
                tvClose.setTextColor(Color.parseColor("#FFFFFFFF"));
            } else {
                tvClose.setBackgroundResource(buttonBackgrounds[userPower.getLevelIcon() - 1]);
                tvClose.setTextColor(Color.parseColor(levelTextColors[userPower.getLevelIcon() - 1]));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Logged only after all content is filled, and never when userPower was null.
        TrackUtil2.show("F5692032", null, buildTrackParams());

    }


}
