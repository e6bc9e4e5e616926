package belvivo.sdk.map.adapter.map.callback;

/**
 * 以图片方式绘制的信息窗口：the view is redrawn into an image every getInfoWindowUpdateTime
 * milliseconds.
 */
public interface CaocaoImageInfoWindowAdapter extends CaocaoInfoWindowAdapter {

    long getInfoWindowUpdateTime();
}
