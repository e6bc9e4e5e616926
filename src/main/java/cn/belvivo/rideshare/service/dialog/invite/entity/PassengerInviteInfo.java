package cn.belvivo.rideshare.service.dialog.invite.entity;

import androidx.annotation.Keep;

/**
 * An invitation a passenger received from a driver. Members are added as the pages that read them come into the build.
 */
@Keep
public class PassengerInviteInfo {
}
