/*
 * Shows a single-choice list of named rows in a RecyclerView. Tapping a row's background makes it
 * the selected row, and only the selected row shows a confirm button. The adapter keeps
 * selectedPosition as its own state, and binding compares each row's position with it to pick a
 * highlighted or plain background. One ItemListener is told about selection changes and confirm
 * taps. Styling comes from ConfigHolder's DisplayConfig when it is present and visible, and
 * otherwise from bundled drawables and a fixed colour.
 */
package belvivo.sdk.endrp.widget.confirm;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import belvivo.sdk.rp.ConfigHolder;
import belvivo.sdk.rp.DisplayConfig;
import belvivo.sdk.rp.R;

import java.util.List;

public class ConfirmAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  private Context context;
  private List<ItemData> items;
  /**
   * Index of the highlighted row; a value outside 0..size-1, such as -1, highlights nothing
   * because no bound position matches it.
   */
  private int selectedPosition;
  private ItemListener listener;
  private DisplayConfig styleConfig;

  public ConfirmAdapter(Context context, List<ItemData> items, int selectedPosition) {
    this.context = context;
    this.items = items;
    this.selectedPosition = selectedPosition;

    // Read once here, so a config change after construction does not reach this adapter's styling.
    styleConfig = ConfigHolder.getConfig();
  }

  /**
   * The four style getters follow one rule: a non-null, visible config supplies the value (here
   * from getMargin()), and otherwise the built-in resource is used.
   */
  private int getSelectBgRes() {
    if (styleConfig != null && styleConfig.isVisible()) {
      return styleConfig.getMargin();
    }

    return R.drawable.sdk_recomend_point_mall_item_select_bg;
  }

  private int getBtnBgRes() {
    if (styleConfig != null && styleConfig.isVisible()) {
      return styleConfig.getHeight();
    }

    return R.drawable.sdk_recomend_point_mall_item_btn_bg;
  }

  private int getLabelBgRes() {
    if (styleConfig != null && styleConfig.isVisible()) {
      return styleConfig.getWidth();
    }

    return R.drawable.sdk_recomend_point_mall_item_label_bg;
  }

  private int getLabelTextColor() {
    if (styleConfig != null && styleConfig.isVisible()) {
      return styleConfig.getPadding();
    }

    return Color.parseColor("#22C655");
  }

  @NonNull
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    View root = LayoutInflater.from(context).inflate(R.layout.sdk_recomend_dialog_confirm_end_item, parent, false);
    return new ItemHolder(root);
  }

  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
    // Guards against a position past the end after the list was swapped or shrunk, leaving the row
    // as it was last bound.
    if (items == null || position >= items.size()) return;

    ItemHolder itemHolder = (ItemHolder) holder;
    ItemData itemData = items.get(position);
    itemHolder.nameView.setText(itemData.getName());

    // Both branches set background and button visibility because holders are recycled; without the
    // else, a row that was once selected would keep its highlight and button.
    if (position == selectedPosition) {
      itemHolder.bgView.setBackgroundResource(getSelectBgRes());
      itemHolder.buttonView.setBackgroundResource(getBtnBgRes());
      itemHolder.buttonView.setVisibility(View.VISIBLE);
    } else {
      itemHolder.bgView.setBackgroundResource(R.drawable.sdk_recomend_point_mall_item_bg);
      itemHolder.buttonView.setVisibility(View.GONE);
    }

    if (!TextUtils.isEmpty(itemData.getLabel())) {
      itemHolder.labelView.setVisibility(View.VISIBLE);
      itemHolder.labelView.setBackgroundResource(getLabelBgRes());
      itemHolder.labelView.setText(itemData.getLabel());
      itemHolder.labelView.setTextColor(getLabelTextColor());
    } else {
      itemHolder.labelView.setVisibility(View.GONE);
    }

    // The button is visible only on the selected row, so selectedPosition here equals this row's
    // position.
    itemHolder.buttonView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (listener != null) {
          listener.onItemConfirm(selectedPosition);
        }
      }
    });

    itemHolder.bgView.setOnClickListener(new View.OnClickListener() {
      @SuppressLint("NotifyDataSetChanged")
      @Override
      public void onClick(View v) {
        // position is the index captured at bind time; notifyDataSetChanged rebinds every row so
        // the previous selection loses its highlight, e.g. moving from row 2 to row 5 redraws
        // both.
        selectedPosition = position;
        notifyDataSetChanged();

        if (listener != null) {
          listener.onItemSelected(selectedPosition);
        }
      }
    });
  }

  @Override
  public int getItemCount() {
    return items != null ? items.size() : 0;
  }

  /**
   * Replaces list and selection together and redraws all rows; the caller's list reference is
   * stored as given.
   */
  @SuppressLint("NotifyDataSetChanged")
  public void setItems(List<ItemData> items, int selectedPosition) {
    this.items = items;
    this.selectedPosition = selectedPosition;

    notifyDataSetChanged();
  }

  public void setListener(ItemListener listener) {
    this.listener = listener;
  }

  /**
   * Unlike a background tap, this redraws only the two affected rows and does not notify the
   * listener. The bounds checks skip -1 or an index past the end, e.g. changing 3 to -1 on a 5-row
   * list refreshes row 3 only.
   */
  public void setSelectedPosition(int selectedPosition) {
    if (this.selectedPosition != selectedPosition) {
      int oldPosition = this.selectedPosition;
      this.selectedPosition = selectedPosition;

      if (oldPosition >= 0 && oldPosition < getItemCount()) {
        notifyItemChanged(oldPosition);
      }

      if (selectedPosition >= 0 && selectedPosition < getItemCount()) {
        notifyItemChanged(selectedPosition);
      }
    }
  }


  public interface ItemListener {
    void onItemSelected(int position);

    void onItemConfirm(int position);
  }

  /**
   * Looks up the four child views by id once per holder, so binding does not search the row layout
   * again.
   */
  static class ItemHolder extends RecyclerView.ViewHolder {
    private TextView nameView;
    private View bgView;
    private TextView buttonView;
    private TextView labelView;

    public ItemHolder(View itemView) {
      super(itemView);

      nameView = itemView.findViewById(R.id.tv_name);
      bgView = itemView.findViewById(R.id.ll_item_bg);
      buttonView = itemView.findViewById(R.id.tv_btn);
      labelView = itemView.findViewById(R.id.tv_label);
    }

  }

  public static class ItemData {
    private String name;
    private String label;
    private int code;

    public String getLabel() {
      return label;
    }

    public String getName() {
      return name;
    }

    public int getCode() {
      return code;
    }

    public void setLabel(String label) {
      this.label = label;
    }

    public void setName(String name) {
      this.name = name;
    }

    public void setCode(int code) {
      this.code = code;
    }
  }


}
