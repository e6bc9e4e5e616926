package cn.belvivo.cccx_go.widgets.format.listener;

/**
 * Told just before a content is shared to QQ, WeChat, Moments or Weibo; a page overrides the ones it counts.
 * Does nothing by default.
 */
public class FormatActionListener {

    public void onQQClickedPre() {
    }

    public void onWechatClickedPre() {
    }

    public void onMomentClickedPre() {
    }

    public void onSinaClickedPre() {
    }
}
