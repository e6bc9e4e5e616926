package belvivo.sdk.hotfix.manager.bean;

/**
 * Answer of the patch-applied report; the service only acknowledges it.
 */
public class SetupSuccDTO {
    private String result;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
