/*
 * Carries one int index, fixed at construction and read through getIndex.
 */
package cn.belvivo.rideshare.entity.event;

public class IndexHolder
{
    private int index;

    public IndexHolder(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
