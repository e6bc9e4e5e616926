/*
 * Shows the cancel reasons as single-choice check rows, and a reason whose text is empty as a
 * free-text input row. The choice lives in selectedPosition, where -1 means none. A tap either
 * clears the choice or moves it, and the old and new rows are rebound through notifyItemChanged.
 * When the context is a CancelReasonActivity, the adapter tells it to show or hide the
 * other-reason input, or that the reason was cleared. Text typed in the input row goes into
 * inputText through one shared TextWatcher, which is attached on bind and removed on recycle. The
 * activity reads the outcome back through getSelectedReason, getInputText, hasSelection and
 * getSelectedPosition.
 */
package cn.belvivo.rideshare.cancel.adapter;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.belvivo.rideshare.R;
import cn.belvivo.rideshare.cancel.CancelReasonActivity;
import cn.belvivo.rideshare.cancel.entity.ReasonList;
import cn.belvivo.rideshare.cancel.holder.BaseVH;
import cn.belvivo.rideshare.utils.ThrottledClickListener;
import cn.belvivo.rideshare.widget.ScrollEditText;

import java.util.List;

public class CancelReasonAdapter extends RecyclerView.Adapter {
    private Context        context;
    private List<ReasonList> reasonList;
    /**
     * Index of the checked reason row, or -1 for none. Only one row is ever ticked, because a new
     * tap rebinds the previously checked row before taking its place.
     */
    private int selectedPosition = -1;
    /**
     * View types from getItemViewType: TYPE_EDIT for a reason with empty text, TYPE_CANCEL
     * otherwise. buildViewHolder falls back to the check row for any other value.
     */
    private static final int TYPE_CANCEL = 1;
    private static final int TYPE_EDIT = 2;
    public CancelReasonAdapter(Context context, List<ReasonList> reasonList) {
        this.context = context;
        this.reasonList = reasonList;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((BaseVH) holder, position);
    }
    /**
     * A check row's ticked state comes only from selectedPosition, so the rebind caused by
     * notifyItemChanged is what unticks the previous choice. Every bind installs a new throttled
     * click listener on the row.
     */
    public void bindViewHolder(@NonNull BaseVH holder, final int position) {
        final ReasonList reason = reasonList.get(position);
        if (holder instanceof CancelVH) {
            if (selectedPosition == position) {
                ((CancelVH) holder).rs_item_cancel_check.setChecked(true);
            } else {
                ((CancelVH) holder).rs_item_cancel_check.setChecked(false);
            }
            ((CancelVH) holder).rs_item_cancel_text.setText(reason.getReason());
            ((CancelVH) holder).rootView.setOnClickListener(new ThrottledClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Compares against the holder's current adapter position rather than the bound
                    // position. Tapping the checked row again deselects it: with selectedPosition
                    // 2, a tap on row 2 sets it to -1 and rebinds row 2.
                    if (selectedPosition == holder.getAdapterPosition()) {
                        selectedPosition = -1;
                        notifyItemChanged(holder.getAdapterPosition());
                        // Deselecting the row flagged isShowOtherReason hides the free-text input.
                        // Deselecting any other row reports to the activity that no reason is
                        // chosen.
                        if (reason.isShowOtherReason()) {
                            hideOtherReason();
                        } else {
                            if (context instanceof CancelReasonActivity) {
                                ((CancelReasonActivity) context).onReasonCleared();
                            }
                        }
                    } else {
                        // The old row is refreshed first so its box gets unticked. This is skipped
                        // when nothing was selected, since -1 is no row. For example, moving from
                        // 1 to 3 rebinds row 1 and then row 3.
                        if (selectedPosition != -1) {
                            notifyItemChanged(selectedPosition);
                        }
                        selectedPosition = holder.getAdapterPosition();
                        notifyItemChanged(holder.getAdapterPosition());
                        // Choosing the row flagged isShowOtherReason opens the input, and choosing
                        // any other row closes it, so the input follows the current choice.
                        if (reason.isShowOtherReason()) {
                            showOtherReason();
                        } else {
                            hideOtherReason();
                        }
                    }
                }
            }));
        } else if (holder instanceof EditVH) {
            // The counter shows the current length of the shared inputText at bind time. The same
            // textWatcher instance is added here and taken off again in recycleHolder.
            updateNumText(((EditVH) holder).rs_item_text_num);
            ((EditVH) holder).rs_item_text_input.addTextChangedListener(textWatcher);

        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return buildViewHolder(parent, viewType);
    }

    @NonNull
    public BaseVH buildViewHolder(@NonNull ViewGroup parent, int viewType) {
        BaseVH viewHolder;
        // Inflates the plain check-row layout for TYPE_CANCEL and for unknown types, and the
        // other-reason layout for TYPE_EDIT.
        switch (viewType){
            case TYPE_CANCEL:
                View layout = LayoutInflater.from(context).inflate(R.layout.rs_item_cancel_reason, parent, false);
                viewHolder = new CancelVH(layout);
                break;
            case TYPE_EDIT:
                View layout1 = LayoutInflater.from(context).inflate(R.layout.rs_item_cancel_reason_other, parent, false);
                viewHolder = new EditVH(layout1);
                break;
            default:
                View layout2 = LayoutInflater.from(context).inflate(R.layout.rs_item_cancel_reason, parent, false);
                viewHolder = new CancelVH(layout2);
                break;
        }

        return viewHolder;
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        recycleHolder((BaseVH) holder);
    }

    public void recycleHolder(@NonNull BaseVH holder) {

        // Only input rows carry the watcher, so only they need it detached before the view is
        // reused for another position.
        if (holder instanceof EditVH) {
            ((EditVH) holder).rs_item_text_input.removeTextChangedListener(textWatcher);
        }

        super.onViewRecycled(holder);
    }
    @Override
    public int getItemCount() {
        return reasonList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A reason whose text is null or empty, as judged by TextUtils.isEmpty, is shown as the
        // free-text row.
        if (isOtherReason(reasonList.get(position))) {
            return TYPE_EDIT;
        } else {
            return TYPE_CANCEL;
        }
    }

    private boolean isOtherReason(ReasonList reason) {
        return TextUtils.isEmpty(reason.getReason());
    }


    public static class CancelVH extends BaseVH {
        public View rootView;
        public AppCompatCheckBox rs_item_cancel_check;
        public TextView          rs_item_cancel_text;

        public CancelVH(View rootView) {
            super(rootView);
            this.rootView = rootView;
            rs_item_cancel_check = rootView.findViewById(R.id.rs_item_cancel_check);
            rs_item_cancel_text = rootView.findViewById(R.id.rs_item_cancel_text);
        }
    }

    // edittext+
    private String inputText;
    /**
     * Only afterTextChanged acts. It copies the whole text into inputText and notifies the
     * activity, and that one value is shared by every input row.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            inputText = s.toString();
            notifyInputChanged();
        }
    };

    public static class EditVH extends BaseVH {
        public View rootView;
        public ScrollEditText rs_item_text_input;
        private TextView rs_item_text_num;


        public EditVH(View rootView) {
            super(rootView);
            this.rs_item_text_input = rootView.findViewById(R.id.rs_item_text_input);
            this.rs_item_text_num = rootView.findViewById(R.id.rs_item_text_num);
        }
    }
    /**
     * Does nothing unless the context is a CancelReasonActivity.
     */
    private void notifyInputChanged() {
        if (context instanceof CancelReasonActivity) {
            ((CancelReasonActivity) context).onInputChanged();
        }
    }
    // 更新editText+数字输入个数
    public void updateNumText(TextView inputNumText) {
        // A null or empty inputText counts as 0. Typing "late" gives 4, which is then formatted
        // into the rs_sure_submit_num string.
        int num = 0;
        if (!TextUtils.isEmpty(inputText)) {
            num = inputText.length();
        }
        inputNumText.setText(String.format(context.getString(R.string.rs_sure_submit_num), num));
    }

    public String getInputText() {
        return inputText;
    }

    /**
     * Returns an empty string when selectedPosition is -1. Otherwise it returns the text of the
     * reason at that index.
     */
    public String getSelectedReason() {
        String selectedText = "";
        if (selectedPosition >= 0) {
            ReasonList reason = reasonList.get(selectedPosition);
            selectedText = reason.getReason();
        }

        return selectedText;
    }

    /**
     * True for any index other than the -1 that means no selection.
     */
    public boolean hasSelection() {
        return selectedPosition != -1;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Both helpers are no-ops unless the context is a CancelReasonActivity.
     */
    private void hideOtherReason() {
        if (context instanceof CancelReasonActivity) {
            ((CancelReasonActivity) context).hideOtherInput();
        }
    }

    private void showOtherReason() {
        if (context instanceof CancelReasonActivity) {
            ((CancelReasonActivity) context).showOtherInput();
        }
    }
}
