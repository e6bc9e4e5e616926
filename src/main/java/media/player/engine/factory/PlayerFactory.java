/*
 * Builds one BasePlayer kernel for the given context.
 */
package media.player.engine.factory;

import android.content.Context;

import belvivo.sdk.video.player.BasePlayer;

/**
 * 创建播放器内核
 */
public interface PlayerFactory {

    BasePlayer createPlayer(Context context);
}
