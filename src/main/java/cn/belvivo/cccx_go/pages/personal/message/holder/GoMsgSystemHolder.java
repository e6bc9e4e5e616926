/*
 * Binds one system-notice row: icon, title, text, time, an optional banner image and an optional
 * action label that opens the notice's forward URL. render delegates to renderSystem, which fills
 * defaults for missing fields, styles the card by whether a picture URL exists, and sets or clears
 * the row's click listener from the route type. A tap on a type-6 notice that the router handled
 * also reports the message as read through readMsg.
 */
package cn.belvivo.cccx_go.pages.personal.message.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.belvivo.cccx_go.R;
import cn.belvivo.cccx_go.api.ApiClient;
import cn.belvivo.cccx_go.dto.MessageDTO;
import cn.belvivo.cccx_go.pages.personal.message.holder.base.GoMsgHolder;
import cn.belvivo.cccx_go.router.GoRouter;
import cn.belvivo.cccx_go.util.DateUtil;
import cn.belvivo.cccx_go.util.ImageLoader2;
import cn.belvivo.cccx_go.widgets.CCImageView;
import cn.belvivo.common.utils.ViewUtil;

public class GoMsgSystemHolder extends GoMsgHolder {

    private CCImageView mIvIcon;
    private TextView mTvTime;
    private TextView mTvContent;
    private TextView mTvReedit;
    private TextView mTvTitle;
    private View mVDivider;
    private View mLayoutSystemContent;
    private CCImageView mImgSystemDesc;

    public GoMsgSystemHolder(Context context) {
        this(context, LayoutInflater.from(context).inflate(R.layout.go_message_item_system, null));
    }

    public GoMsgSystemHolder(Context context, View itemView) {
        super(itemView);
        mContext = context;
        mIvIcon = (CCImageView) ViewUtil.findView(itemView, R.id.item_system_iv_icon);
        mTvTime = (TextView) ViewUtil.findView(itemView, R.id.item_system_time);
        mTvContent = (TextView) ViewUtil.findView(itemView, R.id.item_system_tv_content);
        mTvReedit = (TextView) ViewUtil.findView(itemView, R.id.item_system_tv_reedit);
        mTvTitle = (TextView) ViewUtil.findView(itemView, R.id.item_system_tv_title);
        mVDivider = ViewUtil.findView(itemView, R.id.item_system_v_divider);
        mImgSystemDesc = (CCImageView) ViewUtil.findView(itemView, R.id.img_system_desc);
        mLayoutSystemContent = ViewUtil.findView(itemView, R.id.layout_system_content);
    }

    @Override
    public void render(MessageDTO.MessageItem item) {
        super.render(item);
        renderSystem(item);
    }

    private void renderSystem(final MessageDTO.MessageItem item) {
        if (item == null) {
            return;
        }
        // When both msgDetail and title are empty, both get the same default string, written into
        // the item itself, so later binds of that item see the filled values.
        if (TextUtils.isEmpty(item.msgDetail) && TextUtils.isEmpty(item.title)) {
            item.msgDetail = mContext.getResources().getString(R.string.go_message_dirty_item_default);
            item.title = mContext.getResources().getString(R.string.go_message_dirty_item_default);
        }
        // The root view gets match-parent width and wrap-content height on every bind.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mRootView.setLayoutParams(layoutParams);

        // An empty iconUrl falls back to the bundled notice icon.
        if (TextUtils.isEmpty(item.iconUrl)) {
            mIvIcon.setImageResource(R.drawable.go_304_icon_notice);
        } else {
            ImageLoader2.with(mIvIcon).load(item.iconUrl).show();
        }

        // 卡片样式
        if (TextUtils.isEmpty(item.msgPicUrl)) {
            // 普通消息设置背景有白色圆角背景
            mImgSystemDesc.setVisibility(View.GONE);
            mLayoutSystemContent.setBackground(mContext.getResources().getDrawable(R.drawable.go_shape_item_system_message));
        } else {
            // 带图片设置背景无圆角背景，增加图片
            mImgSystemDesc.setVisibility(View.VISIBLE);
            mLayoutSystemContent.setBackground(mContext.getResources().getDrawable(R.color.go_white));
            // The banner rounds only its top two corners, by 8dp each.
            ImageLoader2
                    .with(mImgSystemDesc)
                    .corners(ViewUtil.dpToPx(8f), ViewUtil.dpToPx(8f), 0, 0)
                    .load(item.msgPicUrl)
                    .show();
        }
        ViewUtil.setText(mTvTime, DateUtil.formatTime(item.createTime));
        ViewUtil.setText(mTvTitle, item.title);
        ViewUtil.setText(mTvContent, item.msgDetail);
        // A route type of 0 or less hides the divider and action label and clears the listener, so
        // a recycled row does not keep an earlier item's click.
        if (GoRouter.getRouteType(item.forwardURL) <= 0) {
            ViewUtil.hide(new View[]{mVDivider, mTvReedit});
            mRootView.setOnClickListener(null);
        } else {
            ViewUtil.show(new View[]{mVDivider, mTvReedit});
            // Label priority: a picture notice gets the join-activity text, otherwise messageType
            // 6 gets the re-edit text, otherwise the see-detail text; for example, type 6 with a
            // picture still shows join-activity.
            if (!TextUtils.isEmpty(item.msgPicUrl)) {
                //图片类型显示"参与活动"
                ViewUtil.setText(mTvReedit, mTvReedit.getContext().getResources().getString(R.string.go_join_activity));
            } else if (item.messageType == 6) {
                ViewUtil.setText(mTvReedit, mTvReedit.getContext().getResources().getString(R.string.go_reedit));
            } else {
                ViewUtil.setText(mTvReedit, mTvReedit.getContext().getResources().getString(R.string.go_see_detail));
            }
            mRootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The read report is sent only when handleForwardUrl reports a jump and the
                    // notice is type 6, using app code 15 and the forward info's referCode.
                    boolean isJump = GoRouter.handleForwardUrl(mContext, item.forwardURL);
                    if (isJump && item.messageType == 6) {
                        readMsg(15, item.forwardInfo.referCode);
                    }
                }
            });
        }
    }

    /**
     * 消息已读上报
     */
    private void readMsg(int appCode, String dataId) {
        // The request runs through the call's execute method, and its result is not used.
        ApiClient.GoApiService.readMessage(appCode, dataId).execute();
    }
}
