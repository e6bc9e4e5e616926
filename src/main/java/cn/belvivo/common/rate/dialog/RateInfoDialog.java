/*
 * Bottom dialog that shows a finished rating read-only from a RateUiInfo. It shows the satisfied
 * or unsatisfied label with its icon, an optional remark, and the grade tags in a grid. Icons and
 * the selected background colour are looked up in the skin named by skinName, with a bundled
 * drawable or fixed colour used when the skin returns null. createContentView inflates the layout,
 * and onCreate binds the views after super.onCreate. Tapping the close image dismisses the dialog.
 */
package cn.belvivo.common.rate.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import belvivo.cccx.ui.ui.views.dialog.base.UXTempBottomDialog;
import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.skin.UXSkin;

import cn.belvivo.R;
import cn.belvivo.common.travel.over.evaluation.TextListAdapter;
import cn.belvivo.common.travel.model.ui.RateUiInfo;
import cn.belvivo.common.utils.CollectionUtils;

import java.text.MessageFormat;
import java.util.Arrays;
import java.util.List;

public class RateInfoDialog extends UXTempBottomDialog {
    private RateUiInfo rateInfo;
    private RecyclerView gradeList;
    /**
     * Eight values form x/y radius pairs in GradientDrawable order: top-left, top-right,
     * bottom-right, bottom-left. Only the right-hand corners are rounded, by 30dp; the left side
     * stays square.
     */
    private float[] cornerRadii = new float[]{0f, 0f, SizeUtil.dpToPx(30f), SizeUtil.dpToPx(30f),
            SizeUtil.dpToPx(30f), SizeUtil.dpToPx(30f), 0f, 0f};
    private View contentView;
    private String skinName;

    public RateInfoDialog(@NonNull Context context, RateUiInfo rateInfo, String skinName) {
        super(context);
        this.rateInfo = rateInfo;
        this.skinName = skinName;
    }

    /**
     * Splits getGradeContent() on '#'. For example, "on time#clean" gives two tags. Null or empty
     * content returns null. "#" alone returns null too, because split drops trailing empty strings
     * and leaves zero elements. A leading '#' keeps an empty first tag. The list from
     * Arrays.asList is fixed-size.
     */
    private List<String> parseGrades() {
        String gradeContent = rateInfo.getGradeContent();
        if (TextUtils.isEmpty(gradeContent)) {
            return null;
        }
        String[] split = gradeContent.split("#");
        if (split.length == 0) return null;
        return Arrays.asList(split);
    }

    @Override
    protected View createContentView() {
        contentView = View.inflate(getContext(), R.layout.common_travel_new_dialog_rate_info, null);
        return contentView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView tv_no = findViewById(R.id.tv_no);
        findViewById(R.id.img_dialog_rate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RateInfoDialog.this.dismiss();
            }
        });
        TextView rate = findViewById(R.id.tv_rate_name);
        ImageView rateIcon = findViewById(R.id.iv_rate_icon);
        // A customer score of exactly 1 means satisfied. Any other value, including 0, picks the
        // unsatisfied text, skin icon name and fallback drawable.
        String rateStr = rateInfo.getCustomerScore() == 1 ? "满意" : "不满意";
        Drawable drawableIcon = UXSkin.getDrawable(skinName, rateInfo.getCustomerScore() == 1
                ? "over_good_staticicon" : "over_bad_staticicon");
        int resId = rateInfo.getCustomerScore() == 1 ? R.drawable.common_travel_no_anim_good :
                R.drawable.common_travel_no_anim_bad;
        rate.setText(rateStr);
        // The skin icon wins when the skin provides one; otherwise the bundled resource chosen
        // above is used.
        if (drawableIcon != null) {
            rateIcon.setImageDrawable(drawableIcon);
        } else {
            rateIcon.setImageResource(resId);
        }
        Integer backgroundColor = UXSkin.getColor(skinName, "over_rate_select_bg");
        StateListDrawable stateListDrawable = new StateListDrawable();
        GradientDrawable selectBg = new GradientDrawable();
        // A skin that has no over_rate_select_bg colour falls back to a fixed light colour.
        selectBg.setColor(backgroundColor == null ? Color.parseColor("#FFEDD3") : backgroundColor.intValue());
        selectBg.setCornerRadii(cornerRadii);
        GradientDrawable draw2 = new GradientDrawable();
        draw2.setColor(Color.parseColor("#F7F7FA"));
        draw2.setCornerRadii(cornerRadii);
        // The unselected state gets a grey background and the selected state gets the skin colour;
        // both use cornerRadii.
        stateListDrawable.addState(new int[]{-android.R.attr.state_selected}, draw2);
        stateListDrawable.addState(new int[]{android.R.attr.state_selected}, selectBg);
        rate.setBackground(stateListDrawable);
        // The label is forced into the selected state, so it always shows the selected background.
        rate.setSelected(true);
        TextView remark = findViewById(R.id.tv_rate_remark);
        // The remark is formatted into the string resource's placeholder even when it is empty;
        // the next line then hides the view in that case.
        remark.setText(MessageFormat.format(getContext().getString(R.string.common_travel_trip_remark),
                rateInfo.getRemark()));
        remark.setVisibility(TextUtils.isEmpty(rateInfo.getRemark()) ? View.GONE : View.VISIBLE);
        gradeList = findViewById(R.id.recycle_view);
        List<String> gradeContents = parseGrades();
        if (CollectionUtils.isEmpty(gradeContents)) {
            gradeList.setVisibility(View.GONE);
        } else {
            // Width starts as WRAP_CONTENT and is widened only when there are more than three
            // tags.
            ViewGroup.LayoutParams layoutParams = gradeList.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            gradeList.setVisibility(View.VISIBLE);
            TextListAdapter textListAdapter = new TextListAdapter(R.layout.common_travel_rate_item_view, gradeContents);
            gradeList.setAdapter(textListAdapter);
            // Columns equal the tag count, capped at 3. For example, 2 tags give 2 columns at wrap
            // width, and 5 tags give 3 columns over two rows at full width. The count is at least
            // 1 here because the list is non-empty.
            int spanCount = gradeContents.size();
            if (spanCount > 3) {
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                spanCount = 3;
            }
            gradeList.setLayoutManager(new GridLayoutManager(CommonUtil.getContext(), spanCount));
        }
    }
}
