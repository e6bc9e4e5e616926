package cn.belvivo.customer.model;

/**
 * Result of the POI check on the confirm page; valid is false when the chosen place no longer
 * exists or has moved.
 */
public class PoiCheckResult {
    private boolean valid;

    public boolean isValid() {
        return valid;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }
}
