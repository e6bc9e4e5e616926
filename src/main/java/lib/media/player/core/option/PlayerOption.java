package lib.media.player.core.option;

/**
 * 播放器内核的选项，由播放器在 setOptions 中读取。No option is set by the app's code, and the
 * system-MediaPlayer kernel has none to read, so it carries no values yet.
 */
public class PlayerOption {
}
