/*
 * Builds the bottom dialog's content in code: a vertical white column of centred dark texts for
 * the verdict, the tag names and the comment, read from the journey's EvaluateVO. A missing
 * journey or rating still shows the verdict line, and tapping the column dismisses the dialog.
 */
package cn.belvivo.business.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import belvivo.cccx.ui.ui.views.dialog.base.UXBottomDialog;
import cn.belvivo.business.dto.response.Journey;

/**
 * The rating given to a finished official-car trip (the trip detail's "view rating"): good or bad,
 * its tags and the comment; tapping it closes it.
 */
public class EvaluateDialog extends UXBottomDialog {

    private final Journey journey;

    public EvaluateDialog(Activity activity, Journey journey) {
        super(activity);
        this.journey = journey;
    }

    private TextView text(int sizeSp, String words) {
        TextView tv = new TextView(getContext());
        tv.setTextSize(sizeSp);
        tv.setTextColor(Color.parseColor("#222222"));
        tv.setGravity(Gravity.CENTER);
        tv.setText(words);
        return tv;
    }

    @Override
    protected View createContentView() {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        // The 16 dp padding is turned into pixels; at density 2.0 that is 32 px on each side.
        int pad = (int) (16 * getContext().getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        Journey.EvaluateVOBean rating = journey == null ? null : journey.getEvaluateVO();
        // Only score 1 reads as the bad verdict; any other score, or no rating at all, shows the
        // good one.
        root.addView(text(16, rating != null && rating.getScore() == 1 ? "不满意" : "满意"));
        if (rating != null && !TextUtils.isEmpty(rating.getTagNames())) {
            // Comma-separated tag names are spaced apart, so "a,b" becomes "a  b"; an empty or
            // null value adds no line.
            root.addView(text(13, rating.getTagNames().replace(",", "  ")));
        }
        if (rating != null && !TextUtils.isEmpty(rating.getComment())) {
            root.addView(text(13, rating.getComment()));
        }
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return root;
    }
}
