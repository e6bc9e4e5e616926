/*
 * Serializable wrapper around a single KeyDto, read and written through plain accessors, and null
 * until set.
 */
package cn.belvivo.appwidget.dto;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class HighLightDto implements Serializable {

    private KeyDto key;

    public KeyDto getKey() {
        return key;
    }

    public void setKey(KeyDto key) {
        this.key = key;
    }

}
