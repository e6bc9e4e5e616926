package cn.belvivo.rideshare.service.entity;

/**
 * The identity a link opened the ride-share home with (/frbusiness/home's userType): true the
 * passenger, false the driver; the home switches to it.
 */
public class RideShareIdentityEvent {
    private boolean passenger;

    public void setIdentity(boolean passenger) {
        this.passenger = passenger;
    }

    public boolean isPassenger() {
        return passenger;
    }
}
