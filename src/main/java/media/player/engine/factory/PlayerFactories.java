/*
 * Supplies the default PlayerFactory, whose player kernel is AndroidMediaPlayer.
 */
package media.player.engine.factory;

import android.content.Context;

import belvivo.sdk.video.player.BasePlayer;
import belvivo.sdk.video.player.android.AndroidMediaPlayer;

/**
 * 播放器内核工厂
 */
public class PlayerFactories {

    /**
     * @return 默认内核工厂：系统 MediaPlayer
     */
    public static PlayerFactory create() {
        // Each create call returns a new factory, and each createPlayer call builds a new
        // AndroidMediaPlayer for the given context.
        return new PlayerFactory() {
            @Override
            public BasePlayer createPlayer(Context context) {
                return new AndroidMediaPlayer(context);
            }
        };
    }
}
