/*
 * Scrolls the text from its end offset back to zero over the same 4.5 seconds, then hands off to
 * the hide step.
 */
package belvivo.sdk.sctx.infowindow2;

class ScrollBackRunnable implements Runnable {
    final ScrollDoneListener outer;
    ScrollBackRunnable(ScrollDoneListener outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        ScrollDoneListener scrollDone = outer;
        InfoWindowAnimationHelper.scrollTextHorizontally(scrollDone.outer.outer.scrollView, scrollDone.scrollDistance, 0,
                new HideFinishListener(this));
    }
}
