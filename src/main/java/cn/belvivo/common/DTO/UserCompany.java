package cn.belvivo.common.DTO;

/**
 * A company the user rides for on official cars (the user's company list); its id is the company
 * number the official-car and enterprise calls send.
 */
public class UserCompany {

    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
