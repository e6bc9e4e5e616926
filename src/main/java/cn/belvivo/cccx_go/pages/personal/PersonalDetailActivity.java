/*
 * Shows the logged-in user's profile fields and lets each one be changed. Nickname and signature
 * are edited on ModifyNicknameOrSignActivity, the avatar on SystemPersonalHeaderActivity, and the
 * city through UserSelectCityActivity, while gender and birthday use in-place pickers. Profile
 * data comes from a PersonalInfoPresenterImpl built with this view: onResume asks it to load the
 * profile, and showPersonalInfo fills the rows and keeps the loaded user in person. Edits made
 * here become one-entry maps passed to presenter.updateUserInfo, and each of those calls is
 * guarded by a loaded person. showLoading and hideLoading wrap a single loading dialog that is
 * made on first use.
 */
package cn.belvivo.cccx_go.pages.personal;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import androidx.core.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import belvivo.cccx.ui.ui.views.BottomViewUtil;
import belvivo.cccx.ui.ui.views.DialogUtil;

import cn.belvivo.cccx_go.BaseActivityGo;
import cn.belvivo.cccx_go.R;
import cn.belvivo.cccx_go.location.UserSession;
import cn.belvivo.cccx_go.dto.GoFormatPersonDTO;
import cn.belvivo.cccx_go.dto.GoPersonDTO;
import cn.belvivo.cccx_go.util.DateUtil;
import cn.belvivo.cccx_go.util.FileUploader;
import cn.belvivo.cccx_go.util.ImageLoader2;
import cn.belvivo.cccx_go.widgets.CCImageView;
import cn.belvivo.cccx_go.widgets.CustomBirthdayDialog;
import cn.belvivo.common.module.cityselect.CityModel;
import cn.belvivo.common.utils.ViewUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class PersonalDetailActivity extends BaseActivityGo implements PersonalInfoContract.PersonalInfoView{

    /**
     * The presenter is created with this activity as its view, so results come back through
     * showPersonalInfo and the loading methods.
     */
    private PersonalInfoContract.PersonalInfoPresenter presenter = new PersonalInfoPresenterImpl(this);

    private ImageView backButton;
    private CCImageView avatarView;
    private TextView nicknameView;
    private TextView signView;
    private TextView cityView;
    private TextView sexView;
    private TextView birthdayView;
    private RelativeLayout avatarLayout;
    private RelativeLayout signLayout;
    private RelativeLayout cityLayout;
    private RelativeLayout sexLayout;
    private RelativeLayout birthdayLayout;
    private RelativeLayout nicknameLayout;
    /**
     * Null until the first profile load succeeds. The update handlers skip sending while it is
     * null.
     */
    private GoFormatPersonDTO person;
    private ImageView maskView;
    private TextView checkTipView;
    private Dialog loadingDialog;

    private ArrayList<String> genderItems;
    private CustomBirthdayDialog birthdayDialog;
    /**
     * Used only to read back the birthday row's text when the picker opens.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {

    }

    public static void start(Context context) {
        Intent intent = new Intent(context, PersonalDetailActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected View[] getClickableViews() {
        View[] views = {backButton, avatarLayout,
                signLayout, cityLayout, sexLayout, birthdayLayout, nicknameLayout};
        return views;
    }


    /**
     * Maps 1 to 男 and 2 to 女. Any other value returns null, which showPersonalInfo shows as the
     * not-chosen placeholder. The gender picker sends position+1, so its two items produce exactly
     * these codes.
     */
    private String genderText(int sex) {
        String sexText = null;
        if (sex == 1) {
            sexText = "男";
        } else if (sex == 2) {
            sexText = "女";
        }
        return sexText;
    }

    @Override
    protected void onResume() {
        // Reloads on every resume, so values changed on the nickname, signature, avatar or city
        // screens appear when the user comes back here.
        super.onResume();
        getActivityStack();
    }


    private void getActivityStack() {
        // Loads only for a logged-in session, and passes the same user id for both arguments.
        if(UserSession.isLoggedIn()) {
            presenter.loadPersonalInfo(UserSession.getUserId(), UserSession.getUserId());
        }
    }

    @Override
    protected void initWidgets() {
        backButton = (ImageView) findView(R.id.iv_back);
        avatarView = (CCImageView) findView(R.id.iv_avatar);
        nicknameView = (TextView) findView(R.id.tv_nickname);
        signView = (TextView) findView(R.id.tv_sign);
        cityView = (TextView) findView(R.id.tv_city);
        sexView = (TextView) findView(R.id.tv_sex);
        birthdayView = (TextView) findView(R.id.tv_birthday);
        signView = (TextView) findView(R.id.tv_sign);
        avatarLayout = (RelativeLayout) findView(R.id.rl_avater);
        signLayout = (RelativeLayout) findView(R.id.rl_sign);
        cityLayout = (RelativeLayout) findView(R.id.rl_city);
        sexLayout = (RelativeLayout) findView(R.id.rl_sex);
        birthdayLayout = (RelativeLayout) findView(R.id.rl_birthday);
        nicknameLayout = (RelativeLayout) findView(R.id.rl_nickname);

        maskView = (ImageView) findView(R.id.iv_mask);
        checkTipView = (TextView) findView(R.id.tv_check_tip);

    }

    @Override
    protected int getCenterMessageRes() {
        return 0;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal_detail;
    }

    @Override
    protected void handleIntent(Intent intent) {

    }

    @Override
    public void showPersonalInfo(GoPersonDTO response) {
        // A null response or a null user leaves the rows as they were.
        if (response != null) {
            GoFormatPersonDTO user = response.getUser();
            if(user != null) {
                person = user;
                ViewUtil.setText(nicknameView, person.userNickname);
                ImageLoader2.with(avatarView).placeholder(R.drawable.go_common_img_avatar_default).circle().load(person.userPhoto).show();
                // An empty motto shows a hint text in the placeholder colour. onClick maps that
                // hint back to an empty signature.
                ViewUtil.setText(signView, TextUtils.isEmpty(person.motto) ? getString(R.string.no_motto_tip) : person.motto);
                signView.setTextColor(ContextCompat.getColor(this, TextUtils.isEmpty(person.motto) ? R.color.go_text_seven : R.color.go_border));
                //photoStatus为2时显示遮罩和审核提示
                if(person.photoStatus == 2) {
                    ViewUtil.show(new View[]{maskView});
                    ViewUtil.show(new View[]{checkTipView});
                }else {
                    ViewUtil.hide(new View[]{maskView});
                    ViewUtil.hide(new View[]{checkTipView});
                }
                String cityName = person.cityName;
                // An empty name or the literal "0000" shows the choose-city prompt instead of a
                // name.
                if(TextUtils.isEmpty(cityName) || "0000".equals(cityName)) {
                    ViewUtil.setText(cityView, getString(R.string.choose_user_city));
                    cityView.setTextColor(ContextCompat.getColor(this, R.color.go_text_seven));
                } else {
                    ViewUtil.setText(cityView, cityName);
                    cityView.setTextColor(ContextCompat.getColor(this, R.color.go_border));
                }
                // After the rows are drawn, a "0000" code or name is blanked in person, so the
                // object handed to other screens carries empty city fields.
                if ("0000".equals(person.cityCode) || "0000".equals(person.cityName)) {
                    person.cityName = "";
                    person.cityCode = "";
                }
                String sexText = genderText(person.gender);
                if (TextUtils.isEmpty(sexText)) {
                    ViewUtil.setText(sexView, getString(R.string.not_choose));
                    sexView.setTextColor(ContextCompat.getColor(this, R.color.go_text_seven));
                } else {
                    ViewUtil.setText(sexView, sexText);
                    sexView.setTextColor(ContextCompat.getColor(this, R.color.go_border));
                }
                // A null birthday shows the not-chosen text. Otherwise DateUtil.formatDate
                // supplies the row text.
                if(person.birthday == null) {
                    ViewUtil.setText(birthdayView, getString(R.string.not_choose));
                    birthdayView.setTextColor(ContextCompat.getColor(this, R.color.go_text_seven));
                } else {
                    String birthdayText = DateUtil.formatDate(person.birthday);
                    ViewUtil.setText(birthdayView, birthdayText);
                    birthdayView.setTextColor(ContextCompat.getColor(this, R.color.go_border));
                }
            }

        }
    }

    @Override
    public void onClick(View v) {
        if (v == avatarLayout) {
            // person is passed as it is and is still null if the profile has not loaded.
            Intent intent =SystemPersonalHeaderActivity.createIntent(this, person);
            startActivity(intent);
        } else if (v == signLayout) {
            if (person!=null){
                // The signature is read back from the row text. If it equals the no-motto hint, an
                // empty string is passed so the editor does not treat the hint as the real
                // signature.
                String sign = signView.getText().toString();
                String userSign = getString(R.string.no_motto_tip).equals(sign) ? "" : sign;
                String nickName = nicknameView.getText().toString();
                ModifyNicknameOrSignActivity.start(this, false, nickName, userSign, person);
            }
        } else if (v == cityLayout) {
            // Request code 163 is matched in onActivityResult, where the chosen city is sent.
            UserSelectCityActivity.start2(this, 163);
        } else if (v == nicknameLayout) {
            if (person!=null){
                String sign = signView.getText().toString();
                String userSign = getString(R.string.no_motto_tip).equals(sign) ? "" : sign;
                String nickName = nicknameView.getText().toString();
                ModifyNicknameOrSignActivity.start(this, true, nickName, userSign, person);
            }
        } else if (v == sexLayout) {
            //选择性别
            initViews();
        } else if (v == birthdayLayout) {//生日
            attachPresenter();
        } else if (v == backButton) {
            finish();
        }
    }

    /**
     * Shows the birthday picker preselected from the birthday row. Text that parses as yyyy-MM-dd
     * sets that date. Anything else, including an empty row or the not-chosen text, throws
     * ParseException and leaves no date selected.
     */
    private void attachPresenter() {
        // The dialog is made once and reused. The listener is replaced each time the picker opens,
        // so only the latest handler runs.
        if (birthdayDialog == null) {
            birthdayDialog = new CustomBirthdayDialog(this);
        }
        Calendar calendar = Calendar.getInstance();
        if (TextUtils.isEmpty(birthdayView.getText().toString())){
            birthdayDialog.setSelectedDate((Date) null);
        }
        try {
            calendar.setTime(dateFormat.parse(birthdayView.getText().toString()));
            birthdayDialog.setSelectedDate(calendar.getTime());
        } catch (ParseException e) {
            birthdayDialog.setSelectedDate((Date) null);
        }
        birthdayDialog.setListener(new CustomBirthdayDialog.DateSelectListener() {
            @Override
            public void onDateSelected(Date date) {
                // The dialog is dismissed before the update so it closes even when person is null
                // and nothing is sent. The birthday goes out as the string of Date.getTime()
                // milliseconds.
                birthdayDialog.dismiss();
                if(person != null) {
                    Map<String, String> requestMap = new HashMap<>();
                    requestMap.put("birthday", String.valueOf(date.getTime()));
                    presenter.updateUserInfo(requestMap);
                }
            }
        });
        birthdayDialog.show();
    }

    /**
     * Shows a bottom list of two gender choices with a cancel label, and the list is built once
     * and reused. Tapping position 0 sends gender "1" and position 1 sends "2", matching
     * genderText. Cancel and footer taps do nothing.
     */
    private void initViews(){
        if (genderItems == null){
            genderItems = new ArrayList<>();
            genderItems.add("男");
            genderItems.add("女");
        }
        BottomViewUtil.showList(this, "取消", genderItems, new BottomViewUtil.ItemClickListener() {
            @Override
            public void onItemClicked(int position, String text) {
                if(person != null) {
                    Map<String, String> requestMap = new HashMap<>();
                    requestMap.put("gender", String.valueOf(position+1));
                    presenter.updateUserInfo(requestMap);
                }
            }

            @Override
            public void onCanceled() {}

            @Override
            public void onFooterClicked() {}
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, and request codes other than 162 and 163, are ignored.
        if(resultCode == RESULT_OK) {
            Map<String, String> requestMap;
            switch (requestCode) {
                case 162:
                    // The path under "key_crop_path" is uploaded, and the file id that comes back
                    // is then saved to the profile.
                    String path = data.getStringExtra("key_crop_path");
                    uploadBackground(path);
                    break;
                case 163://编辑我的 选择城市
                    CityModel city = (CityModel) data.getSerializableExtra("city_data");
                    requestMap = new HashMap<>();
                    if(person != null) {
                        // Code and name are sent together in one request.
                        requestMap.put("cityCode", city.getCityCode());
                        requestMap.put("cityName", city.getCityName());
                        presenter.updateUserInfo(requestMap);
                    }
                    break;
            }
        }
    }


    /**
     * Uploads the file at path through FileUploader. onStart shows the loading dialog and onFinish
     * hides it. On success the returned fileId is sent as the only profile field, and progress
     * updates are ignored.
     */
    private void uploadBackground(String path) {
        FileUploader fileUploader = new FileUploader(this);
        fileUploader.upload(path, "personal background", new FileUploader.UploadCallback() {
            @Override
            public void onStart() {
                showLoading();
            }

            @Override
            public void onProgress(int cur) {

            }

            @Override
            public void onSuccess(String fileId) {
                if(person != null) {
                    Map<String, String> requestMap = new HashMap<>();
                    requestMap.put("fileId", fileId);
                    presenter.updateUserInfo(requestMap);
                }
            }

            @Override
            public void onFinish() {
                hideLoading();
            }
        });
    }

    @Override
    public void showLoading() {
        // Made on first use, so repeated loads share one dialog. The isShowing check keeps a
        // second show from stacking.
        if(loadingDialog == null) {
            loadingDialog = DialogUtil.makeLoadingDialog(this,
                    getString(R.string.go_personal_info_save));
        }
        if(!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    @Override
    public void hideLoading() {
        // Does nothing when no dialog has been made yet or it is already hidden.
        if(loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
