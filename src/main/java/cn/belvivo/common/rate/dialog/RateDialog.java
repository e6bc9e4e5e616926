/*
 * Shows a read-only bottom dialog for a rating that already exists, built from a RateUiInfo: the
 * score on a RateButton, an optional remark line and a grid of grade tags. All binding happens in
 * onCreate, which the dialog framework runs after createContentView. getGradeTags turns the
 * '#'-joined grade string into the tag list for TextListAdapter. The only interaction is the close
 * image, which dismisses the dialog.
 */
package cn.belvivo.common.rate.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import belvivo.cccx.ui.ui.views.dialog.base.UXTempBottomDialog;
import belvivo.sdk.basis.tool.utils.CommonUtil;

import cn.belvivo.R;
import cn.belvivo.common.travel.over.evaluation.TextListAdapter;
import cn.belvivo.common.travel.model.ui.RateUiInfo;
import cn.belvivo.common.travel.widget.over.RateButton;
import cn.belvivo.common.utils.CollectionUtils;

import java.text.MessageFormat;
import java.util.Arrays;
import java.util.List;

public class RateDialog extends UXTempBottomDialog{
    private RateUiInfo rateInfo;
    private RecyclerView tagList;
    /**
     * Set only by the three-argument constructor. It is false otherwise, which hides the tv_no
     * label and is passed to the button's setNew.
     */
    private boolean isNew;
    private View contentView;
    public RateDialog(@NonNull Context context, RateUiInfo rateInfo) {
        super(context);
        this.rateInfo=rateInfo;
    }

    /**
     * Returns null rather than an empty list when there are no tags; onCreate checks both cases
     * with CollectionUtils.isEmpty. Example: "A#B#C" gives three tags. Trailing empty pieces are
     * dropped by split, so "A#B#" gives two, and "#" alone gives a zero-length array and therefore
     * null.
     */
    private List<String> getGradeTags() {
        String grades = rateInfo.getGradeContent();
        if (TextUtils.isEmpty(grades)) {
            return null;
        }
        String[] tags = grades.split("#");
        if (tags.length == 0) {
            return null;
        }
        // The list is fixed-size and backed by the array, so the adapter cannot add or remove
        // items from it.
        return Arrays.asList(tags);
    }
    @Override
    protected View createContentView() {
        contentView=View.inflate(getContext(), R.layout.common_travel_dialog_rate_info,null);
        return contentView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ((TextView)findViewById(R.id.tv_no)).setVisibility(isNew?View.VISIBLE:View.GONE);
        findViewById(R.id.img_dialog_rate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        RateButton rateButton=findViewById(R.id.rate_button);
        rateButton.setStatus(rateInfo.getCustomerScore());
        rateButton.setNew(isNew);
        rateButton.setButtonStatus(true,false);
        TextView remarkText=findViewById(R.id.tv_rate_remark);
        // The remark is formatted into the string resource even when it is empty; the next line
        // then hides the view in that case.
        remarkText.setText(MessageFormat.format(getContext().getString(R.string.common_travel_trip_remark),rateInfo.getRemark()));
        remarkText.setVisibility(TextUtils.isEmpty(rateInfo.getRemark())? View.GONE:View.VISIBLE);
        tagList=findViewById(R.id.recycle_view);
        List<String> gradeList=getGradeTags();
        if(CollectionUtils.isEmpty(gradeList)) {
            tagList.setVisibility(View.GONE);
        } else{
            // The width changes with the tag count. Example: 2 tags give 2 wrapped columns, while
            // 5 tags give 3 columns over two rows at full width.
            ViewGroup.LayoutParams lp = tagList.getLayoutParams();
            lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            int spanCount;
            tagList.setVisibility(View.VISIBLE);
            TextListAdapter textListAdapter=new TextListAdapter(R.layout.common_travel_rate_item_view,gradeList);
            tagList.setAdapter(textListAdapter);

            if (gradeList.size() > 3) {
                spanCount = 3;
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            } else {
                // The span count is at least 1 here, because an empty list took the branch above.
                spanCount = gradeList.size();
            }
            tagList.setLayoutManager(new GridLayoutManager(CommonUtil.getContext(), spanCount));
        }
    }
    /**
     * Use this constructor to mark the rating as new; the other constructor leaves isNew false.
     */
    public RateDialog(@NonNull Context context, RateUiInfo rateInfo, boolean isNew) {
        super(context);
        this.rateInfo=rateInfo;
        this.isNew=isNew;
    }

}
