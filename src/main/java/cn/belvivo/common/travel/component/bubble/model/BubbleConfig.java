package cn.belvivo.common.travel.component.bubble.model;

import java.util.ArrayList;
import java.util.List;

/**
 * What a confirm page shows on the map: its address bubbles, the height the page's panel covers at
 * the bottom, and whether the bubbles' texts are shown.
 */
public class BubbleConfig {

    private List<BubbleView> bubbleViews = new ArrayList<>();
    private int bottomPadding;
    private boolean showBubbles;

    public static BubbleConfig builder() {
        return new BubbleConfig();
    }

    public BubbleConfig setBubbleViews(List<BubbleView> bubbleViews) {
        this.bubbleViews = bubbleViews != null ? bubbleViews : new ArrayList<BubbleView>();
        return this;
    }

    public BubbleConfig setBottomPadding(int bottomPadding) {
        this.bottomPadding = bottomPadding;
        return this;
    }

    public BubbleConfig setShowBubbles(boolean showBubbles) {
        this.showBubbles = showBubbles;
        return this;
    }

    public List<BubbleView> getBubbleViews() {
        return bubbleViews;
    }

    public int getBottomPadding() {
        return bottomPadding;
    }

    public boolean isShowBubbles() {
        return showBubbles;
    }
}
