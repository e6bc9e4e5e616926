/*
 * The entry point for creating a post. If the logged-in user has a saved draft, it redirects to
 * the draft. Otherwise it opens the image picker, hands the picked images or video to
 * PublishActivity, and finishes. The static start methods launch nothing while an upload is
 * running, and they reset the upload progress view. onCreate repeats the draft check for instances
 * started by other means, such as the route. The activity has no layout of its own and finishes
 * after every picker result.
 */
package cn.belvivo.cccx_go.pages.record;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.View;

import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.router.Router;
import belvivo.sdk.router.facade.annotation.Route;

import cn.belvivo.cccx_go.BaseActivityGo;
import cn.belvivo.cccx_go.R;
import cn.belvivo.cccx_go.location.AdPreferences;
import cn.belvivo.cccx_go.location.UserSession;
import cn.belvivo.cccx_go.dto.DraftDTO;
import cn.belvivo.cccx_go.dto.PublishConfigDTO;
import cn.belvivo.cccx_go.pages.mutimedia.ImagePicker;
import cn.belvivo.cccx_go.pages.mutimedia.entry.GalleyItem;
import cn.belvivo.cccx_go.pages.mutimedia.entry.VideoItem;
import cn.belvivo.cccx_go.pages.publish.PublishActivity;
import cn.belvivo.cccx_go.services.UploadIntentService;
import cn.belvivo.cccx_go.widgets.VodUploadProgressView;
import cn.belvivo.common.base.LoginManager;

import java.util.ArrayList;

/**
 * 创作入口
 */
@Route(path = "/go/record")
public class PublishRouterActivity extends BaseActivityGo {
    /**
     * Request code passed to the picker and matched again in onActivityResult.
     */
    private final int REQUEST_CODE = 10001;
    @Nullable
    private PublishConfigDTO publishConfig;

    /**
     * Origin is 1 when a start overload omits it, and 0 when the intent lacks the extra.
     */
    private int origin;
    /**
     * Set when the system recreates the activity from saved state. Such an instance finishes at
     * once and skips the draft check and the picker.
     */
    private boolean restored;

    public static final void start(Context context) {
        start(context, null, 1);
    }

    public static final void start(Context context, PublishConfigDTO dto) {
        start(context, dto, 1);
    }

    /**
     * 需传来源参数
     */
    public static final void start(Context context, int origin) {
        start(context, null, origin);
    }

    public static final void start(Context context, PublishConfigDTO dto, int origin) {
        // While an upload is in progress, only a retry-later toast is shown and nothing is
        // launched.
        if (UploadIntentService.isUploading) {
            ToastUtil.showMessage(context.getString(R.string.production_uploading_retry_later));
        } else {
            resetUploadProgress(context);
            String userId = null;
            if (LoginManager.isLogin()) {
                userId = LoginManager.getUser().getId();
                DraftDTO draftDTO = AdPreferences.getDraft(userId);
                if (draftDTO != null) {
                    //草稿箱跳转
                    PublishActivity.launchFromDraft((Activity) context, draftDTO);
                    return;
                }
            }

            Intent intent = new Intent(context, PublishRouterActivity.class);
            intent.putExtra("publishConfigDto", dto);
            intent.putExtra("origin", origin);
            context.startActivity(intent);
        }
    }

    /**
     * 每次从该页面跳转到别页面时，都需要重置上传进度
     */
    private static void resetUploadProgress(Context context) {
        VodUploadProgressView.reset(context);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // finish() only marks the activity as finishing. super.onCreate must still run, and the
        // restored flag stops the rest of the setup.
        if (savedInstanceState != null) {
            restored = true;
            finish();
        }
        super.onCreate(savedInstanceState);

        //记录会话标记
        UserSession.record(this);

        if (!restored) {
            String userId = null;
            if (LoginManager.isLogin()) {
                userId = LoginManager.getUser().getId();
                DraftDTO draftDTO = AdPreferences.getDraft(userId);
                if (draftDTO != null) {
                    //草稿箱跳转
                    PublishActivity.launchFromDraft(this, draftDTO);
                    // The progress view is reset, as in the static start path, before this
                    // instance finishes.
                    resetUploadProgress(CommonUtil.getContext());
                    finish();
                    return;
                }
            }
            Router.inject(this);
            openGallery();
        }
    }

    @Override
    protected int getCenterMessageRes() {
        return 0;
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void initWidgets() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void handleIntent(Intent intent) {
        // publishConfig stays null when the activity is started without a config.
        publishConfig = intent.getParcelableExtra("publishConfigDto");
        origin = intent.getIntExtra("origin", 0);
    }

    private void openGallery() {
        ImagePicker.with(this)
                .start(REQUEST_CODE);
    }

    @Override
    protected View[] getClickableViews() {
        return new View[0];
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result that is not OK, including a cancelled picker, simply closes the activity.
        if (Activity.RESULT_OK != resultCode) {
            finish();
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE:
                // Type 0 carries images and type 2 a video. Any other value, or a missing extra
                // giving -1, launches nothing and only finishes.
                int type = data.getIntExtra("key_result_data_type", -1);
                if (type == 0) {
                    // 单图编辑
                    ArrayList<GalleyItem> selectedImages = data.getParcelableArrayListExtra("key_result_data_galley");
                    PublishActivity.launchFromGallery(activity, selectedImages, publishConfig, origin);
                } else if (2 == type) {
                    // 视频编辑
                    VideoItem video = data.getParcelableExtra("key_result_data_video");
                    if (video == null) {
                        finish();
                        return;
                    }
                    // 进入编辑页面
                    PublishActivity.launchFromVideo(this, video.getMusicDTO() == null ? null : video.getMusicDTO().getMusicCode(),
                            video.getWidth(), video.getHeight(), video.getPath(), publishConfig, origin);

                }
                break;
            default:
                break;
        }
        finish();
    }

    @Override
    public void onClick(View v) {

    }
}
