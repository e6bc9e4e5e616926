/*
 * Shows a middle dialog with a title, a swipeable pager of images loaded from the given URLs, a
 * dot indicator and a close button. createContentView builds one page view per URL up front and
 * hands that fixed list to ImagePagerAdapter. The adapter adds and removes those same views as the
 * pager asks. A page-change listener repaints the dots so the one at the selected position is
 * highlighted, and a show event is tracked when the dialog is created.
 */
package cn.belvivo.common.route.guide;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import belvivo.cccx.ui.ui.views.dialog.base.UXMiddleDialog;
import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.track.TrackUtil2;
import belvivo.sdk.uximage.ImageLoader;
import belvivo.sdk.uximage.UXImageView;

import cn.belvivo.R;
import cn.belvivo.common.utils.FoldScreenUtil;
import cn.belvivo.common.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 规则引导弹窗
 */
public class RuleGuideDialog extends UXMiddleDialog {

    /**
     * 图片列表
     */
    private String[] imageUrls;
    /**
     * 标题
     */
    private String title;

    /**
     * imageUrls must be non-null because its length is read. Each entry becomes one page, and an
     * empty array yields a dialog with no pages and no dots.
     */
    public RuleGuideDialog(@NonNull Context context, String[] imageUrls, String title) {
        super(context);
        this.imageUrls = imageUrls;
        this.title = title;
    }

    @Override
    protected View createContentView() {
        View view = View.inflate(getContext(), R.layout.common_travel_dialog_rule_guide_img, null);
        CardView cardView = view.findViewById(R.id.card_container);
        // On foldable devices the card gets a fixed 355dp × 267dp size in place of the layout's
        // size; the cast assumes its parent is a LinearLayout.
        if (FoldScreenUtil.isFoldable() && cardView != null) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) cardView.getLayoutParams();
            layoutParams.width = SizeUtil.dpToPx(355);
            layoutParams.height = SizeUtil.dpToPx(267);
            cardView.setLayoutParams(layoutParams);
        }
        TextView tvName = view.findViewById(R.id.tv_name);
        tvName.setText(title);
        ViewPager viewPager = view.findViewById(R.id.vp_images);
        List<View> views = new ArrayList<>(imageUrls.length);
        for (String imageUrl : imageUrls) {
            View imgView = LayoutInflater.from(getContext()).inflate(R.layout.common_travel_rule_guide_img_item, null);
            UXImageView ivGuideImg = imgView.findViewById(R.id.iv_guide_img);
            // Each image is center-cropped to fill its page.
            ImageLoader.from(ivGuideImg).url(imageUrl).scaleType(ImageView.ScaleType.CENTER_CROP).load();
            views.add(imgView);
        }
        viewPager.setAdapter(new ImagePagerAdapter(views));
        view.findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Dots are drawn only when there are at least two pages. Each dot is 8dp square, every dot
        // after the first gets an 8dp left margin, and the first starts highlighted to match page
        // 0.
        ViewGroup indicator = view.findViewById(R.id.ll_guide_dot_container);
        int count = views.size();
        indicator.removeAllViews();
        if (count > 1) {
            for (int i = 0; i < count; i++) {
                View view1 = new View(getContext());
                indicator.addView(view1, DensityUtil.dp2px(8), DensityUtil.dp2px(8));
                if (i > 0) {
                    ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) view1.getLayoutParams();
                    marginParams.leftMargin = DensityUtil.dp2px(8);
                }
                if (i == 0) {
                    view1.setBackgroundResource(R.drawable.common_travel_rule_img_dot_select);
                } else {
                    view1.setBackgroundResource(R.drawable.common_travel_rule_img_dot);
                }
            }
        }
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Highlights the dot at the selected position and resets the rest; with a single
                // page there are no dots and the loop does nothing.
                int childCount = indicator.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View childAt = indicator.getChildAt(i);
                    if (i == position) {
                        childAt.setBackgroundResource(R.drawable.common_travel_rule_img_dot_select);
                    } else {
                        childAt.setBackgroundResource(R.drawable.common_travel_rule_img_dot);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        return view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TrackUtil2.trackShowEvent("F056501", null);
    }

    /**
     * Holds pre-built page views instead of creating them on demand, so getCount equals the URL
     * count and each position always maps to the same view.
     */
    private static class ImagePagerAdapter extends PagerAdapter {

        private List<View> views;

        public ImagePagerAdapter(List<View> views) {
            this.views = views;
        }


        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            // Pages are matched by identity, since instantiateItem returns the view itself as the
            // page key.
            return view == o;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Adds the stored view for this position to the pager and returns it as the page key.
            container.addView(views.get(position));
            return views.get(position);
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Detaches the view but keeps it in the list, so swiping back re-adds the same view
            // with its already loaded image.
            container.removeView(views.get(position));
        }
    }
}
