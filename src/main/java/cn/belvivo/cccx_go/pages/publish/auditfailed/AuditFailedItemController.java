package cn.belvivo.cccx_go.pages.publish.auditfailed;

import android.view.View;
import android.widget.TextView;

import cn.belvivo.cccx_go.R;
import cn.belvivo.cccx_go.dto.AuditFailedDTO;

/**
 * A row of the audit-failed page: the content's title and the reason it was refused (the row has no
 * action of its own, so the presenter is not kept).
 */
public class AuditFailedItemController<P extends AuditFailedContract.Presenter> {

    private final TextView title;
    private final TextView reason;

    public AuditFailedItemController(View itemView, P presenter, AuditFailedDTO.Post data, int position) {
        title = itemView.findViewById(R.id.audit_failed_item_title);
        reason = itemView.findViewById(R.id.audit_failed_item_reason);
    }

    public void bind(AuditFailedDTO.Post data, int position) {
        title.setText(data.getTitle());
        reason.setText(reason.getContext().getString(R.string.go_audit_failed_reason, data.getReason()));
    }
}
