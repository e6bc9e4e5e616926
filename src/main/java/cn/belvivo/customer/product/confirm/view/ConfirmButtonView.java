/*
 * Builds and drives the bottom bar of a confirm screen: a main call button, a countdown line over
 * an animated background, a custom-service entry, and a row of small option buttons rebuilt from
 * server data. updateButtons turns ButtonInfo types plus optional option, assign and zy items into
 * views, placing up to three directly in the row or more inside a horizontal scroll. All clickable
 * parts route to onClick, which tells them apart by comparing against the view fields and forwards
 * to ConfirmActionListener or ZyClickListener. setCountText runs a CountDownTimer that swaps the
 * call button background until it finishes, then restores the skin-based one. The activity kept by
 * updateButtons is used to open dialogs, and detaching clears it and cancels the timer.
 */
package cn.belvivo.customer.product.confirm.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import belvivo.sdk.basis.tool.utils.ClickProxy;
import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.tool.utils.DeviceUtil;
import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.skin.UXSkin;
import belvivo.sdk.track.TrackUtil2;
import belvivo.sdk.uximage.ImageLoader;
import belvivo.sdk.uximage.UXImageView;

import cn.belvivo.common.sqlDTO.AddressInfo;
import cn.belvivo.common.travel.widget.CustomLoadingButton;
import cn.belvivo.common.travel.widget.TimeWheelDialog;
import cn.belvivo.common.utils.CollectionUtils;
import cn.belvivo.common.webview.H5UrlBuilder;
import cn.belvivo.customer.model.confirm.ButtonInfo;
import cn.belvivo.customer.model.confirm.CollectDriverInfo;
import cn.belvivo.customer.model.confirm.CommonEstimatePriceInfo;
import cn.belvivo.customer.model.confirm.ZyExpose;
import cn.belvivo.customer.product.confirm.view.listener.ConfirmActionListener;
import cn.belvivo.vip.R;
import cn.belvivo.vip.dialog.CountSelectDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as its own click listener, so every clickable child created here ends up in the single
 * onClick below.
 */
public class ConfirmButtonView extends FrameLayout implements View.OnClickListener {

    private Activity activity;
    private CustomLoadingButton callButton;
    private UXImageView countBg;
    private TextView countText;
    /**
     * nowView, timeView, otherCallView and rentView are inflated anew on each updateButtons call,
     * while zyView and assignView are created once in initViews and reused across calls.
     */
    private View nowView, timeView, otherCallView, rentView, assignView, zyView;
    private TextView assignText;
    private UXImageView assignIcon;
    private ConfirmActionListener listener;
    private TimeWheelDialog timeDialog;
    private CountSelectDialog optionDialog;
    /**
     * Position in the time wheel maps back through this array, so the labels built in
     * showTimeDialog must keep the same order; for example, wheel position 2 yields 20 minutes.
     */
    private static final int[] delayMinutes = {0, 10, 20, 30, 40, 50, 60};

    private CountDownTimer countDownTimer;
    private String skinName;

    private View buttonContainer;
    private LinearLayout buttonLayout;
    private View customServiceContainer;
    private UXImageView customServiceIcon;
    private TextView customServiceInfo;
    private AddressInfo startAddress;
    private ZyClickListener zyListener;
    private ZyExpose zyExpose;
    private int zyFlag;
    /**
     * Starts as true, is overwritten by setZyVisibleStatus and is flipped on each zyView click.
     */
    private boolean zySelected = true;
    private TextView zyText;
    private ImageView zyIcon;

    public interface ZyClickListener {
        void onSelectChanged(boolean select);
    }

    /**
     * 可选项
     */
    private View optionView;
    private TextView optionText;
    private ImageView optionIcon;
    private String optionCode;
    /**
     * GradientDrawable.setCornerRadii takes an x and a y radius for each of the four corners,
     * hence eight values, all 12dp here.
     */
    private float[] cornerRadii = {SizeUtil.dpToPx(12), SizeUtil.dpToPx(12), SizeUtil.dpToPx(12), SizeUtil.dpToPx(12),
            SizeUtil.dpToPx(12), SizeUtil.dpToPx(12), SizeUtil.dpToPx(12), SizeUtil.dpToPx(12)};

    private int defaultIndex = -1;

    public ConfirmButtonView(@NonNull Context context) {
        super(context);
        initViews(context);
    }

    public ConfirmButtonView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    /**
     * Inflates the fixed layout attached to this view, then inflates the zy, assign and option
     * items with no parent; they are only attached later when updateButtons puts them into the
     * row.
     */
    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.customer_confirm_bottom_button_view, this, true);
        callButton = findViewById(R.id.call_button);
        countText = findViewById(R.id.tv_count_info);
        countBg = findViewById(R.id.lav_acc_bg);
        buttonContainer = findViewById(R.id.fl_button_container);
        buttonLayout = findViewById(R.id.ll_button_container);

        customServiceContainer = findViewById(R.id.ll_custom_service_container);
        customServiceIcon = findViewById(R.id.iv_custom_service_icon);
        customServiceInfo = findViewById(R.id.tv_custom_info);

        // Registered with a ClickProxy around this view, like the other clickable parts below.
        callButton.setOnClickListener(new ClickProxy(this));

        // The zy item shows a fixed icon with its arrow hidden; its visibility is set by
        // setZyVisibleStatus and decides whether updateButtons includes it.
        zyView = LayoutInflater.from(CommonUtil.getContext()).inflate(R.layout.customer_confirm_new_button_item, null);
        zyText = zyView.findViewById(R.id.tv_name);
        zyIcon = zyView.findViewById(R.id.iv_button_icon);
        zyIcon.setImageResource(R.drawable.customer_confirm_icon_accept_zy);
        zyIcon.setVisibility(VISIBLE);
        zyView.findViewById(R.id.iv_arrow).setVisibility(GONE);

        assignView = LayoutInflater.from(CommonUtil.getContext()).inflate(R.layout.customer_confirm_new_button_item, null);
        assignText = assignView.findViewById(R.id.tv_name);
        // The assign item uses ux_icon rather than iv_button_icon, because its icon is loaded from
        // a URL in updateButtons.
        assignIcon = assignView.findViewById(R.id.ux_icon);

        optionView = LayoutInflater.from(CommonUtil.getContext()).inflate(R.layout.customer_confirm_new_button_item, null);
        optionText = optionView.findViewById(R.id.tv_name);
        optionIcon = optionView.findViewById(R.id.iv_button_icon);
        optionIcon.setImageResource(R.drawable.customer_confirm_icon_rent_during);
        ImageView arrowView = optionView.findViewById(R.id.iv_arrow);
        arrowView.setVisibility(GONE);
        optionIcon.setVisibility(VISIBLE);
        optionView.setOnClickListener(new ClickProxy(this));

        customServiceContainer.setOnClickListener(new ClickProxy(this));
        zyView.setOnClickListener(new ClickProxy(this));
    }

    /**
     * Takes a count of seconds; the modulo by 3600 drops whole hours before dividing by 60, so
     * 3725 s gives 125 then 2, returned as "02", and any hours are not shown.
     */
    private String formatMinutes(long time) {
        long minutes = time % 3600 / 60;
        return minutes < 10 ? "0" + minutes : "" + minutes;
    }

    /**
     * Keeps only the seconds within the current minute and pads to two digits, so 125 s gives
     * "05".
     */
    private String formatSeconds(long time) {
        long seconds = time % 60;
        return seconds < 10 ? "0" + seconds : "" + seconds;
    }

    /**
     * Uses the skin colour only when UXSkin returns one and the button exposes its container;
     * otherwise it falls back to the default selector resource.
     */
    private void updateButtonBackground() {
        if (callButton != null) {
            Integer color = UXSkin.getColor(skinName, "confirm_button_color");

            if (color != null && callButton.getLLButtonContainer() != null) {
                StateListDrawable bg = new StateListDrawable();

                GradientDrawable enableDrawable = new GradientDrawable();
                enableDrawable.setColor(color);
                enableDrawable.setCornerRadii(cornerRadii);

                GradientDrawable disableDrawable = new GradientDrawable();
                disableDrawable.setColor(Color.parseColor("#FFC6C6CC"));
                disableDrawable.setCornerRadii(cornerRadii);

                // A negated attribute matches when the view is not enabled, so the disabled grey
                // fill and the enabled skin fill are chosen by the button's enabled state.
                bg.addState(new int[]{-android.R.attr.state_enabled}, disableDrawable);
                bg.addState(new int[]{android.R.attr.state_enabled}, enableDrawable);

                callButton.getLLButtonContainer().setBackground(bg);
            } else {
                callButton.setBackgroundId(R.drawable.common_travel_btn_bg_selector);
            }
        }
    }

    /**
     * Skips if a dialog is already showing, and otherwise builds a fresh dialog each time, unlike
     * the cached time dialog; the picked position goes straight to onCarTypeSelected.
     */
    private void showOptionDialog(Activity activity) {
        if (optionDialog != null && optionDialog.isShowing()) return;
        optionDialog = new CountSelectDialog(activity);
        optionDialog.setListener(new CountSelectDialog.CountSelectListener() {
            @Override
            public void onClick(int position) {
                if (listener != null) {
                    listener.onCarTypeSelected(position);
                }
            }
        });
        optionDialog.show();
    }

    /**
     * After CountDownTimer.cancel, onFinish is not called, so the refresh callback does not run
     * and the call button keeps the countdown background.
     */
    public void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * Applies a selection to the option item's state, text colour and icon; clicking the option
     * only reports the wanted state to the listener, so this call is what actually changes it.
     */
    public void setOptionSelected(boolean select) {
        if (optionView != null) {
            optionView.setSelected(select);
        }
        if (optionText != null) {
            optionText.setTextColor(Color.parseColor(select ? "#1FB44D" : "#696970"));
        }
        if (optionIcon != null) {
            optionIcon.setImageResource(select ? R.drawable.customer_confirm_icon_no_phone_selected : R.drawable.customer_confirm_icon_no_phone_un_selected);
        }
    }

    /**
     * 显示时间选择器
     *
     * @param activity activity
     */
    public void showTimeDialog(final Activity activity) {
        // Labels are rebuilt on every call but only used when the dialog is first created; later
        // calls reuse the cached dialog, its labels and its listener. Delay 0 gets its own label,
        // and each other value is placed inside a fixed phrase.
        List<String> list = new ArrayList(delayMinutes.length);
        for (int i : delayMinutes) {
            if (i == 0) {
                list.add("现在用车");
            } else {
                list.add("落地后" + i + "分钟");
            }
        }
        if (timeDialog == null) {
            timeDialog = new TimeWheelDialog(activity, list);
            timeDialog.setTitleText("请选择用车时间");
            timeDialog.setTimeWarning("建议您选择合适的接驾时间，以免耽误行程");
            timeDialog.setListener(new TimeWheelDialog.TimeSelectListener() {
                @Override
                public void onSelected(int i) {
                    // Converts the wheel position to minutes, for example position 3 to 30, before
                    // passing it to onSeatChanged.
                    int minute = delayMinutes[i];
                    if (listener != null) {
                        listener.onSeatChanged(minute);
                    }
                }

                @Override
                public void onCancel() {
                }
            });
        }
        timeDialog.show();
    }

    /**
     * 设置按钮显示与切换(动态控制)
     */
    public void updateButtons(Activity activity, List<ButtonInfo> buttons, int estType, boolean showTag, String tagIconUrl, ArrayList<CollectDriverInfo> collectDrivers, final List<CommonEstimatePriceInfo.OperationOption> operationOptions) {
        // Stored before the empty check, so even an empty list updates the activity used to open
        // dialogs.
        this.activity = activity;
        // An empty list returns before the layout is cleared, so the previous row stays on screen.
        if (CollectionUtils.isEmpty(buttons)) return;
        // Cleared so that a button type missing from this response can no longer match in onClick.
        nowView = null;
        timeView = null;
        otherCallView = null;
        rentView = null;
        List<View> views = new ArrayList<>();
        for (ButtonInfo button : buttons) {
            int type = button.getType();
            // Only types 1, 3, 7 and 8 produce views; any other type is skipped without error.
            switch (type) {
                case 1: {
                    //当前按钮
                    nowView = LayoutInflater.from(CommonUtil.getContext()).inflate(R.layout.customer_confirm_new_button_item, null);
                    TextView textView = nowView.findViewById(R.id.tv_name);
                    ImageView imageView = nowView.findViewById(R.id.iv_button_icon);
                    ImageView arrow = nowView.findViewById(R.id.iv_arrow);
                    arrow.setVisibility(GONE);
                    imageView.setImageResource(R.drawable.customer_confirm_icon_time);
                    imageView.setVisibility(VISIBLE);
                    // One exact name is replaced by a shorter label; any other name is shown as
                    // given.
                    textView.setText("现在出发".equals(button.getName()) ? "现在" : button.getName());

                    nowView.setOnClickListener(new ClickProxy(this));
                    views.add(nowView);
                    break;
                }
                case 3: {
                    otherCallView = LayoutInflater.from(CommonUtil.getContext()).inflate(R.layout.customer_confirm_new_button_item, null);
                    TextView textView = otherCallView.findViewById(R.id.tv_name);
                    ImageView arrow = otherCallView.findViewById(R.id.iv_arrow);
                    arrow.setVisibility(GONE);
                    ImageView imageView = otherCallView.findViewById(R.id.iv_button_icon);
                    imageView.setImageResource(R.drawable.customer_confirm_icon_other_call);
                    imageView.setVisibility(VISIBLE);
                    // One exact name is replaced by a shorter label before the phone comparison
                    // below.
                    String name = TextUtils.equals(button.getName(), "更换乘车人") ? "代叫" : button.getName();
                    String whoTel = button.getWhoTel();
                    if (TextUtils.equals(name, whoTel)) {
                        textView.setText(whoTel);
                    } else {
                        textView.setText(name);
                        // A name longer than five characters is cut to its first four plus "...",
                        // so a six-character name shows four characters and the ellipsis, while a
                        // name equal to whoTel is shown in full.
                        if (!TextUtils.isEmpty(name) && name.length() > 5) { //文字过长 以...显示
                            textView.setText(name.substring(0, 4) + "...");
                        }
                    }

                    otherCallView.setOnClickListener(new ClickProxy(this));
                    views.add(otherCallView);
                    break;
                }
                case 7: {
                    timeView = LayoutInflater.from(CommonUtil.getContext()).inflate(R.layout.customer_confirm_new_button_item, null);
                    TextView textView = timeView.findViewById(R.id.tv_name);
                    ImageView arrow = timeView.findViewById(R.id.iv_arrow);
                    arrow.setVisibility(GONE);
                    ImageView imageView = timeView.findViewById(R.id.iv_button_icon);
                    imageView.setImageResource(R.drawable.customer_confirm_icon_time);
                    imageView.setVisibility(VISIBLE);
                    textView.setText(button.getName());

                    timeView.setOnClickListener(new ClickProxy(this));
                    views.add(timeView);
                    break;
                }
                case 8: {
                    rentView = LayoutInflater.from(CommonUtil.getContext()).inflate(R.layout.customer_confirm_new_button_item, null);
                    TextView textView = rentView.findViewById(R.id.tv_name);
                    // This item shows getRentInfo rather than the button name.
                    textView.setText(button.getRentInfo());
                    ImageView arrow = rentView.findViewById(R.id.iv_arrow);
                    arrow.setVisibility(GONE);
                    ImageView imageView = rentView.findViewById(R.id.iv_button_icon);
                    imageView.setImageResource(R.drawable.customer_confirm_icon_rent_during);
                    imageView.setVisibility(VISIBLE);

                    rentView.setOnClickListener(new ClickProxy(this));
                    views.add(rentView);
                    break;
                }
            }
        }
        // Both containers are emptied first because a view can have only one parent, and the
        // reused option, assign and zy views would make addView throw IllegalStateException if
        // they were still attached from the last call.
        buttonLayout.removeAllViews();
        if (buttonRow != null) {
            buttonRow.removeAllViews();
        }
        // Only the first option is shown; its selected flag of 1 drives the colour, icon and
        // selected state, and its code is kept for the click callback.
        if (!CollectionUtils.isEmpty(operationOptions)) {
            CommonEstimatePriceInfo.OperationOption option = operationOptions.get(0);
            optionText.setText(option.getOptionName());
            optionText.setTextColor(Color.parseColor(option.getSelected() == 1 ? "#1FB44D" : "#696970"));
            optionIcon.setImageResource(option.getSelected() == 1 ? R.drawable.customer_confirm_icon_no_phone_selected : R.drawable.customer_confirm_icon_no_phone_un_selected);
            views.add(optionView);
            optionView.setSelected(option.getSelected() == 1);
            optionCode = option.getOptionCode();
        }

        //加入指定按钮
        if (assignView != null && showTag && estType != 5 && estType != 6) {
            assignText.setText(CollectionUtils.isEmpty(collectDrivers) ? "指定司机" : "已指定" + collectDrivers.size() + "名");

            if (!TextUtils.isEmpty(tagIconUrl)) {
                assignIcon.setVisibility(VISIBLE);

                ImageLoader.from(assignIcon).url(tagIconUrl)
                        .autoPlay(true)
                        .diskCache(true)
                        .scaleType(ImageView.ScaleType.CENTER_CROP)
                        .show();
            } else {
                assignIcon.setVisibility(GONE);
            }

            assignView.setOnClickListener(new ClickProxy(this));
            views.add(assignView);

            HashMap<String, String> map = new HashMap<>();
            // The tracking parameter is "0" when no drivers are collected and "1" otherwise.
            map.put("param1", CollectionUtils.isEmpty(collectDrivers) ? "0" : "1");

            TrackUtil2.trackEvent("F5965437", null, map);
        }
        // Depends on the visibility set by setZyVisibleStatus, so that call must come before this
        // one for the zy item to appear.
        if(zyView != null && zyView.getVisibility() == VISIBLE){
            views.add(zyView);
        }
        // Casts the row's layout params to MarginLayoutParams, so the parent in the layout must
        // provide margin params.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) buttonLayout.getLayoutParams();
        // One item is added as is, two share the width by equal weight, and three get two weighted
        // empty spacers between them; the row then gets 24dp side margins. With no items, nothing
        // is added but the margins are still set.
        if (views.size() <= 3) {  //一行显示3个或更少
            if (views.size() == 1) {
                buttonLayout.addView(views.get(0));
            } else if (views.size() == 2) {
                LinearLayout.LayoutParams buttonLp1 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0F);
                LinearLayout.LayoutParams buttonLp2 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0F);
                buttonLayout.addView(views.get(0), buttonLp1);
                buttonLayout.addView(views.get(1), buttonLp2);
            } else if (views.size() == 3) {
                buttonLayout.addView(views.get(0));
                LinearLayout.LayoutParams spaceLp1 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0F);
                View viewSpace1 = new View(getContext());
                buttonLayout.addView(viewSpace1, spaceLp1);
                buttonLayout.addView(views.get(1));
                LinearLayout.LayoutParams spaceLp2 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0F);
                View viewSpace2 = new View(getContext());
                buttonLayout.addView(viewSpace2, spaceLp2);
                buttonLayout.addView(views.get(2));
            }

            layoutParams.leftMargin = SizeUtil.dpToPx(24);
            layoutParams.rightMargin = SizeUtil.dpToPx(24);
        } else {  //横向滚动
            // The scroll view and inner row are kept across calls and emptied rather than
            // recreated.
            if (buttonScroll == null) {
                buttonScroll = new HorizontalScrollView(getContext());
                buttonScroll.setHorizontalScrollBarEnabled(false);
                buttonScroll.setOverScrollMode(OVER_SCROLL_NEVER);  //取消回弹
            } else {
                buttonScroll.removeAllViews();
            }

            if (buttonRow == null) {
                buttonRow = new LinearLayout(getContext());
                buttonRow.setOrientation(LinearLayout.HORIZONTAL);
                buttonRow.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
            } else {
                buttonRow.removeAllViews();
            }
            try {
                // Measures at most the first four items with UNSPECIFIED specs to get their
                // natural widths.
                int size = Math.min(4, views.size());
                int[] widths = new int[size];
                for (int i = 0; i < size; i++) {
                    View child = views.get(i);
                    child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));

                    widths[i] = child.getMeasuredWidth();
                }

                int firstThree = 0;
                for (int j = 0; j < 3 && j < size; j++) {
                    firstThree += widths[j];
                }

                int fourW = size > 3 ? widths[3] : 0;
                // The compound division converts back to int by truncation, so only a part of the
                // fourth item counts toward the visible width and it peeks in from the edge. With
                // four 100px items, fourW becomes 83 and the visible width 383.
                fourW /= 1.2F;

                int visibleWidth = firstThree + fourW;  //可见区域的宽度

                // Splits the leftover screen width into three gaps; on a 1080px width, the example
                // above gives (1080 - 383) / 3 = 232.
                int gapW = (DeviceUtil.getWidth() - visibleWidth) / 3;

                // Items 1 to 3 get the computed gap when it is positive; the first item, any item
                // from index 4 on, and every item when the gap is not positive get 16dp instead,
                // and the last item also gets a 16dp right margin.
                for (int i = 0; i < views.size(); i++) {
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
                    if (i != 0) {

                        if (i < 4 && gapW > 0) {
                            params.leftMargin = gapW;
                        } else {
                            params.leftMargin = SizeUtil.dpToPx(16);
                        }
                    } else {
                        params.leftMargin = SizeUtil.dpToPx(16);
                    }

                    if (i == views.size() - 1) {
                        params.rightMargin = SizeUtil.dpToPx(16);
                    }

                    buttonRow.addView(views.get(i), params);
                }

                buttonScroll.addView(buttonRow);
                LinearLayout.LayoutParams scrollParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                buttonLayout.addView(buttonScroll, scrollParams);

                layoutParams.leftMargin = 0;
                layoutParams.rightMargin = 0;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Kept as fields so updateButtons can reuse and empty them on the next call.
     */
    private HorizontalScrollView buttonScroll;
    private LinearLayout buttonRow;

    /**
     * The zy item toggles its own state and then reports it, while the option item only reports
     * the inverse of its current state and waits for setOptionSelected.
     */
    @Override
    public void onClick(View v) {
        if(v == zyView){
            zySelected = !zySelected;
            zyView.setSelected(zySelected);
            zyIcon.setColorFilter(Color.parseColor(zySelected ? "#1FB44D" : "#696970"));
            zyText.setTextColor(Color.parseColor(zySelected ? "#1FB44D" : "#696970"));
            if(zyListener != null){
                zyListener.onSelectChanged(zySelected);
            }
        }else
        if (v == nowView) {
            if (listener != null) {
                listener.onBackPressed();
            }
        } else if (v == timeView) {
            // Opens the time wheel only while an activity is stored and not finishing, and not
            // when the dialog is already showing.
            if (activity != null && !activity.isFinishing()) {
                if (timeDialog != null && timeDialog.isShowing()) return;
                showTimeDialog(activity);
            }
        } else if (v == otherCallView) {
            if (listener != null) {
                listener.onStartCall();
            }
        } else if (v == rentView) {
            showOptionDialog(activity);
        } else if (v == callButton) {
            if (listener != null) {
                listener.callCar();
            }
        } else if (v == assignView) {
            if (listener != null) {
                listener.onRefresh();
            }
        } else if (v == customServiceContainer) {
            // A relative page path; the start coordinates are appended only when
            // setCustomButtonStatus has supplied an address.
            String url = "smart-cabin-h5/cabin-preference?pageStyle=3&sourcePrivate=4";
            if (startAddress != null) {
                url = url + "&startLg=" + startAddress.getLng() + "&startLt=" + startAddress.getLat();
            }
            H5UrlBuilder.openWebView(url, true);
        } else if (v == optionView) {
            if (listener != null) {
                listener.onTagSelected(optionCode, !optionView.isSelected());
            }
        }
    }

    /**
     * Clearing the activity stops the time dialog from opening until updateButtons stores one
     * again, and cancelling the timer stops further ticks and the onFinish callback.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        activity = null;
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    public void setButtonListener(ConfirmActionListener listener) {
        this.listener = listener;
    }


    /**
     * 设置呼叫按钮状态
     */
    public void setCallButtonStatus(boolean enable, String text) {
        if (callButton != null) {
            callButton.setEnabled(enable);
            callButton.setBtnText(text);
        }
    }

    public void setCallButtonSubTitle(String text) {
        if (callButton != null) {
            callButton.setSubBtnText(text);
        }
    }

    /**
     * Cancels any running timer first so only one ticks. A positive duration with a format starts
     * a live countdown, a format alone shows static text, and both switch the call button to the
     * black background with the animated strip; with no format the skin background is restored.
     */
    public void setCountText(long millisecond, String format, final RefreshListener
            refreshListener) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countBg.setVisibility(GONE);
        countText.setVisibility(GONE);

        if (!TextUtils.isEmpty(format) && millisecond > 0) {
            countText.setVisibility(VISIBLE);
            countDownTimer = new CountDownTimer(millisecond, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    if (countText != null) {
                        // Remaining time is truncated to whole seconds, so 125900 ms shows "02:05"
                        // in the red font prefix; format is appended and passed through
                        // Html.fromHtml, so it may carry markup.
                        long second = millisUntilFinished / 1000;
                        String minute = formatMinutes(second);
                        String sec = formatSeconds(second);
                        String content = "<font color='#FF4C51'>" + minute + ":" + sec + "</font> ";
                        content = content + format;
                        countText.setText(Html.fromHtml(content));
                    }
                }

                @Override
                public void onFinish() {
                    if (refreshListener != null) {
                        refreshListener.onRefresh();
                    }

                    countText.setVisibility(GONE);
                    countBg.setVisibility(GONE);
                    updateButtonBackground();
                }
            }.start();

            if (callButton != null) {
                callButton.setBackgroundId(R.drawable.common_travel_btn_black_bg_selector);
            }

            ImageLoader
                    .from(countBg).res(R.drawable.customer_confirm_dispatch_slide)
                    .autoPlay(true)
                    .show();
            countBg.setVisibility(VISIBLE);
        } else if (!TextUtils.isEmpty(format)) {
            countText.setVisibility(VISIBLE);
            countText.setText(format);

            if (callButton != null) {
                callButton.setBackgroundId(R.drawable.common_travel_btn_black_bg_selector);
            }

            ImageLoader
                    .from(countBg).res(R.drawable.customer_confirm_dispatch_slide)
                    .autoPlay(true)
                    .show();
            countBg.setVisibility(VISIBLE);
        } else {
            updateButtonBackground();
        }
    }

    /**
     * A null buttonInfo only hides the entry, so the previous start address is kept; the icon is
     * reloaded only for a non-empty URL, otherwise the old image stays.
     */
    public void setCustomButtonStatus(CommonEstimatePriceInfo.ButtonInfo buttonInfo, AddressInfo addressInfo) {
        if (buttonInfo != null) {
            startAddress = addressInfo;
            customServiceContainer.setVisibility(VISIBLE);
            if (!TextUtils.isEmpty(buttonInfo.getBgUrl())) {
                ImageLoader.from(customServiceIcon).url(buttonInfo.getBgUrl()).scaleType(ImageView.ScaleType.FIT_XY).diskCache(true).autoPlay(true).show();
            }

            customServiceInfo.setText(buttonInfo.getContent());
        } else {
            customServiceContainer.setVisibility(GONE);
        }
    }


    /**
     * Read only when updateButtonBackground runs, so a new skin takes effect the next time the
     * background is restored.
     */
    public void setSkinName(String skinName) {
        this.skinName = skinName;
    }

    public void setZyClickListener(ZyClickListener zyClickListener) {
        this.zyListener = zyClickListener;
    }

    /**
     * Stores the state even when the item ends up hidden; the item shows only when
     * getIsShowZhongYue() returns 1, and then takes the given visibility value while its text and
     * tint follow zySelected.
     */
    public void setZyVisibleStatus(ZyExpose zyExpose, boolean zySelected, int zyFlag, int visible) {
        this.zyExpose = zyExpose;
        this.zySelected = zySelected;
        this.zyFlag = zyFlag;
        if(zyExpose != null && zyExpose.getIsShowZhongYue() == 1){
            if(zyView != null){
                zyView.setVisibility(visible);
            }
            if(zyText != null){
                zyText.setText(zyExpose.getShowItem());
                zyView.setSelected(zySelected);
                zyText.setTextColor(Color.parseColor(this.zySelected ? "#1FB44D" : "#696970"));
                zyIcon.setColorFilter(Color.parseColor(zySelected ? "#1FB44D" : "#696970"));
            }
        }else {
            if(zyView != null){
                zyView.setVisibility(GONE);
            }
        }
    }

    /**
     * Called by the countdown in setCountText when it reaches zero.
     */
    public interface RefreshListener {
        void onRefresh();
    }

    /**
     * Same as the String overload, but sets the text as a span so the caller can style parts of
     * it.
     */
    public void setCallButtonStatus(boolean enable, SpannableString buttonText) {
        if (callButton != null) {
            callButton.setEnabled(enable);
            callButton.setBtnTextSpan(buttonText);
        }
    }

}
