/*
 * Runs a camera screen that takes photos and records video in one or more segments through a
 * recorder and its clip manager. initWidgets binds views and chooses the capture mode.
 * setupRecorder, which uses the bound preview and timeline, configures the recorder and installs
 * its callbacks. Touches and clicks start and stop segments. The recorder callbacks, which can
 * arrive off the UI thread, add each finished clip to recordedDuration, draw a time marker, and
 * refresh the complete button. A finished recording is measured into lastVideo and handed to the
 * host activity. recordState moves IDLE to RUNNING on start, to PAUSE on stop, and back to IDLE
 * once the clip or finish callback arrives; the handlers rely on that order.
 */
package cn.belvivo.cccx_go.pages.record;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import belvivo.cccx.ui.ui.views.DialogUtil;
import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.sdk.basis.tool.utils.DeviceUtil;

import cn.belvivo.cccx_go.BaseFragmentGo;
import cn.belvivo.cccx_go.R;
import cn.belvivo.cccx_go.config.CacheDirUtil;
import cn.belvivo.cccx_go.config.ConfigSettings;
import cn.belvivo.cccx_go.config.VideoParams;
import cn.belvivo.cccx_go.aliyun.AliyunInitializer;
import cn.belvivo.cccx_go.aliyun.OrientationDetector;
import cn.belvivo.cccx_go.api.ApiClient;
import cn.belvivo.cccx_go.dto.MusicDisplayDTO;
import cn.belvivo.cccx_go.pages.mutimedia.entry.VideoItem;
import cn.belvivo.cccx_go.util.BitmapUtil;
import cn.belvivo.cccx_go.util.CountFormatter;
import cn.belvivo.cccx_go.util.OrientationWatcher;
import cn.belvivo.cccx_go.util.TrackParams;
import cn.belvivo.cccx_go.view.RecordTimelineView;
import cn.belvivo.cccx_go.view.filter.FilterPanel;
import cn.belvivo.common.network.ApiCallback;
import cn.belvivo.common.utils.ViewUtil;
import cn.belvivo.embedment.core.SendDataUtil;

import com.airbnb.lottie.LottieAnimationView;
import com.aliyun.common.utils.CommonUtil;
import com.aliyun.recorder.AliyunRecorderCreator;
import com.aliyun.recorder.supply.AliyunIClipManager;
import com.aliyun.recorder.supply.AliyunIRecorder;
import com.aliyun.recorder.supply.RecordCallback;
import com.aliyun.svideo.sdk.external.struct.effect.EffectFilter;
import com.aliyun.svideo.sdk.external.struct.recorder.CameraType;
import com.aliyun.svideo.sdk.external.struct.recorder.FlashType;
import com.aliyun.svideo.sdk.external.struct.recorder.MediaInfo;
import com.belvivo.rxretrofit.util.AppLog;
import com.qu.preview.callback.OnFrameCallBack;
import com.qu.preview.callback.OnTextureIdCallBack;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Handles its own click, touch, tap and pinch events. The preview uses the gesture detectors for
 * focus and zoom, and the record button uses onTouch for segment control.
 */
public class RecordFragment extends BaseFragmentGo implements GestureDetector.OnGestureListener, ScaleGestureDetector.OnScaleGestureListener, View.OnTouchListener {


    private static final String TAG = "RecordFragment";
    /**
     * Recording state values stored in recordState. PAUSE means a stop was requested and the clip
     * callback has not arrived yet.
     */
    private static final int STATE_IDLE = 0;
    private static final int STATE_RUNNING = 1;
    private static final int STATE_PAUSE = 2;

    /**
     * Offset subtracted from the tap point when placing the focus image, so the image sits up and
     * to the left of the raw touch coordinates.
     */
    private static final float focusRectSize = ViewUtil.dpToPx(41.0F);

    private RelativeLayout timeLayout;
    private ImageView deleteView;
    private ConstraintLayout toolsBar;
    private RelativeLayout noCameraLayout;
    private TextView switchLightLabel;
    private ImageView filterView;

    /**
     * Receives the absolute path of a photo after savePhoto has written it and added it to the
     * gallery.
     */
    public interface OnTakePhotoResultListener {
        void onPhotoSaved(String url);
    }

    /**
     * Implemented by the hosting activity to follow segment start and stop, and to receive the
     * path of the finished video.
     */
    public interface RecordHost {
        void onRecordStart();

        void onRecordStop();

        void onVideoReady(String path);
    }

    private LottieAnimationView startAnimationView, loopAnimationView, stopAnimationView;

    /**
     * Taken from the recorder in setupRecorder. Its duration and part count decide whether the
     * complete and delete controls are shown.
     */
    private AliyunIClipManager clipManager;
    private AliyunIRecorder recorder;

    private SurfaceView previewView;

    /**
     * Current flash choice. toggleFlash cycles it, and it is only applied to the recorder while
     * the back camera is active.
     */
    private FlashType flashType = FlashType.OFF;

    private CameraType cameraType = CameraType.BACK;
    private float exposureRatio = 0.5f;//曝光补偿默认值
    private int orientationState = 0;//角度选择改变

    /**
     * Set when the camera fails to open and cleared by any delivered preview frame. While set, the
     * record button shows a toast instead of recording.
     */
    private boolean noCameraPermission;

    private ImageView switchCameraView, switchLightView;
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;

    /**
     * lastScale is the scale factor of the previous pinch event. zoomLevel is the accumulated zoom
     * sent to the recorder, clamped to 0..1.
     */
    private float lastScale;
    private float zoomLevel;
    private Handler handler = new Handler();

    private ImageView backView;
    private TextView completeView;
    private TextView timeText;
    private RecordTimelineView timeline;

    private String outputPath, outputName;
    private VideoItem lastVideo;

    /**
     * 0 selects multi-segment touch recording and 1 single video, as set by the show*UI methods.
     * Only value 0 is acted on in onTouch.
     */
    private int recordMode;
    private String[] mediaTypes;

    private int beautyLevel;

    private EffectFilter effectFilter;
    /**
     * recordedDuration is the sum of finished clips in ms. totalDuration adds the length of the
     * segment in progress, as reported by onProgress.
     */
    private long recordedDuration, totalDuration;
    private OrientationDetector orientationDetector;
    private int progressColor, overlayColor;
    private int launchMode;
    private FilterPanel filterPanel;
    /**
     * Non-null only while waiting for a stopped clip to be reported. onComplete then re-runs
     * onCompleteClicked and dismisses the dialog.
     */
    private Dialog loadingDialog;
    /**
     * Created lazily on the first shutter sound, reused afterwards, and released in onDestroy.
     */
    private MediaPlayer shutterPlayer;
    // 1: photo, 2: multi-segment video, 3: video
    private int captureMode = 1;
    /**
     * Null when the activity does not implement RecordHost, in which case every host notification
     * is skipped.
     */
    private RecordHost host;
    OnTakePhotoResultListener photoListener;
    private LottieAnimationView recordButton;

    /**
     * Arguments are an empty bundle, so handleArguments has nothing to read.
     */
    public static RecordFragment newInstance() {
        Bundle args = new Bundle();

        RecordFragment fragment = new RecordFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast only happens after the type check, so any activity can host this fragment.
        if (activity instanceof RecordHost) {
            host = ((RecordHost) activity);
        }
    }

    @Override
    protected void initListeners() {
        // setupRecorder binds the recorder to previewView and timeline, so those views must
        // already be found by initWidgets.
        setupRecorder();
        subscribeMusicDisplay();
    }

    @Override
    protected void handleArguments(Bundle arguments) {

    }

    private void subscribeMusicDisplay() {
        // bindLifecycle ties the request to this fragment. On success the response only toggles
        // the global music display switch.
        ApiClient.GoApiService.getMusicDisplay().bindLifecycle(this).subscribe(new ApiCallback() {
            @Override
            protected void onCCSuccess(Object data) {
                applyDisplay((MusicDisplayDTO) data);
            }

            protected void applyDisplay(MusicDisplayDTO d) {
                // The switch is on only for a non-null response that reports display. A null
                // response turns it off.
                if (null != d && d.isDisplay()) {
                    ConfigSettings.AbSwitchUtil.setMusicDisplay(true);
                } else {
                    ConfigSettings.AbSwitchUtil.setMusicDisplay(false);
                }
            }
        });
    }


    @Override
    protected View[] getClickableViews() {
        // onClick compares the clicked view against these fields, so a view dropped from this list
        // loses its click behaviour.
        return new View[]{previewView, filterView, switchCameraView, switchLightView,
                backView, recordButton, deleteView, completeView, loopAnimationView};
    }

    @Override
    protected void initData() {
        // Initializes the recorder SDK and reads themed colours before the widgets that use them
        // are configured.
        AliyunInitializer.init(getContext());
        readStyleAttributes();
        initOrientationDetector();
        enableTools();
        handler = new Handler();
        // The watcher is started in onResume and stopped in onPause. Its callbacks drive icon
        // rotation and photo rotation.
        orientationWatcher = OrientationWatcher.create(getContext(), new OrientationWatcher.OrientationListener() {
            @Override
            public void onOrientationChanged(int orientation) {
                rotateIcons(orientation);
            }
        });
    }


    /**
     * Angle of the last icon animation. It is the start angle of the next RotateAnimation and the
     * correction applied to photos in onPictureBack.
     */
    private int rotationAngle = 0;
    private int orientation = 0;
    private OrientationWatcher orientationWatcher;

    private void rotateIcons(int orientation) {
        // Stored before the switch, so orientation 2 is remembered for photo rotation even though
        // it produces no icon animation.
        this.orientation = orientation;
        int angle;
        switch (orientation) {
            case 0:
                angle = 0;
                break;
            case 1:
                angle = 90;
                break;
            case 3:
                angle = -90;
                break;
            // Any orientation other than 0, 1 or 3 leaves the icons and rotationAngle unchanged.
            default:
                return;
        }
        // Animates from the previous angle around each icon's centre. For example, going from 0 to
        // 1 turns from 0 to 90 degrees; from 1 to 3 turns from 90 to -90.
        RotateAnimation rotateAnimation = new RotateAnimation(rotationAngle, angle, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setDuration(300);
        switchCameraView.startAnimation(rotateAnimation);
        switchLightView.startAnimation(rotateAnimation);
        filterView.startAnimation(rotateAnimation);
        // fillAfter keeps the icons at the new angle, and saving it lets the next animation start
        // from there without a jump.
        rotationAngle = angle;
    }


    @Override
    protected void initWidgets() {
        // Read from the activity intent with 0 as the default.
        launchMode = getActivity().getIntent().getIntExtra("launchMode", 0);

        filterPanel = new FilterPanel(getActivity(), (ViewGroup) getActivity().findViewById(R.id.multi_media_rl_rootview));
        filterPanel.setListener(new FilterPanel.FilterPanelListener() {
            @Override
            public void onFilterSelected(FilterPanel.FilterItem item) {
                HashMap<String, String> params = buildStatParams();
                params.put("filter_ID", item.getId());
                SendDataUtil.click("Z003007", null, params);
                effectFilter = new EffectFilter(item.getPath());
                recorder.applyFilter(effectFilter);
            }

            @Override
            public void onBeautyLevelChanged(int progress) {
                // Stored as well as applied, because onInitReady pushes beautyLevel to the
                // recorder again.
                beautyLevel = progress;
                recorder.setBeautyLevel(beautyLevel);
            }
        });
        focusRectView = (ImageView) findView(R.id.record_iv_focus_rect);
        previewView = (SurfaceView) findView(R.id.record_preview);
        previewView.setOnTouchListener(this);
        filterView = (ImageView) findView(R.id.record_switch_filter);
        switchCameraView = (ImageView) findView(R.id.record_switch_camera);
        switchLightView = (ImageView) findView(R.id.record_switch_light);
        switchLightLabel = (TextView) findView(R.id.record_tv_switch_light);
        backView = (ImageView) findView(R.id.record_back);
        recordButton = (LottieAnimationView) findView(R.id.record_btn_record);
        recordButton.setOnClickListener(this);
        startAnimationView = (LottieAnimationView) findView(R.id.record_btn_record_animation1);
        loopAnimationView = (LottieAnimationView) findView(R.id.record_btn_record_animation2);
        stopAnimationView = (LottieAnimationView) findView(R.id.record_btn_record_animation3);
        initAnimations();
        deleteView = (ImageView) findView(R.id.record_btn_delete);
        completeView = (TextView) findView(R.id.record_btn_complete);
        noCameraLayout = (RelativeLayout) findView(R.id.layout_record_no_camera_permisstion);
        timeline = (RecordTimelineView) findView(R.id.record_timeline);
        timeLayout = (RelativeLayout) findView(R.id.record_time_ll);
        // Uses the colour resource ids read in readStyleAttributes, so readStyleAttributes must
        // run first (it does, in initData).
        timeline.setColor(progressColor, overlayColor, overlayColor, overlayColor);
        timeText = (TextView) findView(R.id.record_tv_time);
        toolsBar = (ConstraintLayout) findView(R.id.aliyun_tools_bar);
        scaleDetector = new ScaleGestureDetector(getContext(), this);
        gestureDetector = new GestureDetector(getActivity(), this);
        // Applies whatever capture mode was set before the view existed, since setCaptureMode
        // skips the UI when getView is null.
        setCaptureMode(captureMode);
    }


    private ImageView focusRectView;

    /**
     * Chains three animations: start hides the record button and, on end, starts the looping
     * breath animation. playStopAnimation cancels the loop and plays stop, whose end or cancel
     * restores the button.
     */
    private void initAnimations() {
        startAnimationView.setImageAssetsFolder("animation");
        startAnimationView.setAnimation("animation/start_record.json");
        startAnimationView.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);

                AppLog.d(TAG, "onAnimationStart");
                ViewUtil.hide(recordButton);
                ViewUtil.show(startAnimationView);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                AppLog.d(TAG, "onAnimationEnd");
                ViewUtil.hide(startAnimationView);
                // The loop only starts once the start animation has finished, so the two never
                // show at the same time.
                playRecordingAnimation();
            }
        });

        loopAnimationView.setImageAssetsFolder("animation");
        // Looping means this animation never ends by itself. It is hidden through cancelAnimation
        // in playStopAnimation, which fires onAnimationCancel.
        loopAnimationView.loop(true);
        loopAnimationView.setAnimation("animation/breath.json");
        loopAnimationView.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                AppLog.d(TAG, "onAnimationStart");
                ViewUtil.show(loopAnimationView);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                AppLog.d(TAG, "onAnimationEnd");
                ViewUtil.hide(loopAnimationView);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                ViewUtil.hide(loopAnimationView);
            }
        });


        stopAnimationView.setImageAssetsFolder("animation");
        stopAnimationView.setAnimation("animation/stop_record.json");
        stopAnimationView.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                AppLog.d(TAG, "onAnimationStart");
                ViewUtil.show(stopAnimationView);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                AppLog.d(TAG, "onAnimationEnd");
                // Cancellation takes the same path as completion, so the record button comes back
                // even if the stop animation is interrupted.
                resetPauseUI();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                resetPauseUI();
            }
        });


    }


    /**
     * Returns the controls to their between-segments state: the button and delete icon are visible
     * and the complete button is refreshed.
     */
    private void resetPauseUI() {
        AppLog.d(TAG, "resetPauseUI");
        ViewUtil.hide(stopAnimationView);
        ViewUtil.show(recordButton);
        sv(deleteView);
        updateCompleteButton();
    }


    /**
     * Modes are 1 photo, 2 multi-segment video and 3 video. Other values only update the field.
     */
    public void setCaptureMode(int mode) {
        this.captureMode = mode;
        // Before the view is created, the mode is only stored; initWidgets applies it later.
        if (getView() != null) {
            switch (mode) {
                case 1:
                    showPhotoUI();
                    break;
                case 2:
                    showMultiSegmentUI();
                    break;
                case 3:
                    showVideoUI();
                    break;
            }
        }
    }

    /**
     * Replaces the click handler with the touch handler, so the button is driven only through
     * onTouch in this mode.
     */
    private void showVideoUI() {
        recordButton.setImageResource(R.drawable.go_104_btn_video);
        sv(timeline);
        recordMode = 1;
        recordButton.setOnClickListener(null);
        recordButton.setOnTouchListener(this);
    }

    /**
     * Restores the segment controls when returning to this mode: delete appears if parts exist and
     * complete appears past 5000 ms.
     */
    private void showMultiSegmentUI() {
        recordButton.setImageResource(R.drawable.go_104_btn_video);
        sv(timeline);
        sv(timeLayout);
        recordMode = 0;
        recordButton.setOnClickListener(null);
        recordButton.setOnTouchListener(this);
        // The null check matters because this can run before setupRecorder has created the clip
        // manager.
        if (clipManager != null && clipManager.getPartCount() > 0) {
            sv(deleteView);
        }
        if (recordedDuration > 5000L) {
            sv(completeView);

        }
    }

    /**
     * Hides every segment control. Both listeners are set so onTouch can swap the pressed image
     * while onClick takes the photo.
     */
    private void showPhotoUI() {
        recordButton.setImageResource(R.drawable.go_102_btn_photo);
        sg(timeline, timeLayout, deleteView, completeView);
        recordButton.setOnClickListener(this);
        recordButton.setOnTouchListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_media_record;
    }

    @Override
    public void onClick(View v) {
        if (v == backView) {
            onBackPressedSupport();
        } else if (v == recordButton) {
            if (captureMode == 1) {
                SendDataUtil.click("Z003001", null, buildStatParams());
                // Disables further touches and clicks so one tap yields one photo. onResume turns
                // both back on.
                recordButton.setOnTouchListener(null);
                recordButton.setClickable(false);
                recorder.takePhoto(true);
                playShutterSound();
            }
        } else if (v == filterView) {
            showFilterPanel();
        } else if (v == switchCameraView) {
            SendDataUtil.click("Z003003", null, buildStatParams());
            switchCamera();
        } else if (v == switchLightView) {
            toggleFlash(v);
        } else if (v == loopAnimationView) {
            // A stop within 1000 ms of the start is ignored, which gives the start animation and
            // recorder time to begin.
            if (System.currentTimeMillis() - recordStartTime > 1000) {
                AppLog.d(TAG, "onClick mRecordAnimationBtn2");
                requestStopRecording();
            }
        } else if (v == deleteView) {
            confirmDeleteLastPart();
        } else if (v == completeView) {
            onCompleteClicked();
        }
    }

    private void onCompleteClicked() {
        // Below the clip manager's 5000 ms minimum, completion is still allowed if a stop is
        // pending and the shown seconds reach the minimum. The dialog then waits for onComplete,
        // which calls this method again with updated duration.
        if (clipManager.getDuration() < clipManager.getMinDuration()) {
            // getDurationMs reads the visible label, for example "6'" gives 6000, which is at
            // least 5000.
            if (STATE_PAUSE == recordState && getDurationMs() >= clipManager.getMinDuration()) {
                loadingDialog = showLoadingDialog(false);
            } else {
                ToastUtil.showMessage(getString(R.string.go_media_video_time_not_enough));
            }
        } else {
            SendDataUtil.click("Z003032", null, null);
            // After the maximum was reached, onComplete has already called finishRecording, so
            // only the host is notified with lastVideo.
            if (maxDurationReached) {
                notifyRecordFinished();
            } else {
                finishRecording();
            }
        }
    }

    private void finishRecording() {
        AppLog.d(TAG, "finishRecord");
        // Guards against finishing below the minimum. The result arrives later through onFinish.
        if (clipManager.getDuration() >= clipManager.getMinDuration()) {
            recorder.finishRecording();
        }
    }

    /**
     * Tracking payload type is "1" for photo mode and "0" for both video modes.
     */
    private HashMap<String, String> buildStatParams() {
        String type;
        switch (captureMode) {
            case 1:
                type = "1";
                break;
            default:
                type = "0";
        }
        return TrackParams.build(type);
    }

    private void setImmersiveMode(boolean on) {
        // Passing false sets the fullscreen flag. The dismiss listeners of both dialogs use it to
        // hide the system bars again.
        int uiOptions =
                on ? View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        : View.SYSTEM_UI_FLAG_FULLSCREEN;
        getActivity().getWindow().getDecorView().setSystemUiVisibility(uiOptions);
    }


    private void confirmDeleteLastPart() {
        DialogUtil.show(getActivity(), "确认删除上一段视频吗？", "确认删除", new DialogUtil.ClickListener() {
            @Override
            public void onRightClicked() {
                // removeLastClip returns the length it removed, which is subtracted so the label
                // and totals match the remaining clips.
                recordedDuration -= timeline.removeLastClip();
                totalDuration = recordedDuration;
                updateTimeText(recordedDuration);
                deleteView.setActivated(false);
                // Cleared so a new segment can be started after deleting, since startRecording
                // does nothing while this flag is set.
                maxDurationReached = false;
                clipManager.deletePart();
                // Removes the most recently added child, which is the marker addTimeMarker created
                // for the deleted clip.
                timeLayout.removeViewAt(timeLayout.getChildCount() - 1);
                updateCompleteButton();
                // Reads the clip manager's duration after deletePart; zero means no recorded time
                // remains, so the tools come back and both buttons hide.
                int partCount = clipManager.getDuration();
                if (partCount == 0) {
                    if (toolsVisible) {
                        sv(toolsBar);
                    }
                    sg(completeView, deleteView);
                }
            }

            @Override
            public void onLeftClicked() {
                super.onLeftClicked();
            }
        }).setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Dismissing the dialog by either button, or any other way, goes through this
                // listener.
                setImmersiveMode(false);
            }
        });
    }

    /**
     * Called at the start of each segment to remove the previous finished output. lastVideo is
     * only cleared when the file existed.
     */
    private void deleteLastVideoFile() {
        if (lastVideo != null && !TextUtils.isEmpty(lastVideo.getPath())) {
            File file = new File(lastVideo.getPath());
            if (file.exists()) {
                file.delete();
                lastVideo = null;
            }
        }
    }

    private void toggleFlash(View v) {
        SendDataUtil.click("Z003004", null, buildStatParams());
        // Cycle is OFF to AUTO to TORCH to OFF; ON also leads to OFF. Example: two taps from OFF
        // give TORCH.
        if (flashType == FlashType.OFF) {
            flashType = FlashType.AUTO;
        } else if (flashType == FlashType.AUTO) {
            flashType = FlashType.TORCH;
        } else if (flashType == FlashType.ON || flashType == FlashType.TORCH) {
            flashType = FlashType.OFF;
        }
        // Icon states: selected and not activated for ON or TORCH, activated only for AUTO, both
        // for OFF.
        switch (flashType) {
            case ON:
            case TORCH:
                v.setSelected(true);
                v.setActivated(false);
                break;
            case AUTO:
                v.setSelected(false);
                v.setActivated(true);
                break;
            case OFF:
                v.setSelected(true);
                v.setActivated(true);
                break;
        }
        // The new type is sent to the recorder on every tap, even if the front camera is active.
        recorder.setLight(flashType);
    }

    private void switchCamera() {
        // The recorder returns the type now active, which is compared against each CameraType
        // value.
        int ret = recorder.switchCamera();
        if (ret == CameraType.BACK.getType()) {
            cameraType = CameraType.BACK;
            sv(switchLightView, switchLightLabel);
            switchLightView.setEnabled(true);
            // Re-applies the stored flash choice to the back camera. On the front camera
            // setFlashType would return early.
            setFlashType(flashType);
        } else if (ret == CameraType.FRONT.getType()) {
            cameraType = CameraType.FRONT;
            sg(switchLightView, switchLightLabel);
        }
    }

    private void showFilterPanel() {
        SendDataUtil.click("Z003005", null, buildStatParams());
        // The panel gets "1" for photo mode and "0" otherwise, matching buildStatParams.
        filterPanel.setMediaType(captureMode == 1 ? "1" : "0");
        filterPanel.show();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Called by pagers before the view exists too; previewView and the recorder are only
        // touched once it does.
        if (getView() == null) {
            return;
        }
        if (isVisibleToUser) {
            Log.d("MyGlSurfaceView", "setUserVisibleHint true");
            previewView.setVisibility(View.VISIBLE);
            recorder.startPreview();
            if (orientationDetector != null && orientationDetector.canDetectOrientation()) {
                orientationDetector.enable();
            }
            if (orientationState == 1 || orientationState == 2) {
                orientationState = 0;
            }
        } else {
            Log.d("MyGlSurfaceView", "setUserVisibleHint false");
            // Leaving the page discards a segment in progress and marks it PAUSE, then stops the
            // preview.
            if (recordState == STATE_RUNNING) {
                recorder.cancelRecording();
                recordState = STATE_PAUSE;
            }
            recorder.stopPreview();
            previewView.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Pairs with stop in onPause so orientation updates only arrive while the fragment is
        // resumed.
        orientationWatcher.start();
        SendDataUtil.show("Z003000", null, buildStatParams());
        // Undoes the disabling done in onClick after a photo is taken.
        recordButton.setOnTouchListener(this);
        recordButton.setClickable(true);
        Log.d("MyGlSurfaceView", "onResume");
        previewView.setVisibility(View.VISIBLE);
        if (orientationDetector != null && orientationDetector.canDetectOrientation()) {
            orientationDetector.enable();
        }
        if (orientationState == 1 || orientationState == 2) {
            orientationState = 0;
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        orientationWatcher.stop();
        Log.d(TAG, "onPause");
        // A running segment is cancelled and the UI reset. requestStopRecording sees RUNNING, sets
        // PAUSE, notifies the host and plays the stop animation.
        if (recordState == STATE_RUNNING) {
            recorder.cancelRecording();
            resetPauseUI();
            requestStopRecording();
            recordState = STATE_PAUSE;
        }
        previewView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.d("MyGlSurfaceView", "onStop");
        // The tracking event here fires on each stop of the fragment.
        SendDataUtil.click("Z003011", null, buildStatParams());
        if (orientationDetector != null) {
            orientationDetector.disable();
        }
    }

    @Override
    public boolean onBackPressedSupport() {
        // The filter panel is closed first. Otherwise back only acts when IDLE, so it is ignored
        // while a segment is running or waiting for its callback.
        if (filterPanel.isShowing()) {
            filterPanel.hide();
        } else {
            // With recorded parts, a confirm dialog is shown because exiting deletes them. With
            // none, the screen exits directly.
            if (recordState == STATE_IDLE) {
                if (clipManager.getDuration() > 0) {
                    DialogUtil.show(getActivity(), "返回后将会删除已拍摄的视频，确认返回重新拍摄吗？", "退出拍摄", new DialogUtil.ClickListener() {
                        @Override
                        public void onRightClicked() {
                            exitRecording();
                        }
                    }).setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            setImmersiveMode(false);
                        }
                    });
                } else {
                    exitRecording();
                }
            }
        }
        // Always consumes the back press, even when nothing is done.
        return true;
    }

    private void exitRecording() {
        if (recorder != null) {
            // All parts are deleted before the activity finishes with RESULT_CANCELED.
            recorder.getClipManager().deleteAllPart();
        }
        getActivity().setResult(Activity.RESULT_CANCELED);
        getActivity().finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d("MyGlSurfaceView", "onDestroy");
        if (recorder != null) {
            // Parts are deleted before destroy, while the recorder and its clip manager still
            // exist.
            deleteAllParts();
            recorder.destroy();
        }

        if (orientationDetector != null) {
            orientationDetector.setListener(null);
        }
        if (shutterPlayer != null) {
            shutterPlayer.release();
            shutterPlayer = null;
        }
    }

    /**
     * Returns true in most paths to consume the event. Photo mode returns false so the click still
     * reaches onClick.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v == recordButton) {
            if (noCameraPermission) {
                // Blocks every mode while the camera has failed to open.
                Toast.makeText(getActivity(), "请开启摄像头权限", Toast.LENGTH_SHORT).show();
                return true;
            }
            if (captureMode == 1) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        recordButton.setImageResource(R.drawable.go_102_btn_photo2);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_OUTSIDE:
                        recordButton.setImageResource(R.drawable.go_102_btn_photo);
                        break;
                }
                // Only swaps the pressed and normal image; the photo itself is taken in onClick.
                return false;
            } else {
                // Only multi-segment mode reacts: the first DOWN starts a segment when IDLE and
                // the next stops it when RUNNING. A DOWN in PAUSE is ignored until the clip
                // callback sets IDLE.
                if (recordMode == 0) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        if (recordState == STATE_IDLE) {
                            // Runs before the space check; recording stops here if free space is
                            // low.
                            CountFormatter.prepare(_mActivity);
                            if (!checkStorageSpace()) {
                                return false;
                            }
                            SendDataUtil.click("Z003021", "");
                            startRecording();
                        } else if (recordState == STATE_RUNNING) {//isRecording
                            // Same 1000 ms guard as the loop animation click, so a quick double
                            // touch does not end a segment just started.
                            if (System.currentTimeMillis() - recordStartTime > 1000) {
                                requestStopRecording();
                            }
                        }
                    }
                }
            }
        } else if (v.equals(previewView)) {
            // Two or more fingers go to pinch zoom and one finger to tap focus; the event is
            // always consumed.
            if (event.getPointerCount() >= 2) {
                scaleDetector.onTouchEvent(event);
            } else if (event.getPointerCount() == 1) {
                gestureDetector.onTouchEvent(event);
            }
        }
        return true;
    }

    /**
     * Decides whether the tools bar returns once all parts are deleted. Only enableTools writes
     * it, and it sets true.
     */
    private boolean toolsVisible = true;

    private void enableTools() {
        toolsVisible = true;
    }


    private void readStyleAttributes() {

        TypedArray ta = getActivity().obtainStyledAttributes(new int[]{
                R.attr.qusnap_tint_color,
                R.attr.qusnap_timeline_del_backgound_color,
                R.attr.qusnap_timeline_backgound_color,

                R.attr.qusnap_time_line_pos_y,
                R.attr.qusnap_switch_light_icon_disable, R.attr.qusnap_switch_light_icon,
                R.attr.qusnap_gallery_icon_visibility
        });
        // Only indices 0 and 2 are read. A missing attribute falls back to the given colour
        // resource.
        this.progressColor = ta.getResourceId(0, R.color.record_fill_progress);
        this.overlayColor = ta.getResourceId(2, R.color.record_editor_overlay_line);

        ta.recycle();
    }

    private void initOrientationDetector() {
        this.orientationDetector = new OrientationDetector(getActivity().getApplicationContext());
    }

    /**
     * Does nothing once the maximum duration was reached, until a deletion clears the flag.
     */
    private void startRecording() {
        if (!maxDurationReached) {
            recordState = 1;
            // Deleting first keeps only one finished output in the video directory.
            deleteLastVideoFile();
            playStartAnimation();
            if (null != host) {
                host.onRecordStart();
            }
            recordStartTime = System.currentTimeMillis();
            // Each segment gets a new name from the current time in milliseconds, so outputs do
            // not overwrite each other.
            outputName = System.currentTimeMillis() + ".mp4";
            outputPath = new File(CacheDirUtil.getVideoDir(_mActivity), outputName).getPath();
            AppLog.d(TAG, "startRecording,path=" + outputPath);
            recorder.setOutputPath(outputPath);
            showRecordingViews();
            // Rotation is fixed per segment from the device orientation at the moment recording
            // starts.
            recorder.setRotation(calculateRotation());
            recorder.startRecording();
            sg(deleteView, completeView);
            // Flash ON is turned into a continuous torch during recording on the back camera;
            // onRecordStopped switches it off.
            if (flashType == FlashType.ON && cameraType == CameraType.BACK) {
                recorder.setLight(FlashType.TORCH);
            }
        }
    }

    /**
     * Start time of the current segment, used by the 1000 ms stop guards.
     */
    private long recordStartTime = 0;

    private void playStartAnimation() {
        AppLog.d(TAG, "playStartRecordAnimation");
        startAnimationView.playAnimation();
    }

    private void playRecordingAnimation() {
        AppLog.d(TAG, "playRecordingAnimation");
        loopAnimationView.playAnimation();
    }

    private void playStopAnimation() {
        AppLog.d(TAG, "playStopRecordAnimation");
        // Cancelling the loop fires its cancel listener, which hides it before the stop animation
        // shows.
        loopAnimationView.cancelAnimation();
        stopAnimationView.playAnimation();
    }

    private void requestStopRecording() {
        AppLog.d(TAG, "stopRecording");
        // Only a running segment is stopped, so repeated calls do nothing after the first.
        if (recordState == STATE_RUNNING) {
            recordState = STATE_PAUSE;
            recorder.stopRecording();
            onRecordStopped();
        }

    }

    private void onRecordStopped() {
        if (null != host) {
            host.onRecordStop();
        }
        playStopAnimation();
        // Matches the torch started in startRecording for flash ON on the back camera.
        if (flashType == FlashType.ON && cameraType == CameraType.BACK) {
            recorder.setLight(FlashType.OFF);
        }
        sv(toolsBar);
    }

    private boolean checkStorageSpace() {
        // Refuses to record when CommonUtil.SDFreeSize reports less than 50,000,000.
        if (CommonUtil.SDFreeSize() < 50 * 1000 * 1000) {
            Toast.makeText(getActivity(), "剩余磁盘空间不足", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    private int calculateRotation() {
        int orientation = orientationDetector.getOrientation();
        // Maps the device angle to recorder rotation: below 45 or from 315 up gives 90, 45..134
        // gives 180, 135..224 gives 270, 225..314 gives 0.
        int rotation = 90;
        if (orientation >= 45 && orientation < 135) {
            rotation = 180;
        }

        if (orientation >= 135 && orientation < 225) {
            rotation = 270;
        }

        if (orientation >= 225 && orientation < 315) {
            rotation = 0;
        }

        // The front camera mirrors non-zero values. For example, an orientation of 200 gives 270,
        // which becomes 90; 180 stays 180.
        if (cameraType == CameraType.FRONT && rotation != 0) {
            rotation = 360 - rotation;
        }
        Log.d("MyOrientationDetector", "generated rotation ..." + rotation);
        return rotation;
    }

    /**
     * Builds the recorder, binds it to the preview surface, installs frame, texture and record
     * callbacks, sets clip limits and encoding, and then applies camera, flash, exposure and
     * focus.
     */
    private void setupRecorder() {
        recorder = AliyunRecorderCreator.getRecorderInstance(getActivity());
        recorder.setDisplayView(previewView);
        recorder.setOnFrameCallback(new OnFrameCallBack() {
            @Override
            public void onFrameBack(byte[] bytes, int i, int i1, Camera.CameraInfo cameraInfo) {
                // Any delivered frame proves the camera opened, which re-enables the record
                // button.
                noCameraPermission = false;
            }

            @Override
            public Camera.Size onChoosePreviewSize(List<Camera.Size> sizeList, Camera.Size size) {
                // Keeps the size the recorder proposes.
                return size;
            }

            @Override
            public void openFailed() {
                // Shows the permission layout and blocks recording in onTouch.
                noCameraPermission = true;
                sv(noCameraLayout);
            }
        });
        recorder.setOnTextureIdCallback(new OnTextureIdCallBack() {
            @Override
            public int onTextureIdBack(int i, int i1, int i2, float[] floats) {
                return i;
            }

            @Override
            public int onScaledIdBack(int i, int i1, int i2, float[] floats) {
                return i;
            }

            @Override
            public void onTextureDestroyed() {

            }
        });

        clipManager = recorder.getClipManager();
        // Limits are 5000 ms minimum and 29600 ms maximum. The timeline copies both, and
        // calculateRightMargin uses the same 29600.
        clipManager.setMinDuration(5000);
        clipManager.setMaxDuration(29600);

        timeline.setMaxDuration(clipManager.getMaxDuration());
        timeline.setMinDuration(clipManager.getMinDuration());
        // Gives 720 x 1280 from getPreviewSize.
        int[] videosize = getPreviewSize();
        MediaInfo info = new MediaInfo();
        info.setVideoWidth(videosize[0]);
        info.setVideoHeight(videosize[1]);
        info.setVideoCodec(VideoParams.CODEC);
        info.setCrf(25);
        recorder.setMediaInfo(info);
        recorder.setCamera(cameraType);
        recorder.setGop(VideoParams.GOP);
        recorder.setVideoBitrate(VideoParams.BITRATE);
        recorder.setVideoQuality(VideoParams.QUALITY);
        recorder.setRecordCallback(new RecordCallback() {
            @Override
            public void onComplete(boolean validClip, final long clipDuration) {
                AppLog.d(TAG, "onComplete:" + validClip + "," + clipDuration + "," + Thread.currentThread());
                _mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Total is updated before onClipRecorded so the marker lands at the new
                        // cumulative end. For example, 4000 + 3000 places it at 7 seconds.
                        recordedDuration += clipDuration;
                        onClipRecorded(clipDuration);
                        // Only here does a stopped segment go from PAUSE back to IDLE, which
                        // allows a new segment or a back press.
                        recordState = STATE_IDLE;
                        // When the limit ended the segment, the stop UI runs and the clips are
                        // finished automatically.
                        if (maxDurationReached) {
                            onRecordStopped();
                            finishRecording();
                        }
                        updateCompleteButton();
                        // A pending loading dialog means completion was requested during PAUSE; it
                        // is retried now that the clip duration is counted.
                        if (loadingDialog != null) {
                            onCompleteClicked();
                            loadingDialog.cancel();
                            loadingDialog = null;
                        }
                    }
                });
            }

            @Override
            public void onFinish(final String outputPath) {
                AppLog.d(TAG, "onFinish：" + outputPath + "," + Thread.currentThread());
                // Measures the output file. lastVideo becomes null if its metadata cannot be read,
                // and then the host is not notified.
                lastVideo = createVideoItem(outputPath);
                recordState = STATE_IDLE;
                notifyRecordFinished();
            }

            @Override
            public void onProgress(final long duration) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // duration is the length of the current segment only; the label shows it
                        // added to the clips already recorded.
                        timeline.setDuration((int) duration);
                        totalDuration = recordedDuration + duration;
                        updateTimeText(totalDuration);
                    }
                });
            }

            @Override
            public void onMaxDuration() {
                AppLog.d(TAG, "onMaxDuration");
                // Read later in onComplete and onCompleteClicked. It is volatile because this
                // callback can run off the UI thread.
                maxDurationReached = true;
            }

            @Override
            public void onError(int errorCode) {
                AppLog.d(TAG, "onError");
                // A failed segment still ends the clip on the timeline with zero length, so its
                // marker sits at the current total.
                recordState = STATE_IDLE;
                onClipRecorded(0);
            }

            @Override
            public void onInitReady() {
                AppLog.d(TAG, "onInitReady");
                // Re-applies the stored beauty level and filter once the recorder reports it is
                // ready.
                recorder.setBeautyLevel(beautyLevel);
                recorder.applyFilter(effectFilter);
            }

            @Override
            public void onDrawReady() {
                AppLog.d(TAG, "onDrawReady");
            }

            @Override
            public void onPictureBack(Bitmap bitmap) {
                // Uses the last orientation from the watcher. In orientation 1 or 3 the bitmap is
                // turned back by rotationAngle, for example -90 when it is 90; orientation 2 is
                // turned 180.
                switch (orientation) {
                    case 1:
                    case 3:
                        Bitmap rotateBitmap = BitmapUtil.rotate(bitmap, -rotationAngle);
                        savePhoto(rotateBitmap);
                        break;
                    case 2:
                        savePhoto(BitmapUtil.rotate(bitmap, 180));
                        break;
                    default:
                        savePhoto(bitmap);
                        break;
                }
            }

            @Override
            public void onPictureDataBack(byte[] bytes) {

            }
        });

        // Sets the recorder's beauty level directly; the beautyLevel field is not changed here.
        recorder.setBeautyLevel(50);

        // Initial value only; setCaptureMode later overrides recordMode for video modes.
        setRecordMode(1);

        setMediaTypes(mediaTypes);

        setCameraType(cameraType);
        setFlashType(flashType);

        recorder.setExposureCompensationRatio(exposureRatio);
        recorder.setFocusMode(0);
    }

    /**
     * Needs both a host and a measured lastVideo; otherwise the finished recording is not
     * reported.
     */
    private void notifyRecordFinished() {
        if (null != host && null != lastVideo) {
            host.onVideoReady(lastVideo.getPath());
        }
    }

    /**
     * Reads width, height, rotation and duration from the file. Any missing or non-numeric value
     * sends it to the catch and returns null.
     */
    private VideoItem createVideoItem(String path) {
        int width, height, duration;
        MediaMetadataRetriever retr = new MediaMetadataRetriever();
        try {
            retr.setDataSource(path);
            width = Integer.parseInt(retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            height = Integer.parseInt(retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            int rotation = Integer.parseInt(retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
            duration = Integer.parseInt(retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            // Swaps dimensions for rotated video, so 1280 x 720 with rotation 90 is stored as 720
            // x 1280.
            if (rotation == 90 || rotation == 270) {
                int temp = width;
                width = height;
                height = temp;
            }
        } catch (Exception e) {
            Log.e("RecordActivity", "video invalid, return");
            retr.release();
            return null;
        }
        retr.release();

        VideoItem item = new VideoItem();
        item.setWidth(width);
        item.setHeight(height);
        item.setDuration(duration);
        item.setPath(path);
        return item;
    }

    /**
     * Shows the delete icon and time label and hides the tools bar while a segment records.
     */
    private void showRecordingViews() {
        deleteView.setVisibility(View.VISIBLE);
        timeText.setVisibility(View.VISIBLE);
        sg(toolsBar);

    }


    public void setRecordMode(int mode) {
        this.recordMode = mode;
    }


    public void setMediaTypes(String[] mediaTypes) {
        this.mediaTypes = mediaTypes;
    }

    /**
     * A null type is ignored. Otherwise the recorder and the switch icon are updated, with the
     * icon activated only for the front camera.
     */
    public void setCameraType(CameraType cameraType) {
        if (cameraType == null) {
            return;
        }
        recorder.setCamera(cameraType);
        this.cameraType = cameraType;
        if (this.cameraType == CameraType.BACK) {
            switchCameraView.setActivated(false);
        } else if (this.cameraType == CameraType.FRONT) {
            switchCameraView.setActivated(true);
        }
    }

    private void setFlashType(FlashType flashType) {
        // The front camera has no flash control, so the stored type stays unchanged there.
        if (flashType == null || cameraType == CameraType.FRONT) {
            return;
        }
        this.flashType = flashType;
        // TORCH has no case, so the icon keeps its state while the recorder still receives the
        // type.
        switch (this.flashType) {
            case AUTO:
                switchLightView.setSelected(false);
                switchLightView.setActivated(true);
                break;
            case ON:
                switchLightView.setSelected(true);
                switchLightView.setActivated(false);
                break;
            case OFF:
                switchLightView.setSelected(true);
                switchLightView.setActivated(true);
                break;
        }
        recorder.setLight(this.flashType);
    }

    // Resolution index 3 (720) with ratio index 2 (9:16)
    private int[] getPreviewSize() {
        // Both switches use fixed selectors, so the result is always width 720 and height 720 * 16
        // / 9 = 1280.
        int[] videosize = new int[2];
        int width;
        switch (3) {
            case 0:
                width = 360;
                break;
            case 1:
                width = 480;
                break;
            case 2:
                width = 540;
                break;
            case 3:
                width = 720;
                break;
            default:
                width = 0;
                break;
        }
        int height;
        switch (2) {
            case 0:
                height = width * 4 / 3;
                break;
            case 1:
                height = width;
                break;
            case 2:
                height = width * 16 / 9;
                break;
            default:
                height = width;
                break;
        }
        videosize[0] = width;
        videosize[1] = height;
        return videosize;
    }

    /**
     * Closes the current clip on the timeline and adds its marker at recordedDuration, so callers
     * must add the clip to recordedDuration first.
     */
    private void onClipRecorded(final long clipDuration) {
        AppLog.d(TAG, "pauseRecord:clipDuration" + clipDuration);
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AppLog.d(TAG, "pauseRecord  run");
                timeline.setDuration((int) clipDuration);
                timeline.finishClip();
                addTimeMarker(recordedDuration);
                updateCompleteButton();
            }
        });


    }

    /**
     * Always shows the button. It is fully opaque only above the minimum, so exactly 5000 ms stays
     * dimmed at 0.3 while finishRecording would accept it.
     */
    private void updateCompleteButton() {
        AppLog.d(TAG, "showCompleteBtn,duration:" + clipManager.getDuration() + ",minduration:" + clipManager.getMinDuration());
        sv(completeView);
        if (clipManager.getDuration() > clipManager.getMinDuration()) {
            completeView.setAlpha(1.0f);
        } else {
            completeView.setAlpha(0.3f);
        }

    }

    private void deleteAllParts() {
        recorder.getClipManager().deleteAllPart();
    }


    /**
     * Writes a JPEG into the photo directory with a time-stamped name. Gallery insertion and the
     * listener only run if saving returned a file and a listener is set.
     */
    public void savePhoto(Bitmap photo) {
        File file = BitmapUtil.save(photo, CacheDirUtil.getPhotoDir(),
                "IMG_" + new SimpleDateFormat("yyyyMMddhhmmss").format(new Date()) + ".jpg");
        if (file != null && photoListener != null) {
            CountFormatter.addToGallery(getContext(), file);
            photoListener.onPhotoSaved(file.getAbsolutePath());
        }
    }

    /**
     * Plays only when the notification stream volume is not zero. MediaPlayer.create can return
     * null, so the second check guards start.
     */
    public void playShutterSound() {
        AudioManager audio = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        if (audio.getStreamVolume(AudioManager.STREAM_NOTIFICATION) != 0) {
            if (shutterPlayer == null) {
                shutterPlayer = MediaPlayer.create(getActivity(), Uri.parse("file:///system/media/audio/ui/camera_click.ogg"));
            }
            if (shutterPlayer != null) {
                shutterPlayer.start();
            }
        }
    }


    /**
     * Both are volatile because recorder callbacks write them while UI handlers read them.
     */
    private volatile boolean maxDurationReached;
    private volatile int recordState = STATE_IDLE;

    public void setOnTakePhotoResultListener(OnTakePhotoResultListener listener) {
        this.photoListener = listener;
    }


    /**
     * Adds a seconds label aligned to the right of timeLayout at a margin derived from the
     * duration, and hides the running time text.
     */
    private void addTimeMarker(long duration) {
        TextView deliver = new TextView(getActivity());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        int rightDis = calculateRightMargin(duration);
        params.rightMargin = rightDis;
        deliver.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        deliver.setTextColor(Color.WHITE);
        // The cast comes before the division, so 12345 ms shows as 12'.
        int durationSec = (int) duration / 1000;
        deliver.setText(durationSec + "\'");
        timeText.setVisibility(View.GONE);
        timeLayout.addView(deliver, params);
    }

    /**
     * Margin from the right edge shrinks as duration grows toward 29600 ms. For example, with a
     * 1080 px width and 3 px per dp at 14800 ms: (1080 - 30) * 14800 / 29600 + 15 = 540.
     */
    private int calculateRightMargin(long duration) {
        int i1 = (int) ((DeviceUtil.getWidth() - ViewUtil.dpToPx(10.0F)) * (29600L - duration) / 29600L + ViewUtil.dpToPx(5.0F));
        int i2 = (int) ((getResources().getDisplayMetrics().widthPixels - getResources().getDisplayMetrics().density * 10) * (30000L - duration) / 30000.0F + getResources().getDisplayMetrics().density * 5);
        AppLog.d(TAG, "calculateRightDistance duration:" + duration + ",i1:" + i1 + ",i2:" + i2);
        return i1;
    }

    /**
     * Moves the time label with the same margin as the markers so it follows the progress
     * position.
     */
    private void updateTimeText(long duration) {
        int marginEnd = calculateRightMargin(duration);
        timeText.setPadding(0, 0, marginEnd, 0);
        int durationSec = (int) duration / 1000;
        timeText.setText(durationSec + "\'");
    }

    /**
     * Converts the visible label back to milliseconds, for example "6'" to 6000. Empty or
     * non-numeric text gives 0.
     */
    private int getDurationMs() {
        int durationMs = 0;
        String durationStr = timeText.getText().toString().replace("\'", "");
        if (!TextUtils.isEmpty(durationStr)) {
            try {
                durationMs = Integer.parseInt(durationStr) * 1000;
            } catch (Exception e) {
            }
        }
        return durationMs;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    /**
     * The coordinates are normalised to the preview size. A tap at (540, 960) on a 1080 x 1920
     * preview focuses at (0.5, 0.5).
     */
    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        float x = e.getX();
        float y = e.getY();
        recorder.setFocus(x / previewView.getWidth(), y / previewView.getHeight());
        showFocusRect(x, y);
        return false;
    }

    private void showFocusRect(float x, float y) {
        // Clearing pending hides first means rapid taps each keep the image for a full 1000 ms
        // from the latest tap.
        handler.removeCallbacksAndMessages(null);
        focusRectView.setX(x - focusRectSize);
        focusRectView.setY(y - focusRectSize);
        ViewUtil.show(focusRectView);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ViewUtil.hide(focusRectView);
            }
        }, 1000);
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    /**
     * Zoom follows the change between successive scale factors. Starting at 1.0, a factor of 1.2
     * adds 0.2, and the result is clamped to 0..1.
     */
    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        zoomLevel += (detector.getScaleFactor() - lastScale);
        lastScale = detector.getScaleFactor();
        if (zoomLevel < 0) {
            zoomLevel = 0;
        }
        if (zoomLevel > 1) {
            zoomLevel = 1;
        }
        recorder.setZoom(zoomLevel);
        return false;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        // Seeds lastScale so the first onScale of a pinch adds only the change made within this
        // gesture.
        lastScale = detector.getScaleFactor();
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {

    }
}
