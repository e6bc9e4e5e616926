/*
 * Event pairing an order with an int source code, both held in public mutable fields.
 */
package cn.belvivo.valet.model.event;

import cn.belvivo.valet.model.api.ApiOrder;

public class JumpEvent {
    public ApiOrder mApiOrder;
    public int from;

    public JumpEvent(ApiOrder apiOrder, int from) {
        this.mApiOrder = apiOrder;
        this.from = from;
    }
}
