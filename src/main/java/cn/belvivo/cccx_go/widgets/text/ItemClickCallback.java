package cn.belvivo.cccx_go.widgets.text;

/**
 * Tap on a piece of a TextBuilder's text; gets the piece's text.
 */
public interface ItemClickCallback {

    void onClick(String content);
}
