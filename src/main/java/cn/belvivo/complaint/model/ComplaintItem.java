package cn.belvivo.complaint.model;

/**
 * One complaint reason the backend offers for an order: its id (sent back as complaintId), the
 * text shown, and whether the user has picked it.
 */
public class ComplaintItem {

    private String id;
    private String content;
    private boolean checked;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
