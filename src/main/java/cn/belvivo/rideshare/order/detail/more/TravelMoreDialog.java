/*
 * Shows a bottom dialog with a four-column grid of extra order actions and passes a tapped action
 * to the owning order fragment. The dialog, its MoreAdapter and every MoreVH share one items list,
 * because the adapter keeps the same reference. So updateItems refills that list in place and then
 * notifies the adapter. initViews runs from onCreate and builds the adapter, so updateItems relies
 * on onCreate having run first. Each bound cell either shows an icon and title with a click
 * handler, or stays invisible when MoreActionManager.shouldHide says so.
 */
package cn.belvivo.rideshare.order.detail.more;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import belvivo.cccx.ui.ui.views.dialog.base.UXBottomDialog;
import belvivo.sdk.basis.tool.utils.SizeUtil;

import cn.belvivo.rideshare.R;
import cn.belvivo.rideshare.order.detail.contract.BaseOrderTravelFragment;
import cn.belvivo.rideshare.utils.ThrottledClickListener;
import belvivo.sdk.recycler.ListUtil;

import java.util.ArrayList;

public class TravelMoreDialog extends UXBottomDialog implements View.OnClickListener {

    /**
     * Receives the chosen action and supplies the context the dialog is built with.
     */
    private BaseOrderTravelFragment fragment;
    /**
     * Same list instance the adapter reads, so changes to it appear once the adapter is notified.
     */
    private ArrayList<MoreEntity> items;
    private MoreAdapter adapter;

    public TravelMoreDialog(@NonNull BaseOrderTravelFragment fragment, ArrayList<MoreEntity> items) {
        super(fragment.getContext());
        this.fragment = fragment;
        this.items = items;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rs_order_detail_more_close) {
            dismiss();
        }
    }

    @Override
    protected View createContentView() {
        return View.inflate(getContext(), R.layout.rs_travel_detail_more_dialog, null);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    /**
     * A null or empty argument is ignored and the current actions stay. Otherwise the list is
     * emptied and refilled in place, so the adapter's reference stays valid, and then every cell
     * is rebound.
     */
    public void updateItems(ArrayList<MoreEntity> item) {
        if (!ListUtil.isEmpty(item)) {
            this.items.clear();
            this.items.addAll(item);
            adapter.notifyDataSetChanged();
        }
    }

    private void initViews() {

        // ThrottledClickListener is given this dialog, so close clicks end up in onClick, which
        // dismisses only on the close id.
        findViewById(R.id.rs_order_detail_more_close).setOnClickListener(new ThrottledClickListener(this));
        RecyclerView recyclerView = findViewById(R.id.rs_travel_more_list);
        adapter = new MoreAdapter(getContext(), items);
        // With 4 columns, adapter positions 0 to 3 form the first row, so position 4 is the first
        // to get the 12dp top gap.
        int spanCount = 4;
        int offSet = SizeUtil.dpToPx(12.0F);
        // Each cell gets 6dp on both sides, so two neighbouring cells sit 12dp apart and the grid
        // edges keep 6dp.
        int offSet2 = SizeUtil.dpToPx(6.0F);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), spanCount);
        recyclerView.addItemDecoration(
                new RecyclerView.ItemDecoration() {

                    @Override
                    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                        final GridLayoutManager.LayoutParams lp =
                                (GridLayoutManager.LayoutParams) view.getLayoutParams();
                        final int columnSpan = lp.getSpanSize();
                        final int columnIndex = lp.getSpanIndex();
                        // every row after the first gets a top offset
                        if (parent.getChildAdapterPosition(view) > spanCount - 1) {
                            outRect.top = offSet;
                        }
                        outRect.left = offSet2;
                        outRect.right = offSet2;
                    }
                }
        );


        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    class MoreAdapter extends RecyclerView.Adapter {
        private ArrayList<MoreEntity> entities;
        private Context context;

        public MoreAdapter(Context context, ArrayList<MoreEntity> entities) {
            this.context = context;
            this.entities = entities;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
            return createHolder(viewGroup, viewType);
        }

        @NonNull
        public MoreVH createHolder(@NonNull ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(this.context).inflate(R.layout.rs_more_detail_item, viewGroup, false);
            return new MoreVH(view);
        }

        public void bindHolder(@NonNull MoreVH holder, int position) {
            holder.bindView(entities.get(position), context);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            bindHolder((MoreVH) holder, position);
        }

        @Override
        public int getItemCount() {
            return entities.size();
        }
    }

    class MoreVH extends RecyclerView.ViewHolder {
        public TextView textView;

        public MoreVH(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.rs_detail_more_content);
        }

        public void bindView(MoreEntity entity, Context context) {
            // INVISIBLE keeps the cell's space in the layout, so a hidden action leaves an empty
            // slot in the grid.
            if (MoreActionManager.shouldHide(entity)) {
                this.textView.setVisibility(View.INVISIBLE);
            } else {
                // Visibility is reset here because a recycled holder may have been hidden for an
                // earlier entry.
                this.textView.setVisibility(View.VISIBLE);
                Drawable drawable = context.getResources().getDrawable(entity.getBigIconRes());
                this.textView.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                this.textView.setText(entity.getTitleRes());
                // A new listener is set on each bind so it captures the current entity, not one
                // from an earlier binding.
                this.textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The action is forwarded only while the fragment is attached to an
                        // activity; otherwise the tap does nothing.
                        if (fragment != null && fragment.getActivity() != null) {
                            fragment.onMoreAction(entity);
                        }
                    }
                });
            }
        }

    }
}
