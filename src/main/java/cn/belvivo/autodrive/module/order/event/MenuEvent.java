/*
 * Serializable event that carries one int menu action code; the six TYPE_ constants give the
 * values 0 through 5, but the public type field takes any int.
 */
package cn.belvivo.autodrive.module.order.event;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class MenuEvent implements Serializable {
    public static final int TYPE_CANCEL = 0;
    public static final int TYPE_CS = 1;
    public static final int TYPE_RECALL = 2;
    public static final int TYPE_PAY = 3;
    public static final int TYPE_CALL = 4;
    public static final int TYPE_CONFIRM_CAR = 5;
    public int type;

    public MenuEvent(int type) {
        this.type = type;
    }
}
