/*
 * Supplies the fixed list of cancellation reasons for the cancel-reason screen and tracks which
 * row is chosen. selectedIndex starts at -1 for no selection. On an item click the activity sets
 * selectedIndex and calls notifyDataSetChanged, so bind shows the check icon on just that row. It
 * later reads init() for the chosen reason's id. isLastReasonSelected decides whether the activity
 * shows and requires the remark field.
 */
package cn.belvivo.cccx_rent.pages.order.cancel_reason;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.belvivo.cccx_rent.R;
import cn.belvivo.cccx_rent.base.recyclerview.BaseRecyclerViewAdapter;
import cn.belvivo.cccx_rent.base.recyclerview.BaseViewHolder;

public class CancelReasonAdapter extends BaseRecyclerViewAdapter<CancelReason> {

    /**
     * -1 means nothing is chosen; any other value is an index into items.
     */
    private int selectedIndex = -1;

    public CancelReasonAdapter(Context context) {
        super(context);
        initReasons();
    }

    /**
     * 初始化取消原因
     */
    private void initReasons() {
        // Ids are passed by the activity to submitCancel and do not follow list order. Order still
        // matters, because the tenth entry (index 9, id 8) is the one isLastReasonSelected
        // reports.
        items.add(new CancelReason(1, context.getResources().getString(R.string.cancel_order_reason1)));
        items.add(new CancelReason(22, context.getResources().getString(R.string.cancel_order_reason2)));
        items.add(new CancelReason(23, context.getResources().getString(R.string.cancel_order_reason3)));
        items.add(new CancelReason(24, context.getResources().getString(R.string.cancel_order_reason4)));
        items.add(new CancelReason(25, context.getResources().getString(R.string.cancel_order_reason5)));
        items.add(new CancelReason(4, context.getResources().getString(R.string.cancel_order_reason6)));
        items.add(new CancelReason(26, context.getResources().getString(R.string.cancel_order_reason7)));
        items.add(new CancelReason(11, context.getResources().getString(R.string.cancel_order_reason8)));
        items.add(new CancelReason(5, context.getResources().getString(R.string.cancel_order_reason9)));
        items.add(new CancelReason(8, context.getResources().getString(R.string.cancel_order_reason10)));
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CancelReasonViewHolder(parent);
    }

    public int init(){
        // Returns the id of the chosen reason; for example index 3 gives 24. Callers must first
        // make sure selectedIndex is not -1, since get(-1) throws.
        return items.get(selectedIndex).getId();
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    protected boolean isLastReasonSelected(){
        // With the ten reasons added in initReasons, this is true only for index 9.
        return items.size() - 1 == selectedIndex;
    }

    /**
     * 使用内部点击
     * @return 是否
     */
    @Override
    protected boolean useInternalClick() {
        return true;
    }

    public class CancelReasonViewHolder extends BaseViewHolder<CancelReason> {
        /**
         * Field initializers run after the super constructor returns, so findView searches the row
         * view inflated there.
         */
        TextView reasonText = (TextView) findView(R.id.tv_cancel_reason);
        ImageView checkIcon = (ImageView) findView(R.id.iv_choose);

        public CancelReasonViewHolder(@NonNull View view) {
            // Only the parent's context is used; the row layout is inflated without a root.
            super(LayoutInflater.from(view.getContext()).inflate(R.layout.item_cancel_reason,null));
        }

        @Override
        public void bind(int position, CancelReason item) {
            reasonText.setText(item.getText());
            // Compares against the adapter's current selectedIndex, so the check icon moves only
            // when rows are rebound after a selection change.
            checkIcon.setVisibility(selectedIndex == position ? View.VISIBLE: View.GONE);
        }
    }
}
