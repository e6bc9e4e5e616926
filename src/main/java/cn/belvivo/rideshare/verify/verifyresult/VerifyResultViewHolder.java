/*
 * Binds one VerifyResult row of a vertical timeline. It sets the title, then the status text (pass
 * in one color, fail in another), then the description, which is shown only when non-empty. It
 * also sets the connector lines, dot, top margin and bottom padding from the row's position in the
 * list. Because holders are recycled, bindData always calls resetView first, and resetView
 * rebuilds all position-dependent state from scratch.
 */
package cn.belvivo.rideshare.verify.verifyresult;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.belvivo.common.utils.DensityUtil;
import cn.belvivo.rideshare.R;
import cn.belvivo.rideshare.base.BaseViewHolder;
import cn.belvivo.rideshare.verify.entity.VerifyResult;

public class VerifyResultViewHolder extends BaseViewHolder {
    private Context mContext;

    private View mNavLine1, mNavLine2, mNavLine3, mNavPoint, mResultDesc;

    private TextView mTitleTv, mResultStatusTv, mResultDescTv;

    private LinearLayout mTitleLay;

    /**
     * The layout's own bottom padding, captured once so resetView can restore it after a last row
     * has raised it to 64dp.
     */
    private int mDescParentPaddingBottom;

    public VerifyResultViewHolder(View itemView) {
        super(itemView);
        initView(itemView);
    }

    private void initView(View itemView) {
        mContext = itemView.getContext();
        mNavLine1 = itemView.findViewById(R.id.verify_result_nav_line1);
        mNavPoint = itemView.findViewById(R.id.verify_result_point);
        mNavLine2 = itemView.findViewById(R.id.verify_result_nav_line2);
        mNavLine3 = itemView.findViewById(R.id.verify_result_nav_line3);
        mTitleLay = (LinearLayout) itemView.findViewById(R.id.verify_result_title_lay);
        mTitleTv = (TextView) itemView.findViewById(R.id.verify_result_title);
        mResultStatusTv = (TextView) itemView.findViewById(R.id.verify_result_status);
        mResultDesc = itemView.findViewById(R.id.verify_result_desc);
        mResultDescTv = (TextView) itemView.findViewById(R.id.verify_result_result_desc);
        mDescParentPaddingBottom = ((View) mResultDesc.getParent()).getPaddingBottom();
    }

    public void bindData(VerifyResult verifyResult, int position, int dataCount) {
        // This must come first: a recycled holder may still carry the last-row padding or line
        // visibility from its previous position.
        resetView(position, dataCount);
        mTitleTv.setText(verifyResult.getTitle());

        if (verifyResult.isCheckResult()) {
            mResultStatusTv.setTextColor(mContext.getResources().getColor(R.color.rs_color_ff00bb2c));
            mResultStatusTv.setText(R.string.rs_verify_result_pass);
        } else {
            mResultStatusTv.setTextColor(mContext.getResources().getColor(R.color.rs_color_ffe76a6a));
            mResultStatusTv.setText(R.string.rs_verify_result_fail);
        }
        // A null or empty description hides both the container and the text view.
        if (!TextUtils.isEmpty(verifyResult.getDesc())) {
            mResultDesc.setVisibility(View.VISIBLE);
            mResultDescTv.setVisibility(View.VISIBLE);
            mResultDescTv.setText(verifyResult.getDesc());

        } else {
            mResultDesc.setVisibility(View.GONE);
            mResultDescTv.setVisibility(View.GONE);
            mResultDescTv.setText(verifyResult.getDesc());
        }

    }

    /**
     * With dataCount 1, only the dot shows: line1 and line2 are invisible, line3 is gone, and the
     * top margin is 28dp. With dataCount 3: position 0 hides line1 and uses a 28dp margin with the
     * 00bb2c dot; position 1 shows all three lines with a 0 margin and the d0d0d2 dot; position 2
     * hides line2, removes line3 and adds 64dp of bottom padding.
     */
    private void resetView(int position, int dataCount) {
        LinearLayout.LayoutParams mTitleLayParams = (LinearLayout.LayoutParams) mTitleLay.getLayoutParams();
        ((View) mResultDesc.getParent()).setPadding(0, 0, 0, mDescParentPaddingBottom);

        //一个状态 或者 首个状态， 绿色
        if (dataCount == 1) {
            mNavLine1.setVisibility(View.INVISIBLE);
            mNavLine2.setVisibility(View.INVISIBLE);
            mNavLine3.setVisibility(View.GONE);
            mTitleLayParams.topMargin = DensityUtil.dip2px(28);
            mNavPoint.setBackgroundResource(R.drawable.rs_shape_circle_00bb2c);
        } else {
            if (position == 0) {
                mNavLine1.setVisibility(View.INVISIBLE);
                mNavLine2.setVisibility(View.VISIBLE);
                mNavLine3.setVisibility(View.VISIBLE);
                mTitleLayParams.topMargin = DensityUtil.dip2px(28);
                mNavPoint.setBackgroundResource(R.drawable.rs_shape_circle_00bb2c);
            } else if (position != dataCount - 1) {
                mNavLine1.setVisibility(View.VISIBLE);
                mNavLine2.setVisibility(View.VISIBLE);
                mNavLine3.setVisibility(View.VISIBLE);
                mTitleLayParams.topMargin = DensityUtil.dip2px(0);
                mNavPoint.setBackgroundResource(R.drawable.rs_shape_circle_d0d0d2);
            } else {
                mNavLine1.setVisibility(View.VISIBLE);
                mNavLine2.setVisibility(View.INVISIBLE);
                mNavLine3.setVisibility(View.GONE);
                mTitleLayParams.topMargin = DensityUtil.dip2px(0);
                ((View) mResultDesc.getParent()).setPadding(0, 0, 0, DensityUtil.dip2px(64));
                mNavPoint.setBackgroundResource(R.drawable.rs_shape_circle_d0d0d2);
            }
        }
        // The params object is reassigned so that the topMargin change triggers a new layout.
        mTitleLay.setLayoutParams(mTitleLayParams);

    }


}
