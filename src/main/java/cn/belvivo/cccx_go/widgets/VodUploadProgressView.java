/*
 * Shows a small floating bar that follows a background publish upload, driven by broadcasts sent
 * through the static send methods. Each send method builds an intent carrying a token unique to
 * this loaded class. The receiver, registered while the view is attached, accepts only that token
 * and reads the progress integer: 0 starts an upload, Integer.MAX_VALUE is success,
 * Integer.MIN_VALUE is an error, -1 closes the bar, and other values are percents. It updates the
 * bar and records the outcome in the current draft's PublishingStatusDTO through AdPreferences.
 * When the view is attached, or after a login, checkToShow rebuilds the bar from the user's saved
 * draft, so an earlier upload's state survives.
 */
package cn.belvivo.cccx_go.widgets;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import belvivo.cccx.ui.ui.views.DialogUtil;
import belvivo.cccx.ui.ui.views.ToastUtil;

import cn.belvivo.cccx_go.R;
import cn.belvivo.cccx_go.location.AdPreferences;
import cn.belvivo.cccx_go.dto.DraftDTO;
import cn.belvivo.cccx_go.dto.PublishingStatusDTO;
import cn.belvivo.cccx_go.dto.eventbusDTO.PublishSuccessToastEvent;
import cn.belvivo.cccx_go.dto.eventbusDTO.ToHomeFragmentEvent;
import cn.belvivo.cccx_go.pages.mutimedia.entry.GalleyItem;
import cn.belvivo.cccx_go.pages.mutimedia.entry.VideoItem;
import cn.belvivo.cccx_go.pages.record.PublishRouterActivity;
import cn.belvivo.cccx_go.services.UploadIntentService;
import cn.belvivo.cccx_rent.utils.ActivityUtil2;
import cn.belvivo.cccx_go.util.ImageLoader2;
import cn.belvivo.cccx_go.widgets.text.ItemClickCallback;
import cn.belvivo.cccx_go.widgets.text.TextBuilder;
import cn.belvivo.common.base.LoginManager;
import cn.belvivo.common.eventbusDTO.TokenExpireEvent;
import cn.belvivo.common.event2.LoginSuccessEvent;
import cn.belvivo.common.utils.CollectionUtils;
import cn.belvivo.common.utils.ViewUtil;

import com.belvivo.rxretrofit.util.AppLog;

import java.io.File;
import java.util.ArrayList;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Handles its own clicks and those of the refresh, cancel and close icons; while the success state
 * is shown, the bar's own click handler is replaced.
 */
public class VodUploadProgressView extends LinearLayout implements View.OnClickListener {
    /**
     * Serves both as the action of every update intent and as the only action in the receiver's
     * filter.
     */
    private static final String UPDATE_PROGRESS_UI = "update";
    private static final String EXTRA_TOKEN = "token";
    /**
     * Made once when the class loads, so the receiver accepts only intents built by
     * newUpdateIntent, and ignores any other broadcast with the same action string.
     */
    private static final String BROADCAST_TOKEN = UUID.randomUUID().toString();

    private UXProgressBar progressBar;

    private CircleLoadingView loadingView;
    private ImageView refreshView;
    private ImageView cancelView;
    private ImageView finishView;
    private ImageView closeView;
    private CCImageView coverView;

    private TextView hintText;
    private BroadcastReceiver receiver;
    /**
     * Replaced on every accepted broadcast; a close broadcast carries no uploadInfo extra, so
     * after one this field is null.
     */
    private UploadIntentService.UploadInfoDTO uploadInfo;
    private OnProgressBarClickListener clickListener;

    /**
     * Set by the host through setOrigin; it is passed to PublishRouterActivity on retry, and a
     * value of 2 makes the success hint plain text with no click action.
     */
    private int origin;

    /**
     * setPackage limits delivery to this app's package, and the token extra lets the receiver tell
     * these intents from any other broadcast with the same action.
     */
    private static Intent newUpdateIntent(Context context) {
        Intent intent = new Intent(UPDATE_PROGRESS_UI);
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_TOKEN, BROADCAST_TOKEN);
        return intent;
    }

    /**
     * A progress of 0 resets the bar to its uploading look and sets the cover from uploadInfo's
     * draft, so uploadInfo must be present for that value; the receiver ignores values above 85.
     */
    public static void sendProgress(Context context, UploadIntentService.UploadInfoDTO uploadInfo, int progress) {
        Intent intent = newUpdateIntent(context);
        intent.putExtra("uploadInfo", uploadInfo);
        intent.putExtra("progress", progress);
        context.sendBroadcast(intent);
    }

    /**
     * Integer.MAX_VALUE is the success signal; the receiver stores status 1 and progress 100, then
     * plays the finish animation with a toast.
     */
    public static void sendSuccess(Context context, UploadIntentService.UploadInfoDTO uploadInfo) {
        AppLog.debug("background publish","notifySuccess");
        Intent intent = newUpdateIntent(context);
        intent.putExtra("uploadInfo", uploadInfo);
        intent.putExtra("progress", Integer.MAX_VALUE);
        context.sendBroadcast(intent);
    }

    /**
     * Integer.MIN_VALUE is the error signal; code and message travel as extras and are stored on
     * the draft, so a later checkToShow can show the same reason again.
     */
    public static void sendError(Context context, UploadIntentService.UploadInfoDTO uploadInfo, String code, String message) {
        Intent intent = newUpdateIntent(context);
        intent.putExtra("uploadInfo", uploadInfo);
        intent.putExtra("progress", Integer.MIN_VALUE);
        intent.putExtra("code", code);
        intent.putExtra("message", message);
        context.sendBroadcast(intent);
    }

    /**
     * Progress -1 hides every registered bar and sets manualClosed on the current draft, which
     * keeps checkToShow from showing the bar again until a new broadcast arrives.
     */
    public static void sendClose(Context context) {
        Intent intent = newUpdateIntent(context);
        intent.putExtra("progress", -1);
        context.sendBroadcast(intent);
    }

    /**
     * Resets the bar when a new creation starts (no upload is running then): it is closed, and the
     * draft's state kept as closed, so it shows again only when the next upload reports.
     */
    public static void reset(Context context) {
        sendClose(context);
    }


    public VodUploadProgressView(Context context) {
        super(context);
        init(context);
    }

    public VodUploadProgressView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VodUploadProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Views must be looked up before showUploading and checkToShow run, because both touch the
     * progress bar, the icons and the hint.
     */
    private void init(Context context) {
        AppLog.debug("background publish","init");
        // Inflated with attachToRoot false and then added explicitly with addView below, so the
        // inflated layout becomes this view's single child.
        View rootView = LayoutInflater.from(context).inflate(R.layout.layout_vod_upload_progress, this, false);
        progressBar = (UXProgressBar) rootView.findViewById(R.id.vodprogress_progressbar);
        progressBar.setColor(getResources().getColor(R.color.go_brand_primary)
        ,getResources().getColor(R.color.go_color_F0F0F0)
        ,getResources().getColor(R.color.go_color_warning));
        coverView=(CCImageView)rootView.findViewById(R.id.vodprogress_iv_cover);
        hintText = (TextView) rootView.findViewById(R.id.vodprogress_tv_hint);

        cancelView = (ImageView) rootView.findViewById(R.id.vodprogress_iv_cancel);
        closeView = (ImageView) rootView.findViewById(R.id.vodprogress_iv_close);
        refreshView = (ImageView) rootView.findViewById(R.id.vodprogress_iv_refresh);
        finishView = (ImageView) rootView.findViewById(R.id.vodprogress_iv_finish);
        loadingView = (CircleLoadingView) rootView.findViewById(R.id.vodprogress_iv_circle_loading);

        // Starts in the uploading look but hidden; checkToShow or a broadcast decides whether it
        // appears.
        showUploading();

        setVisibility(GONE);

        addView(rootView);

        // 0.98 is also the value the finish fade starts from and returns to, so the bar looks the
        // same after each fade.
        setAlpha(0.98f);

        this.setOnClickListener(this);
        refreshView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
        closeView.setOnClickListener(this);

        // Runs here and again in onAttachedToWindow, so state is restored even before the view is
        // attached.
        checkToShow();
    }

    public void setOnProgressBarClickListener(OnProgressBarClickListener listener) {
        clickListener = listener;
    }

    /**
     * Does nothing when no user is logged in, so the visibility stays as it was. The draft is read
     * by the user's id, while the receiver writes to AdPreferences.getCurrentDraft.
     */
    private void checkToShow() {
        if (LoginManager.isLogin()) {
            DraftDTO draft = AdPreferences.getDraft(LoginManager.getUser().getId());
            if (draft == null) {
                AppLog.debug("background publish","checkToShow draft == null");
                setVisibility(GONE);
            } else {
                PublishingStatusDTO publishingStatusDTO = draft.getPublishingStatusDTO();
                if (publishingStatusDTO == null || publishingStatusDTO.isManualClosed()) {
                    AppLog.debug("background publish","checkToShow publishingStatusDTO == null || publishingStatusDTO manual closed");
                    setVisibility(GONE);
                    return;
                } else {
                    // A status other than 1 while no upload is running means the upload was
                    // interrupted, so it is saved as failed. Example: the app stops at 40%; on the
                    // next launch isUploading is false and status is 0, so it becomes -1 and the
                    // bar shows the error at 40.
                    if (!UploadIntentService.isUploading && publishingStatusDTO.getStatus() != 1) {
                        //没有正在进行的上传，将未完成的发布标记为失败
                        publishingStatusDTO.setStatus(-1);
                        AdPreferences.saveDraft(draft);
                    }
                    setVisibility(VISIBLE);
                }
                // Uses the stored progress without animation, because this restores an old state
                // rather than reporting live progress.
                setProgressImmediately(publishingStatusDTO.getProgress());
                setCover(draft);
                // Any status other than -1 or 1 keeps the uploading look set in init.
                switch (publishingStatusDTO.getStatus()) {
                    case -1:
                        showError(publishingStatusDTO.getErrorCode(), publishingStatusDTO.getErrorMessage(), false);
                        break;
                    case 1:
                        playFinishAnimation(false);
                        break;
                    default:
                }
            }
        }
    }

    public int getOrigin() {
        return origin;
    }

    /**
     * Builds a new anonymous receiver; register caches it, so the same instance is registered and
     * unregistered across attach cycles.
     */
    private BroadcastReceiver getReceiver() {
        return new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent != null && BROADCAST_TOKEN.equals(intent.getStringExtra(EXTRA_TOKEN))) {
                    // A matching broadcast reveals the bar while a user is logged in, even if
                    // checkToShow had hidden it or it was manually closed.
                    if (getVisibility() != VISIBLE && LoginManager.isLogin()){
                        setVisibility(VISIBLE);
                    }
                    uploadInfo = intent.getParcelableExtra("uploadInfo");
                    int progress = intent.getIntExtra("progress", 0);
                    // getIntExtra defaults to 0, so an intent without a progress extra is also
                    // treated as the start of an upload.
                    if (progress == 0) {
                        setCover(uploadInfo.getDraft());
                        setVisibility(View.VISIBLE);
                        showUploading();
                    }
                    PublishingStatusDTO publishingStatusDTO=null;
                    // Status changes go to the current draft; if there is none, the changes below
                    // only affect the screen and nothing is saved.
                    DraftDTO draftDTO = AdPreferences.getCurrentDraft();
                    if (draftDTO != null) {
                        publishingStatusDTO = draftDTO.getPublishingStatusDTO();
                        // Creates and attaches a status object when the draft has none, so the
                        // first report for a new draft can still be recorded.
                        if (publishingStatusDTO == null) {
                            publishingStatusDTO = new PublishingStatusDTO();
                            draftDTO.setPublishingStatusDTO(publishingStatusDTO);
                        }
                    }
                    // The sentinels are checked before the default branch, so MAX_VALUE, MIN_VALUE
                    // and -1 never reach the percent handling.
                    switch (progress) {
                        case Integer.MAX_VALUE:
                            if (publishingStatusDTO!=null){
                                publishingStatusDTO.setStatus(1);
                                publishingStatusDTO.setProgress(100);
                            }
                            playFinishAnimation(true);
                            break;
                        case Integer.MIN_VALUE:
                            String errorCode = intent.getStringExtra("code");
                            String errorMessage = intent.getStringExtra("message");
                            showError(errorCode, errorMessage, true);
                            if (publishingStatusDTO!=null){
                                publishingStatusDTO.setErrorCode(errorCode);
                                publishingStatusDTO.setErrorMessage(errorMessage);
                                publishingStatusDTO.setStatus(-1);
                            }
                            break;
                        case -1:
                            setVisibility(View.GONE);
                            if (publishingStatusDTO!=null){
                                publishingStatusDTO.setManualClosed(true);
                            }
                            break;
                        default:
                            // Values above 85 are dropped, so the bar holds at most 85 until
                            // success completes it. Example: 40 sets the bar and the stored
                            // progress to 40; 90 changes nothing.
                            if (progress <= 85) {
                                setProgress(progress);
                                if (publishingStatusDTO!=null){
                                    publishingStatusDTO.setProgress(progress);
                                }
                            }
                            break;
                    }
                    // Saved once after whichever branch ran, so each branch only edits the
                    // in-memory status.
                    if (draftDTO!=null){
                        AdPreferences.saveDraft(draftDTO);
                    }
                }
            }
        };
    }

    /**
     * Draft type 1 takes a video cover and type 3 an image cover; any other type, or a null draft,
     * leaves the current cover in place.
     */
    private void setCover(DraftDTO draft) {
        AppLog.debug("background publish","setCover");
        if (draft != null) {
            switch (draft.getType()) {
                case 1:
                    setVideoCover(draft);
                    break;
                case 3:
                    setImageCover(draft);
                    break;
            }
        }
    }

    /**
     * Only the first gallery item is used. A path starting with http is loaded as a URL, and any
     * other path as a local file.
     */
    private void setImageCover(DraftDTO draft) {
        ArrayList<GalleyItem> galleyItems=draft.getGalleyItems();
        if (!CollectionUtils.isEmpty(galleyItems)){
            GalleyItem galleyItem=galleyItems.get(0);
            if (galleyItem!=null){
                String path=galleyItem.getPath();
                if (!TextUtils.isEmpty(path)){
                    if (isRemotePath(path)) {
                        ImageLoader2.load(coverView)
                                .placeholder(4)
                                .url(path)
                                .show();
                    } else {
                        ImageLoader2.load(coverView)
                                .placeholder(4)
                                .file(new File(path))
                                .show();
                    }
                }
            }
        }
    }

    /**
     * A remote video uses its thumbnail URL and loads nothing if that is empty. A local video
     * hands the video file itself to ImageLoader2.
     */
    private void setVideoCover(DraftDTO draft) {
        VideoItem videoItem = draft.getVideoItem();
        if (videoItem != null) {
            String videoPath = videoItem.getPath();
            if (!TextUtils.isEmpty(videoPath)) {
                if (isRemotePath(videoPath)) {
                    String coverPath = videoItem.getThumbPath();
                    if (!TextUtils.isEmpty(coverPath)) {
                        ImageLoader2.load(coverView)
                                .placeholder(4)
                                .url(coverPath)
                                .show();
                    }
                } else {
                    ImageLoader2.load(coverView)
                            .placeholder(4)
                            .file(new File(videoPath))
                            .show();
                }
            }
        }
    }

    /**
     * The prefix test also matches https.
     */
    private boolean isRemotePath(String videoPath) {
        return videoPath.startsWith("http");
    }

    /**
     * Everything runs only after the progress bar reports its completion. The fade waits 5 s, runs
     * for 1 s, then hides the bar, restores its alpha and resets progress to 0, so the next upload
     * starts from an empty, visible bar.
     */
    private void playFinishAnimation(final boolean showToast) {
        progressBar.completeProgress(new UXProgressBar.ProgressCallback() {
            @Override
            public void onStatusDone() {
                AppLog.debug("background publish","onFinished");
                ObjectAnimator animator = ObjectAnimator.ofFloat(VodUploadProgressView.this, "alpha", 0.98f,0f).setDuration(1000);
                animator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        setVisibility(GONE);
                        setAlpha(0.98f);
                        progressBar.resetProgress(0);
                    }
                });
                animator.setStartDelay(5000);
                animator.start();

                // With origin 2 the hint is plain text and the bar's click is removed. Otherwise
                // each of the three text spans and the whole bar call enterPublish.
                if (origin == 2) {
                    hintText.setText(R.string.upload_success);
                    VodUploadProgressView.this.setOnClickListener(null);
                } else {
                    ItemClickCallback callback = new ItemClickCallback() {
                        @Override
                        public void onClick(String url) {
                            enterPublish(hintText);
                        }
                    };
                    new TextBuilder()
                            .text(getContext().getString(R.string.go_publish_success_click_to_enter))
                            .textColor(getResources().getColor(R.color.go_text_second))
                            .textSize(ViewUtil.dp(12.0f))
                            .clickCallback(callback)
                            .append()
                            .text(getContext().getString(R.string.go_circle))
                            .textColor(getResources().getColor(R.color.go_text_first))
                            .textSize(ViewUtil.dp(12.0f))
                            .clickCallback(callback)
                            .append()
                            .text(getContext().getString(R.string.go_see_detail))
                            .textColor(getResources().getColor(R.color.go_text_second))
                            .textSize(ViewUtil.dp(12.0f))
                            .clickCallback(callback)
                            .append()
                            .into(hintText);
                    VodUploadProgressView.this.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            enterPublish(v);
                        }
                    });
                }
                // The finish icon shows for 2 s and is then replaced by the close icon, while the
                // loading icons are hidden right away.
                ViewUtil.showViews(finishView);
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ViewUtil.showViews(closeView);
                        ViewUtil.hideViews(finishView);
                    }
                }, 2000);
                ViewUtil.hideViews(cancelView, refreshView, loadingView);
                loadingView.cancelAnimation();
                // showToast is true only for a live success broadcast, so restoring the finished
                // state in checkToShow posts no event.
                if (showToast && LoginManager.isLogin()) {
                    EventBus.getDefault().post(new PublishSuccessToastEvent());
                }
            }
        });
    }

    /**
     * Runs the host's listener first, then posts ToHomeFragmentEvent with 3, then dismiss, which
     * hides the bar and broadcasts a close that marks the draft as manually closed.
     */
    private void enterPublish(View v) {
        if (clickListener != null) {
            clickListener.onClick(v);
        }
        EventBus.getDefault().post(new ToHomeFragmentEvent(3));
        dismiss();
    }

    /**
     * After the bar's error animation ends, swaps the loading icons for refresh and cancel and
     * writes a hint whose second span opens the reason dialog.
     */
    private void showError(final String code, final String message, final boolean showToast) {
        progressBar.showError(new UXProgressBar.ProgressCallback() {
            @Override
            public void onStatusDone() {
                ViewUtil.hideViews(loadingView, finishView, closeView);
                loadingView.cancelAnimation();
                ViewUtil.showViews(refreshView, cancelView);
                ItemClickCallback callback = new ItemClickCallback() {
                    @Override
                    public void onClick(String url) {
                        // The code decides the dialog and the draft edits: 3503 clears the current
                        // draft's label, 3817 and 3818 clear its topic, with each edit saved, and
                        // 3130 replaces the message with a fixed string.
                        String dialogMessage = message;
                        if (!TextUtils.isEmpty(code)) {
                            switch (code) {
                                case "3503":
                                    DraftDTO draft = AdPreferences.getCurrentDraft();
                                    if (draft != null) {
                                        draft.setLabel(null);
                                        AdPreferences.saveDraft(draft);
                                    }
                                    break;
                                case "3130":
                                    dialogMessage = getContext().getString(R.string.go_forbidden_to_publish);
                                    break;
                                case "3817":
                                case "3818":
                                    DraftDTO draftDTO = AdPreferences.getCurrentDraft();
                                    if (draftDTO != null) {
                                        draftDTO.setTopic(null);
                                        AdPreferences.saveDraft(draftDTO);
                                    }
                                    break;
                            }
                        }
                        // An empty message, or one never sent, falls back to the network error
                        // string.
                        if (TextUtils.isEmpty(dialogMessage)) {
                            dialogMessage = getContext().getString(R.string.go_net_error);
                        }
                        DialogUtil.showSingle(ActivityUtil2.getActivity(getContext()), dialogMessage, getContext().getString(R.string.go_dialog_known), null);
                    }
                };
                new TextBuilder()
                        .text(getContext().getString(R.string.go_publish_error_pls))
                        .textSize(ViewUtil.dp(12.0f))
                        .textColor(getResources().getColor(R.color.go_text_second))
                        .append()
                        .text(getContext().getString(R.string.go_click_to_show_reason))
                        .textSize(ViewUtil.dp(12.0f))
                        .clickCallback(callback)
                        .textColor(getResources().getColor(R.color.go_brand_primary))
                        .append()
                        .into(hintText);
                // As with success, the toast appears only for a live error broadcast, not for an
                // error restored from the saved draft.
                if (showToast && LoginManager.isLogin()) {
                    ToastUtil.showMessage(getContext().getString(R.string.go_publish_error));
                }
            }
        });
    }

    /**
     * Removes any success click handler and clears the bar's error or finished look before the
     * loading animation starts again.
     */
    private void showUploading() {
        VodUploadProgressView.this.setOnClickListener(null);
        hintText.setText(R.string.production_uploading);
        progressBar.resetProgress(0);
        progressBar.reset();
        ViewUtil.hideViews(refreshView, cancelView, finishView,closeView);
        ViewUtil.showViews(loadingView);
        loadingView.playAnimation();
    }

    private void setProgress(int progress) {
        progressBar.setProgress(progress);
    }

    private void setProgressImmediately(int progress) {
        progressBar.setProgressImmediately(progress);
    }

    /**
     * The receiver and EventBus are registered before checkToShow, so reports sent while the state
     * is being restored are still received.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        AppLog.info("background publish","onAttachedToWindow");
        register();
        EventBus.getDefault().register(this);
        checkToShow();
    }

    /**
     * Pairs each registration made in onAttachedToWindow and hides the bar; the next attach
     * restores it through checkToShow.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        AppLog.info("background publish","onDetachedFromWindow");
        unregister();
        setVisibility(GONE);
        EventBus.getDefault().unregister(this);
    }

    private void unregister() {
        getContext().unregisterReceiver(receiver);
    }

    /**
     * An expired token only hides the bar; the saved draft state is left alone for checkToShow
     * after the next login.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TokenExpireEvent event) {
        AppLog.debug("background publish","onEvent EventBusLoginAgainDTO");
        setVisibility(GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginSuccessEvent event) {
        AppLog.debug("background publish","onEvent EventBusLoginSuccess");
        checkToShow();
    }

    /**
     * A new filter is built on each attach but the receiver is reused, so unregister always gets
     * the instance that was registered.
     */
    private void register() {
        if (receiver == null){
            receiver = getReceiver();
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(UPDATE_PROGRESS_UI);
        getContext().registerReceiver(receiver, filter);

    }

    /**
     * Cancel closes the bar only when the current draft has a status object; otherwise the tap
     * does nothing. Refresh resets the look, hides the bar and reopens publishing with origin. A
     * tap on the bar itself matches no branch here.
     */
    @Override
    public void onClick(View v) {
        if (v == cancelView) {
            DraftDTO draftDTO=AdPreferences.getCurrentDraft();
            if (draftDTO!=null){
                PublishingStatusDTO publishingStatusDTO=draftDTO.getPublishingStatusDTO();
                if (publishingStatusDTO!=null){
                    publishingStatusDTO.setManualClosed(true);
                    AdPreferences.saveDraft(draftDTO);
                    dismiss();
                }
            }
        } else if (v == refreshView) {
            showUploading();
            setVisibility(GONE);
            PublishRouterActivity.start(getContext(), getOrigin());
        } else if (v==closeView){
            dismiss();
        }
    }

    /**
     * Besides hiding this view, the close broadcast reaches every registered bar, and the receiver
     * saves manualClosed on the current draft.
     */
    private void dismiss() {
        setVisibility(View.GONE);
        sendClose(getContext());
    }

    public void setOrigin(int origin) {
        this.origin = origin;
    }

    /**
     * Called by enterPublish before the home event is posted, with the view that was tapped.
     */
    public interface OnProgressBarClickListener {
        void onClick(View view);
    }

}
