/*
 * Shows a new-user promotion bar: a title with coloured highlighted parts, a "more" hint when
 * there is a link, an icon loaded from a URL, and a click that opens the link with an origin
 * parameter. The title is built in three steps: parseReminderStyles turns JSON into a map from
 * symbol to style, buildReminderContent turns that map into a ReminderContent style list, and
 * buildReminderText makes one highlight rule per style and applies colour spans. setData stores
 * the order and the jump URL that onClick later reads, and it sends a show tracking event.
 */
package cn.belvivo.common.travel.widget.service;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import belvivo.sdk.router.Router;
import belvivo.sdk.track.TrackUtil2;
import belvivo.sdk.uximage.ImageLoader;
import belvivo.sdk.uximage.UXImageView;

import cn.belvivo.R;
import cn.belvivo.common.travel.model.ServiceNewUserInfo;
import cn.belvivo.common.travel.model.order.ReminderTextStyle;
import cn.belvivo.common.travel.model.ui.BaseOrderInfo;
import cn.belvivo.common.travel.model.ui.ReminderContent;
import cn.belvivo.common.travel.util.SpanTextUtil;
import cn.belvivo.common.travel.util.UrlContactUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ServiceNewUserView extends FrameLayout implements View.OnClickListener {
  private UXImageView iconView;
  private TextView titleView;
  private TextView moreView;

  private String jumpUrl;
  private BaseOrderInfo orderInfo;

  public ServiceNewUserView(@NonNull Context context) {
    super(context);
    initView(context);
  }

  public ServiceNewUserView(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    initView(context);
  }

  public ServiceNewUserView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initView(context);
  }

  private Map<String, ReminderTextStyle> parseReminderStyles(String styleJson) {
    // Empty input and JSON that fails to parse (its exception is printed) both return null, which
    // buildReminderContent treats as having no styles.
    if (TextUtils.isEmpty(styleJson)) {
      return null;
    }
    Map<String, ReminderTextStyle> map = null;
    try {
      map = JSON.parseObject(styleJson, new TypeReference<Map<String, ReminderTextStyle>>() {
      });
    } catch (Exception e) {
      e.printStackTrace();
    }
    return map;
  }

  private ReminderContent buildReminderContent(String text, String styleJson) {
    Map<String, ReminderTextStyle> styleMap = parseReminderStyles(styleJson);
    ReminderContent reminderContent = new ReminderContent();
    reminderContent.setTemplateText(text);
    List<ReminderContent.ContentStyle> contentStyleList = new ArrayList<>();
    if (styleMap != null) {
      // Each map key becomes a style's symbol, and the value supplies its colour and replacement
      // text.
      for (Map.Entry<String, ReminderTextStyle> entry : styleMap.entrySet()) {
        ReminderContent.ContentStyle contentStyle = new ReminderContent.ContentStyle();
        contentStyle.setSymbol(entry.getKey());
        contentStyle.setColor(entry.getValue().getColor());
        contentStyle.setValue(entry.getValue().getText());
        contentStyleList.add(contentStyle);
      }
    }
    reminderContent.setContentStyles(contentStyleList);
    return reminderContent;
  }

  /**
   * Returns null when the template text is empty; otherwise it returns the template with the
   * highlight rules applied.
   */
  private CharSequence buildReminderText(String text, String styleJson, int defaultColor) {
    ReminderContent content = buildReminderContent(text, styleJson);

    CharSequence contentText = null;
    if (!TextUtils.isEmpty(content.getTemplateText())) {
      List<SpanTextUtil.HighlightRule> rules = new ArrayList<>();
      if (content.getContentStyles() != null) {
        for (ReminderContent.ContentStyle style : content.getContentStyles()) {
          int targetColor;
          // A blank colour, or one Color.parseColor rejects, falls back to defaultColor. For
          // example, "#FF5500" is used as given, while "" or "red1" gives the default, which
          // setData passes as white.
          try {
            if (!TextUtils.isEmpty(style.getColor())) {
              targetColor = Color.parseColor(style.getColor());
            } else {
              targetColor = defaultColor;
            }
          } catch (Exception e) {
            e.printStackTrace();
            targetColor = defaultColor;
          }
          rules.add(new SpanTextUtil.HighlightRule(style.getSymbol(), style.getValue(), targetColor));
        }
      }

      contentText = SpanTextUtil.applyColorSpans(content.getTemplateText(), rules);
    }
    return contentText;
  }

  private void initView(Context context) {
    LayoutInflater.from(context).inflate(R.layout.common_travel_view_service_new_user_bar, this, true);
    findViews();
  }

  private void findViews() {
    iconView = findViewById(R.id.iv_new_user_icon);
    titleView = findViewById(R.id.tv_new_user_title);
    moreView = findViewById(R.id.tv_more);
    // The click listener is on the inner container, so onClick compares against that container's
    // id.
    findViewById(R.id.ll_new_user_container).setOnClickListener(this);
  }

  @Override
  public void onClick(View v) {
    if (v.getId() == R.id.ll_new_user_container) {
      if (!TextUtils.isEmpty(jumpUrl)) {
        Map<String, String> param = new HashMap<>();
        // originFrom depends on the UI status: 1 gives "2", 2 gives "3" and 3 gives "4". Any other
        // status, or a null order, adds nothing, so the link is opened with an empty parameter
        // map.
        if (orderInfo != null) {
          if (orderInfo.getUiOrderStatus() == 1) {
            param.put("originFrom", "2");
          } else if (orderInfo.getUiOrderStatus() == 2) {
            param.put("originFrom", "3");
          } else if (orderInfo.getUiOrderStatus() == 3) {
            param.put("originFrom", "4");
          }
        }
        Router.dispatch(UrlContactUtil.appendParams(jumpUrl, param));

        // Click tracking is sent only when order info is present.
        if (orderInfo != null) {
          Map<String, String> trackParam = new HashMap<>();
          trackParam.put("param1", String.valueOf(orderInfo.getRealOrderStatus()));
          TrackUtil2.click("F055411", null, trackParam);
        }
      }
    }

  }

  public void setData(ServiceNewUserInfo newUserInfo, BaseOrderInfo orderInfo) {
    // The order is stored before the null check, so it is updated even when the bar is hidden.
    this.orderInfo = orderInfo;

    if (newUserInfo == null) {
      setVisibility(GONE);
      return;
    }

    setVisibility(VISIBLE);

    CharSequence mainTitle = buildReminderText(newUserInfo.getMainTitle(), newUserInfo.getMainReminderContentMap(),
      ContextCompat.getColor(getContext(), R.color.common_travel_white));
    titleView.setText(mainTitle);
    jumpUrl = newUserInfo.getJumpUrl();
    // The "more" hint shows only with a link, and onClick also ignores an empty link, so a bar
    // without a link does nothing when clicked.
    if (!TextUtils.isEmpty(jumpUrl)) {
      moreView.setVisibility(VISIBLE);
    } else {
      moreView.setVisibility(GONE);
    }

    // The same drawable is passed as both the placeholder and the placeholder scale index.
    int placeHolder = R.drawable.common_travel_icon_tag_newman;
    ImageLoader.from(iconView)
      .setUriString(newUserInfo.getIconUrl())
      .setScaleType(ImageView.ScaleType.FIT_XY)
      .setPlaceholderResId(placeHolder)
      .setPlaceholderScaleIndex(placeHolder)
      .show();

    Map<String, String> param = new HashMap<>();
    // Unlike onClick, this path dereferences orderInfo without a check, so a non-null newUserInfo
    // needs a non-null order.
    param.put("param1", String.valueOf(orderInfo.getRealOrderStatus()));
    TrackUtil2.show("F055410", null, param);
  }
}
