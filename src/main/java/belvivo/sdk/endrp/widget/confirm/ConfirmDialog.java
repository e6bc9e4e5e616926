/*
 * A bottom dialog that lists ConfirmAdapter rows under a title and subtitle, with a close icon. It
 * forwards row selection, confirm and close events to a DialogListener. Items, selection, titles
 * and subtitle colour given before the views exist are kept in fields and applied in onCreate;
 * later calls push them into the live views. Confirming dismisses the dialog before the chosen
 * position is reported.
 */
package belvivo.sdk.endrp.widget.confirm;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import belvivo.cccx.ui.ui.views.dialog.base.UXTempBottomDialog;
import belvivo.sdk.rp.ConfigHolder;
import belvivo.sdk.rp.R;

import java.util.List;

public class ConfirmDialog extends UXTempBottomDialog implements View.OnClickListener, ConfirmAdapter.ItemListener {

  private TextView titleView;
  private TextView subTitleView;
  private RecyclerView recyclerView;
  private ConfirmAdapter adapter;

  private List<ConfirmAdapter.ItemData> items;
  private int selectedPosition;
  private DialogListener listener;
  private String title;
  private String subTitle;
  private int textColor;

  public ConfirmDialog(@NonNull Context context, List<ConfirmAdapter.ItemData> items, int selectedPosition, String title, String subTitle) {
    super(context);

    this.items = items;
    this.selectedPosition = selectedPosition;
    this.title = title;
    this.subTitle = subTitle;
  }

  /**
   * Before onCreate the view is null, so the colour is only stored and applied later. Once the
   * view exists, a visible config's getOffset() replaces the passed colour and is saved in
   * textColor, so later calls keep the config colour.
   */
  public void setSubTitleColor(int color) {
    textColor = color;
    if (subTitleView != null) {
      if (ConfigHolder.getConfig() != null && ConfigHolder.getConfig().isVisible()) {
        textColor = ConfigHolder.getConfig().getOffset();
      }
      subTitleView.setTextColor(textColor);
    }
  }

  /**
   * Expects onCreate to have run, since both views are assigned there; an empty string leaves the
   * existing text in place.
   */
  public void setTitles(String title, String subTitle) {
    this.title = title;
    this.subTitle = subTitle;

    if (!TextUtils.isEmpty(title)) {
      titleView.setText(title);
    }

    if (!TextUtils.isEmpty(subTitle)) {
      subTitleView.setText(subTitle);
    }
  }

  @Override
  protected View createContentView() {
    return LayoutInflater.from(getContext()).inflate(R.layout.sdk_recomend_dialog_confirm_end, null);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    Window window = getWindow();
    if (window != null) {
      // let touches outside the dialog pass through, without dimming what lies behind it
      window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
      window.setDimAmount(0f);
      window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    titleView = (TextView) findViewById(R.id.tv_title);
    subTitleView = (TextView) findViewById(R.id.tv_sub_title);
    recyclerView = (RecyclerView) findViewById(R.id.rv_list);

    adapter = new ConfirmAdapter(getContext(), items, selectedPosition);
    adapter.setListener(this);
    // The custom layout manager sets the speed of the scroll toward the selected row.
    recyclerView.setLayoutManager(new RpLinearLayoutManager(getContext()));
    recyclerView.setAdapter(adapter);
    if (selectedPosition >= 0) {
      recyclerView.smoothScrollToPosition(selectedPosition);
    }

    findViewById(R.id.rp_iv_close).setOnClickListener(this);

    if (!TextUtils.isEmpty(title)) {
      titleView.setText(title);
    }

    if (!TextUtils.isEmpty(subTitle)) {
      subTitleView.setText(subTitle);
    }

    // Zero means no colour was set before creation; it also means fully transparent black cannot
    // be applied through this path.
    if (textColor != 0) {
      setSubTitleColor(textColor);
    }
  }

  /**
   * Requires onCreate to have run, because adapter and recyclerView are created there.
   */
  public void updateItems(List<ConfirmAdapter.ItemData> items, int selectedPosition) {
    this.items = items;
    this.selectedPosition = selectedPosition;

    adapter.setItems(items, selectedPosition);
    if (selectedPosition >= 0) {
      recyclerView.smoothScrollToPosition(selectedPosition);
    }
  }

  @Override
  public void show() {
    super.show();

    // Runs after super.show so that onCreate has created subTitleView; with no stored colour, the
    // fixed default is applied.
    setSubTitleColor(textColor != 0 ? textColor : Color.parseColor("#666666"));
  }

  public void setListener(DialogListener listener) {
    this.listener = listener;
  }

  @Override
  public void onItemSelected(int position) {
    if (listener != null) {
      listener.onSelected(position);
    }
  }

  @Override
  public void onItemConfirm(int position) {
    // The dialog is dismissed before the listener receives the confirmed position.
    dismiss();

    if (listener != null) {
      listener.onConfirm(position);
    }
  }

  /**
   * Before onCreate the adapter is null, so only the field changes, and onCreate later uses it for
   * the adapter and the first scroll.
   */
  public void setSelectedPosition(int selectedPosition) {
    if (this.selectedPosition != selectedPosition) {
      this.selectedPosition = selectedPosition;
      if (adapter == null) {
        return;
      }
      adapter.setSelectedPosition(selectedPosition);
      if (selectedPosition >= 0) {
        recyclerView.smoothScrollToPosition(selectedPosition);
      }
    }
  }

  @Override
  public void onClick(View v) {
    // Only the close icon is registered with this listener; onClose is reported before the dialog
    // is dismissed.
    if (v.getId() == R.id.rp_iv_close) {
      if (listener != null) {
        listener.onClose();
      }
      dismiss();
    }
  }

  public interface DialogListener {
    void onSelected(int position);

    void onConfirm(int position);

    void onClose();
  }
}
