/*
 * Plain holder of the input-box hint text and the greetings string; both are null until set.
 */
package com.belvivo.im.imui.bean.response;

import java.io.Serializable;

/**
 * The hint of the customer-service input box and the greetings.
 */
public class SmartServiceTipsResponse {
    private String content;
    private String greetings;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getGreetings() {
        return greetings;
    }

    public void setGreetings(String greetings) {
        this.greetings = greetings;
    }

}
