package cn.belvivo.rideshare.match.entity.passenger;

import androidx.annotation.Keep;

/**
 * A page of the drivers a passenger's route was invited by. Members are added as the pages that read them come into the build.
 */
@Keep
public class PassengerInviteListResult {
}
