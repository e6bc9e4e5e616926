package cn.belvivo.common.eventbusDTO;

/**
 * The signed-in user's token is no longer valid: the business pages that listen drop what they
 * hold of the user.
 */
public class TokenExpireEvent {
    // The kind of expiry; the travel home reloads its page for every kind but 2
    private int type;

    public int getType() {
        return type;
    }
}
