/*
 * Wires the views of the audit-failed page to its presenter. The back button closes the activity,
 * and the list asks the presenter for the next page when scrolled to its bottom. showData,
 * appendData and showError are how the presenter's results arrive. Each clears the loading flag
 * that keeps a second request from starting.
 */
package cn.belvivo.cccx_go.pages.publish.auditfailed;

import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.belvivo.cccx_go.R;
import cn.belvivo.cccx_go.dto.AuditFailedDTO;

/**
 * The audit-failed page's views: the back button and the list of contents, which asks for the next
 * page when scrolled to its end while one follows; with none, the page's status tells so.
 */
public class AuditFailedController {

    private final AuditFailedActivity activity;
    private final AuditFailedContract.Presenter presenter;
    private final AuditFailedAdapter adapter;
    private boolean hasMore;
    /**
     * Starts true so that no next page is asked for until the first result, or error, clears it.
     */
    private boolean loading = true;

    public AuditFailedController(AuditFailedActivity activity, AuditFailedContract.Presenter presenter) {
        this.activity = activity;
        this.presenter = presenter;
        activity.findViewById(R.id.audit_failed_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AuditFailedController.this.activity.finish();
            }
        });
        RecyclerView list = activity.findViewById(R.id.audit_failed_list);
        list.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new AuditFailedAdapter(activity, presenter);
        list.setAdapter(adapter);
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // canScrollVertically(1) is false at the list's bottom. The flag is set before the
                // call so later scroll events don't send the same request again.
                if (hasMore && !loading && !recyclerView.canScrollVertically(1)) {
                    loading = true;
                    AuditFailedController.this.presenter.loadMoreData();
                }
            }
        });
    }

    public void showData(AuditFailedDTO bean) {
        loading = false;
        hasMore = bean.isHasMore();
        adapter.setData(bean.getList());
        // Counted after setData, so an empty first page shows the empty message over the list.
        if (adapter.getItemCount() == 0) {
            activity.getStatusHelper().showMessage(activity.getString(R.string.go_audit_failed_empty));
        } else {
            activity.getStatusHelper().showContent();
        }
    }

    public void appendData(AuditFailedDTO bean) {
        loading = false;
        hasMore = bean.isHasMore();
        adapter.addData(bean.getList());
    }

    /**
     * hasMore is left as it was, so after a failed next page, scrolling to the bottom again asks
     * once more.
     */
    public void showError(String msg) {
        loading = false;
        // With nothing listed, the error takes the list's place; with rows shown, they stay and
        // the error is a toast.
        if (adapter.getItemCount() == 0) {
            activity.getStatusHelper().showMessage(msg);
        } else {
            Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
        }
    }
}
