/*
 * Shows a bottom dialog that lists start-point options with a title and subtitle, plus close,
 * cancel and confirm buttons. The window is made non-modal and undimmed, so the screen behind
 * stays visible and receives touches outside the dialog. Results go to the Listener and to two
 * tracking events, each with trackParam as param1 when it is present. The listener has to be set
 * before show() for onShown to reach it. Rows are display only: confirm reports index 0 and
 * nothing records which row was tapped.
 */
package cn.belvivo.zy.product.service.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import belvivo.cccx.ui.ui.views.dialog.base.UXTempBottomDialog;
import belvivo.sdk.endrp.widget.confirm.RpLinearLayoutManager;
import belvivo.sdk.track.TrackUtil2;

import cn.belvivo.zy.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 司导更新起点列表选择页面
 */
public class GuideUpdateStartDialog extends UXTempBottomDialog implements View.OnClickListener {

  private ItemAdapter adapter;
  private List<OptionItem> items;
  private RecyclerView recyclerView;
  private Listener listener;
  private String title;
  private String subTitle;
  /**
   * Sent as param1 with the shown and confirm events; it is left out when empty.
   */
  private String trackParam;

  public GuideUpdateStartDialog(@NonNull Context context, List<OptionItem> items, String title,
      String subTitle, String trackParam) {
    super(context);
    this.items = items;
    this.title = title;
    this.subTitle = subTitle;
    this.trackParam = trackParam;
  }

  @Override
  protected View createContentView() {
    return LayoutInflater.from(getContext()).inflate(R.layout.zy_dialog_guide_update_start, null);
  }

  @Override
  public void onClick(View v) {
    // Close dismisses without notifying the listener, whereas cancel calls onCancel first.
    if (v.getId() == R.id.iv_close) {
      dismiss();
    } else if (v.getId() == R.id.btn_cancel) {
      if (listener != null) {
        listener.onCancel();
      }
      dismiss();
    } else if (v.getId() == R.id.btn_confirm) {
      // Confirm does not dismiss; closing is left to the listener. Without a listener the tap does
      // nothing, and no event is sent.
      if (listener != null) {
        listener.onConfirm(0);
        Map<String, String> extraMap = new HashMap<>();
        // An empty or null trackParam sends an empty extras map.
        if (!TextUtils.isEmpty(trackParam)) {
          extraMap.put("param1", trackParam);
        }
        TrackUtil2.onCustomEvent("F6026515", null, extraMap);
      }
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // FLAG_NOT_TOUCH_MODAL passes touches outside this window to the windows behind it. A dim of
    // zero plus clearing FLAG_DIM_BEHIND keeps the screen behind at full brightness.
    Window window = getWindow();
    if (window != null) {
      window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
          WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
      window.setDimAmount(0f);
      window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    TextView mTvTitle = this.findViewById(R.id.tv_title);
    TextView mTvSubTitle = this.findViewById(R.id.tv_sub_title);
    RecyclerView mRvList = this.findViewById(R.id.rv_list);

    // The adapter is built here from the list given to the constructor, so changes to that list
    // only show once the adapter is notified.
    adapter = new ItemAdapter(getContext(), items);
    recyclerView = mRvList;
    recyclerView.setLayoutManager(new RpLinearLayoutManager(getContext()));
    recyclerView.setAdapter(adapter);
    recyclerView.smoothScrollToPosition(0);

    findViewById(R.id.iv_close).setOnClickListener(this);
    findViewById(R.id.btn_cancel).setOnClickListener(this);
    findViewById(R.id.btn_confirm).setOnClickListener(this);

    // An empty title or subtitle keeps the text from the layout instead of blanking it.
    if (!TextUtils.isEmpty(title)) {
      mTvTitle.setText(title);
    }

    if (!TextUtils.isEmpty(subTitle)) {
      mTvSubTitle.setText(subTitle);
    }
  }

  /**
   * Must be called before show(), since show() is the only place onShown is called.
   */
  public void setListener(Listener listener) {
    this.listener = listener;
  }

  @Override
  public void show() {
    // The window is shown first, then the listener is told, then the event is tracked; this
    // happens on every call.
    super.show();
    if (listener != null) {
      listener.onShown(0);
    }
    Map<String, String> extraMap = new HashMap<>();
    if (!TextUtils.isEmpty(trackParam)) {
      extraMap.put("param1", trackParam);
    }
    TrackUtil2.onCustomEvent("F6026514", null, extraMap);
  }

  /**
   * Both index arguments are always 0 when they come from this dialog.
   */
  public interface Listener {

    void onShown(int index);

    void onConfirm(int index);

    void onCancel();
  }

  public static class ItemHolder extends RecyclerView.ViewHolder {

    private TextView nameView;
    private TextView labelView;
    private View itemBackground;

    public ItemHolder(View itemView) {
      super(itemView);
      nameView = itemView.findViewById(R.id.tv_name);
      itemBackground = itemView.findViewById(R.id.ll_item_bg);
      labelView = itemView.findViewById(R.id.tv_label);
    }

  }

  public static class ItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<OptionItem> items;

    public ItemAdapter(Context context, List<OptionItem> items) {
      this.context = context;
      this.items = items;
    }

    @Override
    public int getItemCount() {
      // A null list gives zero rows rather than an exception.
      return items != null ? items.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
      // Skips binding when the list is null or shorter than position, which leaves the row's
      // previous text in place.
      if (items == null || position >= items.size()) {
        return;
      }
      ItemHolder itemHolder = (ItemHolder) holder;
      OptionItem item = items.get(position);
      itemHolder.nameView.setText(item.getName());
      // Every row gets the same background; no selected state is kept or drawn.
      itemHolder.itemBackground.setBackgroundResource(R.drawable.zy_guide_update_start_item_select_bg);
      // A row with an empty label hides the label view with GONE, so a recycled row does not keep
      // an earlier label.
      if (!TextUtils.isEmpty(item.getLabel())) {
        itemHolder.labelView.setVisibility(View.VISIBLE);
        itemHolder.labelView.setText(item.getLabel());
      } else {
        itemHolder.labelView.setVisibility(View.GONE);
      }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
      // attachToRoot is false because the RecyclerView adds the row view itself.
      return new ItemHolder(
          LayoutInflater.from(context).inflate(R.layout.zy_dialog_guide_update_start_item, parent, false));
    }
  }

  /**
   * A plain holder: name fills the row text and a non-empty label shows the tag.
   */
  public static class OptionItem {

    private String name;
    private String label;

    public String getLabel() {
      return label;
    }

    public void setLabel(String label) {
      this.label = label;
    }

    public String getName() {
      return name;
    }

    public void setName(String name) {
      this.name = name;
    }
  }
}
