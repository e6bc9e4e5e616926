/*
 * Shows a bottom-sheet dialog that lists protocol groups for the given cars and asks the user to
 * agree or refuse. The views are looked up and wired inside createContentView, and every clickable
 * view routes through onClick. Agree and cancel notify the listener, if one is set, and then
 * dismiss. The close icon and the outside area dismiss without notifying, and the service-protocol
 * text opens a fixed policy page while the dialog stays open.
 */
package cn.belvivo.customer.product.confirm.health;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import belvivo.cccx.ui.ui.views.dialog.base.UXTempBottomDialog;
import belvivo.sdk.basis.tool.utils.ClickProxy;
import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.router.Router;

import cn.belvivo.common.travel.widget.CustomLoadingButton;
import cn.belvivo.customer.model.UseCarInfo;
import cn.belvivo.customer.product.confirm.adapter.ProtocolGroupAdapter;
import cn.belvivo.vip.R;

import java.util.List;

public class UseCarProtocolDialog extends UXTempBottomDialog implements View.OnClickListener {
    /**
     * Handed unchanged to ProtocolGroupAdapter as its data.
     */
    private List<UseCarInfo> cars;
    private RecyclerView protocolList;
    private TextView cancelText;
    private CustomLoadingButton agreeButton;
    private UseCarProtocolListener listener;

    public UseCarProtocolDialog(@NonNull Context context, List<UseCarInfo> cars, UseCarProtocolListener listener) {
        super(context);
        this.cars = cars;
        this.listener = listener;
    }

    @Override
    protected View createContentView() {
        // The fields are set here, not in onCreate, so they exist once the content view has been
        // created.
        View view = LayoutInflater.from(mContext).inflate(R.layout.customer_dialog_use_car_protocol2, null);
        View closeImage = view.findViewById(R.id.iv_close_dialog);
        protocolList = view.findViewById(R.id.recycle_view);
        cancelText = view.findViewById(R.id.tv_cancel);
        agreeButton = view.findViewById(R.id.ux_button_success);
        View viewClick = view.findViewById(R.id.view_click);
        protocolList.setLayoutManager(new LinearLayoutManager(CommonUtil.getContext()));
        ProtocolGroupAdapter adapter = new ProtocolGroupAdapter(R.layout.customer_confirm_protocol, cars);
        protocolList.setAdapter(adapter);
        closeImage.setOnClickListener(new ClickProxy(this));
        agreeButton.setOnClickListener(new ClickProxy(this));
        cancelText.setOnClickListener(new ClickProxy(this));
        viewClick.setOnClickListener(new ClickProxy(this));
        view.findViewById(R.id.tv_service_protocol).setOnClickListener(new ClickProxy(this));
        return view;
    }

    @Override
    public void onClick(View v) {
        // Closing from the icon reports neither refusal nor agreement.
        if (v.getId() == R.id.iv_close_dialog) {
            dismiss();
        } else if (v.getId() == R.id.tv_cancel) {
            // Cancel reports a refusal and then dismisses; the agree button below does the same
            // with onAgreement.
            if (listener != null) {
                listener.onRefuse();
            }
            dismiss();
        } else if (v.getId() == R.id.ux_button_success) {
            if (listener != null) {
                listener.onAgreement();
            }
            dismiss();
        } else if (v.getId() == R.id.view_click) {
            dismiss();
        } else if (v.getId() == R.id.tv_service_protocol) {
            // Routes to a fixed policy page and leaves the dialog open.
            Router.dispatch("https://mobile.rideservice.example/passenger-main/policy/contentById?clientFlag=2&contentId=24");
        }
    }


    /**
     * Receives exactly one of these calls when the user cancels or agrees, and neither when the
     * dialog is closed some other way.
     */
    public interface UseCarProtocolListener {
        void onRefuse();

        void onAgreement();
    }
}
