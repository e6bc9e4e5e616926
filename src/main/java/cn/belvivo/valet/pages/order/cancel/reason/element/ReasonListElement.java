/*
 * Shows the reasons in a vertical RecyclerView with a header and keeps exactly one of them
 * selected. A row click clears every item's flag, sets the clicked item's flag, refreshes the list
 * and reports the item to the host through selectReason. The list passed in is shared with the
 * adapter, so the flags change on the caller's own objects.
 */
package cn.belvivo.valet.pages.order.cancel.reason.element;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.belvivo.common.base.ViewSlot;
import cn.belvivo.common.travel.cancelreason.CancelReasonActions;
import cn.belvivo.common.travel.model.ui.BaseReasonInfo;
import cn.belvivo.valet.R;
import cn.belvivo.valet.adapter.ItemClickListener;
import cn.belvivo.valet.pages.order.cancel.reason.ReasonAdapter;

import java.util.List;

public class ReasonListElement<V extends CancelReasonActions> implements ViewSlot<V> {

    /**
     * The same list instance the adapter displays, so flag changes show on the next refresh.
     */
    private List<BaseReasonInfo> reasons;
    /**
     * Both host and adapter are assigned in createView, and markSelected depends on them.
     */
    private V host;
    private ReasonAdapter adapter;

    public ReasonListElement(List<BaseReasonInfo> reasons) {
        this.reasons = reasons;
    }

    /**
     * Example: with reasons A, B and C and A selected, clicking C sets A and B to false and C to
     * true, redraws the list, then calls host.selectReason(C).
     */
    private void markSelected(BaseReasonInfo info) {
        for (BaseReasonInfo reason : reasons) {
            reason.setSelected(false);
        }
        info.setSelected(true);
        adapter.notifyDataSetChanged();
        host.selectReason(info);
    }

    @Override
    public void update(Object... data) {
    }

    @Override
    public View createView(final V host, Object... data) {
        this.host = host;
        Context context = this.host.getContext();
        View rootView = LayoutInflater.from(context).inflate(R.layout.common_travel_element_reason_list, null);
        RecyclerView gridView = rootView.findViewById(R.id.rv_reason_list);

        gridView.setLayoutManager(new LinearLayoutManager(this.host.getContext()));

        adapter = new ReasonAdapter(this.host.getContext(), reasons);
        // Inflated without a parent; setHeaderView places it ahead of the reason rows.
        View headerView = LayoutInflater.from(this.host.getContext()).inflate(R.layout.vd_reason_list_heard, null);
        adapter.setHeaderView(headerView);

        adapter.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The clicked row's item, looked up by adapter position, becomes the single
                // selection.
                markSelected(adapter.getItemInfo(position));
                adapter.notifyDataSetChanged();
            }
        });

        gridView.setAdapter(adapter);
        return rootView;
    }
}
