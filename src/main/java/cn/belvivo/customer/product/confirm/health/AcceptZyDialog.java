/*
 * Shows a bottom dialog where the user makes one of two mutually exclusive choices, agree or
 * disagree, with caller-supplied texts. The constructor only stores values; onCreate looks up the
 * views, fills the texts, wires the close and both choice views, marks the initial choice and logs
 * a show event. A tap on either choice updates the highlighted choice, passes it to the listener,
 * dismisses and logs a click. The click's param1 is the order type and param2 codes the action: 0
 * for close, 1 for disagree, 2 for agree. The button views exist only after onCreate, so
 * setAgreeSelected must not run before it.
 */
package cn.belvivo.customer.product.confirm.health;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import belvivo.cccx.ui.ui.views.dialog.base.UXTempBottomDialog;
import belvivo.sdk.basis.tool.utils.ClickProxy;
import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.track.TrackUtil2;

import cn.belvivo.vip.R;

import java.util.HashMap;

public class AcceptZyDialog extends UXTempBottomDialog implements View.OnClickListener {

    private ImageView closeIcon;
    private ImageView disagreeIcon;
    private ImageView agreeIcon;
    private RelativeLayout disagreeButton;
    private RelativeLayout agreeButton;
    /**
     * May be null; every callback is guarded, so a dialog without a listener still closes and
     * logs.
     */
    public AcceptZyListener listener;
    private boolean initialAgree;
    private String userRole;
    private String title;
    private String subTitle;
    private String agreeText;
    private String disagreeText;
    /**
     * Sent as param1 on the show event and on every click event, turned into a string by
     * concatenation.
     */
    private int orderType;


    public AcceptZyDialog(@NonNull Context context, String userRole, String title,
                          String subTitle, String agreeText,
                          String disagreeText,
                          boolean isAgreedZy, int orderType, AcceptZyListener listener) {
        super(context);
        this.listener = listener;
        this.initialAgree = isAgreedZy;
        this.userRole = userRole;
        this.title = title;
        this.subTitle = subTitle;
        this.agreeText = agreeText;
        this.disagreeText = disagreeText;
        this.orderType = orderType;

    }


    /**
     * Keeps exactly one of the two buttons in the selected state, so their selectors can highlight
     * the current choice.
     */
    private void setAgreeSelected(boolean select) {
        if (select) {
            agreeButton.setSelected(true);
            disagreeButton.setSelected(false);
        } else {
            disagreeButton.setSelected(true);
            agreeButton.setSelected(false);
        }
    }

    @Override
    protected View createContentView() {
        // Inflates through the context from CommonUtil rather than the dialog's own context, with
        // no parent.
        return View.inflate(CommonUtil.getContext(), R.layout.customer_accept_zy_dialog, null);
    }

    @Override
    public void onClick(View v) {

        // Closing does not call the listener, so the caller keeps whatever choice it had.
        if (v.getId() == R.id.iv_close) {
            dismiss();
            HashMap<String, String> trackMap = new HashMap<>();
            trackMap.put("param1", "" + orderType);
            trackMap.put("param2", "0");
            TrackUtil2.click("F056802", null, trackMap);
        } else if (v.getId() == R.id.rl_agree_zy) {
            // The highlight is updated before the listener runs and the dialog is dismissed.
            setAgreeSelected(true);
            if (listener != null) {
                listener.onAgreeChanged(true);
            }
            dismiss();
            HashMap<String, String> trackMap = new HashMap<>();
            trackMap.put("param1", "" + orderType);
            trackMap.put("param2", "2");
            TrackUtil2.click("F056802", null, trackMap);
        } else if (v.getId() == R.id.rl_disagree_zy) {
            setAgreeSelected(false);
            if (listener != null) {
                listener.onAgreeChanged(false);
            }
            dismiss();
            HashMap<String, String> trackMap = new HashMap<>();
            trackMap.put("param1", "" + orderType);
            trackMap.put("param2", "1");
            TrackUtil2.click("F056802", null, trackMap);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        closeIcon = findViewById(R.id.iv_close);
        disagreeButton = findViewById(R.id.rl_disagree_zy);
        disagreeIcon = findViewById(R.id.iv_disagree_selected);
        agreeButton = findViewById(R.id.rl_agree_zy);
        agreeIcon = findViewById(R.id.iv_agree_selected);

        TextView tvTitle = findViewById(R.id.tv_title);
        TextView tvSubTitle = findViewById(R.id.tv_sub_title);
        TextView tvAgree = findViewById(R.id.tv_accept_zy);
        TextView tvDisAgree = findViewById(R.id.tv_zy_disagree);

        tvAgree.setText(agreeText);
        tvDisAgree.setText(disagreeText);

        tvTitle.setText(title);
        tvSubTitle.setText(subTitle);

        TextView tvAcceptZyInfo = findViewById(R.id.tv_accept_zy_info);
        // Puts userRole before the fixed suffix; a null role is formatted as the text "null".
        tvAcceptZyInfo.setText(String.format("%s用户选择", userRole));

        closeIcon.setOnClickListener(new ClickProxy(this));
        disagreeButton.setOnClickListener(new ClickProxy(this));
        agreeButton.setOnClickListener(new ClickProxy(this));

        // Runs after the buttons are found, so the starting choice is highlighted when the dialog
        // first appears.
        setAgreeSelected(initialAgree);
        HashMap<String, String> trackMap = new HashMap<>();
        trackMap.put("param1", "" + orderType);
        TrackUtil2.show("F056801", null, trackMap);

    }

    /**
     * onAgreeChanged gets true after an agree tap and false after a disagree tap; it is never
     * called on close.
     */
    public interface AcceptZyListener {

        void onAgreeChanged(boolean isAgreed);
    }
}
