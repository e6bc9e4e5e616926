package belvivo.sdk.video.player;

/**
 * A video view's listener told when the video is ready (its first frame shows) and when it ends;
 * playback errors are left to the view.
 */
public abstract class OnPlayerListener implements VideoListener {

    public abstract void onPrepared();

    public abstract void onCompletion();

    @Override
    public void onStart() {
        onPrepared();
    }

    @Override
    public void onEnd() {
        onCompletion();
    }

    @Override
    public void onError(Exception e) {
    }
}
