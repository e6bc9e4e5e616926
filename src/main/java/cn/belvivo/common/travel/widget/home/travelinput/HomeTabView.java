package cn.belvivo.common.travel.widget.home.travelinput;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.belvivo.R;
import cn.belvivo.common.travel.widget.CustomIndicatorTabLayout;

/**
 * Wraps the tab layout inflated from common_travel_tab_view. The selection listener is stored but
 * not called in this class.
 */
public class HomeTabView extends FrameLayout {
  private OnSelectListener onSelectListener;

  private CustomIndicatorTabLayout tabLayout;

  public HomeTabView(@NonNull Context context) {
    super(context);
    initView(context);
  }

  public HomeTabView(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    initView(context);
  }

  public HomeTabView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initView(context);
  }

  /**
   * Inflated with attachToRoot set to true, so the layout's views become children of this
   * FrameLayout before tab_layout is looked up.
   */
  private void initView(Context context) {
    LayoutInflater.from(context).inflate(R.layout.common_travel_tab_view, this, true);
    tabLayout = findViewById(R.id.tab_layout);
  }

  public void setOnSelectListener(OnSelectListener onSelectListener) {
    this.onSelectListener = onSelectListener;
  }

  /**
   * Declares no methods, so an implementation has nothing to handle.
   */
  public interface OnSelectListener {

  }
}
