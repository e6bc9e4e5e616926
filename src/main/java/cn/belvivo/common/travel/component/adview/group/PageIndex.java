/*
 * Holds a page position; banner callers pass child index plus one.
 */
package cn.belvivo.common.travel.component.adview.group;

public class PageIndex {
    private int index;

    public PageIndex(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
