/*
 * Plays one video, given by URL, in a full-screen activity. newIntent puts the URL under
 * "key_source_url", and initWidgets reads it back from the same key, shows a loading dialog and
 * hands the URI to the VideoView. The prepared and error listeners both close that dialog; only
 * the prepared one starts playback. onStart and onStop report the page to CountFormatter, and
 * onDestroy closes the dialog if no callback has yet done so.
 */
package cn.belvivo.cccx_go.pages.mutimedia.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.VideoView;

import belvivo.cccx.ui.ui.views.DialogUtil;

import cn.belvivo.cccx_go.BaseActivityGo;
import cn.belvivo.cccx_go.R;
import cn.belvivo.cccx_go.util.AnimationResources;
import cn.belvivo.cccx_go.util.CountFormatter;

public class VideoPreviewActivity extends BaseActivityGo {

    VideoView videoView;

    private Dialog loadingDialog;

    /**
     * Builds the launch intent for this activity; the extra key here must match the one
     * initWidgets reads, or the activity gets a null URL.
     */
    public static final Intent newIntent(Context context, String sourceUrl) {
        Intent intent = new Intent();
        intent.setClass(context, VideoPreviewActivity.class);
        intent.putExtra("key_source_url", sourceUrl);
        return intent;
    }


    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void onStart() {
        super.onStart();
        CountFormatter.onPageStart((Context) this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        CountFormatter.onPageStop((Context) this);
    }

    @Override
    protected void onDestroy() {
        // The dialog is still showing if the user leaves before preparation or an error finishes;
        // dismissing it before super.onDestroy keeps its window from outliving the activity.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    protected View[] getClickableViews() {
        // Registers no views with the base class click handling; the back button gets its own
        // listener in initWidgets.
        return new View[0];
    }

    @Override
    protected void initWidgets() {

        videoView = findViewById(R.id.video_view);

        // Back arrow in the layout; tapping it closes the activity and so stops playback.
        ImageView ivBack = findViewById(R.id.video_back);
        ivBack.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
               finish();
            }
        });

        Uri uri = Uri.parse(getIntent().getStringExtra("key_source_url"));
        // The dialog is shown before setVideoURI so that it covers the whole preparation period.
        loadingDialog = DialogUtil.makeLoadingDialog(this);
        loadingDialog.getWindow().setWindowAnimations(AnimationResources.dialogAnimationStyle);
        loadingDialog.show();
        videoView.setVideoURI(uri);
        //使用android自带的控制器
        MediaController mediaController = new MediaController(this);
        videoView.setMediaController(mediaController);
        // Playback starts only once preparation finishes; calling start() earlier would have
        // nothing ready to play. If preparation fails, this never runs; the error listener closes
        // the dialog instead.
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {

                    loadingDialog.dismiss();
                    videoView.start();
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                loadingDialog.dismiss();
                // Returning false reports the error as unhandled, so VideoView's own error
                // handling still runs after the dialog closes.
                return false;
            }
        });

    }

    @Override
    protected int getCenterMessageRes() {
        return 0;
    }

    @Override
    protected int getLayoutId() {
        // This layout must contain the video_view and video_back ids looked up in initWidgets.
        return R.layout.activity_preview_video;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void handleIntent(Intent intent) {

    }
}
