package cn.belvivo.common.module.search.promo;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import belvivo.sdk.uximage.ImageLoader;
import belvivo.sdk.uximage.UXImageView;

import cn.belvivo.common.R;
import cn.belvivo.common.module.search.dto.PromoCodeInfo;

/**
 * A promo code row of the address search (layout common_item_search_promo_code): the activity's
 * logo, main title and subtitle, as its message bar gives them; a row without a subtitle hides it.
 */
public class PromoCodeViewHolder extends RecyclerView.ViewHolder {

    private final UXImageView logo;
    private final TextView title;
    private final TextView subTitle;

    public PromoCodeViewHolder(View itemView) {
        super(itemView);
        logo = itemView.findViewById(R.id.iv_promo_code_logo);
        title = itemView.findViewById(R.id.tv_promo_code_title);
        subTitle = itemView.findViewById(R.id.tv_promo_code_sub_title);
    }

    public void bind(PromoCodeInfo info) {
        if (info == null) {
            return;
        }
        title.setText(TextUtils.isEmpty(info.getMsgBarMainTitle()) ? info.getActivityName() : info.getMsgBarMainTitle());
        subTitle.setText(info.getMsgBarSubTitle());
        subTitle.setVisibility(TextUtils.isEmpty(info.getMsgBarSubTitle()) ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(info.getMsgBarLogo())) {
            logo.setVisibility(View.VISIBLE);
            ImageLoader.from(logo).url(info.getMsgBarLogo()).show();
        } else {
            logo.setVisibility(View.GONE);
        }
    }
}
