package cn.belvivo.business.module.confirm;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.belvivo.business.R;
import cn.belvivo.business.dto.response.Country;
import cn.belvivo.business.module.country.CountryListActivity;

/**
 * The rider of the confirm page when the user calls for someone else: a dialog with the rider's
 * name, the country code (from the country list, request 12290) and the phone number, which may be
 * taken from the contacts (request 12289); confirmed, the page's rider line shows the rider and the
 * listener gets the name, number and code.
 */
public class PhoneInputHelper {

    /** The requests the confirm page answers in onActivityResult. */
    static final int REQUEST_CONTACT = 12289;
    static final int REQUEST_COUNTRY = 12290;

    public interface PhoneInputListener {
        void onPhoneInput(String name, String phone, String code);
    }

    private PhoneInputListener listener;
    private AlertDialog dialog;
    private EditText nameEdit;
    private EditText phoneEdit;
    private TextView codeView;
    private String code;

    public void setListener(PhoneInputListener listener) {
        this.listener = listener;
    }

    /** Opens the rider's dialog; the page's rider line (userNameView) shows the rider once confirmed. */
    public void showPicker(final Activity activity, final Fragment page, final TextView userNameView, final ImageView editIcon) {
        if (code == null) {
            code = activity.getString(R.string.business_default_phone_code);
        }
        LinearLayout form = new LinearLayout(activity);
        form.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * activity.getResources().getDisplayMetrics().density);
        form.setPadding(pad, pad, pad, pad);
        nameEdit = new EditText(activity);
        nameEdit.setHint(R.string.business_rider_name_hint);
        form.addView(nameEdit);
        LinearLayout phoneLine = new LinearLayout(activity);
        codeView = new TextView(activity);
        codeView.setText(code);
        codeView.setPadding(0, 0, pad / 2, 0);
        codeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                page.startActivityForResult(CountryListActivity.createIntent(activity), REQUEST_COUNTRY);
            }
        });
        phoneEdit = new EditText(activity);
        phoneEdit.setHint(R.string.business_rider_phone_hint);
        phoneEdit.setInputType(android.text.InputType.TYPE_CLASS_PHONE);
        Button contacts = new Button(activity);
        contacts.setText(R.string.business_rider_contacts);
        contacts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                page.startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), REQUEST_CONTACT);
            }
        });
        phoneLine.addView(codeView);
        phoneLine.addView(phoneEdit, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        phoneLine.addView(contacts);
        form.addView(phoneLine);
        dialog = new AlertDialog.Builder(activity)
                .setView(form)
                .setNegativeButton(R.string.business_cancel, null)
                .setPositiveButton(R.string.business_rider_confirm, (d, which) -> {
                    String name = nameEdit.getText().toString().trim();
                    String phone = phoneEdit.getText().toString().trim();
                    if (TextUtils.isEmpty(phone)) {
                        return;
                    }
                    userNameView.setText(TextUtils.isEmpty(name) ? phone : name + " " + phone);
                    if (editIcon != null) {
                        editIcon.setVisibility(View.VISIBLE);
                    }
                    if (listener != null) {
                        listener.onPhoneInput(name, phone, code);
                    }
                })
                .create();
        dialog.show();
    }

    /** The country picked from the list: its code stands before the number. */
    public void setCountry(Country country) {
        if (country != null) {
            String countryCode = country.getCountry_code();
            code = countryCode != null && countryCode.startsWith("+") ? countryCode : "+" + countryCode;
            if (codeView != null) {
                codeView.setText(code);
            }
        }
    }

    /** The contact picked: its name and number fill the dialog's boxes. */
    public void setContact(String name, String phone) {
        if (nameEdit != null) {
            nameEdit.setText(name);
        }
        if (phoneEdit != null) {
            phoneEdit.setText(phone);
        }
    }
}
