/*
 * Bottom sheet that lists rule entries in a vertical RecyclerView through an AirportPresenter
 * adapter, with a 12dp blank header and footer around the list. showWithRules stores the rules and
 * a callback before showing, and createContentView reads the rules field when it builds the
 * adapter. The close button cancels the dialog, while a tap on the mask or on a list item
 * dismisses it; an item tap first marks that position as selected in the adapter.
 */
package cn.belvivo.cccx_rent.pages.circle.coupon;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import belvivo.cccx.ui.ui.views.dialog.base.UXBottomDialog;

import cn.belvivo.cccx_rent.R;
import cn.belvivo.cccx_rent.dto.RuleListDto;
import cn.belvivo.common.utils.DensityUtil;
import cn.belvivo.cccx_rent.widget.view.RecycleVSpaceView;

import java.util.List;

public class ModelRuleDialog extends UXBottomDialog {

    private RuleCallback  callback;

    private List<RuleListDto.RuleListBean> rules;
    private View.OnClickListener dismissListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            ModelRuleDialog.this.dismiss();
        }
    };

    public ModelRuleDialog(@NonNull Context context) {
        super(context);
    }

    /**
     * Both fields are assigned before super.show(), so any content creation that showing triggers
     * reads these rules instead of null.
     */
    private void showWithRules(List<RuleListDto.RuleListBean> rules, RuleCallback callback) {
        this.callback = callback;
        this.rules = rules;
        super.show();
    }

    private AirportPresenter adapter;
    private RecyclerView recyclerView;
    private View maskView;

    @Override
    protected View createContentView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.rent_circle_coupon_dialog, null);
        view.findViewById(R.id.bottom_dialog_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses cancel() rather than dismiss(): on an Android Dialog this also fires a
                // registered cancel listener, which the mask and item taps do not.
                ModelRuleDialog.this.cancel();
            }
        });
        recyclerView = view.findViewById(R.id.bottom_dialog_recycler);
        maskView = view.findViewById(R.id.view_mask);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new AirportPresenter(getContext(), rules);
        // Each spacer is 12dp converted to pixels, giving equal blank space above the first item
        // and below the last.
        adapter.addHeaderView(new RecycleVSpaceView(getContext()).withHeight(DensityUtil.dpToPx(12f)));
        adapter.addFooterView(new RecycleVSpaceView(getContext()).withHeight(DensityUtil.dpToPx(12f)));
        recyclerView.setAdapter(adapter);
         adapter.onItemClickListener = new cn.belvivo.cccx_rent.base.recyclerview.OnItemClickListener() {
            @Override
            public final void onItemClick(View view, int i) {
                adapter.selectItem(i);
                ModelRuleDialog.this.dismiss();
            }
        };
        maskView.setOnClickListener(dismissListener);
        return view;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
