package belvivo.sdk.oil.handler.params;

/**
 * Reply data of "nativeOilGetSource": the channel the oil page was opened from.
 */
public class GetSourceResponseParams {
    private String origin;

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }
}
