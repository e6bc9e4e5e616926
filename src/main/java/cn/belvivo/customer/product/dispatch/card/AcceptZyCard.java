/*
 * Shows a card offering to also accept another service type, driven by a DemandDetail, and passes
 * the decision to DispatchPresenter2. createView inflates the layout and keeps the controller, and
 * it must run before bindDemand, which reads the views it sets. bindDemand inspects the demand
 * flags and either calls setCardStatus(1) or calls showCardState(1) and arms the accept button. A
 * tap then calls confirmAccept with the demand stored by the last bindDemand.
 */
package cn.belvivo.customer.product.dispatch.card;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import belvivo.sdk.basis.tool.utils.ClickProxy;

import cn.belvivo.common.travel.util.TrackUtil2;
import cn.belvivo.customer.model.DemandDetail;
import cn.belvivo.customer.product.dispatch.controller.DispatchPresenter2;
import cn.belvivo.vip.R;

import java.util.Random;

public class AcceptZyCard implements View.OnClickListener {
    private DispatchPresenter2 dispatchController;
    private View rootView;
    private TextView acceptButton;
    private TextView infoText;
    private TextView titleText;
    private DemandDetail demandDetail;

    public AcceptZyCard() {
    }
    /**
     * -1 means no percentage has been drawn yet. Once drawn, the value stays fixed for this card,
     * so rebinding never changes the displayed number.
     */
    private int randomPercent = -1;

    public View createView(Activity activity, DispatchPresenter2 controller) {
        dispatchController = controller;
        rootView = LayoutInflater.from(activity).inflate(R.layout.customer_dispatch_accept_zy, null, false);
        acceptButton = rootView.findViewById(R.id.tv_accept_zy);
        infoText = rootView.findViewById(R.id.tv_accept_zy_info);
        titleText = rootView.findViewById(R.id.tv_zy_title);
        return rootView;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_accept_zy) {
            // Uses the demand stored by the latest bindDemand. The button only gets this listener
            // in bindDemand's branch where the option is offered but not yet selected.
            dispatchController.confirmAccept(true, true, true, demandDetail);
            TrackUtil2.trackClick("F050028");
        }
    }

    public void bindDemand(DemandDetail demandDetail) {
        this.demandDetail = demandDetail;
        boolean bindAble = false;
        boolean configShowZy = false;
        boolean cardShowZy = false;
        if (demandDetail != null) {
            bindAble = demandDetail.getCanCallMoreServiceType() == 1;
            configShowZy = demandDetail.isConfigShowZy();
            cardShowZy = demandDetail.getSelectedZhongyue() == 1 || demandDetail.getCanCallZhongyue() == 1;
            boolean alreadyZhongYue = demandDetail.getSelectedZhongyue() == 1;

            titleText.setText(demandDetail.getCanCallMoreText());
            if(randomPercent == -1) {
                Random random = new Random();
                // nextInt(7) yields 0 to 6. A 0 maps to 91 and any other n maps to 90 + n, so
                // results lie in 91 to 96, with 91 twice as likely as the others. For example, n =
                // 3 gives 93.
                randomPercent = random.nextInt(7);
                if(randomPercent  == 0) {
                    randomPercent = 91;
                } else {
                    randomPercent += 90;
                }
            }
            String text = randomPercent + "%的用户选择接受加盟车";
            infoText.setText(text);

            // Reports status 1 without a show event when the config disables the option, when
            // getCanCallMoreServiceType is not 1, or when automatic calling is possible.
            if (!configShowZy || bindAble == false || demandDetail.isCanAutoCallZhongyue()) {
                dispatchController.setCardStatus(1);
                return;
            }

            // Applies when the option is already selected or can be called. An already-selected
            // option only reports status 1 and attaches no listener; both paths send the show
            // event.
            if (cardShowZy) {
                if (alreadyZhongYue) {
                    dispatchController.setCardStatus(1);
                } else {
                    acceptButton.setOnClickListener(new ClickProxy(this));
                    dispatchController.showCardState(1);
                }
                TrackUtil2.trackShow("F050027", null);
                return;
            }

        }

        // Reached for a null demand, and when the option is neither selected nor callable.
        dispatchController.setCardStatus(1);
    }

    public void reset() {
    }
}
