/*
 * Shows a title, a space-joined line of descriptions and a switch, inflated from one of two
 * layouts chosen by a styled attribute. Tapping the title or the description opens a
 * Cao60IntroDialog built from the extra info last passed to setData. The value set by setSource
 * decides whether that dialog opens and which tracking event is sent. setData also reads it to
 * drop the description's drawables, so setSource has to come before setData for that part to
 * apply. The dialog is kept in a field, so a second tap while it shows does nothing and it can be
 * dismissed when the view leaves its window.
 */
package cn.belvivo.customer.product.confirm.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.track.TrackUtil2;
import belvivo.sdk.ui.select.UXUISwitchButton;

import cn.belvivo.common.dialog.Cao60IntroDialog;
import cn.belvivo.vip.R;

import java.util.List;

/**
 * 定制车信息视图，点击标题或说明弹出介绍框
 */
public class CustomCarView extends RelativeLayout {

    /**
     * Last dialog opened by a tap; only used to check isShowing and to dismiss, and replaced by a
     * new instance on each tap that passes the guards.
     */
    private Cao60IntroDialog dialog;
    private TextView titleView, infoView;
    private UXUISwitchButton switchButton;
    /**
     * Read by the click handler and by setData; it stays 0 unless set, which matches none of 1, 2
     * or 3, so the dialog opens but no event is sent.
     */
    private int source;
    private String extraInfo;


    /**
     * @param twoLine 为1时使用两行布局
     */
    void initLayout(int twoLine) {
        // Inflating with attachToRoot true makes the layout's views children of this view, so
        // findViewById works right after; any value other than 1, including the default 0, picks
        // the single-line layout.
        LayoutInflater.from(CommonUtil.getContext())
                .inflate(twoLine == 1 ? R.layout.customer_custom_car_two_view : R.layout.customer_custom_car_view, this, true);
        titleView = findViewById(R.id.tv_custom_title);
        infoView = findViewById(R.id.tv_custom_info);
        switchButton = findViewById(R.id.switch_button);
        titleView.setOnClickListener(clickListener);
        infoView.setOnClickListener(clickListener);
    }

    /**
     * Shared by the title and the description, so tapping either one opens the same dialog.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            //来源为3时不弹框
            if (source == 3) {
                return;
            }

            // Keeps a second dialog from stacking on top of one still on screen.
            if (dialog != null && dialog.isShowing()) {
                return;
            }
            // extraInfo is read at tap time, so it reflects the latest setData call.
            dialog = new Cao60IntroDialog(getContext(), 1, extraInfo);
            dialog.show();

            if (source == 1) {
                //埋点:弹框展示
                TrackUtil2.sendEvent("F057404");
            } else if (source == 2) {
                //埋点:弹框展示
                TrackUtil2.sendEvent("F057412");
            }
        }
    };

    public CustomCarView(@NonNull Context context) {
        super(context);
    }

    public int getSource() {
        return source;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Null when no tap ever opened a dialog; dismissing here keeps the dialog from outliving
        // the view's window.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * switch 状态改变监听
     * @param listener 监听器
     */
    public void setCheckedChangeListener(UXUISwitchButton.CheckedChangeListener listener) {
        // switchButton is found in initLayout, which runs from the two-argument constructor.
        switchButton.setOnCheckedChangeListener(listener);
    }
    /**
     * 设置自定义车辆数据
     * @param title 标题
     * @param infoList  说明列表
     * @param selectState 是否开通状态
     * @param extraInfo 介绍弹框的附加信息
     */
    public void setData(String title, List<String> infoList, int selectState, String extraInfo) {
        this.extraInfo = extraInfo;
        titleView.setText(title);
        StringBuilder info = new StringBuilder();
        // Joins entries with single spaces, e.g. ["A","B","C"] gives "A B C"; the check is on the
        // builder, so for ["", "B"] the empty first entry leaves it empty and "B" is appended with
        // no leading space.
        for (String s:infoList) {
            if (TextUtils.isEmpty(info)) {
                info.append(s);
            } else {
                info.append(" ").append(s);
            }

        }
        infoView.setText(info.toString());
        // Only 1 opens the switch; every other value closes it.
        if (selectState == 1) {
            switchButton.setState(UXUISwitchButton.State.OPEN);
        } else {
            switchButton.setState(UXUISwitchButton.State.CLOSE);
        }

        // Checked only here, so calling setSource after setData does not change the drawables.
        if (source == 3) {
            infoView.setCompoundDrawables(null, null, null, null);
        }
    }
    public void setSource(int source) {
        this.source = source;
    }


    public CustomCarView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.customCarView);
        // two_line defaults to 0, so the single-line layout is used when the attribute is absent;
        // the TypedArray is recycled as soon as this one value is read.
        initLayout(typedArray.getInteger(R.styleable.customCarView_two_line, 0));
        typedArray.recycle();
    }
}
