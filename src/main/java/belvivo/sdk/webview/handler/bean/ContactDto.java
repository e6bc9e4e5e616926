/*
 * Holds one contact picked from the address book, its name and phone number, as a serializable
 * bean with plain getters and setters.
 */
package belvivo.sdk.webview.handler.bean;

import java.io.Serializable;

/**
 * 通讯录中选择的联系人
 */
public class ContactDto implements Serializable {
    private String name;
    private String phone;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
