package cn.belvivo.rideshare.cancel.entity;

import androidx.annotation.Keep;

/**
 * The cancel pop-up info of an order (CancelInfoEntity's popupInfo). Members are added as the pages that read them come into the build.
 */
@Keep
public class CancelInfo {
}
