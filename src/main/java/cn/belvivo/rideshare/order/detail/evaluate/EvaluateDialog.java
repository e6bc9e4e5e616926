/*
 * Bottom dialog that shows a finished rating. It displays a good or bad title and a matching icon,
 * and lays out the chosen tags in a FlowLayout. The constructor stores the rating value and a
 * '#'-joined tag string. initView runs from onCreate and reads both values. buildEvaluateTags
 * turns the string into EvaluateEntity items for a non-clickable EvaluateTagAdapter. Any value
 * other than 2 is shown as good, including an unset 0.
 */
package cn.belvivo.rideshare.order.detail.evaluate;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import belvivo.cccx.ui.ui.views.dialog.base.UXBottomDialog;

import cn.belvivo.common.views.FlowLayout;
import cn.belvivo.rideshare.R;
import cn.belvivo.rideshare.order.detail.entity.evaluate.EvaluateEntity;
import cn.belvivo.rideshare.order.detail.entity.evaluate.EvaluateValue;
import cn.belvivo.rideshare.utils.ThrottledClickListener;

import java.util.ArrayList;

public class EvaluateDialog extends UXBottomDialog {

    private Context context;
    private int evaluateValue;
    private String tagNames;

    public EvaluateDialog(@NonNull Context context, int evaluateValue, String tagNames) {
        super(context);
        this.context = context;
        this.evaluateValue = evaluateValue;
        this.tagNames = tagNames;
    }

    @Override
    protected View createContentView() {
        return View.inflate(getContext(), R.layout.rs_dialog_evaluate, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView looks views up by id, so it runs after super.onCreate has done its setup.
        initView();
    }

    private void initView() {
        // The close image only dismisses the dialog; the click passes through the
        // ThrottledClickListener wrapper.
        findViewById(R.id.img_dialog_rate).setOnClickListener(new ThrottledClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        }));
        TextView tv_rate_good_or_bad = (TextView) findViewById(R.id.tv_rate_good_or_bad);
        ImageView iv_rate_status = (ImageView) findViewById(R.id.iv_rate_status);

        // Only EVALUATE_BAD selects the not-good text; 1, 0 or any other value shows the good
        // text.
        tv_rate_good_or_bad.setText(evaluateValue == EvaluateValue.EVALUATE_BAD?

                getContext().getString(R.string.rs_evaluate_not_good):getContext().getString(R.string.rs_evaluate_good)
        );
        iv_rate_status.setImageResource(getStatusIconRes());

        FlowLayout flowLayout = (FlowLayout) findViewById(R.id.flowlayout_rate);
        ArrayList<EvaluateEntity> tags = buildEvaluateTags();
        if (tags == null) {
            flowLayout.setVisibility(View.GONE);
        } else {
            EvaluateTagAdapter evaluateTagAdapter = new EvaluateTagAdapter(getContext(), tags, R.layout.rs_item_rate);
            // Clickable is set to false because these tags only display an evaluation already
            // made.
            evaluateTagAdapter.setClickable(false);
            flowLayout.setAdapter(evaluateTagAdapter);
        }
    }

    private ArrayList<EvaluateEntity> buildEvaluateTags() {
        ArrayList<EvaluateEntity> tags = new ArrayList<>();
        // A null or empty tag string yields an empty list, not null.
        if (TextUtils.isEmpty(tagNames))
            return tags;
        // Example: "Polite#On time" gives two tags. "A##B" gives three tags, the middle one empty.
        // "A#" gives one tag, because String.split drops trailing empty strings.
        String[] split = tagNames.split("#");
        // This happens when the string holds only separators, such as "#" or "###", since every
        // piece is a trailing empty string.
        if (split.length == 0)
            return tags;
        for (String tagName : split) {
            EvaluateEntity evaluateEntity = new EvaluateEntity();
            // Only names come from the string, so -1 fills the code.
            evaluateEntity.setEvaluateCode(-1);
            evaluateEntity.setEvaluateTagName(tagName);
            tags.add(evaluateEntity);
        }
        return tags;
    }

    private int getStatusIconRes() {
        // The literal 2 equals EvaluateValue.EVALUATE_BAD, so the icon agrees with the title
        // chosen in initView.
        return evaluateValue == 2? R.drawable.rs_evaluate_dissatisfied : R.drawable.rs_evaluate_satisfied;
    }

}
