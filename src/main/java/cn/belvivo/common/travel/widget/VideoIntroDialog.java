/*
 * Shows a plain dialog with a centred title, and a tap on its content or outside it closes the
 * dialog. orderType and scene are only stored and returned by the getters; the content does not
 * depend on them.
 */
package cn.belvivo.common.travel.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 服务介绍弹窗（按车型和入口场景展示）：scene 1、2 为叫车页，3 为行程中司机卡片。点击任意处关闭
 */
public class VideoIntroDialog extends Dialog {

    private final int orderType;
    private final int scene;

    public VideoIntroDialog(Context context, int orderType, int scene) {
        super(context);
        this.orderType = orderType;
        this.scene = scene;
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        TextView title = new TextView(getContext());
        title.setText("服务介绍");
        root.addView(title);
        // The whole content area is clickable, so a tap anywhere inside the dialog dismisses it.
        root.setOnClickListener(v -> dismiss());
        setContentView(root);
    }

    public int getOrderType() {
        return orderType;
    }

    public int getScene() {
        return scene;
    }
}
