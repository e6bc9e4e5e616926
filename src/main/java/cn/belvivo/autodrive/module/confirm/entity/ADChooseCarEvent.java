package cn.belvivo.autodrive.module.confirm.entity;

/**
 * The cars the user ticked on the car-choice page: params is a JSON object of partner id to
 * selection flag (1 chosen, 0 not).
 */
public class ADChooseCarEvent {

    private String params;

    public ADChooseCarEvent(String params) {
        this.params = params;
    }

    public String getParams() {
        return params;
    }
}
