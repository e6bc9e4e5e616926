/*
 * Shows the address at the map's centre and the places near it in a list, while the host activity,
 * which must implement SelectAddressView and extend BaseActivityRent, runs the look-up. initData
 * asks the activity to search the centre, and answers arrive through searchCallback, which refills
 * the addresses list in place and refreshes the adapter. mapTouchHandler puts the locating text
 * back when the map is touched, and a tap on the status text asks for the look-up again. A picked
 * row becomes the activity's result and closes it.
 */
package cn.belvivo.cccx_rent.pages.select_address.address;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvivo.rxretrofit.lifecycle.LifeCycleSubject;

import java.util.ArrayList;
import java.util.List;

import belvivo.sdk.map.base.model.CaocaoAddressInfo;
import cn.belvivo.cccx_rent.R;
import cn.belvivo.cccx_rent.base.BaseActivityRent;
import cn.belvivo.cccx_rent.base.BaseFragment;
import cn.belvivo.cccx_rent.pages.select_address.SelectAddressView;
import cn.belvivo.cccx_rent.pages.select_address.SelectListAdapter;
import cn.belvivo.cccx_rent.pages.select_address.search.AddressSearchActivity;
import cn.belvivo.common.sqlDTO.AddressInfo;

/**
 * The address picker's list under the map (chooseType 1): the address at the map's centre and the
 * places near it; a place tapped goes back to the page's caller (key_address_search_result).
 * pickOrReturn: 1 the pick-up place, else the return place.
 */
public class AddressSelectFragment extends BaseFragment {
    public int pickOrReturn;

    private TextView statusText;
    private RecyclerView listView;
    /**
     * The adapter's backing list, cleared and refilled in place so the adapter set in initViews
     * keeps seeing the same list.
     */
    private final List<AddressInfo> addresses = new ArrayList<>();

    /** The user took the map: the list waits for the new centre's look-up. */
    public final MapTouchHandler mapTouchHandler = new MapTouchHandler();

    public final AddressSearchCallback searchCallback = new AddressSearchCallback() {
        @Override
        public void showAddresses(CaocaoAddressInfo center, List<AddressInfo> nearby) {
            addresses.clear();
            // The centre always comes first, copied into an AddressInfo so it can be picked like a
            // nearby place; with a null or empty nearby list it is the only row.
            addresses.add(AddressInfo.copy(center));
            if (nearby != null) {
                addresses.addAll(nearby);
            }
            statusText.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            listView.getAdapter().notifyDataSetChanged();
        }

        @Override
        public void showLoadError(String message) {
            AddressSelectFragment.this.showLoadError(message);
        }

        @Override
        public LifeCycleSubject getLifeCycleObservable() {
            // Requests end with the host's lifecycle, so the host must be a BaseActivityRent or
            // this cast throws.
            return ((BaseActivityRent) getActivity()).getLifeCycleObservable();
        }
    };

    public class MapTouchHandler {
        public void onTouchDown() {
            // A touch can arrive before initViews has found the views, so a null status view is
            // skipped.
            if (statusText != null) {
                statusText.setText(R.string.select_address_locating);
                statusText.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.rent_fragment_select_list;
    }

    @Override
    protected void initViews() {
        statusText = findView(R.id.select_list_status);
        listView = findView(R.id.select_list);
        listView.setLayoutManager(new LinearLayoutManager(getContext()));
        listView.setAdapter(new SelectListAdapter<AddressInfo>(addresses) {
            @Override
            protected void bind(View row, AddressInfo item) {
                ((TextView) row.findViewById(R.id.select_item_name)).setText(item.getTitle());
                ((TextView) row.findViewById(R.id.select_item_address)).setText(item.getAddress());
            }

            @Override
            protected void onPick(AddressInfo item) {
                Intent data = new Intent();
                // The place goes back under the address search page's own result key, so the
                // caller reads a pick from either page the same way.
                data.putExtra(AddressSearchActivity.KEY_ADDRESS_SEARCH_RESULT, item);
                getActivity().setResult(Activity.RESULT_OK, data);
                getActivity().finish();
            }
        });
        // After a failure the status text holds the error message, so tapping it starts the
        // look-up again.
        statusText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((SelectAddressView) getActivity()).searchCenterAddress();
            }
        });
    }

    @Override
    protected void initData() {
        statusText.setText(R.string.select_address_locating);
        ((SelectAddressView) getActivity()).searchCenterAddress();
    }

    /** The look-up failed: the words say so, and a tap on them looks again. */
    public void showLoadError(String message) {
        listView.setVisibility(View.GONE);
        statusText.setText(message);
        statusText.setVisibility(View.VISIBLE);
    }
}
