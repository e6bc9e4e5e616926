package cn.belvivo.cccx_go.pages.main.gravitydialog.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.belvivo.cccx_go.R;
import cn.belvivo.cccx_go.dto.GravityDialogDTO;
import cn.belvivo.cccx_go.pages.main.gravitydialog.contract.GravityDialogModel;

/**
 * The controller of a gravity dialog: it puts the dialog's content layout into the dialog's frame,
 * binds the dialog's data to it, and closes the dialog with its close button (telling the
 * presenter, when the dialog has one, which activity's dialog was closed).
 */
public abstract class GravityPresenter<Model> {

    protected final BaseGravityDialog dialog;
    protected final Model model;
    protected final View contentView;
    protected BaseGravityDialog.GravityDialogClickListener clickListener;
    protected String activityCode;

    public GravityPresenter(BaseGravityDialog dialog, Model model) {
        this.dialog = dialog;
        this.model = model;
        ViewGroup container = dialog.findViewById(R.id.gravity_dialog_content);
        int contentId = getContentLayoutId();
        contentView = contentId == 0 ? null : LayoutInflater.from(dialog.getContext()).inflate(contentId, container, true);
        dialog.findViewById(R.id.gravity_dialog_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
    }

    /** The content layout: the dialog's own by default. */
    protected int getContentLayoutId() {
        return dialog.getContentId();
    }

    public void initData(GravityDialogDTO data) {
        activityCode = data != null && data.getActivity() != null ? data.getActivity().getActivityCode() : null;
    }

    public abstract void initView(GravityDialogDTO data);

    public void setOnGravityDialogClickListener(BaseGravityDialog.GravityDialogClickListener l) {
        clickListener = l;
    }

    protected void close() {
        if (model instanceof GravityDialogModel && activityCode != null) {
            ((GravityDialogModel) model).closeGravityDialog(activityCode);
        }
        dialog.removeFromParent();
    }
}
