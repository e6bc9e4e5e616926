/*
 * Shows the store's support-service heading and a wrapping group of tags: at most one deposit tag
 * first, then every support-service tag, plus a detail link that opens a dialog listing the
 * service tags. setData builds the heading and fills the group. After the next layout pass it
 * switches the link text according to whether the tags run past the group's line limit. setData
 * adds tag views without clearing the group, so each call appends to the children already there.
 * The service tag list is kept in a field that the click listener later hands to the dialog.
 */
package cn.belvivo.cccx_rent.pages.confirm.card;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import belvivo.sdk.track.StatTracker;

import cn.belvivo.cccx_rent.R;
import cn.belvivo.cccx_rent.dto.CarModelStoreFeeBean;
import cn.belvivo.cccx_rent.pages.car.list.store.StoreTagsGroup;
import cn.belvivo.cccx_rent.pages.car.list.store.tag.DepositTagView;
import cn.belvivo.cccx_rent.pages.car.list.store.tag.ServiceTagView;
import cn.belvivo.cccx_rent.pages.confirm.dialog.SupportServiceDialog;
import cn.belvivo.common.utils.DensityUtil;

import java.util.List;

/**
 * 店铺信息卡片
 */
public class ConfirmOrderTagsView extends RelativeLayout {

    TextView supportServiceText;
    StoreTagsGroup tagsGroup;
    TextView detailText;

    public ConfirmOrderTagsView(Context context) {
        this(context, null);
    }

    public ConfirmOrderTagsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ConfirmOrderTagsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.rent_view_confirm_tags_view, this, true);
        supportServiceText = findViewById(R.id.rent_order_support_service);
        tagsGroup = findViewById(R.id.group_tags);
        detailText = findViewById(R.id.rent_tags_detail);
        detailText.setOnClickListener(clickListener);
    }

    public void setData(CarModelStoreFeeBean.StoreFeeInfosBean item) {
        // With no switch-store name the heading is "short name·" followed by the resource text.
        // Otherwise the switch-store name sits between the dot and the resource text, with no
        // separator before the resource text.
        if (TextUtils.isEmpty(item.getSwitchStoreName())) {
            supportServiceText.setText(item.getCompanyShortName() + "·" + getResources().getString(R.string.rent_order_support_service));
        } else {
            supportServiceText.setText(item.getCompanyShortName() + "·" + item.getSwitchStoreName() + getResources().getString(R.string.rent_order_support_service));
        }
        CarModelStoreFeeBean.StoreFeeInfosBean.TagsBeanX tags = item.getTags();
        // Null tags hide the whole card, including the heading that was just set.
        if (null == tags) {
            setVisibility(View.GONE);
        } else {
            // The deposit tag goes in first so that it becomes the group's first child, ahead of
            // every service tag.
            addDepositTag(tags.getDepositTag());
            this.tags = tags.getSupportServiceTags();
            addServiceTags(this.tags);
            tagsGroup.setCustomLayout(true);
            // When no service tags exist, the detail link is hidden and the group keeps its
            // earlier visibility. That means it stays hidden if addDepositTag found no deposit
            // tag, and shows the deposit tag alone otherwise.
            if (this.tags != null && this.tags.size() > 0) {
                tagsGroup.setVisibility(VISIBLE);
                detailText.setVisibility(VISIBLE);
                // Whether the tags overflow the line limit is known only after layout. So the
                // listener waits for the next global layout and then removes itself at once, so
                // later layouts don't rewrite the link text.
                tagsGroup.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        tagsGroup.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        detailText.setText(tagsGroup.exceedsMaxLines() ? R.string.rent_tags_more
                                : R.string.rent_address_detail);
                    }
                });
            } else {
                detailText.setVisibility(GONE);
            }
        }
    }

    /**
     * 添加押金标签
     */
    private void addDepositTag(List<CarModelStoreFeeBean.StoreFeeInfosBean.TagsBeanX.TagBean> list) {
        // With no deposit tag the whole tag group is hidden; setData shows it again when service
        // tags follow.
        if (list == null || list.size() == 0) {
            tagsGroup.setVisibility(View.GONE);
        } else {
            DepositTagView view = new DepositTagView(getContext());
            // Only the first deposit tag in the list is shown; any further entries are ignored.
            view.setData(false, list.get(0));
            // A MeasureSpec of 0 is UNSPECIFIED with size 0 in both directions, so the tag is
            // measured at its natural size before the group places it.
            view.measure(0, 0);
            tagsGroup.addView(view);
        }

    }

    /**
     * 添加特殊服务标签
     */
    private void addServiceTags(List<CarModelStoreFeeBean.StoreFeeInfosBean.TagsBeanX.TagBean> list) {
        if (list != null && list.size() != 0) {
            for (int i = 0; i < list.size(); i++) {
                CarModelStoreFeeBean.StoreFeeInfosBean.TagsBeanX.TagBean tag = list.get(i);
                ServiceTagView view = new ServiceTagView(getContext());
                view.setData(false, tag, i);
                view.measure(0, 0);
                tagsGroup.addView(view);
            }
        }
    }

    /**
     * 添加分割线
     */
    private void addDivider() {
        if (tagsGroup.getChildCount() > 0) {
            ImageView view = new ImageView(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtil.dp2px(1), DensityUtil.dp2px(11));
            params.leftMargin = DensityUtil.dp2px(6);
            params.topMargin = DensityUtil.dp2px(4);
            params.rightMargin = DensityUtil.dp2px(6);
            view.setBackgroundResource(R.color.color_c6c6cc);
            view.setLayoutParams(params);
            tagsGroup.addView(view);
        }
    }

    SupportServiceDialog tagsDialog;
    private List<CarModelStoreFeeBean.StoreFeeInfosBean.TagsBeanX.TagBean> tags;



    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tracking event and the new dialog happen only when no dialog is currently
            // showing. The dialog receives the tags field set by the latest setData.
            if (tagsDialog == null || !tagsDialog.isShowing()) {
                StatTracker.onClick("MD00053", null);
                tagsDialog = new SupportServiceDialog(getContext(), tags);
                tagsDialog.show();
            }
        }
    };
}
