/*
 * Pairs an integer bizType with a scene name. The no-argument constructor leaves bizType at 0 and
 * scene null until the setters fill them in.
 */
package belvivo.sdk.ab.model;

public class ABScene {

    private int bizType;
    private String scene;

    public ABScene() {
    }

    public int getBizType() {
        return bizType;
    }

    public String getScene() {
        return scene;
    }

    public void setBizType(int bizType) {
        this.bizType = bizType;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    public ABScene(int bizType, String scene) {
        this.bizType = bizType;
        this.scene = scene;
    }
}
