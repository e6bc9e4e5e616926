package cn.belvivo.cccx_go.pages.main.recommendation;

/**
 * Told by a feed list whether it is scrolled near its top (0) or far down it (1), so the home can
 * switch its tab button.
 */
public interface SwapStateListener {
    void onSwapStateChanged(int state);
}
