/*
 * Empty marker event that ConfirmFragment2 posts on the default EventBus when a charge succeeds.
 */
package cn.belvivo.menu.event;

public class ChargeSuccessEvent {

    public ChargeSuccessEvent() {
    }

}
