package cn.belvivo.common.travel.component.phone;

import android.app.Activity;

import cn.belvivo.common.DTO.HistoryUser;

/**
 * The rider picker of a confirm page: the travel pages' {@link UpdateWhoTakeDialog}, reporting each
 * choice to one {@link ContactPickerListener}.
 */
public class ContactPickerDialog extends UpdateWhoTakeDialog {

    public ContactPickerDialog(Activity activity, HistoryUser initialUser) {
        super(activity, initialUser);
    }

    public void setOnPickListener(final ContactPickerListener listener) {
        setOnResultListener(listener == null ? null : new OnResultListener() {
            @Override
            public void onSelect(int action, HistoryUser user, int source) {
                listener.onContactSelected(action, user, source);
            }

            @Override
            public void onHistoryRemoved(HistoryUser historyUser) {
            }

            @Override
            public void onClosed(int source) {
            }
        });
    }
}
