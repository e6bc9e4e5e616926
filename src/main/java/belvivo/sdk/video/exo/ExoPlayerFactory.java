package belvivo.sdk.video.exo;

import media.player.engine.factory.PlayerFactories;
import media.player.engine.factory.PlayerFactory;

/**
 * The player kernel a video view plays its video with. The ExoPlayer kernel (ExoMediaPlayer) is not
 * in the build (its library is not on the class path), so the system MediaPlayer kernel plays it.
 */
public final class ExoPlayerFactory {

    private ExoPlayerFactory() {
    }

    public static PlayerFactory create() {
        return PlayerFactories.create();
    }
}
