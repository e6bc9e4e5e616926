/*
 * Lists the prizes of the dialog's activity in a vertical RecyclerView, whose adapter is made once
 * with the dialog's context. initView hands that adapter the activity's prize list.
 */
package cn.belvivo.cccx_go.pages.main.gravitydialog.recyclerview;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.belvivo.cccx_go.R;
import cn.belvivo.cccx_go.dto.GravityDialogDTO;
import cn.belvivo.cccx_go.pages.main.gravitydialog.base.BaseGravityDialog;
import cn.belvivo.cccx_go.pages.main.gravitydialog.base.GravityPresenter;
import cn.belvivo.cccx_go.pages.main.gravitydialog.contract.GravityDialogModel;

/**
 * Lists the prizes an activity gave, one coupon a row.
 */
public class RecyclerViewGravityPresenter extends GravityPresenter<GravityDialogModel> {

    private final RecyclerViewGravityAdapter adapter;

    public RecyclerViewGravityPresenter(BaseGravityDialog dialog, GravityDialogModel model) {
        super(dialog, model);
        RecyclerView list = contentView.findViewById(R.id.gravity_dialog_list);
        list.setLayoutManager(new LinearLayoutManager(dialog.getContext()));
        adapter = new RecyclerViewGravityAdapter(dialog.getContext());
        list.setAdapter(adapter);
    }

    @Override
    public void initView(GravityDialogDTO data) {
        // When the data, its activity or the prize list is null, setData is skipped and the
        // adapter keeps the rows it already had.
        if (data != null && data.getActivity() != null && data.getActivity().getPrizes() != null) {
            adapter.setData(data.getActivity().getPrizes());
        }
    }
}
