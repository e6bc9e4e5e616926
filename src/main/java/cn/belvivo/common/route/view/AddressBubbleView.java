/*
 * Builds a map bubble for one route point from an inflated layout: address title, a get-in count,
 * an arrival message, a car-call warning and a point name. The constructor inflates the layout and
 * looks up the child views. bind fills them from a RouteInfo2 and one RoutePoint: the point's type
 * chooses which blocks show, and skin colors set the text colors and gradient backgrounds. bind
 * then measures the root, so getRootWidth and the address container height reflect the new
 * content. The static helpers count CJK ideographs to pick a font size.
 */
package cn.belvivo.common.route.view;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.log.Logger3;
import belvivo.sdk.skin.UXSkin;

import cn.belvivo.R;
import cn.belvivo.common.route.model.RouteInfo2;
import cn.belvivo.common.route.model.RoutePoint;
import cn.belvivo.common.sqlDTO.AddressInfo;
import cn.belvivo.common.utils.CollectionUtils;

import java.util.ArrayList;

public class AddressBubbleView {

    /**
     * Tests the CJK Unified Ideographs range U+4E00 to U+9FA5; Latin letters, digits and
     * full-width punctuation fall outside it.
     */
    public static boolean isChineseChar(char c) {
        return c >= 0x4E00 && c <= 0x9FA5;
    }


    /**
     * Returns 0 for null or empty text. Example: a title made of 12 ideographs and 3 digits
     * returns 12.
     */
    public static int countChineseChars(String text) {
        int count = 0;
        try {


            if (TextUtils.isEmpty(text)) {
                return count;
            }

            char[] chars = text.toCharArray();

            for (char c : chars) {

                if (isChineseChar(c)) {
                    count++;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return count;
    }

    private LinearLayout root;
    private TextView addressText;
    private View timeContainer;
    private TextView getInTimeText;
    private View lineView;
    private View arriveTimeContainer;
    private TextView arriveTimeText;
    private TextView carCallWarnText;
    private ImageView arrowView;
    /**
     * Starts false, so the arrow shows after construction until setArrowHidden(true) is followed
     * by a bind.
     */
    private boolean arrowHidden;
    private int index;
    private View pointContainer;
    private TextView pointNameText;
    private String pointLabel;
    private TextView minuteText;
    private View addressContainer;

    private TextView arriveTimeBottomText;

    /**
     * Eight values in GradientDrawable's order, an x/y pair per corner from top-left clockwise.
     * Top-left and bottom-left get 8dp, while top-right and bottom-right stay square.
     */
    private float[] cornerRadii = new float[]{SizeUtil.dpToPx(8),SizeUtil.dpToPx(8),0,0,0,0,SizeUtil.dpToPx(8),SizeUtil.dpToPx(8)};


    public AddressBubbleView() {
        initViews();
    }

    private void initViews(){
        LayoutInflater inflater = LayoutInflater.from(CommonUtil.getContext());
        // Inflated with no parent, so the caller is responsible for placing the root in a
        // container.
        root = (LinearLayout) inflater.inflate(R.layout.common_travel_new_map_left_layout, null);
        addressText = root.findViewById(R.id.tv_left_address);

        timeContainer = root.findViewById(R.id.rl_left_time_container);
        getInTimeText = root.findViewById(R.id.tv_left_get_in_time);

        arriveTimeContainer = root.findViewById(R.id.ll_left_arrive_time_container);
        arriveTimeText = root.findViewById(R.id.tv_left_arrive_time);
        arriveTimeBottomText = root.findViewById(R.id.tv_left_arrive_time_bottom);


        lineView = root.findViewById(R.id.left_line_view);

        carCallWarnText = root.findViewById(R.id.tv_car_call_warn);
        arrowView = root.findViewById(R.id.iv_left_arrow);

        pointContainer = root.findViewById(R.id.fl_point_container);
        pointNameText = root.findViewById(R.id.tv_point_name);

        minuteText = root.findViewById(R.id.tv_minute);
        addressContainer = root.findViewById(R.id.ll_address_container);
        // Applies the initial arrow state before any bind.
        updateArrow();
    }

    private void updateArrow(){
        if (arrowHidden){
            if (arrowView!=null){
                arrowView.setVisibility(View.GONE);
            }
        }else{
            if (arrowView!=null){
                arrowView.setVisibility(View.VISIBLE);
            }
        }
    }

    public LinearLayout getRoot() {
        return root;
    }

    /**
     * Reads the size from the last measure, which only bind performs here; before any bind the
     * root has not been measured and this reports 0.
     */
    public int getRootWidth() {
        if(root != null) {
            return root.getMeasuredWidth();
        }
        return 0;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * Only stores the flag; the arrow changes on the next bind, which calls updateArrow.
     */
    public void setArrowHidden(boolean arrowHidden) {
        this.arrowHidden = arrowHidden;
    }


    /**
     * Does nothing if info or routePoint is null or info has no points. The type-2 branch checks
     * the size of info's point list, not anything tied to routePoint.
     */
    public void bind(RouteInfo2 info, RoutePoint routePoint) {

        if (info == null) {
            return;
        }

        if (routePoint == null) {
            return;
        }
        ArrayList<RoutePoint> points = info.getPoints();

        if(CollectionUtils.isEmpty(points)) {
            return;
        }
        // Guards against a null root; initViews re-inflates the layout and refreshes every child
        // reference together.
        if (root == null){
            initViews();
        }
        AddressInfo addressInfo = routePoint.getInfo();
        String pointTag =  info.getMinuteText();
        addressText.setText(addressInfo.getTitle());
        // Titles longer than 10 Chinese characters use a smaller font
        int textCount = countChineseChars(addressInfo.getTitle());
        // Sizes are in dp. Example: a title with 11 ideographs gets 10dp, while one with exactly
        // 10 stays at 12dp.
        float textSize = 12;
        if (textCount>10){
            textSize = 10;
        }
        addressText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,textSize);
        updateArrow();
        // A skin lookup may return null, and then the matching text color is left as the layout or
        // an earlier bind set it.
        Integer end_arrived_time_color = UXSkin.getColor(info.getSkinName(),"end_arrived_time_color");
        if (end_arrived_time_color!=null && arriveTimeText!=null){
            arriveTimeText.setTextColor(end_arrived_time_color);
            try{
                if (arriveTimeBottomText!=null){
                    arriveTimeBottomText.setTextColor(end_arrived_time_color);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        Integer start_arrived_time_color = UXSkin.getColor(info.getSkinName(),"start_arrived_time_color");
        if (start_arrived_time_color!=null && arriveTimeText!=null){
            getInTimeText.setTextColor(start_arrived_time_color);
            minuteText.setTextColor(start_arrived_time_color);
        }

        Integer startColorBG1 = UXSkin.getColor(info.getSkinName(), "confirm_start_bg_gradient_start_color");
        Integer startColorBG2 = UXSkin.getColor(info.getSkinName(),"confirm_start_bg_gradient_end_color");
        if (startColorBG1!=null && startColorBG2!=null){
            GradientDrawable startBGDr = new GradientDrawable();
            // Three stops, the two skin colors and then fully transparent, run from top-left to
            // bottom-right, so the background fades out toward the bottom-right.
            int startColors[] = new int[]{startColorBG1,startColorBG2,Color.parseColor("#00000000")};
            startBGDr.setColors(startColors);
            startBGDr.setOrientation(GradientDrawable.Orientation.TL_BR);
            startBGDr.setCornerRadii(cornerRadii);

            timeContainer.setBackground(startBGDr);
        }else{
            // Clearing the background when either color is missing stops a gradient from an
            // earlier bind on this instance from staying.
            timeContainer.setBackground(null);
        }

        Integer endColorBG1 = UXSkin.getColor(info.getSkinName(), "confirm_end_bg_gradient_start_color");
        Integer endColorBG2 = UXSkin.getColor(info.getSkinName(),"confirm_end_bg_gradient_end_color");
        if (endColorBG1!=null && endColorBG2!=null){
            GradientDrawable startBGDr = new GradientDrawable();
            int startColors[] = new int[]{endColorBG1,endColorBG2,Color.parseColor("#00000000")};
            startBGDr.setColors(startColors);
            startBGDr.setOrientation(GradientDrawable.Orientation.TL_BR);
            startBGDr.setCornerRadii(cornerRadii);
            arriveTimeContainer.setBackground(startBGDr);
        }else{
            arriveTimeContainer.setBackground(null);
        }
        
        
        // Blocks a branch does not set keep their earlier visibility. For example, case 1 leaves
        // arriveTimeContainer alone, and case 3 and default leave pointContainer alone.
        switch (routePoint.getType()) {
            case 1:
                // Example: waitSeconds 90 shows "90" with the time block and line. Zero or less
                // hides both and leaves the car-call warning as it was.
                int waitSeconds = info.getWaitSeconds();
                if (waitSeconds > 0) {
                    getInTimeText.setText("" + waitSeconds);
                    timeContainer.setVisibility(View.VISIBLE);
                    lineView.setVisibility(View.VISIBLE);
                    if(!TextUtils.isEmpty(info.getCarCallWarn())) {
                        carCallWarnText.setVisibility(View.VISIBLE);
                        carCallWarnText.setText(info.getCarCallWarn());
                    } else {
                        carCallWarnText.setVisibility(View.GONE);
                    }
                } else {
                    timeContainer.setVisibility(View.GONE);
                    lineView.setVisibility(View.GONE);
                }
                // The point name shows on a type-1 point only when minuteText is exactly "start"
                // and the name is non-empty.
                if(TextUtils.equals(pointTag, "start") && !TextUtils.isEmpty(info.getPointName())) {
                    pointContainer.setVisibility(View.VISIBLE);
                    pointNameText.setText(info.getPointName());
                } else {
                    pointContainer.setVisibility(View.GONE);
                }
                break;
            case 2:
                timeContainer.setVisibility(View.GONE);
                // The arrival message shows on a type-2 point only in a route of exactly two
                // points. With any other count it is hidden here, while type 3 shows it whatever
                // the count.
                if (points.size() == 2) {
                    String message = info.getMessage();
                    if (!TextUtils.isEmpty(message)) {
                        arriveTimeText.setText(Html.fromHtml(message));
                        arriveTimeContainer.setVisibility(View.VISIBLE);
                        lineView.setVisibility(View.VISIBLE);
                    } else {
                        arriveTimeContainer.setVisibility(View.GONE);
                        lineView.setVisibility(View.GONE);
                    }
                } else {
                    arriveTimeContainer.setVisibility(View.GONE);
                    lineView.setVisibility(View.GONE);
                }

                // The same rule as type 1, but keyed on "end".
                if(TextUtils.equals(pointTag, "end") && !TextUtils.isEmpty(info.getPointName())) {
                    pointContainer.setVisibility(View.VISIBLE);
                    pointNameText.setText(info.getPointName());
                } else {
                    pointContainer.setVisibility(View.GONE);
                }
                break;
            case 3:
                timeContainer.setVisibility(View.GONE);
                String message = info.getMessage();
                if (!TextUtils.isEmpty(message)) {
                    arriveTimeText.setText(Html.fromHtml(message));
                    arriveTimeContainer.setVisibility(View.VISIBLE);
                    lineView.setVisibility(View.VISIBLE);
                } else {
                    arriveTimeContainer.setVisibility(View.GONE);
                    lineView.setVisibility(View.GONE);
                }
                break;
            default:
                arriveTimeContainer.setVisibility(View.GONE);
                timeContainer.setVisibility(View.GONE);
                lineView.setVisibility(View.GONE);
                break;
        }
        // Measuring here, before the view is attached, gives the address text a layout, so
        // getLineCount and getRootWidth see the new content.
        root.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        


        int ans = addressText.getLineCount();



        Logger3.e("NewBubbleAddressView",ans+"");

        ViewGroup.LayoutParams lp = addressContainer.getLayoutParams();
        // Example: a title that fits on one line gives a 36dp container, and a wrapped title gives
        // 40dp.
        lp.height = ans == 1 ?SizeUtil.dpToPx(36) : SizeUtil.dpToPx(40);
        addressContainer.setLayoutParams(lp);

    }

    public void setPointLabel(String pointLabel) {
        this.pointLabel = pointLabel;
    }

    /**
     * False when the view is missing as well as when it is GONE or INVISIBLE; the result reflects
     * the last bind.
     */
    public boolean isPointContainerVisible() {
        return pointContainer != null && pointContainer.getVisibility() == View.VISIBLE;
    }
}
