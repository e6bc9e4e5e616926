/*
 * Plays one remote video in a loop on a SurfaceView, then exercises surface teardown. Ten seconds
 * after the first frame it hides the view, stops, resets and re-prepares the same source. Five
 * seconds after the surface is destroyed it shows the view again and resumes. playCount makes only
 * the first preparation start playback, and the restart after re-preparation comes from the
 * delayed start in surfaceDestroyed.
 */
package cn.belvivo.cccx_go.pages;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import cn.belvivo.cccx_go.R;

import com.aliyun.vodplayer.media.AliyunLocalSource;
import com.aliyun.vodplayer.media.AliyunVodPlayer;
import com.aliyun.vodplayer.media.IAliyunVodPlayer;

import rx.Subscription;

public class MainActivity extends AppCompatActivity {

    SurfaceView surfaceView;

    AliyunVodPlayer player;
    private DisplayMetrics displayMetrics;
    private Subscription subscription;

    /**
     * Number of finished preparations. It is 0 only before the first onPrepared, which is the sole
     * case that starts playback automatically.
     */
    int playCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        displayMetrics = getResources().getDisplayMetrics();

        setContentView(R.layout.activity_main_test);
        initPlayer();
    }

    private void initPlayer() {
        surfaceView = (SurfaceView) findViewById(R.id.surfaceView);
        player = new AliyunVodPlayer(this);
        player.enableNativeLog();
        // Looping playback, so the video restarts by itself when it ends.
        player.setCirclePlay(true);
        AliyunLocalSource.AliyunLocalSourceBuilder aliyunLocalSourceBuilder = new AliyunLocalSource.AliyunLocalSourceBuilder();
        aliyunLocalSourceBuilder.setSource("https://media-test.example/vod-b2bc03/1f0c117a8f374b57a7d0fe7b31fb4e87/b4addc3b558d486eb213cfd4c994c41b-2d919f57f6e292ba46d541f87a15ea79-sd.mp4");
        // Preparation runs asynchronously, and playback begins in onPrepared, not here.
        player.prepareAsync(aliyunLocalSourceBuilder.build());
        player.setOnFirstFrameStartListener(new IAliyunVodPlayer.OnFirstFrameStartListener() {
            @Override
            public void onFirstFrameStart() {
                surfaceView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Hiding the SurfaceView destroys its surface, which triggers
                        // surfaceDestroyed below and its delayed restart.
                        surfaceView.setVisibility(View.GONE);
                        player.stop();
                        player.reset();
                        AliyunLocalSource.AliyunLocalSourceBuilder aliyunLocalSourceBuilder = new AliyunLocalSource.AliyunLocalSourceBuilder();
                        aliyunLocalSourceBuilder.setSource("https://media-test.example/vod-b2bc03/1f0c117a8f374b57a7d0fe7b31fb4e87/b4addc3b558d486eb213cfd4c994c41b-2d919f57f6e292ba46d541f87a15ea79-sd.mp4");
                        player.prepareAsync(aliyunLocalSourceBuilder.build());

                    }
                },10000);
            }
        });
        player.setOnPreparedListener(new IAliyunVodPlayer.OnPreparedListener() {

            @Override
            public void onPrepared() {
                // On the first preparation playCount is 0, so playback starts now. The
                // re-preparation at the delayed reset sees 1 and waits for the start posted by
                // surfaceDestroyed.
                if (playCount == 0) {
                    player.start();
                }
                playCount++;

            }
        });
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                // Binds the player to the surface each time the surface is created, including
                // after the view is made visible again.
                player.setDisplay(holder);

                Log.d("1205", "play time : " + playCount);

            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                // The old surface is gone, so the player is detached from it before the view is
                // shown again 5000 ms later. Making the view visible recreates the surface, and
                // surfaceCreated rebinds it.
                player.setSurface(null);
                surfaceView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        surfaceView.setVisibility(View.VISIBLE);
                        player.start();
                    }
                },5000);
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    class PlayerHolder extends RecyclerView.ViewHolder {

        public PlayerHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
