/*
 * Wires the shooting agreement dialog's agree button so that a single tap stores the agreement and
 * then closes the dialog.
 */
package cn.belvivo.cccx_go.pages.main.agreement;

import android.view.View;

import cn.belvivo.cccx_go.BasePresenter;
import cn.belvivo.cccx_go.R;
import cn.belvivo.cccx_go.base.controller.BaseController;

/**
 * The shooting agreement's button: agreeing keeps the agreement and closes the dialog.
 */
public class ShootingAgreementController extends BaseController<ShootingAgreementDialog, BasePresenter> {

    /**
     * The dialog's layout must already be set, because the agree button is looked up by id here.
     */
    public ShootingAgreementController(final ShootingAgreementDialog dialog, BasePresenter presenter) {
        super(dialog, presenter);
        dialog.findViewById(R.id.shooting_agreement_agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This sets the flag to true only.
                ShootingAgreementUtil.agree();
                dialog.dismiss();
            }
        });
    }
}
