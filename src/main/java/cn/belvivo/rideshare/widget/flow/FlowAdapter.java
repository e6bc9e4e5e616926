/*
 * Contract for filling an RsFlowLayout; setAdapter passes the layout to attachTo.
 */
package cn.belvivo.rideshare.widget.flow;

public interface FlowAdapter {
    void attachTo(RsFlowLayout target);
}
