package cn.belvivo.rideshare.match.entity.passenger;

import androidx.annotation.Keep;

/**
 * The driver's route as the find-passenger page builds it from its own extras before the match
 * list answers (its header, PassengerRouteViewHolder, then shows the route the list sends).
 */
@Keep
public class Route extends cn.belvivo.rideshare.match.entity.driver.Route {
}
