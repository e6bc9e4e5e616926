/*
 * Shows a tappable card whose title and subtitle reflect whether the user accepts the zy option,
 * and opens an AcceptZyDialog on tap. The host must call setData to supply the texts and order
 * type, and setActivity, before taps do anything. The dialog's callback flows back through
 * setAcceptZy to redraw the card and then on to the LoadingListener. Each opening of the dialog is
 * tracked with the order type and the acceptance state at that moment.
 */
package cn.belvivo.customer.product.confirm.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import belvivo.sdk.basis.tool.utils.ClickProxy;
import belvivo.sdk.basis.tool.utils.CommonUtil;

import cn.belvivo.common.travel.util.TrackUtil2;
import cn.belvivo.customer.model.confirm.ZyExpose;
import cn.belvivo.customer.product.confirm.health.AcceptZyDialog;
import cn.belvivo.customer.product.confirm.view.listener.LoadingListener;
import cn.belvivo.vip.R;

import java.util.HashMap;
import java.util.Random;

public class AcceptZyView extends FrameLayout implements View.OnClickListener {


    private TextView titleText;
    private TextView subTitleText;
    private Activity activity;

    private String popupTitle;
    private String itemText;
    private String popupSubTitle;
    private String selectedTitle;
    private String selectedSubText;
    private String unselectedTitle;
    private String unselectedSubText;
    private String onlySelfRunText;

    private int orderType;
    /**
     * Acceptance starts true, is handed to each new dialog and changes only through setAcceptZy.
     */
    private boolean accepted = true;
    /**
     * -1 means no percentage has been drawn yet; onClick replaces it once and reuses it for every
     * later dialog.
     */
    private int percent = -1;
    private AcceptZyDialog dialog;
    private LoadingListener listener;

    public AcceptZyView(@NonNull Context context) {
        super(context);
    }

    public AcceptZyView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Inflation and click wiring happen only in this constructor; zy_type defaults to 0, which
        // selects the two-part layout.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.AcceptZyView);
        // 1 使用单卡片布局
        int type = ta.getInteger(R.styleable.AcceptZyView_zy_type, 0);
        ta.recycle();
        initView(type);
    }

    private void initView(int zyType) {
        if (isInEditMode()) {
            return;
        }
        Context context = CommonUtil.getContext();
        int resource = zyType == 1 ? R.layout.customer_accept_zy_one_card_view : R.layout.customer_accept_zy_view;
        LayoutInflater.from(context).inflate(resource, this, true);

        titleText = findViewById(R.id.tv_accept_zy);
        subTitleText = findViewById(R.id.tv_sub_accept_zy);

        // The one-card layout listens on the whole view, while the other layout listens on its
        // container and on its separate click view.
        if (zyType == 1) {
            this.setOnClickListener(new ClickProxy(this));
        } else {
            View container = findViewById(R.id.rl_click_container);
            View clickView = findViewById(R.id.view_click_view);
            container.setOnClickListener(new ClickProxy(this));
            clickView.setOnClickListener(new ClickProxy(this));
        }
    }

    @Override
    public void onClick(View v) {
        // A tap while the dialog is still showing is ignored, so only one dialog is open at a
        // time.
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        if (activity == null) {
            return;
        }
        // nextInt(2) yields 0 or 1, so the percentage becomes 95 or 96: 0 maps to 95 and 1 maps to
        // 95 + 1.
        if (percent == -1) {
            percent = new Random().nextInt(2);
            if (percent == 0) {
                percent = 95;
            } else {
                percent = 95 + percent;
            }
        }
        dialog = new AcceptZyDialog(activity, percent + "%", popupTitle, popupSubTitle, itemText, onlySelfRunText, accepted, orderType, new AcceptZyDialog.AcceptZyListener() {
            @Override
            public void onAgreeChanged(boolean zyAccept) {
                setAcceptZy(zyAccept);
                if (listener != null) {
                    listener.onLoadingChanged(zyAccept);
                }
            }
        });
        dialog.show();
        HashMap<String, String> param = new HashMap<>();
        param.put("order_type", orderType + "");
        // This records the state from before the user changes anything in the newly opened dialog.
        param.put("accepted", accepted ? "1" : "0");
        TrackUtil2.trackEventWithParams("F050013", param);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // With the activity dropped on detach, taps do nothing until setActivity is called again.
        activity = null;
    }

    public void setAcceptZy(boolean accept) {
        accepted = accept;
        // Title and subtitle switch between the selected and unselected texts stored by setData,
        // each with its own subtitle colour; titleText must already exist, and only the attribute
        // constructor creates it.
        if (accept) {
            titleText.setText(selectedTitle);
            subTitleText.setText(selectedSubText);
            subTitleText.setTextColor(Color.parseColor("#696970"));
        } else {
            titleText.setText(unselectedTitle);
            subTitleText.setText(unselectedSubText);
            subTitleText.setTextColor(Color.parseColor("#1FB44D"));
        }
    }


    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setData(ZyExpose zyExpose, int orderType) {
        this.orderType = orderType;
        // The order type is stored even for a null exposure, while the texts keep whatever values
        // they held before.
        if (zyExpose == null) {
            return;
        }
        itemText = zyExpose.getZhongyueItemText();
        selectedSubText = zyExpose.getZhongyueSelectedText();
        onlySelfRunText = zyExpose.getOnlySelfRunItemText();
        unselectedSubText = zyExpose.getZhongyueUnSelectedText();
        popupTitle = zyExpose.getPopUpMainTitle();
        popupSubTitle = zyExpose.getPopUpSubTitle();

        selectedTitle = zyExpose.getZhongyueSelectedTitle();
        unselectedTitle = zyExpose.getZhongyueUnSelectedTitle();
    }

    public void setZyAcceptClickListener(LoadingListener listener) {
        this.listener = listener;
    }
}
