/*
 * Settings screen for permissions and agreements. Each time the fragment starts,
 * refreshPermissionStatus checks notification, location, camera, microphone and storage access,
 * labels each row open or closed and records a "1" or "0" state. The first check for each fragment
 * instance is also reported as a show event. Tapping a permission row opens system settings and
 * reports a click event with that row's last recorded state. The two recording-agreement rows are
 * shown or hidden by PermissionPresenter, which loads their status when the view is built and
 * hides them after a successful revoke.
 */
package cn.belvivo.menu.module.setting.permission;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.FragmentActivity;

import belvivo.cccx.ui.ui.views.dialog.MiddleConfirmDialog;
import belvivo.cccx.wrapper.base.lifecycle.BaseView;
import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.permission.PermissionManager;
import belvivo.sdk.router.Router;
import belvivo.sdk.track.TrackUtil2;

import cn.belvivo.common.config2.BaseFragment;
import cn.belvivo.common.utils.IntentUtil2;
import cn.belvivo.menu.R;
import cn.belvivo.menu.util.JumpUtils;

import java.util.HashMap;

public class PermissionFragment extends BaseFragment<PermissionPresenter> implements View.OnClickListener, BaseView {

    private View rootView;
    private TextView notificationStatus;
    private TextView locationStatus;
    private TextView cameraStatus;
    private TextView micStatus;
    private TextView storageStatus;

    /**
     * Each agreement row has its own divider line, and the setters below always show or hide the
     * row and its line together.
     */
    private View recordReturnLine;
    private View recordReturn;
    private View recordVideoReturnLine;
    private View recordVideoReturn;

    /**
     * Set on the first refresh, so the show event is sent once for each fragment instance even
     * though the labels refresh on every onStart.
     */
    private boolean reported;

    /**
     * These hold "1" for granted or "0" for not granted as of the last refresh. onClick sends them
     * with the click event, so they give the state from before the user visits settings.
     */
    private String notificationState;
    private String locationState;
    private String cameraState;
    private String micState;
    private String storageState;

    /**
     * Wires every row to this fragment's onClick and looks up the status labels and the agreement
     * rows.
     */
    private void initView() {
        rootView.findViewById(R.id.menu_permission_iv_arrow_back).setOnClickListener(this);
        rootView.findViewById(R.id.menu_permission_container_camera).setOnClickListener(this);
        rootView.findViewById(R.id.menu_permission_container_locatiton).setOnClickListener(this);
        rootView.findViewById(R.id.menu_permission_container_memory).setOnClickListener(this);
        rootView.findViewById(R.id.menu_permission_container_mic).setOnClickListener(this);
        rootView.findViewById(R.id.menu_permission_container_notification).setOnClickListener(this);
        rootView.findViewById(R.id.menu_permission_privacy_content).setOnClickListener(this);
        rootView.findViewById(R.id.menu_permission_record_privacy_content).setOnClickListener(this);
        rootView.findViewById(R.id.menu_permission_container_return).setOnClickListener(this);
        rootView.findViewById(R.id.menu_permission_container_third_return).setOnClickListener(this);
        rootView.findViewById(R.id.menu_permission_container_record_return).setOnClickListener(this);
        rootView.findViewById(R.id.menu_permission_container_record_video_return).setOnClickListener(this);

        cameraStatus = rootView.findViewById(R.id.menu_permission_tv_camera);
        locationStatus = rootView.findViewById(R.id.menu_permission_tv_locatiton);
        storageStatus = rootView.findViewById(R.id.menu_permission_tv_memory);
        micStatus = rootView.findViewById(R.id.menu_permission_tv_mic);
        notificationStatus = rootView.findViewById(R.id.menu_permission_tv_notification);
        recordReturnLine = rootView.findViewById(R.id.menu_permission_container_record_return_line);
        recordReturn = rootView.findViewById(R.id.menu_permission_container_record_return);
        recordVideoReturnLine = rootView.findViewById(R.id.menu_permission_container_record_video_return_line);
        recordVideoReturn = rootView.findViewById(R.id.menu_permission_container_record_video_return);
        // Called last because the presenter's callback toggles the agreement rows found above; it
        // relies on mPresenter already being set when onCreateView runs.
        mPresenter.loadAuthStatus();
    }

    /**
     * Five checks run in a fixed order. Each one sets its label text and colour, its state field
     * and a key=value pair in the tracking string. With notifications on and the rest denied, the
     * string is 推送通知=1&地理位置=0&相机=0&麦克风=0&存储=0.
     */
    private void refreshPermissionStatus() {
        StringBuilder sb = new StringBuilder();
        sb.append("推送通知=");
        // Notification access is read from NotificationManagerCompat rather than from a runtime
        // permission.
        if (NotificationManagerCompat.from(CommonUtil.getContext()).areNotificationsEnabled()) {
            notificationState = "1";
            notificationStatus.setText(R.string.menu_permission_guide_content_open);
            notificationStatus.setTextColor(Color.parseColor("#9B9BA5"));
            sb.append(notificationState);
        } else {
            notificationState = "0";
            notificationStatus.setText(R.string.menu_permission_guide_content_closed);
            notificationStatus.setTextColor(Color.parseColor("#22C655"));
            sb.append(notificationState);
        }
        sb.append("&地理位置=");
        // Location is judged by the fine-location permission string alone.
        if (PermissionManager.hasPermission(CommonUtil.getContext(), "android.permission.ACCESS_FINE_LOCATION")) {
            locationState = "1";
            locationStatus.setText(R.string.menu_permission_guide_content_open);
            locationStatus.setTextColor(Color.parseColor("#9B9BA5"));
            sb.append(locationState);
        } else {
            locationState = "0";
            locationStatus.setText(R.string.menu_permission_guide_content_closed);
            locationStatus.setTextColor(Color.parseColor("#22C655"));
            sb.append(locationState);
        }
        sb.append("&相机=");
        if (PermissionManager.hasPermission(CommonUtil.getContext(), "android.permission.CAMERA")) {
            cameraState = "1";
            cameraStatus.setText(R.string.menu_permission_guide_content_open);
            cameraStatus.setTextColor(Color.parseColor("#9B9BA5"));
            sb.append(cameraState);
        } else {
            cameraState = "0";
            cameraStatus.setText(R.string.menu_permission_guide_content_closed);
            cameraStatus.setTextColor(Color.parseColor("#22C655"));
            sb.append(cameraState);
        }
        sb.append("&麦克风=");
        if (PermissionManager.hasPermission(CommonUtil.getContext(), "android.permission.RECORD_AUDIO")) {
            micState = "1";
            micStatus.setText(R.string.menu_permission_guide_content_open);
            micStatus.setTextColor(Color.parseColor("#9B9BA5"));
            sb.append(micState);
        } else {
            micState = "0";
            micStatus.setText(R.string.menu_permission_guide_content_closed);
            micStatus.setTextColor(Color.parseColor("#22C655"));
            sb.append(micState);
        }
        sb.append("&存储=");
        if (PermissionManager.hasPermission(CommonUtil.getContext(), "android.permission.WRITE_EXTERNAL_STORAGE")) {
            storageState = "1";
            storageStatus.setText(R.string.menu_permission_guide_content_open);
            storageStatus.setTextColor(Color.parseColor("#9B9BA5"));
            sb.append(storageState);
        } else {
            storageState = "0";
            storageStatus.setText(R.string.menu_permission_guide_content_closed);
            storageStatus.setTextColor(Color.parseColor("#22C655"));
            sb.append(storageState);
        }
        // The guard stays set for the life of this instance. Coming back from system settings
        // refreshes the labels but sends no second show event.
        if (!reported) {
            reported = true;
            HashMap<String, String> datas = new HashMap<>();
            datas.put("param1", sb.toString());
            TrackUtil2.trackShow("E052906", null, datas);
        }
    }

    @Override
    protected PermissionPresenter initPresenter() {
        return new PermissionPresenter(this);
    }

    /**
     * Called by PermissionPresenter after loading or revoking; a hidden row is GONE, so it takes
     * no space in the layout.
     */
    public void setRecordReturnVisible(boolean visible) {
        recordReturnLine.setVisibility(visible ? View.VISIBLE : View.GONE);
        recordReturn.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Same as above, for the video agreement row and its divider.
     */
    public void setRecordVideoReturnVisible(boolean visible) {
        recordVideoReturnLine.setVisibility(visible ? View.VISIBLE : View.GONE);
        recordVideoReturn.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean onBackPressedSupport() {
        _mActivity.finish();
        return true;
    }

    @Override
    public void onClick(View v) {
        //返回
        if (v.getId() == R.id.menu_permission_iv_arrow_back) {
            // Finishes the host activity, the same as the back key.
            Activity activity = _mActivity;
            if (activity != null) {
                activity.finish();
            }
        } else if (v.getId() == R.id.menu_permission_container_notification) {
            // 打开通知栏权限
            FragmentActivity activity = getActivity();
            // getActivity() is null once the fragment is detached, so notification settings open
            // only while it is attached.
            if (activity != null) {
                IntentUtil2.openNotificationSettings(activity);
            }
        } else if (v.getId() == R.id.menu_permission_container_return) {
            // Revoking the main agreement asks for confirmation first. Only the right button acts,
            // handing off to JumpUtils.openApp; the left button and cancel do nothing here.
            if (_mActivity != null) {
                new MiddleConfirmDialog(_mActivity, "确定要撤回协议吗？", "如您撤回协议，将无法体验示例平台的全部功能", "我再想想",
                        "确认撤回", true, new MiddleConfirmDialog.MiddleConfirmCallback() {

                    @Override
                    public void onLeftClick(String content) {

                    }

                    @Override
                    public void onRightClick(String content) {
                        JumpUtils.openApp(CommonUtil.getContext());
                    }

                    @Override
                    public void onCancel() {

                    }
                }).show();
            }
        } else if (v.getId() == R.id.menu_permission_privacy_content) {
            // Opens the privacy policy page through the router, using a fixed path and query.
            Router.dispatch("passenger-main/policy/PolicyRedirect?clientFlag=2");
        } else if (v.getId() == R.id.menu_permission_record_privacy_content) {
            Router.dispatch("passenger-main/soundRecording/soundRule");
        } else if (v.getId() == R.id.menu_permission_container_record_return) {
            // Confirming here revokes the audio recording agreement. The presenter treats this as
            // revoking video too and hides both rows on success.
            new MiddleConfirmDialog(_mActivity, "确定要撤回协议吗？", "撤回后平台将不再开启行程中录音、录像功能", "我再想想",
                    "确认撤回", true, new MiddleConfirmDialog.MiddleConfirmCallback() {

                @Override
                public void onLeftClick(String content) {

                }

                @Override
                public void onRightClick(String content) {
                    mPresenter.revokeRecordAgreement();
                }

                @Override
                public void onCancel() {

                }
            }).show();
        } else if (v.getId() == R.id.menu_permission_container_record_video_return) {
            // Confirming here revokes only the video agreement and leaves the audio row as it is.
            new MiddleConfirmDialog(_mActivity, "确定要撤回协议吗？", "撤回后平台将不再开启行程中录像功能", "我再想想",
                    "确认撤回", true, new MiddleConfirmDialog.MiddleConfirmCallback() {

                @Override
                public void onLeftClick(String content) {

                }

                @Override
                public void onRightClick(String content) {
                    mPresenter.revokeVideoAgreement();
                }

                @Override
                public void onCancel() {

                }
            }).show();
        } else if (v.getId() == R.id.menu_permission_container_third_return) {
            Router.dispatch("passenger-main/policy/thirdParty");
        } else if (v.getId() == R.id.menu_permission_container_camera || v.getId() == R.id.menu_permission_container_locatiton || v.getId() == R.id.menu_permission_container_memory || v.getId() == R.id.menu_permission_container_mic) {
            if (getActivity() != null) {
                PermissionManager.openSettings(getActivity(), true);
            }
            // param1 names the permission and param2 carries its state from the last refresh. For
            // example, tapping the camera row while access is denied sends 相机 and "0".
            HashMap<String, String> datas = new HashMap<>();
            if (v.getId() == R.id.menu_permission_container_camera) {
                datas.put("param1", "相机");
                datas.put("param2", cameraState);
            } else if (v.getId() == R.id.menu_permission_container_locatiton) {
                datas.put("param1", "地理位置");
                datas.put("param2", locationState);
            } else if (v.getId() == R.id.menu_permission_container_memory) {
                datas.put("param1", "存储");
                datas.put("param2", storageState);
            } else if (v.getId() == R.id.menu_permission_container_mic) {
                datas.put("param1", "麦克风");
                datas.put("param2", micState);
            }
            TrackUtil2.trackClick("E052907", null, datas);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, then initView binds the views before the root is returned.
        rootView = inflater.inflate(R.layout.menu_frg_permission_list, null);
        initView();
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Refreshing here, not once in onCreateView, lets the labels pick up changes made in
        // system settings when the user comes back.
        refreshPermissionStatus();
    }
}
