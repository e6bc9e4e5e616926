/*
 * LinearLayout that builds one bubble-shaped option view for each service string and spaces them
 * from edge to edge. Clicks are forwarded to OnOptionClickListener with the view, its index and
 * its text. addServiceViews uses getMeasuredWidth, so the gaps depend on the width from the last
 * measure pass. setSelected goes through the same click path as a tap, and setEnable turns all the
 * built options on or off together.
 */
package cn.belvivo.aide.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import belvivo.sdk.basis.tool.utils.SizeUtil;
import cn.belvivo.aide.R;

import java.util.ArrayList;

public class ServiceOptionLayout extends LinearLayout implements View.OnClickListener {
    /**
     * Default labels, kept until setData supplies non-empty data; setSelected and onClick index
     * into this array.
     */
    private String[] services = new String[]{"帮送", "帮取"};
    private OnOptionClickListener clickListener;
    /**
     * The option views from the last build, used by setEnable.
     */
    private ArrayList<View> optionViews = new ArrayList<>();

    public ServiceOptionLayout(Context context) {
        super(context);
    }

    public ServiceOptionLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(String[] data) {
        addServiceViews(data);
    }

    public void addServiceViews(String[] data) {
        // Null or empty data keeps the current views and labels unchanged.
        if (data == null || data.length == 0) {
            return;
        }
        services = data;
        int width = getMeasuredWidth();

        // Each option is taken as 36 dp wide. Example: a width of 300 px at density 2 with 3
        // options leaves 300 - 216 = 84 px, so the 2nd and 3rd options each get a 42 px left
        // margin.
        int eachWidth = SizeUtil.dpToPx(36.0F, getContext());
        int countLeftSpace = width - eachWidth * data.length;
        // a single option has no gap to share
        int averageSpace = data.length > 1 ? countLeftSpace / (data.length - 1) : 0;

        // Views that were added before are removed, so child indexes match services.
        removeAllViews();
        optionViews.clear();
        for (int i = 0; i < services.length; i++) {
            View option = LayoutInflater.from(getContext()).inflate(R.layout.aide_service_textview, this, false);
            ImageView background = (ImageView) option.findViewById(R.id.iv_background);
            TextView label = (TextView) option.findViewById(R.id.tv_name);
            label.setText(data[i]);
            background.setImageResource(R.drawable.c_a01_img_bubble_center);
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) option.getLayoutParams();
            params.setMargins(averageSpace, 0, 0, 0);
            // The first option has no margin and a left-end bubble, the last has a right-end
            // bubble, and the rest are centre bubbles. A single option ends up with the right
            // bubble, because the last-item check runs after this one.
            if (i == 0) {
                background.setImageResource(R.drawable.c_a01_img_bubble_left);
                params.setMargins(0, 0, 0, 0);

            }
            if (i == data.length - 1) {
                background.setImageResource(R.drawable.c_a01_img_bubble_right);
            }
            // The tag stores the index, which onClick reads back to find the label.
            option.setTag(i);
            option.setOnClickListener(this);
            addView(option, params);
            optionViews.add(option);
        }
    }

    /**
     * Affects only the views from the last addServiceViews call.
     */
    public void setEnable(boolean status) {
        for (View view : optionViews) {
            view.setEnabled(status);
        }
    }

    /**
     * After 50 ms, clicks the child at index; an index outside services, such as -1 or 5 with two
     * services, clicks the first child instead.
     */
    public void setSelected(final int index) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (index > -1 && index < services.length) {
                    getChildAt(index).performClick();
                } else {
                    getChildAt(0).performClick();
                }
            }
        }, 50);

    }

    @Override
    public void onClick(View v) {
        if (clickListener != null) {
            // The tag gives both the position and, through services, the text of the option that
            // was clicked.
            clickListener.onOptionClick(v, (int) v.getTag(), services[(int) v.getTag()]);
        }
    }

    public void setClickListener(OnOptionClickListener onOptionClickListener) {
        this.clickListener = onOptionClickListener;
    }

    /**
     * Called on every click of an option, including clicks triggered by setSelected.
     */
    public interface OnOptionClickListener {
        void onOptionClick(View view, int position, String name);
    }
}
