/*
 * Builds a plain list whose rows are the cancel reasons' descriptions, filled once the reason
 * query answers. Tapping a row sends that reason with the order and driver numbers and closes the
 * page once the backend accepts it. The reasons list and the adapter get the same entries in the
 * same order, so a row's position indexes reasons directly. orderNo and driverNo are filled from
 * the intent in onCreate, before any tap can read them.
 */
package cn.belvivo.autodrive.module.order.cancel;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.Nullable;

import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.sdk.router.Router;
import belvivo.sdk.router.facade.annotation.Autowired;
import belvivo.sdk.router.facade.annotation.Route;

import cn.belvivo.autodrive.api.AutoDriveModel;
import cn.belvivo.common.config2.BaseActivity2;
import cn.belvivo.common.travel.model.CancelReason;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import belvivo.cccx.wrapper.base.net.BaseBizSubscriber;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Why the user cancelled a robotaxi order (/auto/cancelReason: no page of the tree opens it, an H5 link does): lists
 * the backend's cancel reasons (bps/URevokeReason) and records the one picked for the order.
 */
@Route(path = "/auto/cancelReason")
public class CancelReasonActivity extends BaseActivity2 {

    @Autowired
    String orderNo;
    @Autowired
    String driverNo;

    private final List<CancelReason> reasons = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @Autowired orderNo and driverNo; submit sends whatever they hold, null when
        // the intent lacks the extra.
        Router.inject(this);
        ListView list = new ListView(this);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        list.setAdapter(adapter);
        // The position maps straight to reasons because rows are added only after every group is
        // read, in the same order as the reasons.
        list.setOnItemClickListener((parent, view, position, id) -> submit(reasons.get(position)));
        setContentView(list);
        AutoDriveModel.queryRevokeReason().subscribe(new BaseBizSubscriber<String>() {
            @Override
            protected void onCCSuccess(String s) {
                JSONArray groups = JSON.parseArray(s);
                // The answer is a JSON array of groups, and each group's subLevelRevokeList holds
                // the reasons, flattened here in group order; a null array or a group without that
                // key adds nothing.
                for (int i = 0; groups != null && i < groups.size(); i++) {
                    JSONArray sub = groups.getJSONObject(i).getJSONArray("subLevelRevokeList");
                    if (sub != null) {
                        reasons.addAll(sub.toJavaList(CancelReason.class));
                    }
                }
                for (CancelReason reason : reasons) {
                    adapter.add(reason.getRevokeDesc());
                }
            }
        });
    }

    private void submit(CancelReason reason) {
        HashMap<String, String> params = new HashMap<>();
        params.put("orderNo", orderNo);
        params.put("driverNo", driverNo);
        params.put("revokeCode", String.valueOf(reason.getRevokeCode()));
        params.put("revokeDesc", reason.getRevokeDesc());
        AutoDriveModel.updateRevokeReason(params).subscribe(new BaseBizSubscriber<JSONObject>() {
            @Override
            protected void onCCSuccess(JSONObject o) {
                ToastUtil.showMessage("感谢您的反馈");
                finish();
            }
        });
    }
}
