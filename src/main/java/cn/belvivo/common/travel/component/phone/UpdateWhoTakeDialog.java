/*
 * Runs a bottom-sheet dialog for choosing who rides. The user enters a name and phone number or
 * picks a phone contact, a country code or a saved passenger, and the choice is reported through
 * OnResultListener. The constructor starts loading saved passengers into historyUsers, with a self
 * entry at index 0. onCreate builds the views through initView. A text watcher regroups the phone
 * digits as they are typed. Confirming validates the number and either returns it at once or
 * uploads it to the history before returning it.
 */
package cn.belvivo.common.travel.component.phone;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.cccx.ui.ui.views.dialog.base.UXTempBottomDialog;
import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.log.Logger3;
import belvivo.sdk.track.TrackUtil2;

import cn.belvivo.R;
import belvivo.sdk.webview.handler.bean.ContactDto;
import cn.belvivo.common.DTO.HistoryUser;
import cn.belvivo.common.config2.AppSettings;
import cn.belvivo.common.config2.UserPrefs;
import cn.belvivo.common.travel.model.Country;
import cn.belvivo.common.travel.util.UrlContactUtil;
import cn.belvivo.common.travel.widget.ItemAdapter;
import cn.belvivo.common.travel.widget.ViewHolder;
import cn.belvivo.common.utils.CollectionUtils;
import cn.belvivo.common.webview.H5UrlBuilder;
import cn.belvivo.complaint.ui.EmojiInputFilter;

import java.util.ArrayList;
import java.util.List;

/**
 * The dialog registers itself as click listener for most views and as one of two text watchers on
 * the phone field.
 */
public class UpdateWhoTakeDialog extends UXTempBottomDialog implements View.OnClickListener, TextWatcher {


    private EditText nameEdit;
    private EditText phoneEdit;
    private TextView countryInfoView;
    private ItemAdapter<HistoryUser> historyAdapter;

    private Activity activity;
    private HistoryUser initialUser;
    private HistoryUserHelper historyManager;
    /**
     * Shared by the history fetch callback, addHistoryUser, the row delete buttons and the
     * adapter. Index 0 is always the self entry.
     */
    private ArrayList<HistoryUser> historyUsers = new ArrayList<>();

    private OnResultListener listener;
    /**
     * Origin of the current input, passed to onSelect and onClosed: 1 after fillPassenger, 2 after
     * tapping a history row, otherwise the int default 0.
     */
    private int source;

    public UpdateWhoTakeDialog(Activity activity, HistoryUser initialUser) {
        super(activity);
        this.activity = activity;
        this.initialUser = initialUser;

        historyManager = new HistoryUserHelper();
        historyUsers = new ArrayList<>();
        // The callback refreshes the adapter only if initView has already built it; initView also
        // notifies once after creating it, so the list shows whichever step finishes last.
        historyManager.fetchHistoryUsers(new HistoryUserHelper.HistoryListCallback() {
            @Override
            public void onResult(List<HistoryUser> historyUserList) {
                // The self entry uses the logged-in user's phone, or "" when no user is stored,
                // with country code "+86".
                HistoryUser selfUser = new HistoryUser();
                selfUser.setCallName(getContext().getString(R.string.common_travel_you_use_self));
                selfUser.setCallPhone(UserPrefs.getUser() != null ? UserPrefs.getUser().getPhone() : "");
                selfUser.setCountryCode("+86");
                historyUsers.clear();
                if (CollectionUtils.isEmpty(historyUserList)) {
                    historyUsers.add(selfUser);
                } else {
                    // Putting self first keeps the rule that index 0 is the self row, which the
                    // row delete button and addHistoryUser both depend on.
                    historyUserList.add(0, selfUser);
                    historyUsers.addAll(historyUserList);
                }
                if (historyAdapter != null) {
                    historyAdapter.notifyDataSetChanged();
                }
            }
        });

    }

    /**
     * Masks the middle of 11-character numbers: "13812345678" gives "138****5678". Other lengths,
     * and strings the regex does not match, are returned unchanged.
     */
    private String maskPhone(String phone) {
        if (!TextUtils.isEmpty(phone) && phone.length() == 11) {
            return phone.replaceAll("(\\d{3})\\d*(\\d{4})", "$1****$2");
        }
        return phone;
    }

    /**
     * Puts a just-uploaded passenger at index 1, just after the self entry, with no duplicate
     * phone and at most four rows in all.
     */
    private void addHistoryUser(HistoryUser user) {
        try {
            //如果之前有对应号码，则删除原来的
            if (!CollectionUtils.isEmpty(historyUsers)) {
                // Only the first row with the same phone is removed; the break also ends the loop
                // before the removal could disturb the iterator.
                for (HistoryUser item : historyUsers) {
                    if (item != null && TextUtils.equals(item.getCallPhone(), user.getCallPhone())) {
                        historyUsers.remove(item);
                        break;
                    }
                }
            }
            // On an empty list, index 1 throws; the catch below swallows it and the list stays as
            // it was.
            historyUsers.add(1, user);
            // Drops the oldest row: with self plus three saved rows, adding a new one makes five
            // and the last is removed.
            if (historyUsers.size() > 4) {
                historyUsers.remove(historyUsers.size() - 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void initView() {

        final View closeView = findViewById(R.id.iv_close);
        final View nextView = findViewById(R.id.loading_button);
        nameEdit = findViewById(R.id.et_realtime_passanger_name);
        phoneEdit = findViewById(R.id.et_realtime_passanger_phone_number);
        final View contactView = findViewById(R.id.iv_contact);
        ListView historyListView = findViewById(R.id.lv_history_user);
        View countryView = findViewById(R.id.ll_select_country_container);
        countryInfoView = findViewById(R.id.tv_country_info);
        TextView changeInfoView = findViewById(R.id.tv_change_info);
        EmojiInputFilter emojiInputFilter = new EmojiInputFilter(nameEdit);
        nameEdit.addTextChangedListener(emojiInputFilter);
        nameEdit.setOnClickListener(this);
        phoneEdit.setOnClickListener(this);
        phoneEdit.addTextChangedListener(this);
        closeView.setOnClickListener(this);
        nextView.setOnClickListener(this);
        contactView.setOnClickListener(this);
        countryView.setOnClickListener(this);
        // The next button starts enabled only if the phone field already has text; the phone
        // watcher below keeps it in step afterwards.
        nextView.setEnabled(!TextUtils.isEmpty(phoneEdit.getText().toString()));

        historyListView.setAdapter(historyAdapter = new ItemAdapter<HistoryUser>(getContext(), historyUsers, R.layout.common_travel_phone_history_item) {
            @Override
            public void bindView(ViewHolder holder, final HistoryUser user, int position) {

                TextView passengerView = holder.getConvertView().findViewById(R.id.tv_passenger_data);
                final ImageView closeView = holder.getConvertView().findViewById(R.id.iv_close);
                passengerView.setText(user.getCallName() + " " + maskPhone(user.getCallPhone()));
                // The self row at position 0 has no delete button, so it cannot be removed.
                closeView.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
                closeView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Deletion updates the local list, the stored settings, the listener and
                        // the server, in that order, with the server call keyed by phone.
                        historyUsers.remove(user);
                        AppSettings.removeHistoryUser(user);
                        notifyDataSetChanged();
                        if (listener != null) {
                            listener.onHistoryRemoved(user);
                        }
                        historyManager.deleteHistoryUser(user.getCallPhone());
                    }
                });
            }
        });

        historyAdapter.notifyDataSetChanged();

        historyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Setting source before filling the fields marks the input as coming from history.
                // The phone setText then passes through the formatting watcher.
                source = 2;
                HistoryUser user = historyUsers.get(position);
                nameEdit.setText(user.getCallName());
                phoneEdit.setText(user.getCallPhone());
                // A row with no country code leaves the current code in place.
                if (!TextUtils.isEmpty(user.getCountryCode()))
                    countryInfoView.setText(user.getCountryCode());

                TrackUtil2.trackEvent("F047905", null);

            }
        });
        final TextPaint phoneTextPaint = phoneEdit.getPaint();

        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Bold text and the enabled next button both follow whether the phone field is
                // non-empty.
                nextView.setEnabled(!TextUtils.isEmpty(s));
                phoneTextPaint.setFakeBoldText(!TextUtils.isEmpty(s));

            }

            @Override
            public void afterTextChanged(Editable s) {
            }

        });

        final TextPaint nameTextPaint = nameEdit.getPaint();
        nameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                nameTextPaint.setFakeBoldText(!TextUtils.isEmpty(s));
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

        });

        // A user passed to the constructor or to setUser before onCreate is applied here, once the
        // views exist.
        if (initialUser != null) {
            countryInfoView.setText(initialUser.getCountryCode());
            nameEdit.setText(initialUser.getCallName());
            phoneEdit.setText(initialUser.getCallPhone());
        }
        changeInfoView.setText(Html.fromHtml(
                "未成年乘车需由监护人陪同，乘车人违反平台规则，代叫车人需承担连带责任，查看<font color='#22C655'>《示例公司用车服务协议》</font>"
        ));
        changeInfoView.setOnClickListener(this);
    }

    @Override
    protected View createContentView() {
        return View.inflate(getContext(), R.layout.common_travel_update_who_take_dialog, null);
    }

    /**
     * requestCode 12289 is handled as a contact result: the contact read from the returned URI
     * fills the fields. 12290 reads a Country from the "country_value" extra and shows its code
     * with a leading "+".
     */
    public void handleActivityResult(Activity activity, Intent data, int requestCode) {
        if (requestCode == 12289) {
            if (data != null) {
                Uri uri = data.getData();
                ContactDto dto = UrlContactUtil.readContact(activity, uri);
                fillPassenger(dto.getName(), dto.getPhone());
            } else {
                Logger3.i("takedialog", "handlePhoneResult is null");
            }
        } else if (requestCode == 12290) {
            Country country = (Country) data.getSerializableExtra("country_value");
            setCountryCode("+" + country.getCountry_code());
        }
    }

    public void setOnResultListener(OnResultListener listener) {
        this.listener = listener;
    }

    /**
     * Before onCreate the views are null and the call has no effect.
     */
    public void setCountryCode(String countryCode) {
        if (countryInfoView != null) {
            countryInfoView.setText(countryCode);
        }
    }

    /**
     * Strips spaces and hyphens before filling: "138-1234 5678" becomes "13812345678", which the
     * phone watcher then shows as "138 1234 5678". source is set to 1 even when the views are not
     * built yet.
     */
    public void fillPassenger(String name, String phone) {
        source = 1;
        if (nameEdit != null && phoneEdit != null) {
            nameEdit.setText(name);
            //去掉空格和横线
            if (TextUtils.isEmpty(phone)) {
                phoneEdit.setText(phone);
            } else if (phone.contains(" ") && phone.contains("-")) {
                String s1 = phone.replaceAll(" ", "");
                String s2 = s1.replaceAll("-", "");
                phoneEdit.setText(s2);
            } else if (phone.contains(" ")) {
                String s1 = phone.replaceAll(" ", "");
                phoneEdit.setText(s1);
            } else if (phone.contains("-")) {
                String s2 = phone.replaceAll("-", "");
                phoneEdit.setText(s2);
            } else {
                phoneEdit.setText(phone);
            }
        }
    }

    /**
     * Stores the user for initView and, once the views exist, shows it at once. A null user resets
     * the code to "+86" and clears both fields.
     */
    public void setUser(HistoryUser initialUser) {
        this.initialUser = initialUser;
        if (countryInfoView != null && nameEdit != null && phoneEdit != null) {
            countryInfoView.setText(initialUser != null ? initialUser.getCountryCode() : "+86");
            nameEdit.setText(this.initialUser != null ? this.initialUser.getCallName() : null);
            phoneEdit.setText(this.initialUser != null ? this.initialUser.getCallPhone() : null);
        }
    }

    /**
     * Unlike the close icon, back does not call onClosed.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        dismiss();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_close) {
            if (listener != null) {
                listener.onClosed(source);
            }
            dismiss();
        } else if (view.getId() == R.id.loading_button) {
            TrackUtil2.trackEvent("F047906", null);
            // The phone as shown still holds the grouping spaces added by onTextChanged; they are
            // stripped just below.
            String code = countryInfoView.getText().toString().trim();
            String phone = phoneEdit.getText().toString().trim();

            if (TextUtils.isEmpty(phone) || phone.length() == 0) {
                ToastUtil.showMessage("请输入手机号");
                return;
            }
            //去掉空格
            phone = phone.replaceAll(" ", "");
            // The length and leading-"1" rule applies only when the shown code equals the
            // common_travel_confirm_86 string. Any other code accepts any non-empty number.
            if (CommonUtil.getContext().getString(R.string.common_travel_confirm_86).equals(code)
                    && (phone.length() < 11 || !TextUtils.isEmpty(phone) && !phone.startsWith("1"))) {
                ToastUtil.showMessage("请输入正确的手机号");
                return;
            }

            HistoryUser user = new HistoryUser();
            user.setCallPhone(phone);
            user.setCountryCode(code);
            user.setCallName(nameEdit.getText().toString().trim());
            // With no logged-in user, or when the number is the user's own, the choice is returned
            // without uploading it to the history.
            if (UserPrefs.getUser() == null || TextUtils.equals(UserPrefs.getUser().getPhone(), phone)) {
                if (listener != null) {
                    listener.onSelect(3, user, source);

                }
                dismiss();
            } else {
                // The dialog stays open on failure and shows the message. On success the returned
                // user goes into the history list before the listener and dismiss run.
                historyManager.uploadHistoryUser(activity, user, new HistoryUserHelper.HistoryResultCallback() {
                    @Override
                    public void onFailed2(String message) {
                        ToastUtil.showMessage(message);
                    }

                    @Override
                    public void onSuccess(HistoryUser user) {
                        addHistoryUser(user);
                        if (listener != null) {
                            listener.onSelect(3, user, source);

                        }
                        dismiss();
                    }
                });

            }

        } else if (view.getId() == R.id.iv_contact) {
            // Contact picking and country selection are left to the listener, with action 1 and
            // action 2; the results come back through handleActivityResult.
            if (listener != null) {
                listener.onSelect(1, null, source);
            }
        } else if (view.getId() == R.id.ll_select_country_container) {
            if (listener != null) {
                listener.onSelect(2, null, source);
            }
        } else if (view.getId() == R.id.et_realtime_passanger_name) {
            TrackUtil2.trackEvent("F047903", null);
        } else if (view.getId() == R.id.et_realtime_passanger_phone_number) {
            TrackUtil2.trackEvent("F047904", null);
        } else if (view.getId() == R.id.tv_change_info) {
            H5UrlBuilder.openWebView("passenger-main/policy/contentById?clientFlag=2&contentId=9", true);
        }
    }

    /**
     * All view lookups and listener wiring happen in initView, after the base dialog's onCreate.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * Regroups the phone text into blocks of 3, 4 and 4 separated by spaces. Spaces are dropped
     * except at indexes 3 and 8, and a space is inserted whenever the rebuilt text reaches length
     * 4 or 9. Example: typing the fourth digit of "1381" gives "138 1".
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        try {
            if (s == null || s.length() == 0) return;
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < s.length(); i++) {
                if (i != 3 && i != 8 && s.charAt(i) == ' ') {
                    continue;
                } else {
                    sb.append(s.charAt(i));
                    if ((sb.length() == 4 || sb.length() == 9)) {
                        if (sb.charAt(sb.length() - 1) == ' ') {
                            continue;
                        } else {
                            sb.insert(sb.length() - 1, ' ');
                        }
                    }
                }
            }
            // The setText below fires this watcher again. The text then already matches its
            // grouped form, so this check stops the recursion.
            if (!sb.toString().equals(s.toString())) {
                // The cursor goes after the edit, then moves one place past an inserted space or
                // one place back on a deletion. Typing "1381" has start 3 and a space at sb index
                // 3 with before 0, so the cursor goes to 5, the end of "138 1".
                int index = start + 1;
                if (sb.charAt(start) == ' ') {
                    if (before == 0) {
                        index++;
                    } else {
                        index--;
                    }
                } else {
                    if (before == 1) {
                        index--;
                    }
                }
                // For a paste of several characters the cursor simply goes to the end of the text.
                if (count > 1) {
                    index = sb.length();
                }
                phoneEdit.setText(sb.toString());
                phoneEdit.setSelection(index);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    public interface OnResultListener {
        /**
         * action is 1 to pick a phone contact, 2 to choose a country, or 3 with the confirmed
         * user. source is the value described at the field.
         */
        void onSelect(int action, HistoryUser user, int source);

        /**
         * 历史乘车人被删除时回调
         *
         * @param historyUser
         */
        void onHistoryRemoved(HistoryUser historyUser);

        /**
         * Called only from the close icon, with the current source.
         */
        void onClosed(int source);
    }
}
