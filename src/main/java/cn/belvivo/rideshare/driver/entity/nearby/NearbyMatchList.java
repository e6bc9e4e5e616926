/*
 * Pairs one nearby user's profile with that user's route as a single entry of a nearby result
 * page; both fields stay null until their setters are called.
 */
package cn.belvivo.rideshare.driver.entity.nearby;

import androidx.annotation.Keep;

import cn.belvivo.rideshare.match.entity.nearby.NearbyUserInfo;

@Keep
public class NearbyMatchList {
    private NearbyUserInfo userInfo;
    private NearbyUserRoute userRoute;

    public NearbyUserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(NearbyUserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public NearbyUserRoute getUserRoute() {
        return userRoute;
    }

    public void setUserRoute(NearbyUserRoute userRoute) {
        this.userRoute = userRoute;
    }
}
