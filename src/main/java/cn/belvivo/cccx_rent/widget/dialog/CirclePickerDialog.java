package cn.belvivo.cccx_rent.widget.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import java.util.Calendar;

import cn.belvivo.cccx_rent.R;
import cn.belvivo.cccx_rent.dto.RentAddressDTO;
import cn.belvivo.cccx_rent.dto.StoreDTO;

/**
 * The store-and-time page's picker: the way the car is picked up and returned (at a store, 2, or
 * at an address, 1), the store or address of each side, the rental's times. A way tapped asks the
 * page for its store (requestByType; the answer comes back through setSelectedStore, for both
 * sides); "OK" hands the settings to the page (applyPickSettings) once each side has its store or
 * address. The data may come after the dialog is shown.
 */
public class CirclePickerDialog extends DialogFragment {

    public interface PickerListener {
        void requestByType(int type);

        void applyPickSettings(int newPickType, int newReturnType, StoreDTO newPickStore,
                RentAddressDTO newPickAddress, Calendar newStartTime, StoreDTO newReturnStore,
                RentAddressDTO newReturnAddress, Calendar newEndTime, Calendar newDefaultPickTime,
                Calendar newServiceTime);
    }

    public PickerListener pickerListener;

    private int pickType;
    private int returnType;
    private StoreDTO pickStore;
    private RentAddressDTO pickAddress;
    private Calendar startTime;
    private StoreDTO returnStore;
    private RentAddressDTO returnAddress;
    private Calendar endTime;
    private Calendar defaultPickTime;
    private Calendar serviceTime;

    private TextView pickText;
    private TextView returnText;
    private TextView okButton;

    public void showDialog(FragmentManager manager, String tag) {
        show(manager, tag);
    }

    public void setData(int pickType, int returnType, StoreDTO pickStore, RentAddressDTO pickAddress,
            Calendar startTime, StoreDTO returnStore, RentAddressDTO returnAddress, Calendar endTime,
            Calendar defaultPickTime, Calendar serviceTime) {
        this.pickType = pickType;
        this.returnType = returnType;
        this.pickStore = pickStore;
        this.pickAddress = pickAddress;
        this.startTime = startTime;
        this.returnStore = returnStore;
        this.returnAddress = returnAddress;
        this.endTime = endTime;
        this.defaultPickTime = defaultPickTime;
        this.serviceTime = serviceTime;
        showSelection();
    }

    /** The way picked for both sides and its store (null: none, the way being an address or no store found). */
    public void setSelectedStore(int type, StoreDTO store) {
        pickType = type;
        returnType = type;
        pickStore = store;
        returnStore = store;
        showSelection();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout content = new LinearLayout(inflater.getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(48, 48, 48, 48);
        content.addView(typeButton(inflater, R.string.circle_picker_store, 2));
        content.addView(typeButton(inflater, R.string.circle_picker_address, 1));
        pickText = new TextView(inflater.getContext());
        pickText.setId(R.id.circle_picker_pick);
        content.addView(pickText);
        returnText = new TextView(inflater.getContext());
        returnText.setId(R.id.circle_picker_return);
        content.addView(returnText);
        okButton = new TextView(inflater.getContext());
        okButton.setId(R.id.circle_picker_ok);
        okButton.setText(R.string.circle_picker_ok);
        okButton.setPadding(0, 32, 0, 0);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (pickerListener != null) {
                    pickerListener.applyPickSettings(pickType, returnType, pickStore, pickAddress, startTime,
                            returnStore, returnAddress, endTime, defaultPickTime, serviceTime);
                }
            }
        });
        content.addView(okButton);
        showSelection();
        return content;
    }

    private TextView typeButton(LayoutInflater inflater, int text, final int type) {
        TextView button = new TextView(inflater.getContext());
        button.setText(text);
        button.setPadding(0, 16, 0, 16);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pickerListener != null) {
                    pickerListener.requestByType(type);
                }
            }
        });
        return button;
    }

    /** Each side's store or address; "OK" only when both have one (the page shows their names). */
    private void showSelection() {
        if (okButton == null) {
            return;
        }
        String pickPlace = placeName(pickType, pickStore, pickAddress);
        String returnPlace = placeName(returnType, returnStore, returnAddress);
        pickText.setText(getString(R.string.circle_picker_pick_place, pickPlace == null ? "" : pickPlace));
        returnText.setText(getString(R.string.circle_picker_return_place, returnPlace == null ? "" : returnPlace));
        okButton.setEnabled(pickPlace != null && returnPlace != null && startTime != null && endTime != null);
    }

    private static String placeName(int type, StoreDTO store, RentAddressDTO address) {
        if (type == 2) {
            return store == null ? null : store.getStoreName();
        }
        return address == null ? null : address.getTitle();
    }
}
