/*
 * Shows a list of image URLs as an endlessly looping, auto-advancing ViewPager carousel, with one
 * dot per image, on a portrait card sized from the screen width. The constructors inflate the
 * layout and size the card. setData then copies the list, rebuilds the dots, installs a new
 * adapter and page listener, jumps far from zero, and starts a 3-second main-thread timer when
 * there are two or more images. Raw pager positions become list indexes by modulo, both for pages
 * and for dots and callbacks.
 */
package belvivo.sdk.ui.dialog.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import belvivo.sdk.ui.common.util.DimenUtils;
import belvivo.sdk.ui.dialog.R;
import belvivo.sdk.uximage.ImageLoader;
import belvivo.sdk.uximage.UXImageView;

import java.util.ArrayList;
import java.util.List;

public class CCCXHomeView extends RelativeLayout {


  /**
   * Receives the image index (0 to size-1) and the matching data entry of a tapped page.
   */
  private ItemClickListener itemClickListener;

  private ViewPager viewPager;
  private ViewGroup circleContainer;
  /**
   * Set at the start of init; setData does no view work while it is false.
   */
  private boolean inflated;
  /**
   * Copy of the list given to setData; its size is the modulus that turns raw pager positions into
   * image indexes.
   */
  private List<String> imageUrls;
  private List<String> data;
  /**
   * Raw pager position of the last selected page, written only by onPageSelected and read by the
   * auto-scroll task. For example, it is 300 right after setData with three images.
   */
  private int currentPosition;
  private ArrayList<View> dots = new ArrayList<>();
  private PageSelectListener pageChangeListener;
  /**
   * Main-looper handler, so the posted task may change the ViewPager.
   */
  private Handler handler = new Handler(Looper.getMainLooper());
  private View container;

  public CCCXHomeView(Context context) {
    this(context, null);
  }


  /**
   * Moves one page forward from the last selected position and re-posts itself, repeating every
   * 3000 ms until the handler's callbacks are removed.
   */
  private Runnable autoScrollTask = new Runnable() {
    @Override
    public void run() {
      int nextPosition = currentPosition + 1;
      viewPager.setCurrentItem(nextPosition);
      handler.postDelayed(autoScrollTask, 3000);
    }
  };

  public interface ItemClickListener {

    void onItemClick(int position, String path);
  }


  private class HomePagerAdapter extends PagerAdapter {

    @Override
    public int getCount() {
      // several images loop endlessly, a single one does not
      return imageUrls == null ? 0 : (imageUrls.size() == 1 ? 1 : Integer.MAX_VALUE);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
      return view == object;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
      container.removeView((View) object);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
      // For example, with three images, position 301 maps to index 1.
      final int index = position % imageUrls.size();
      // Inflated without a parent and attached with addView below, because a PagerAdapter must add
      // its page to the container here.
      View view = LayoutInflater.from(getContext())
          .inflate(R.layout.uxui_dialog_img_view, null, false);
      final UXImageView uxImageView = view.findViewById(R.id.uxui_dialog_img);
      // A failing image load is only logged, so the page is still added and clickable.
      try {

        ImageLoader.from(uxImageView).setEnabledFlag(true)
            .setFadeEnabled(true).setUriString(imageUrls.get(index))
            .setPlaceholderResId(R.drawable.uxui_img_adpic_null).setScaleType(ImageView.ScaleType.CENTER_CROP)
            .setPlaceholderScaleIndex(R.drawable.uxui_img_adpic_null).show();
      } catch (Exception e) {
        e.printStackTrace();
      }
      // index is captured when the page is made, so a click reports the list entry the page shows,
      // not the raw position.
      uxImageView.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View view) {

          if (itemClickListener != null) {
            itemClickListener.onItemClick(index, data.get(index));
          }

        }
      });

      container.addView(view);
      return view;
    }
  }

  /**
   * Maps the raw position to an index the same way the adapter does, clears every dot, then
   * selects only that dot.
   */
  private void selectDot(int position) {
    int index = position % imageUrls.size();
    if (dots == null) {
      return;
    }
    for (View dot : dots) {
      dot.setSelected(false);
    }

    View dotItem = dots.get(index);
    if (dotItem != null) {
      dotItem.setSelected(true);
    }

  }

  private void adjustContainerSize() {
    try {
      DisplayMetrics dm = getResources().getDisplayMetrics();
      // For example, a 1080 px wide screen gives 777 px wide and 1035 px high (777 × 1.333), a 3:4
      // portrait card.
      int size = (int) (dm.widthPixels * 0.72f);
      if (size > 0) {
        ViewGroup.LayoutParams lp = container.getLayoutParams();
        lp.width = size;
        lp.height = (int) (size * 1.333f);
        container.setLayoutParams(lp);
      }

    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Builds one 7 dp dot per image with 4 dp on both sides; list order matches image indexes for
   * selectDot.
   */
  private void buildDots() {
    circleContainer.removeAllViews();
    dots.clear();
    for (int i = 0; i < imageUrls.size(); i++) {
      View view = new View(getContext());
      LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DimenUtils.dpToPx(7.0f),
          DimenUtils.dpToPx(7.0f));
      lp.leftMargin = DimenUtils.dpToPx(4.0f);
      lp.rightMargin = DimenUtils.dpToPx(4.0f);
      view.setLayoutParams(lp);
      view.setBackgroundResource(R.drawable.uxui_ad_circle_bg);
      circleContainer.addView(view);
      dots.add(view);
    }
  }

  private void init(Context context) {

    // Set before the setData call below; that call gets the still-null data field and returns at
    // once.
    inflated = true;

    ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(context)
        .inflate(R.layout.uxui_ad_view, null);
    viewPager = viewGroup.findViewById(R.id.uxui_ad_viewpager);
    circleContainer = viewGroup.findViewById(R.id.uxui_ad_bottom_circle_container);
    container = viewGroup.findViewById(R.id.uxui_ad_container);
    addView(viewGroup);
    setData(data);
    adjustContainerSize();
  }


  private void startAutoScroll() {
    handler.postDelayed(autoScrollTask, 3000);
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent ev) {
    // The timer pauses when a finger goes down and restarts when the gesture ends or is cancelled,
    // so auto-scroll does not fight a swipe.
    int action = ev.getAction();
    switch (action) {
      case MotionEvent.ACTION_DOWN:
        stopAutoScroll();
        break;
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
      case MotionEvent.ACTION_OUTSIDE:
        startAutoScroll();
        break;
      default:
        break;
    }
    return super.dispatchTouchEvent(ev);
  }

  public void stopAutoScroll() {
    handler.removeCallbacksAndMessages(null);
  }


  public CCCXHomeView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }


  public void setData(List<String> data) {
    // Null or empty input is ignored, and the carousel keeps what it showed before.
    if (data == null || data.size() == 0) {
      return;
    }

    this.data = data;

    List<String> images = new ArrayList<>();

    for (String ad : data) {
      images.add(ad);
    }

    if (!inflated) {
      return;
    }
    // Stops the timer before swapping adapters, so it cannot advance the old pages.
    handler.removeCallbacks(autoScrollTask);
    imageUrls = images;

    if (imageUrls.size() == 1) {
      circleContainer.setVisibility(INVISIBLE);
    } else {
      circleContainer.setVisibility(VISIBLE);
    }

    buildDots();

    new HomePagerAdapter();
    viewPager.setAdapter(new HomePagerAdapter());
    // Earlier listeners are removed first, so calling setData again still fires onPageSelected
    // once per page change.
    viewPager.clearOnPageChangeListeners();
    viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

      }

      @Override
      public void onPageSelected(int selected) {
        currentPosition = selected;
        selectDot(currentPosition);
        if (pageChangeListener != null) {
          // selected is passed on as the raw position; only the entry is looked up by index.
          int index = selected % imageUrls.size();
          pageChangeListener.onSelected(selected, CCCXHomeView.this.data.get(index));
        }
      }

      @Override
      public void onPageScrollStateChanged(int state) {

      }
    });

    if (pageChangeListener != null && imageUrls.size() < 2) {
      // Reports a single image straight away because the non-animated jump below triggers
      // onPageSelected only when there are two or more pages.
      pageChangeListener.onSelected(0, data.get(0));
    }

    // start far from zero so the pager can be swiped both ways
    viewPager.setCurrentItem(imageUrls.size() * 100, false);
    // size*100 is a multiple of the size (300 for three images), so the first page shown is index
    // 0, matching this dot.
    selectDot(0);

    if (imageUrls.size() > 1) {
      startAutoScroll();
    }

  }

  public void setOnItemClickListener(ItemClickListener itemClickListener) {
    this.itemClickListener = itemClickListener;
  }


  public void setOnPageChangeListener(PageSelectListener listener) {
    this.pageChangeListener = listener;
  }

  /**
   * Gets the raw pager position and the data entry of each newly selected page; with a single
   * image, position 0 is reported.
   */
  public interface PageSelectListener {

    void onSelected(int position, String path);
  }
}
