/*
 * Shows the route's start and end address titles in a top bar, with a middle section that is
 * visible only for three addresses. setAddressList decides which parts are visible and works out
 * the available width from the screen width read at construction. adjustWidths then splits that
 * width between the start and end containers in proportion to their measured text. A tap on the
 * down arrow scrolls the DragScrollView passed to setTopView back to its default position; until
 * setTopView is called, taps do nothing.
 */
package cn.belvivo.customer.product.confirm.view;

import android.content.Context;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import belvivo.sdk.basis.tool.utils.DeviceUtil;
import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.log.Logger2;

import cn.belvivo.common.sqlDTO.AddressInfo;
import cn.belvivo.common.travel.widget.drag.DragScrollView;
import cn.belvivo.common.utils.CollectionUtils;
import cn.belvivo.vip.R;

import java.util.List;

public class ConfirmTopAddressView extends LinearLayout implements View.OnClickListener {
    private TextView startAddressView;
    private TextView endAddressView;
    private LinearLayout startContainer;
    private LinearLayout endContainer;
    private ImageView lineIcon;
    private LinearLayout centerContainer;
    private View topView;
    private int screenWidth;
    private int contentWidth;
    private DragScrollView scrollView;
    public ConfirmTopAddressView(Context context) {
        super(context);
        initView(context);
    }

    public ConfirmTopAddressView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Splits containerWidthPx between the two containers by text width, with 32 dp added to the
     * end text. For example, start text of 120 px and end text plus padding of 180 px give a total
     * of 300, so a 600 px container yields 240 px and 360 px; the int casts can lose a pixel. The
     * paints are copied so that measuring leaves the views' own paints unchanged, and any
     * exception is only printed.
     */
    private void adjustWidths(int containerWidthPx, String startStr, String endStr) {
        try {

            if (startAddressView == null || endAddressView == null) return;

            TextPaint startPaint = new TextPaint(startAddressView.getPaint());
            TextPaint endPaint = new TextPaint(endAddressView.getPaint());

            float startTextWidth = startPaint.measureText(startStr);
            float endTextWidth = endPaint.measureText(endStr) + SizeUtil.dpToPx(32);
            int startViewWidth, endViewWidth;
            float totalTextWidth = endTextWidth + startTextWidth;
            startViewWidth = (int) (startTextWidth / totalTextWidth * containerWidthPx);
            endViewWidth = (int) (containerWidthPx * (endTextWidth / totalTextWidth));

            Logger2.log("ConfirmTop", "startViewWidth:" + startViewWidth + "endViewWidth:" + endViewWidth);

            ViewGroup.LayoutParams startParams = startContainer.getLayoutParams();
            ViewGroup.LayoutParams endParams = endContainer.getLayoutParams();
            startParams.width = startViewWidth;
            endParams.width = endViewWidth;
            startContainer.setLayoutParams(startParams);
            endContainer.setLayoutParams(endParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Inflates the layout into this view and wires the down arrow to onClick. The screen width is
     * read once here and reused by every later setAddressList call.
     */
    void initView(Context context) {
        screenWidth = DeviceUtil.getWidth();
        View view = LayoutInflater.from(context).inflate(R.layout.customer_top_address, this, true);
        startAddressView = view.findViewById(R.id.tv_start_address);
        lineIcon = view.findViewById(R.id.iv_line_icon);
        centerContainer = view.findViewById(R.id.ll_center_container);
        endContainer = view.findViewById(R.id.ll_end_container);
        startContainer = view.findViewById(R.id.ll_start_container);
        endAddressView = view.findViewById(R.id.tv_end_address);
        ImageView ivDown = view.findViewById(R.id.iv_down);
        ivDown.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Scrolls only when a scroll view is set and the top view is either unset or visible.
        if (scrollView != null && (topView == null || topView.getVisibility() == VISIBLE)) {
            scrollView.scrollToDefault();
        }
    }

    public void setAddressList(List<AddressInfo> addressInfoList) {
        // The first entry sets the start text. The end text comes from the second entry when there
        // are two addresses and from the third when there are three. The width set aside for the
        // other parts is 80 dp with two addresses and 164 dp with three, where the middle section
        // is shown. A list of more than three only updates the start text and leaves visibility as
        // it was, and an empty or null list changes nothing.
        if (CollectionUtils.isEmpty(addressInfoList) || startAddressView == null || endAddressView == null) {
            return;
        }
        int size = addressInfoList.size();
        AddressInfo startAddressInfo = addressInfoList.get(0);
        if (startAddressInfo != null) {
            startAddressView.setText(startAddressInfo.getTitle());
        }
        if (size == 1) {
            lineIcon.setVisibility(GONE);
            centerContainer.setVisibility(GONE);
            endContainer.setVisibility(GONE);
        } else if (size == 2) {
            contentWidth = screenWidth - SizeUtil.dpToPx(80);
            centerContainer.setVisibility(GONE);
            lineIcon.setVisibility(VISIBLE);
            endContainer.setVisibility(VISIBLE);
            AddressInfo endAddressInfo = addressInfoList.get(1);
            if (endAddressInfo != null) {
                endAddressView.setText(endAddressInfo.getTitle());
            }
            // Widths are adjusted only when both address entries are present.
            if (startAddressInfo != null && endAddressInfo != null) {
                adjustWidths(contentWidth, startAddressInfo.getTitle(), endAddressInfo.getTitle());
            }
        } else if (size == 3) {
            contentWidth = screenWidth - SizeUtil.dpToPx(164);
            centerContainer.setVisibility(VISIBLE);
            lineIcon.setVisibility(VISIBLE);
            endContainer.setVisibility(VISIBLE);
            AddressInfo endAddressInfo = addressInfoList.get(2);
            if (endAddressInfo != null) {
                endAddressView.setText(endAddressInfo.getTitle());
            }
            if (startAddressInfo != null && endAddressInfo != null) {
                adjustWidths(contentWidth, startAddressInfo.getTitle(), endAddressInfo.getTitle());
            }
        }
    }


    /**
     * topView may be null, in which case every tap scrolls as long as a scroll view is set.
     */
    public void setTopView(DragScrollView scrollView, View topView) {
        this.scrollView = scrollView;
        this.topView = topView;
    }
}
