package belvivo.sdk.ab.model;

/**
 * One parameter of an A/B lab, as the lab's extend JSON holds it under the parameter's key.
 */
public class ABTemplate {
    private String value;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
