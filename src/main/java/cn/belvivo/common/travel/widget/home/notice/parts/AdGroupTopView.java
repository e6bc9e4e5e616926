/*
 * Rotates a list of ad items through a CustomerViewSwitcher, one item at a time on a fixed timer.
 * setData stores the items and resets to the first one. rotateRunnable advances currentIndex with
 * wraparound, flips the switcher and reposts itself. showItemRunnable binds the item at
 * currentIndex into whichever child is current and reports the index to the rotation listener.
 * Rotation starts and stops with this view's and its window's visibility, and runs only when there
 * is more than one item.
 */
package cn.belvivo.common.travel.widget.home.notice.parts;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import belvivo.sdk.uximage.ImageLoader;
import belvivo.sdk.uximage.UXImageView;

import cn.belvivo.R;
import cn.belvivo.common.travel.widget.CustomerViewSwitcher;
import cn.belvivo.common.travel.widget.home.BaseCustomView;

import java.util.List;

public class AdGroupTopView extends BaseCustomView {

    private CustomerViewSwitcher viewSwitcher;
    /**
     * The delay between pages in milliseconds, 5000 by default; setShowInterval affects only
     * scheduling done after the call.
     */
    private long showInterval = 5 * 1000L;
    private List<AdItem> items;
    /**
     * Index into items of the page being shown. itemCount is items.size() as captured by setData,
     * and it bounds the wraparound.
     */
    private int currentIndex;
    private int itemCount;
    private OnViewRotationListener rotationListener;

    /**
     * Binds one AdItem into the switcher's current child, looking up subviews on each run because
     * getCurrentView can return a different child after showNext.
     */
    private final Runnable showItemRunnable = new Runnable() {
        @Override
        public void run() {
            if (currentIndex >= items.size()) {
                return;
            }

            AdItem item = items.get(currentIndex);
            View itemView = viewSwitcher.getCurrentView();
            UXImageView bgView = itemView.findViewById(R.id.iv_bg);
            UXImageView iconView = itemView.findViewById(R.id.iv_icon);
            UXImageView smallIconView = itemView.findViewById(R.id.iv_small_icon);
            TextView contentView = itemView.findViewById(R.id.tv_content);
            View adFlagView = itemView.findViewById(R.id.tv_ad_flag);
            View arrowView = itemView.findViewById(R.id.iv_ad_arrow);
            // For each image, a URL wins and uses the resource id as its placeholder. A resource
            // id of 0 with no URL leaves that image untouched.
            if (!TextUtils.isEmpty(item.getBgUrl())) {
                loadImage(bgView, item.getBgUrl(), item.getBgResId());
            } else if (item.getBgResId() != 0) {
                bgView.setImageResource(item.getBgResId());
            }
            if (!TextUtils.isEmpty(item.getIconUrl())) {
                loadImage(iconView, item.getIconUrl(), item.getIconResId());
            } else if (item.getIconResId() != 0) {
                iconView.setImageResource(item.getIconResId());
            }
            if (!TextUtils.isEmpty(item.getSmallIconUrl())) {
                loadImage(smallIconView, item.getSmallIconUrl(), item.getSmallIconResId());
            } else if (item.getSmallIconResId() != 0) {
                smallIconView.setImageResource(item.getSmallIconResId());
            }

            // HTML content wins over plain text. With neither, the text is cleared so the previous
            // item's words do not stay.
            if (!TextUtils.isEmpty(item.getHtmlContent())) {
                setHtmlText(contentView, item.getHtmlContent());
            } else if (!TextUtils.isEmpty(item.getContentText())) {
                contentView.setText(item.getContentText());
            } else {
                contentView.setText("");
            }

            if (item.isAdFlagVisible()) {
                adFlagView.setVisibility(VISIBLE);
            } else {
                adFlagView.setVisibility(GONE);
            }

            if (item.isArrowVisible()) {
                arrowView.setVisibility(VISIBLE);
            } else {
                arrowView.setVisibility(GONE);
            }

            // The click listener is reassigned on every bind, so a tap acts on the item now shown.
            itemView.setOnClickListener(item.getClickListener());

            // Fires after binding, both for the first page from setData and for each rotation.
            if (rotationListener != null) {
                rotationListener.onPageSelected(currentIndex);
            }
        }
    };

    /**
     * With itemCount 3, currentIndex goes 0, 1, 2, 0. The bind is posted rather than run, so it
     * follows showNext. Reposting at the end keeps the loop going until stopRotation removes it.
     */
    private final Runnable rotateRunnable = new Runnable() {
        @Override
        public void run() {
            currentIndex++;
            if (currentIndex >= itemCount) {
                currentIndex = 0;
            }
            viewSwitcher.showNext();

            showCurrent();

            postDelayed(rotateRunnable, showInterval);
        }
    };

    public AdGroupTopView(@NonNull Context context) {
        super(context);
    }

    public AdGroupTopView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AdGroupTopView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The placeholder resource also serves as the placeholder scale index passed to ImageLoader.
     */
    private void loadImage(UXImageView target, String uri, @DrawableRes int placeHolderRes) {
        ImageLoader.from(target)
                .setEnabledFlag(true)
                .setFadeEnabled(true)
                .setPlaceholderResId(placeHolderRes)
                .setPlaceholderScaleIndex(placeHolderRes)
                .setUriString(uri)
                .show();
    }

    /**
     * Removing first leaves at most one pending bind, so quick data or page changes bind only the
     * latest index.
     */
    private void showCurrent() {
        removeCallbacks(showItemRunnable);
        post(showItemRunnable);
    }

    /**
     * A TagHandler only receives tags that Html does not know, so span is renamed to reach
     * HtmlSpanTagHandler. Any exception falls back to parsing the original text without it.
     */
    private void setHtmlText(TextView textView, String text) {
        if (text == null) {
            return;
        }

        try {
            String spanText = text.replace("<span", "<myspan").replace("</span>", "</myspan>");
            textView.setText(Html.fromHtml(spanText, null, new HtmlSpanTagHandler()));
        } catch (Exception e) {
            e.printStackTrace();
            textView.setText(Html.fromHtml(text));
        }
    }

    /**
     * Clears any pending rotation first so repeated starts never run two loops. With one item or
     * none, it only stops; otherwise the first flip comes one interval after the call.
     */
    private void startRotation() {
        removeCallbacks(rotateRunnable);
        if (itemCount > 1) {
            postDelayed(rotateRunnable, showInterval);
        }
    }

    private void stopRotation() {
        removeCallbacks(rotateRunnable);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.common_travel_view_ad_notice_group;
    }

    @Override
    protected void initViews() {
        viewSwitcher = findViewById(R.id.viewSwitcher);
        viewSwitcher.setFactory(new CustomerViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                return LayoutInflater.from(getContext()).inflate(R.layout.common_travel_item_ad_notice, null);
            }
        });
    }

    /**
     * This callback also reports visibility changes of ancestors, so hiding a parent stops the
     * rotation too.
     */
    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == VISIBLE) {
            startRotation();
        } else {
            stopRotation();
        }
    }

    /**
     * Window visibility stops the rotation while the whole window is hidden, for example when its
     * activity goes to the background.
     */
    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (visibility == VISIBLE) {
            startRotation();
        } else {
            stopRotation();
        }
    }

    public void setOnViewRotationListener(OnViewRotationListener listener) {
        this.rotationListener = listener;
    }

    public void setShowInterval(long showInterval) {
        this.showInterval = showInterval;
    }

    /**
     * Resets to the first item, binds it and restarts the timer. The list is held by reference,
     * and an empty list binds nothing and never rotates.
     */
    public void setData(@NonNull List<AdItem> items) {
        this.items = items;
        this.itemCount = items.size();
        currentIndex = 0;

        showCurrent();

        startRotation();
    }

    public interface OnViewRotationListener {

        void onPageSelected(int position);
    }

    /**
     * Display data for one page: a URL takes precedence over its matching resource id, and a
     * resource id of 0 means none.
     */
    public static class AdItem {
        @DrawableRes
        private int bgResId;
        private String bgUrl;
        @DrawableRes
        private int iconResId;
        private String iconUrl;
        @DrawableRes
        private int smallIconResId;
        private String smallIconUrl;
        private String htmlContent;
        private String contentText;
        private boolean adFlagVisible;
        private boolean arrowVisible;
        private View.OnClickListener clickListener;

        public int getBgResId() {
            return bgResId;
        }

        public void setBgResId(@DrawableRes int bgResId) {
            this.bgResId = bgResId;
        }

        public int getIconResId() {
            return iconResId;
        }

        public void setIconResId(@DrawableRes int iconResId) {
            this.iconResId = iconResId;
        }

        public String getContentText() {
            return contentText;
        }

        public String getHtmlContent() {
            return htmlContent;
        }

        public void setHtmlContent(String htmlContent) {
            this.htmlContent = htmlContent;
        }

        public View.OnClickListener getClickListener() {
            return clickListener;
        }

        public void setClickListener(View.OnClickListener clickListener) {
            this.clickListener = clickListener;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        public int getSmallIconResId() {
            return smallIconResId;
        }

        public String getSmallIconUrl() {
            return smallIconUrl;
        }

        public boolean isAdFlagVisible() {
            return adFlagVisible;
        }

        public void setAdFlagVisible(boolean adFlagVisible) {
            this.adFlagVisible = adFlagVisible;
        }

        public boolean isArrowVisible() {
            return arrowVisible;
        }

        public void setArrowVisible(boolean arrowVisible) {
            this.arrowVisible = arrowVisible;
        }

        public String getBgUrl() {
            return bgUrl;
        }

        public void setBgUrl(String bgUrl) {
            this.bgUrl = bgUrl;
        }
    }
}
