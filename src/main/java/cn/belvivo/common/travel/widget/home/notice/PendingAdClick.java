/*
 * Replays a deferred ad tap, opening the same ad at the same index that the originating
 * AdClickListener captured.
 */
package cn.belvivo.common.travel.widget.home.notice;

class PendingAdClick implements Runnable {
    final AdClickListener adClickListener;

    PendingAdClick(AdClickListener listener) {
        this.adClickListener = listener;
    }

    @Override
    public void run() {
        adClickListener.noticeView.openAd(adClickListener.info, adClickListener.index);
    }
}
