package cn.belvivo.common.event2;

/**
 * Posted once the skin manager is set up, so pages can apply the skin.
 */
public class SkinInitCompleteEvent {
}
