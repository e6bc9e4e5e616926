package cn.belvivo.rideshare.order.detail.entity;

import androidx.annotation.Keep;

/**
 * One emergency contact of the user (EmergencyContacts.emerAllContacts). Nothing reads its fields
 * yet, so it holds none.
 */
@Keep
public class EmerContactDTO {
}
