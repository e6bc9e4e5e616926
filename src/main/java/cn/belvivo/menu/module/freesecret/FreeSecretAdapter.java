/*
 * Binds a list of payment agreement records to RecyclerView rows. Each row gets an icon and title
 * from its channel type, and a status text and colour from its status and priority flag. Channel
 * CHANNEL_ALIPAY rows whose extra JSON has credit auth mode 2 also get an upgrade panel. Clicks go
 * back to the FreeSecretFragment passed in, which serves as both click handler and string source.
 * The adapter keeps the caller's list reference and reads it on every bind and click, so list
 * changes appear only after the usual notify calls.
 */
package cn.belvivo.menu.module.freesecret;

import static cn.belvivo.menu.module.freesecret.FreeSecretConstants.CHANNEL_ALIPAY;
import static cn.belvivo.menu.module.freesecret.FreeSecretConstants.CHANNEL_WEIXIN;
import static cn.belvivo.menu.module.freesecret.FreeSecretConstants.PRIORITY_OFF;
import static cn.belvivo.menu.module.freesecret.FreeSecretConstants.PRIORITY_ON;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import belvivo.cccx.ui.ui.views.ToastUtil;

import cn.belvivo.menu.R;
import cn.belvivo.menu.module.freesecret.dto.FreeSecretDto;
import cn.belvivo.menu.module.freesecret.dto.FreeSecretDto.AgreementResponse;

import java.util.List;

public class FreeSecretAdapter extends RecyclerView.Adapter<FreeSecretAdapter.FreeSecretViewHolder> {
    private List<FreeSecretDto.AgreementResponse> agreements;
    /**
     * Used for the showAgreementOptions, onUnbindClicked, startAlipaySign and startWechatSign
     * callbacks, and for getString and getActivity when building text.
     */
    private FreeSecretFragment listener;

    public FreeSecretAdapter (FreeSecretFragment listener, List<FreeSecretDto.AgreementResponse> agreements) {
        this.listener = listener;
        this.agreements = agreements;
    }

    private boolean isAlipayInstalled(Context context) {
        Uri uri = Uri.parse("alipays://platformapi/startApp");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        ComponentName componentName = intent.resolveActivity(context.getPackageManager());
        return componentName != null;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so onBindViewHolder and the click handlers never run
        // for it.
        return agreements == null ? 0 : agreements.size();
    }

    // 是否需要信用支付授权
    private boolean isCreditAuthRequired(FreeSecretDto.AgreementResponse.ExtraJson agreementExtraJson) {
        // True only when the extra JSON is non-null and its credit auth mode is exactly 2. A null
        // extra means no upgrade panel is shown.
        return agreementExtraJson != null && agreementExtraJson.getCreditAuthMode() == 2;
    }

    /**
     * Scans the whole list on every call to count entries with status "1". It then returns true
     * only when this agreement has status "1", its flag is PRIORITY_OFF, and that count is at
     * least two. For example, two status-"1" rows where this one has priority 0 gives true; a
     * single status-"1" row gives false.
     */
    private boolean isPriorityPayAllowed(FreeSecretDto.AgreementResponse agreement) {
        int count = 0;
        for (AgreementResponse item : agreements) {
            if (TextUtils.equals(item.getStatus(), "1")) {
                count++;
            }
        }

        return TextUtils.equals("1", agreement.getStatus()) && agreement.getPriorityPay() == PRIORITY_OFF && count > 1;
    }

    @Override
    public void onBindViewHolder(final FreeSecretViewHolder holder, int position) {
        final AgreementResponse agreement = agreements.get(position);

        // Channel types matching neither constant leave the icon and title as they were on the
        // reused holder.
        if (TextUtils.equals(agreement.getChannelType(), CHANNEL_ALIPAY)) {
            holder.icon.setBackgroundResource(R.drawable.sdk_pay_icon_alipay);
            holder.title.setText(R.string.string_memu_freesecret_alipay);
        } else if (TextUtils.equals(agreement.getChannelType(), CHANNEL_WEIXIN)) {
            holder.icon.setBackgroundResource(R.drawable.menu_icon_weixin);
            holder.title.setText(R.string.string_memu_freesecret_weixin);
        }

        // Three cases: status "1" with PRIORITY_ON, status "1" with any other flag (both grey),
        // and any other status including null (green). TextUtils.equals treats a null status as
        // unequal rather than throwing.
        if (TextUtils.equals("1", agreement.getStatus()) && PRIORITY_ON == agreement.getPriorityPay()) {
            holder.statusText.setText(R.string.string_menu_signed_free_secret_and_priority);
            holder.statusText.setTextColor(Color.parseColor("#666666"));
        } else if("1".equals(agreement.getStatus())) {
            holder.statusText.setText(R.string.string_menu_signed_free_secret);
            holder.statusText.setTextColor(Color.parseColor("#666666"));
        } else {
            holder.statusText.setText(R.string.string_menu_unsign_free_secret);
            holder.statusText.setTextColor(Color.parseColor("#1CC646"));
        }

        // The listener is replaced on every bind so it captures this row's agreement. The position
        // is read at click time through getLayoutPosition.
        holder.openCloseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The priority check must come first because it also requires status "1"; placed
                // after the status check, every status-"1" row would go to onUnbindClicked.
                if (isPriorityPayAllowed(agreement)) {
                    listener.showAgreementOptions(agreement);
                } else if("1".equals(agreement.getStatus())) {
                    listener.onUnbindClicked(agreement, holder.getLayoutPosition());
                } else {
                    listener.startAlipaySign(agreement);
                }
            }
        });

        // Only the first row shows the divider, but the upgrade branch below hides it again, so
        // this step must stay before that branch.
        if (position == 0) {
            holder.divider.setVisibility(View.VISIBLE);
        } else {
            holder.divider.setVisibility(View.GONE);
        }

        if (TextUtils.equals(agreement.getChannelType(), CHANNEL_ALIPAY) && isCreditAuthRequired(agreement.getAgreementExtraJson())) {
            // 显示升级布局
            holder.upgradeView.setVisibility(View.VISIBLE);
            final FreeSecretDto.AgreementResponse extraInfo = agreements.get(position);
            // The agreement's remark becomes the panel title; a null or empty remark falls back to
            // the default string resource.
            String title = extraInfo.getRemark();
            if (TextUtils.isEmpty(title)) {
                title = listener.getString(R.string.menu_free_huazhi_upgrade_text_default);
            }
            holder.upgradeTitle.setText(title);
            holder.upgradeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Resolvability is checked on each click, not once at bind time. When no
                    // handler exists, a toast is shown through the fragment's activity.
                    if (!isAlipayInstalled(holder.itemView.getContext())) {
                        ToastUtil.showMessage(listener.getActivity().getString(R.string.string_free_secret_alipay_no_installed));
                    } else {
                        listener.startWechatSign(agreement);
                    }
                }
            });
            // 隐藏分割
            holder.divider.setVisibility(View.GONE);
            // The triangle icon is shown and hidden together with the upgrade panel.
            holder.triangleIcon.setVisibility(View.VISIBLE);

        } else {
            // Both views are reset here because holders are recycled and may still show a previous
            // row's panel.
            holder.upgradeView.setVisibility(View.GONE);
            holder.triangleIcon.setVisibility(View.GONE);
        }

    }

    @Override
    public FreeSecretViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent for layout params, with attachToRoot false because
        // RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.menu_free_secret_item, parent, false);
        return new FreeSecretViewHolder(view);
    }

    /**
     * Looks up each row's child views once when the row is inflated, so binding does no repeated
     * findViewById calls.
     */
    public static class FreeSecretViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView statusText;
        ImageView icon;
        ViewGroup openCloseView;
        ViewGroup upgradeView;
        TextView upgradeTitle;
        ViewGroup upgradeButton;
        View divider;
        ImageView triangleIcon;

        public FreeSecretViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.menu_item_free_secret_tv);
            statusText = view.findViewById(R.id.menu_item_free_secret_status_tv);
            icon = view.findViewById(R.id.menu_item_free_secret_icon_iv);
            openCloseView = view.findViewById(R.id.menu_item_free_secret_open_close_vr);
            upgradeView = view.findViewById(R.id.menu_item_free_secret_upgrade_vr);
            upgradeTitle = view.findViewById(R.id.menu_item_free_secret_upgrade_title);
            upgradeButton = view.findViewById(R.id.menu_item_free_secret_upgrade_btn_vr);
            divider = view.findViewById(R.id.free_secret_line);
            triangleIcon = view.findViewById(R.id.menu_item_free_secret_triangle_img);
        }
    }
}
