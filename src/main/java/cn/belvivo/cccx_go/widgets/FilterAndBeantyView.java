/*
 * A bottom panel with two tabs: a horizontal list of video filters and a drag slider for a beauty
 * percentage. Both report through FilterChangeListener. initView inflates the layout, wires the
 * tabs and the panel's own click, which animates the panel down and hides it. It also builds the
 * list from FilterRepository with a leading null entry standing for the unfiltered look. The
 * adapter remembers the selected row through selectedFilterIndex and selectedViewHolder, so a tap
 * can move the selection cover without rebinding. The slider maps a touch x inside the padded
 * track to 0–100 and works out the track bounds on the first touch, when widths are known.
 */
package cn.belvivo.cccx_go.widgets;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import belvivo.sdk.basis.tool.utils.DeviceUtil;

import cn.belvivo.cccx_go.R;
import cn.belvivo.cccx_go.aliyun.FilterRepository;
import cn.belvivo.cccx_go.base.BaseRecyclerAdapter;
import cn.belvivo.cccx_go.util.GlideUtil;
import cn.belvivo.common.utils.ViewUtil;

import com.aliyun.svideo.sdk.external.struct.effect.EffectFilter;

import java.util.ArrayList;

/**
 * 滤镜和美颜界面
 *
 */
public class FilterAndBeantyView extends RelativeLayout implements View.OnClickListener {

    /**
     * Inflated without attaching, then added at the end of initView once its children have been
     * looked up.
     */
    private ConstraintLayout rootView;

    private ConstraintLayout bottomButtonsLayout;

    private ConstraintLayout bottomLayout;

    private TextView beautyTab;

    private TextView filterTab;

    private RecyclerView filterRecyclerView;

    private View beautyPercentLayout;

    private ImageView beautyPercentIcon;

    private TextView beautyPercentText;

    /**
     * Starts at 0, the null "original" entry, so that row shows the cover on first bind.
     */
    private int selectedFilterIndex;

    /**
     * Holder last bound or tapped at selectedFilterIndex. The click handler hides this holder's
     * cover before showing the new one.
     */
    private BaseRecyclerAdapter.BaseViewHolder selectedViewHolder;

    private FilterChangeListener filterChangeListener;

    private ArrayList<String> filterList;

    public FilterAndBeantyView(Context context) {
        super(context);
        initView();
    }

    public FilterAndBeantyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public FilterAndBeantyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        rootView = (ConstraintLayout) LayoutInflater.from(getContext()).inflate(R.layout.layout_filter_and_beauty, this, false);
        bottomButtonsLayout = rootView.findViewById(R.id.filter_and_beauty_cl_bottom_btns);
        bottomLayout = rootView.findViewById(R.id.filter_and_beauty_cl_bottom);
        beautyTab = rootView.findViewById(R.id.filter_and_beauty_fl_tv_beauty);
        filterTab = rootView.findViewById(R.id.filter_and_beauty_fl_tv_filter);
        filterRecyclerView = rootView.findViewById(R.id.filter_and_beauty_rv);
        beautyPercentLayout = rootView.findViewById(R.id.filter_and_beauty_fl_beauty_percent);
        beautyPercentIcon = rootView.findViewById(R.id.filter_and_beauty_iv_beauty_percent);
        beautyPercentText = rootView.findViewById(R.id.filter_and_beauty_tv_beauty_percent);

        beautyPercentLayout.setOnTouchListener(createBeautyTouchListener());

        // Clicks on this layout that no clickable child takes reach onClick and hide the panel.
        setOnClickListener(this);
        filterTab.setOnClickListener(this);
        beautyTab.setOnClickListener(this);

        filterList = FilterRepository.getFilterList();
        // Position 0 becomes the no-filter item. bindHolder recognises it by null, and the
        // listener then receives a FilterInfo with a null path.
        filterList.add(0, null);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        filterRecyclerView.setLayoutManager(layoutManager);
        filterRecyclerView.setAdapter(createFilterAdapter());

        addView(rootView);
    }

    public void hideView() {
        // Slides the bottom area down to the screen height over 300 ms. The view turns GONE only
        // when the animation ends.
        ObjectAnimator animator = ObjectAnimator.ofFloat(bottomLayout, "y",bottomLayout.getY(), DeviceUtil.getHeight()).setDuration(300);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });

        animator.start();

    }

    @Override
    public void onClick(View view) {
        // Tab taps switch the content. Any other click routed here comes from the panel itself.
        if (view == beautyTab) {
            showBeautyTab();
        } else if (view == filterTab) {
            showFilterTab();
        } else {
            hideView();
        }
    }

    private void showFilterTab() {
        // The chosen tab gets the brand colour and the other gets the first text colour; the list
        // and the slider are shown one at a time.
        filterTab.setTextColor(getResources().getColor(R.color.go_brand_primary));
        beautyTab.setTextColor(getResources().getColor(R.color.go_text_first));
        ViewUtil.visible(new View[]{filterRecyclerView});
        ViewUtil.gone(new View[]{beautyPercentLayout});
    }

    private void showBeautyTab() {
        filterTab.setTextColor(getResources().getColor(R.color.go_text_first));
        beautyTab.setTextColor(getResources().getColor(R.color.go_brand_primary));
        ViewUtil.visible(new View[]{beautyPercentLayout});
        ViewUtil.gone(new View[]{filterRecyclerView});
    }

    public void setFilterChangeListener(FilterChangeListener filterChangeListener) {
        this.filterChangeListener = filterChangeListener;
    }

    private RecyclerView.Adapter createFilterAdapter() {
        return new BaseRecyclerAdapter<String>(getContext(), filterList) {
            @Override
            protected int getItemLayoutId(int position) {
                return R.layout.rv_item_filter;
            }

            @Override
            protected void bindHolder(BaseViewHolder holder, int position, String s) {
                ImageView image = holder.getImageView(R.id.rv_item_filter_iv_image);
                FilterInfo filterInfo;
                // Null or empty marks the original item, which gets a localized name and the
                // bundled default image.
                if(s == null || "".equals(s)){
                    filterInfo = new FilterInfo(null, FilterAndBeantyView.this.getContext().getString(R.string.go_filter_origin));
                    GlideUtil.with(context).d().a(R.drawable.filter_default).a(image);
                }else{
                    // Other entries are filter paths; the thumbnail is loaded from icon.png inside
                    // the filter's folder.
                    EffectFilter effectFilter = new EffectFilter(s);
                    filterInfo = new FilterInfo(effectFilter.getPath(), effectFilter.getName());
                    GlideUtil.with(context).d().a(filterInfo.getPath() + "/icon.png").a(image);
                }

                holder.setText(R.id.rv_item_filter_tv_name, filterInfo.getName());

                // The holder is recorded as it binds so the cover can be moved later. Other rows
                // hide the cover, because a recycled holder may still show it.
                if (selectedFilterIndex == position) {
                    selectedViewHolder = holder;
                    ViewUtil.visible(new View[]{holder.getImageView(R.id.rv_item_filter_iv_cover)});
                } else {
                    ViewUtil.gone(new View[]{holder.getImageView(R.id.rv_item_filter_iv_cover)});
                }

                FilterInfo finalFilterInfo = filterInfo;
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Moves the cover from the recorded holder to this one directly, with no
                        // notify call, then reports the filter. position is the one captured at
                        // bind time.
                        selectedFilterIndex = position;
                        selectedViewHolder.setVisibility(R.id.rv_item_filter_iv_cover, View.GONE);
                        holder.setVisibility(R.id.rv_item_filter_iv_cover, View.VISIBLE);
                        selectedViewHolder = holder;
                        if (filterChangeListener != null) {
                            filterChangeListener.onFilterSelected(finalFilterInfo);
                        }
                    }
                });
            }
        };
    }

    /**
     * Slider geometry in beautyPercentLayout's pixel coordinates, filled on the first touch once
     * widths are known.
     */
    private int thumbHalfWidth;
    private int trackLength;
    private int trackMaxX;
    private int trackMinX;
    private boolean initialized = false;

    private OnTouchListener createBeautyTouchListener() {
        return new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (!initialized) {
                    initialized = true;
                    //初始化，计算trackLength等
                    thumbHalfWidth = beautyPercentIcon.getWidth() / 2;
                    trackMinX = beautyPercentLayout.getPaddingLeft() + thumbHalfWidth;
                    trackMaxX = beautyPercentLayout.getWidth() - beautyPercentLayout.getPaddingRight() - thumbHalfWidth;
                    trackLength = trackMaxX - trackMinX;
                }

                int touchX = (int) motionEvent.getX();
                // Clamps the touch to the track. For example, with trackMinX 40 and trackMaxX 640,
                // a touch at 10 becomes 40 and one at 700 becomes 640.
                if (touchX < trackMinX) {
                    touchX = trackMinX;
                } else if (touchX > (trackMaxX)) {
                    touchX = trackMaxX;
                }

                // Left edge of the thumb, placing its centre under the finger.
                int newX = touchX - thumbHalfWidth;
                // Integer percent from 0 to 100. For example, touch 340 with min 40 and length 600
                // gives 300 * 100 / 600 = 50.
                int value = (touchX - trackMinX) * 100 / trackLength;
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                        beautyPercentIcon.setX(newX);
                        ViewUtil.setNumberText(beautyPercentText, value);
                        if (filterChangeListener != null) {
                            filterChangeListener.onBeautyPercentChanged(value);
                        }
                        // Returning true on DOWN is what makes the later MOVE and UP events come
                        // to this listener.
                        return true;
                    case MotionEvent.ACTION_UP:
                        return true;
                }
                // Other actions, such as CANCEL, are not consumed.
                return false;
            }
        };
    }

    public interface FilterChangeListener {
        void onFilterSelected(FilterInfo filterInfo);

        void onBeautyPercentChanged(int percent);
    }

    /**
     * A non-static inner class, so each instance holds its outer view; a null path marks the
     * original item.
     */
    public class FilterInfo {
        private String path;
        private String name;

        public FilterInfo(String path, String name) {
            this.path = path;
            this.name = name;
        }

        public String getPath() {
            return path;
        }

        public String getName() {
            return name;
        }

        @Override
        public String toString() {
            return "FilterInfos{" +
                    "path='" + path + '\'' +
                    ", name='" + name + '\'' +
                    '}';
        }
    }
}
