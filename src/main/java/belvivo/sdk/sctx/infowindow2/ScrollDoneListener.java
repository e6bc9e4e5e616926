/*
 * Called when the forward scroll ends. It keeps the scroll distance and both heights, then waits
 * one second before posting the scroll-back on the shared handler.
 */
package belvivo.sdk.sctx.infowindow2;

class ScrollDoneListener implements InfoWindowAnimationHelper.FinishListener {
    final ExpandCallback outer;
    final int scrollDistance;
    final int fromHeight;
    final int toHeight;
    ScrollDoneListener(ExpandCallback outer, int scrollDistance, int fromHeight, int toHeight) {
        this.outer = outer;
        this.scrollDistance = scrollDistance;
        this.fromHeight = fromHeight;
        this.toHeight = toHeight;
    }

    @Override
    public void onFinish() {
        outer.outer.handler.postDelayed(new ScrollBackRunnable(this), 1000);
    }
}
