/*
 * Shows the collected addresses as a scrolling column of text rows, rebuilt from a private copy of
 * the list each time it changes. removeByPoiIds drops entries and redraws. A row's tap closes the
 * dialog, then converts the entry and passes it to the listener.
 */
package cn.belvivo.common.module.search.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.belvivo.common.module.search.AddressSearchFragment;
import cn.belvivo.common.module.search.convert.AddressConverter;
import cn.belvivo.common.module.search.dto.SearchKeywordsDTO;
import cn.belvivo.common.sqlDTO.AddressInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 我的收藏：the user's collected addresses, one row each (title, then address); tapping one hands
 * it to the listener as an address and closes the dialog. Addresses removed elsewhere (by POI id)
 * leave the list.
 */
public class CollectAddressDialog extends Dialog {

    public interface OnAddressSelectListener {
        void onAddressSelected(AddressInfo address);
    }

    private final List<SearchKeywordsDTO> addresses;
    private final LinearLayout list;
    private OnAddressSelectListener listener;

    public CollectAddressDialog(Activity activity, AddressSearchFragment fragment, List<SearchKeywordsDTO> addresses) {
        super(activity);
        // Copied, so later removals never change the caller's list; null gives an empty dialog.
        this.addresses = addresses == null ? new ArrayList<SearchKeywordsDTO>() : new ArrayList<>(addresses);
        list = new LinearLayout(activity);
        list.setOrientation(LinearLayout.VERTICAL);
        ScrollView scroll = new ScrollView(activity);
        scroll.addView(list);
        setContentView(scroll);
        fillList();
    }

    public void setListener(OnAddressSelectListener listener) {
        this.listener = listener;
    }

    public void removeByPoiIds(List<String> poiIds) {
        if (poiIds == null) {
            return;
        }
        // Removing through the iterator avoids a ConcurrentModificationException while looping;
        // every entry whose id is in poiIds goes, duplicates included.
        for (Iterator<SearchKeywordsDTO> it = addresses.iterator(); it.hasNext(); ) {
            if (poiIds.contains(it.next().getPoiId())) {
                it.remove();
            }
        }
        fillList();
    }

    private void fillList() {
        // Old rows are cleared first, so a redraw never shows an entry twice.
        list.removeAllViews();
        for (final SearchKeywordsDTO dto : addresses) {
            TextView row = new TextView(getContext());
            row.setPadding(40, 30, 40, 30);
            // An entry without an address shows only its title on one line.
            row.setText(TextUtils.isEmpty(dto.getAddress()) ? dto.getTitle() : dto.getTitle() + "\n" + dto.getAddress());
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissed before the listener runs, so with no listener a tap just closes
                    // the dialog.
                    dismiss();
                    if (listener != null) {
                        listener.onAddressSelected(AddressConverter.fromSearchKeywordsDTO(dto, dto.getCityName()));
                    }
                }
            });
            list.addView(row);
        }
    }
}
