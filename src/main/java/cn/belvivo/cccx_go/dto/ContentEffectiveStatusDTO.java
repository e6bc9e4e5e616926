/*
 * Holds one edit flag, false until setEdit is called, settable in a chain.
 */
package cn.belvivo.cccx_go.dto;

public class ContentEffectiveStatusDTO {

    private boolean isEdit;

    public boolean isEdit() {
        return isEdit;
    }

    public ContentEffectiveStatusDTO setEdit(boolean edit) {
        isEdit = edit;
        return this;
    }

}
