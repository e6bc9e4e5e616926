/*
 * Renders a service card header with four parts: a title that can carry a gradient car-type label
 * indented into its first line, a subtitle of one or two lines, an optional "more" link, and a
 * user-equity row with a status icon and a dismissible wait hint. Title and subtitle setters take
 * plain strings or ReminderContent, which buildStyledText turns into colour-highlighted text.
 * Every title or subtitle change ends in updateVisibility, which hides the whole card once both
 * containers are gone. setWaitView must be called before setUserEquityDisplayInfo, because that
 * method touches waitView on its first line. Equity updates remember the previous status in
 * lastEquityStatus, so a change into status 2 can blink the title.
 */
package cn.belvivo.common.travel.widget.service.card;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.LeadingMarginSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import belvivo.sdk.track.TrackUtil2;
import belvivo.sdk.uximage.UXImageView;
import belvivo.sdk.uximage.ImageLoader;

import cn.belvivo.R;
import cn.belvivo.common.travel.model.UserEquityDisplayInfo;
import cn.belvivo.common.travel.model.ui.ReminderContent;
import cn.belvivo.common.travel.util.SpanTextUtil;
import cn.belvivo.common.travel.widget.home.BaseCustomView;
import cn.belvivo.common.utils.DensityUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ServiceDescribeView extends BaseCustomView {
    private TextView titleText, moreText, subTitleText, carNameText;
    private ViewGroup userEquityContainer, titleContainer, subTitleContainer;
    private UXImageView userEquityIcon;
    private TextView userEquityText, waitText;
    private View waitView;
    private int lastEquityStatus = -1;// 权益状态发生变化时播放动画
    /**
     * Set once the user taps the wait hint and never reset, so later equity updates keep the hint
     * hidden for the rest of this view's lifetime.
     */
    private boolean subTitleDismissed;
    /**
     * Receives the equity type when the row is tapped in the fallback status branch. May be null,
     * in which case only the click event is reported.
     */
    private OnUserEquityDisplayListener userEquityListener;

    public ServiceDescribeView(@NonNull Context context) {
        super(context);
    }

    public ServiceDescribeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ServiceDescribeView(
            @NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.common_travel_view_service_describe;
    }

    /**
     * Exposes the more label so callers can adjust it directly; its visibility is otherwise driven
     * by setMoreText.
     */
    public TextView getMoreText() {
        return moreText;
    }

    @Override
    protected void initViews() {
        titleText = findViewById(R.id.tv_title);
        subTitleText = findViewById(R.id.tv_sub_title);
        moreText = findViewById(R.id.tv_more_text);
        carNameText = findViewById(R.id.tv_car_name);
        subTitleContainer = findViewById(R.id.ll_sub_title_container);
        userEquityContainer = findViewById(R.id.ll_user_equity_display_container);
        userEquityIcon = findViewById(R.id.iv_user_equity_display_icon);
        userEquityText = findViewById(R.id.tv_user_equity_display_text);
        titleContainer = findViewById(R.id.fl_title_container);

        // Starts with the title, subtitle and more link hidden but the card itself visible. The
        // first title or subtitle setter runs updateVisibility, which hides the card if both stay
        // empty.
        titleContainer.setVisibility(View.GONE);
        subTitleText.setMaxLines(2);
        moreText.setVisibility(View.GONE);
        subTitleContainer.setVisibility(View.GONE);
        setVisibility(View.VISIBLE);
    }

    /**
     * Shows carName as a pill whose background fades from startColor to endColor, or hides it when
     * the name is empty. updateVisibility runs in both branches.
     */
    public void setCarTypeLabel(String carName, int startColor, int endColor) {
        if (TextUtils.isEmpty(carName)) {
            carNameText.setVisibility(GONE);
        } else {
            carNameText.setVisibility(VISIBLE);
            carNameText.setText(carName);
            int[] colors = {startColor, endColor};
            GradientDrawable gradientDrawable =
                    new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
            int radius = DensityUtil.dpToPx(6.0F);
            // Radii go in x,y pairs for top-left, top-right, bottom-right and bottom-left. With
            // this array only the bottom-right corner stays square, and the other three get the
            // 6dp radius.
            float[] radii = new float[] {radius, radius, radius, radius, 0, 0, radius, radius};
            gradientDrawable.setCornerRadii(radii);
            carNameText.setBackground(gradientDrawable);
            // The indent depends on the label's width, so a visible title is rebuilt after the
            // label text is set.
            if (titleText.getVisibility() == VISIBLE) {
                setSequenceTitle(createIndentedTitle());
            }
        }
        updateVisibility();
    }

    /**
     * Copies the current title text and indents only its first line by the label's width plus a
     * 6dp gap; continuation lines get no margin. Example: if the label measures 60px and 6dp
     * converts to 18px, the first line starts 78px in, under the overlapping label.
     */
    private CharSequence createIndentedTitle() {
        CharSequence str = titleText.getText();
        int length = TextUtils.isEmpty(str) ? 0 : str.length();
        SpannableString spannableString = new SpannableString(str);
        // Strips indents left by an earlier call first; otherwise repeated label updates would
        // stack margins on the same text.
        for (LeadingMarginSpan.Standard oldSpan :
                spannableString.getSpans(0, length, LeadingMarginSpan.Standard.class)) {
            spannableString.removeSpan(oldSpan);
        }
        // measure(0, 0) passes UNSPECIFIED specs, which gives the label's natural width even
        // before layout has run.
        carNameText.measure(0, 0);
        int carNameWidth = carNameText.getMeasuredWidth();
        LeadingMarginSpan leadingMarginSpan =
                new LeadingMarginSpan.Standard(carNameWidth + DensityUtil.dpToPx(6.0F), 0);
        spannableString.setSpan(leadingMarginSpan, 0, length, 0);
        return spannableString;
    }

    public void setMoreClickListener(OnClickListener listener) {
        moreText.setOnClickListener(listener);
    }

    /**
     * A visible more link leaves room for one subtitle line; without it the subtitle may take two.
     */
    public void setMoreText(String moreTitle) {
        if (!TextUtils.isEmpty(moreTitle)) {
            moreText.setText(moreTitle);
            moreText.setVisibility(View.VISIBLE);
            subTitleText.setMaxLines(1);
        } else {
            moreText.setVisibility(View.GONE);
            subTitleText.setMaxLines(2);
        }
    }

    public void setOnUserEquityDisplayListener(OnUserEquityDisplayListener listener) {
        this.userEquityListener = listener;
    }

    /**
     * Empty or null hides the subtitle container but leaves the last text in the TextView.
     */
    public void setSequenceSubTitle(CharSequence subTitle) {
        if (!TextUtils.isEmpty(subTitle)) {
            subTitleText.setText(subTitle);
            subTitleContainer.setVisibility(View.VISIBLE);
        } else {
            subTitleContainer.setVisibility(View.GONE);
        }
        updateVisibility();
    }

    public void setSequenceTitle(CharSequence title) {
        if (!TextUtils.isEmpty(title)) {
            titleText.setText(title);
            titleText.setVisibility(View.VISIBLE);
        } else {
            titleText.setVisibility(View.GONE);
        }
        // titleContainer mirrors titleText, so it is visible exactly when the title is non-empty.
        if (titleText.getVisibility() == View.GONE) {
            titleContainer.setVisibility(View.GONE);
        } else {
            titleContainer.setVisibility(View.VISIBLE);
        }
        updateVisibility();
    }

    public void setSubTitle(String subTitle) {
        setSequenceSubTitle(subTitle);
    }

    public void setSubTitle(ReminderContent subTitle) {
        setSequenceSubTitle(buildStyledText(subTitle, R.color.common_travel_gray_seven));
    }

    /**
     * Returns null when content or its template text is missing, and callers pass that on to hide
     * the line. Each style becomes a highlight rule for its symbol and value. The rule's colour
     * falls back to colorRes when the style has no colour or its colour fails to parse.
     */
    private CharSequence buildStyledText(ReminderContent content, int colorRes) {
        if (content != null && !TextUtils.isEmpty(content.getTemplateText())) {
            List<SpanTextUtil.HighlightRule> rules = new ArrayList<>();
            if (content.getContentStyles() != null) {
                for (ReminderContent.ContentStyle style : content.getContentStyles()) {
                    int color = ContextCompat.getColor(getContext(), colorRes);
                    try {
                        if (!TextUtils.isEmpty(style.getColor())) {
                            // Color.parseColor throws IllegalArgumentException for a format it
                            // does not know. The catch keeps the default colour for that rule
                            // instead of dropping the rule.
                            color = Color.parseColor(style.getColor());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    rules.add(new SpanTextUtil.HighlightRule(style.getSymbol(), style.getValue(), color));
                }
            }
            return SpanTextUtil.applyColorSpans(content.getTemplateText(), rules);
        }
        return null;
    }

    public void setTitle(String title) {
        setSequenceTitle(title);
    }

    public void setTitle(ReminderContent title) {
        setSequenceTitle(buildStyledText(title, R.color.common_travel_black));
    }

    /**
     * Only the title and subtitle containers count; a visible equity row on its own does not keep
     * the card visible.
     */
    private void updateVisibility() {
        if (titleContainer.getVisibility() == View.GONE
                && subTitleContainer.getVisibility() == View.GONE) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
        }
    }

    /**
     * Fills the equity row from info and reports show events tagged with uxParam. Null info hides
     * the row and the wait hint and reports nothing. Status 1 shows an animated loading image, 2 a
     * gold check, 3 no icon, and any other value an hourglass that makes the row clickable.
     */
    public void setUserEquityDisplayInfo(
            final UserEquityDisplayInfo info, boolean hasEffect, String uxParam) {
        // Hidden first, so the hint reappears only when this info has a subtitle and the user has
        // not dismissed it.
        waitView.setVisibility(View.GONE);
        if (info == null) {
            userEquityContainer.setVisibility(View.GONE);
            return;
        }
        userEquityContainer.setVisibility(View.VISIBLE);
        // Clears the previous click handler. Only the fallback branch below installs a new one, so
        // every other status leaves the row inert.
        userEquityContainer.setOnClickListener(null);
        userEquityText.setText(info.getDisplayTitle());
        if (info.getEquityStatus() == 1) {
            userEquityIcon.setVisibility(View.VISIBLE);
            ImageLoader.from(userEquityIcon)
                    .fitCenter(true)
                    .setAnimated(true)
                    .source(R.drawable.common_travel_user_equity_display_loading)
                    .show();
            Map<String, String> params = new HashMap<>();
            params.put("param1", uxParam);
            TrackUtil2.show("F2309203252", null, params);
        } else if (info.getEquityStatus() == 2) {
            userEquityIcon.setVisibility(View.VISIBLE);
            ImageLoader.from(userEquityIcon)
                    .source(R.drawable.common_travel_icon_check_gold)
                    .show();
            // Blinks the title only on a real change into status 2 with hasEffect set. A
            // lastEquityStatus of -1 means there was no earlier update, so the first call never
            // animates. Example: status 1 followed by 2 blinks, while 2 followed by 2 does not.
            if (hasEffect && lastEquityStatus != -1 && lastEquityStatus != info.getEquityStatus()) {
                ObjectAnimator objectAnimator =
                        ObjectAnimator.ofFloat(titleText, "alpha", 1f, 0f, 1f, 0f, 1f);
                objectAnimator.setDuration(1500);
                objectAnimator.start();
            }
            Map<String, String> params = new HashMap<>();
            params.put("param1", uxParam);
            TrackUtil2.show("F2309203253", null, params);
        } else if (info.getEquityStatus() == 3) {
            userEquityIcon.setVisibility(View.GONE);
            Map<String, String> params = new HashMap<>();
            params.put("param1", uxParam);
            TrackUtil2.show("F2309203254", null, params);
        } else {
            userEquityIcon.setVisibility(View.VISIBLE);
            ImageLoader.from(userEquityIcon)
                    .source(R.drawable.common_travel_icon_hourglass)
                    .show();
            userEquityContainer.setOnClickListener(
                    new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (userEquityListener != null) {
                                // The type comes from the info of the call that installed this
                                // handler, because info is captured by the listener.
                                userEquityListener.onEquityClicked(info.getEquityType());
                            }
                            Map<String, String> params = new HashMap<>();
                            params.put("param1", uxParam);
                            TrackUtil2.click("F2309203249", null, params);
                        }
                    });
        }
        // Recorded after the branches, so the change check above compares against the previous
        // call's status.
        lastEquityStatus = info.getEquityStatus();

        // Shows the hint only while it is undismissed; tapping it hides it for good by setting
        // subTitleDismissed.
        if (!subTitleDismissed && !TextUtils.isEmpty(info.getDisplaySubTitle())) {
            waitView.setVisibility(View.VISIBLE);
            waitText.setText(info.getDisplaySubTitle());
            waitView.setOnClickListener(
                    new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            subTitleDismissed = true;
                            waitView.setVisibility(View.GONE);
                        }
                    });
        }
        // This show event fires on every non-null update, in addition to the per-status event
        // above.
        Map<String, String> params = new HashMap<>();
        params.put("param1", uxParam);
        TrackUtil2.show("F2309203248", null, params);
    }

    /**
     * The hint view and its label live outside this layout, so the host supplies them. This must
     * happen before setUserEquityDisplayInfo is called.
     */
    public void setWaitView(View waitView, TextView tvText) {
        this.waitView = waitView;
        this.waitText = tvText;
    }

    public interface OnUserEquityDisplayListener {
        void onEquityClicked(String equityType);
    }
}
