/*
 * Recycler adapter for AuditFailedDTO.Post rows, each inflated from rv_item_audit_failed and drawn
 * by an AuditFailedItemController that shares the screen's presenter.
 */
package cn.belvivo.cccx_go.pages.publish.auditfailed;

import android.content.Context;
import android.view.View;

import cn.belvivo.cccx_go.R;
import cn.belvivo.cccx_go.base.BaseRecyclerAdapter;
import cn.belvivo.cccx_go.dto.AuditFailedDTO;

public class AuditFailedAdapter extends BaseRecyclerAdapter<AuditFailedDTO.Post> {
    AuditFailedContract.Presenter presenter;
    public AuditFailedAdapter(Context mContext, AuditFailedContract.Presenter presenter) {
        super(mContext);
        this.presenter = presenter;
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.rv_item_audit_failed;
    }

    @Override
    protected BaseViewHolder createViewHolder(View view, int viewType) {
        return new VH(view);
    }

    class VH extends BaseControllerViewHolder {
        AuditFailedItemController mLayoutController;

        public VH(View v) {
            super(v);
        }

        @Override
        protected void handleHolder(AuditFailedDTO.Post data, int position) {
            // Each holder gets one controller, built on its first bind with that first post and
            // position. Later binds on the recycled holder reuse the controller and pass the new
            // data and position to bind.
            if (mLayoutController == null) {
                mLayoutController = new AuditFailedItemController<>(itemView,presenter, data, position);
            }
            mLayoutController.bind(data,position);
        }
    }
}
