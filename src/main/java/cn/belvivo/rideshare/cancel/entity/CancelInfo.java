package cn.belvivo.rideshare.cancel.entity;

import androidx.annotation.Keep;

/**
 * The cancel pop-up info of an order (CancelInfoEntity's popupInfo).
 */
@Keep
public class CancelInfo {
}
