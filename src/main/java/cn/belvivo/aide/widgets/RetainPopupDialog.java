/*
 * Builds a middle dialog with three parts: a 240 dp picture taken from one popup-activity config
 * entry, an optional route line, and a row of two buttons. The sender, receivers and listener are
 * fixed in the constructor and are only read when createContentView builds the views. Each button
 * click dismisses the dialog before it calls the listener. A picture tap dismisses the dialog and
 * opens the link only when a link exists, and the listener hears about every tap.
 */
package cn.belvivo.aide.widgets;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.ArrayList;

import belvivo.cccx.ui.ui.views.dialog.base.UXMiddleDialog;
import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.uximage.ImageLoader;
import belvivo.sdk.uximage.UXImageView;
import cn.belvivo.aide.config.AideConfig;
import cn.belvivo.aide.entity.AddressItemEntity;
import cn.belvivo.aide.entity.PopActivityEntity;
import cn.belvivo.common.h5.H5Launcher;

/**
 * The popup that asks a user leaving the confirm page to stay (the city's popup activity 5): its
 * picture opens its link; the user leaves or stays with the order being filled in (from the
 * sender to the receivers).
 */
public class RetainPopupDialog extends UXMiddleDialog {

    public interface OnRetainPopupListener {
        void onLeaveClicked();

        void onStayClicked();

        void onImageClicked(String jumpUrl);
    }

    /**
     * Key passed to AideConfig.popActivity.getActivity to choose which config entry feeds the
     * picture and its link.
     */
    private static final int RETAIN_ACTIVITY = 5;

    private final AddressItemEntity sender;
    private final ArrayList<AddressItemEntity> receivers;
    private final OnRetainPopupListener listener;

    public RetainPopupDialog(@NonNull Context context, AddressItemEntity sender, ArrayList<AddressItemEntity> receivers,
                             OnRetainPopupListener listener) {
        super(context);
        this.sender = sender;
        this.receivers = receivers;
        this.listener = listener;
    }

    @Override
    protected View createContentView() {
        // May be null: the picture then stays empty and a tap reports a null url.
        final PopActivityEntity.ActivityConfigEntity activity = AideConfig.popActivity.getActivity(RETAIN_ACTIVITY);
        LinearLayout content = new LinearLayout(getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        UXImageView image = new UXImageView(getContext());
        content.addView(image, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SizeUtil.dpToPx(240)));
        // The picture is loaded only when the entry has a non-empty photo, but the 240 dp space is
        // kept either way.
        if (activity != null && !TextUtils.isEmpty(activity.photo)) {
            ImageLoader.with(image).load(activity.photo).show();
        }
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a non-empty link the dialog closes and H5Launcher opens it before the
                // listener is told. With an empty or missing link the dialog stays open, and the
                // listener still gets that empty or null url.
                String url = activity == null ? null : activity.jumpUrl;
                if (!TextUtils.isEmpty(url)) {
                    dismiss();
                    H5Launcher.open(url, false);
                }
                listener.onImageClicked(url);
            }
        });
        // The route needs a sender and at least one receiver, and it ends at the last receiver.
        // With receivers A then B the line reads "sender address → B's address".
        if (sender != null && receivers != null && !receivers.isEmpty()) {
            TextView route = new TextView(getContext());
            route.setText(sender.address + " → " + receivers.get(receivers.size() - 1).address);
            route.setPadding(SizeUtil.dpToPx(12), SizeUtil.dpToPx(8), SizeUtil.dpToPx(12), 0);
            content.addView(route);
        }
        LinearLayout buttons = new LinearLayout(getContext());
        content.addView(buttons);
        // The first button reports leaving, the second staying; both close the dialog first.
        buttons.addView(button("残忍离开", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.onLeaveClicked();
            }
        }));
        buttons.addView(button("继续下单", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.onStayClicked();
            }
        }));
        return content;
    }

    /**
     * Width 0 with weight 1 makes the two buttons share the row's width equally.
     */
    private TextView button(String text, View.OnClickListener click) {
        TextView button = new TextView(getContext());
        button.setText(text);
        button.setGravity(Gravity.CENTER);
        button.setPadding(0, SizeUtil.dpToPx(12), 0, SizeUtil.dpToPx(12));
        button.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        button.setOnClickListener(click);
        return button;
    }
}
