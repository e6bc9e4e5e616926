/*
 * Fills a gravity dialog's title and text views from the base section of the dialog data. It does
 * nothing when the data or its base is missing.
 */
package cn.belvivo.cccx_go.pages.main.gravitydialog.describe;

import android.widget.TextView;

import cn.belvivo.cccx_go.BasePresenter;
import cn.belvivo.cccx_go.R;
import cn.belvivo.cccx_go.dto.GravityDialogDTO;
import cn.belvivo.cccx_go.pages.main.gravitydialog.base.BaseGravityDialog;
import cn.belvivo.cccx_go.pages.main.gravitydialog.base.GravityPresenter;

/**
 * Shows the dialog's title and text.
 */
public class TitleContentController extends GravityPresenter<BasePresenter> {

    public TitleContentController(BaseGravityDialog dialog, BasePresenter presenter) {
        super(dialog, presenter);
    }

    @Override
    public void initView(GravityDialogDTO data) {
        // contentView is null when the content layout id is 0. The lines below need a content
        // layout that holds both text views.
        if (data == null || data.getBase() == null) {
            return;
        }
        ((TextView) contentView.findViewById(R.id.gravity_dialog_title)).setText(data.getBase().getTitle());
        ((TextView) contentView.findViewById(R.id.gravity_dialog_text)).setText(data.getBase().getContent());
    }
}
