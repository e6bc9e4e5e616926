/*
 * Renders the pull-new advert cell of the message bar from a MsgBarContent. setData loads the
 * icon, parses the HTML title, shows or hides the ad flag and sets the click. Views are inflated
 * and looked up once in the constructor, so setData can be called again on the same instance to
 * rebind it. Each setData call sends an exposure event. Each click first routes to the jump URL
 * and then sends a click event, with parameters rebuilt from the same content.
 */
package cn.belvivo.customer.product.confirm.view.msgbar.cell;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import belvivo.sdk.router.Router;
import belvivo.sdk.uximage.ImageLoader;
import belvivo.sdk.uximage.UXImageView;

import cn.belvivo.common.travel.util.TrackUtil2;
import cn.belvivo.common.travel.widget.home.notice.parts.HtmlSpanTagHandler;
import cn.belvivo.customer.model.confirm.ConfirmMessageInfo;
import cn.belvivo.customer.product.confirm.view.msgbar.ReminderTextBuilder;
import cn.belvivo.vip.R;

/**
 * 拉新广告样式
 * <p>
 * F048104：埋点，拉新广告曝光
 * F048105：埋点，拉新广告点击
 * <p>
 * extendInfo.adFlag=1时，广告标记
 */
public class PullAdvertView extends LinearLayout {

    private UXImageView iconView;

    private TextView contentView;
    private View adFlagView;
    private ImageView arrowView;

    public PullAdvertView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.customer_msgbar_pull_advert, this);
        setGravity(Gravity.CENTER_VERTICAL);
        iconView = findViewById(R.id.iv_icon);
        contentView = findViewById(R.id.tv_content);
        adFlagView = findViewById(R.id.tv_ad_flag);
        arrowView = findViewById(R.id.iv_ad_arrow);
    }

    public void setData(ConfirmMessageInfo.MsgBarContent content) {
        int defIcon = R.drawable.customer_msgbar_ic_ad;
        String iconUrl = content.getIconUrl();
        if (!TextUtils.isEmpty(iconUrl)) {
            // A non-empty URL is loaded with the default drawable as its placeholder; a null or
            // empty URL shows that drawable straight from resources.
            ImageLoader.from(iconView).autoPlay(true).fadeIn(true)
                    .placeholder(defIcon).url(iconUrl).show();
        } else {
            ImageLoader.from(iconView).autoPlay(true).fadeIn(true)
                    .localRes(defIcon).show();
        }

        String title = content.getMainTitle();
        // A null title leaves the text view showing whatever it held before this call.
        if (title != null) {
            try {
                //将span替换为自定义标签，交由标签处理器解析
                String html = title.replace("<span", "<myspan")
                        .replace("</span>", "</myspan>");
                // Renaming the span tags makes them unknown to Html, so it passes them to
                // HtmlSpanTagHandler instead of handling them itself.
                contentView.setText(Html.fromHtml(html, null, new HtmlSpanTagHandler()));
            } catch (Exception e) {
                e.printStackTrace();
                // If the custom-tag parse throws, the untouched title is parsed with the default
                // HTML handling, so some text is still set.
                contentView.setText(Html.fromHtml(title));
            }
        }

        // With adFlag "1" the ad flag view is made visible; any other value,
        // or no extendInfo, hides it. The arrow is made visible below in either case.
        if (content.getExtendInfo() != null && "1".equals(content.getExtendInfo().getAdFlag())) {
            adFlagView.setVisibility(View.VISIBLE);
        } else {
            adFlagView.setVisibility(View.GONE);
        }

        arrowView.setVisibility(View.VISIBLE);

        // This fires on every setData call, so rebinding the same view logs the exposure again.
        TrackUtil2.trackRealTimeAction("F048104", ReminderTextBuilder.buildAdTrackParams(content));

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Router.dispatch(content.getJumpUrl());
                TrackUtil2.trackLabeledEvent("F048105", null, ReminderTextBuilder.buildAdTrackParams(content));
            }
        });
    }
}
