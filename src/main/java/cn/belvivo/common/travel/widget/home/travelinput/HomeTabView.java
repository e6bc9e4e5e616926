/*
 * Inflates a tab strip in each constructor and reports the user's tab selections to a single
 * listener as positions. setTabs replaces all tabs at once, and unselect or reselect events are
 * ignored.
 */
package cn.belvivo.common.travel.widget.home.travelinput;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.tabs.TabLayout;

import cn.belvivo.R;
import cn.belvivo.common.travel.widget.CustomIndicatorTabLayout;

/**
 * Wraps the tab layout inflated from common_travel_tab_view. The selection listener hears the
 * position of each tab the user selects.
 */
public class HomeTabView extends FrameLayout {
  /**
   * Read at selection time, so replacing it later takes effect without registering again; null
   * means selections go unreported.
   */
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
   * Attaches the inflated layout to this view; setTabs relies on the tab_layout id being present.
   */
  private void initView(Context context) {
    LayoutInflater.from(context).inflate(R.layout.common_travel_tab_view, this, true);
    tabLayout = findViewById(R.id.tab_layout);
  }

  public void setOnSelectListener(OnSelectListener onSelectListener) {
    this.onSelectListener = onSelectListener;
  }

  /**
   * Replaces the tabs with one per title; the first becomes selected without telling the
   * listener.
   */
  public void setTabs(String[] titles) {
    // Detached first because removing and adding tabs changes the selection, and re-attached only
    // after the last tab is added.
    tabLayout.removeOnTabSelectedListener(tabSelectedListener);
    tabLayout.removeAllTabs();
    for (String title : titles) {
      tabLayout.addTab(tabLayout.newTab().setText(title));
    }
    tabLayout.addOnTabSelectedListener(tabSelectedListener);
  }

  /**
   * Field initializers run before the constructor body calls initView, so this listener already
   * exists before setTabs can use it.
   */
  private final TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
      if (onSelectListener != null) {
        onSelectListener.onTabSelected(tab.getPosition());
      }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
  };

  public interface OnSelectListener {

    /**
     * Zero-based, in the order of the titles last given to setTabs.
     */
    void onTabSelected(int position);
  }
}
