/*
 * Last step of the scrolling path: once the image has hidden, the container shrinks from its
 * expanded height back to its recorded starting height.
 */
package belvivo.sdk.sctx.infowindow2;

class HeightResetListener implements InfoWindowAnimationHelper.FinishListener {
    final HideFinishListener outer;
    HeightResetListener(HideFinishListener outer) {
        this.outer = outer;
    }

    @Override
    public void onFinish() {
        ScrollDoneListener scrollDone = outer.outer.outer;
        InfoWindowAnimationHelper.animateViewHeight(scrollDone.fromHeight, scrollDone.toHeight, scrollDone.outer.outer.container);
    }
}
