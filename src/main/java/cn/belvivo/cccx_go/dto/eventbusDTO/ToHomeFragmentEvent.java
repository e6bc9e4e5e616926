/*
 * Event naming the home tab to switch to by an int tag, and the no-argument constructor delegates
 * with TAB_NONE, which is 0.
 */
package cn.belvivo.cccx_go.dto.eventbusDTO;

public class ToHomeFragmentEvent {

    /**
     * The tag values run from 0 to 4, but neither the constructor nor setTag checks an int against
     * that range.
     */
    public static final int TAB_NONE              = 0;
    //红包菜单
    public static final int TAB_RECOMMENDATION    = 1;
    //带路挣钱菜单
    public static final int TAB_GO_RECCOMMEND     = 2;
    //带路圈菜单
    public static final int TAB_GO_CIRCLE         = 3;
    //我的
    public static final int TAB_MINE              = 4;

    /**
     * @see ToHomeFragmentEvent#TAB_RECOMMENDATION
     */
    private int tag;

    public ToHomeFragmentEvent() {
        this(TAB_NONE);
    }

    public ToHomeFragmentEvent(int tag) {
        this.tag = tag;
    }

    public int getTag() {
        return tag;
    }

    public ToHomeFragmentEvent setTag(int tag) {
        this.tag = tag;
        return this;
    }
}
