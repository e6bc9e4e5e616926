package cn.belvivo.platform.event;

/**
 * The new-user gift pack of a business line, as the /main/personGift service hands it on.
 */
public class PersonGiftEvent {
    private final String bizLine;
    private final String activityId;
    private final String title;
    private final String backgroundUrl;
    private final String shareUrl;

    public PersonGiftEvent(String bizLine, String activityId, String title, String backgroundUrl, String shareUrl) {
        this.bizLine = bizLine;
        this.activityId = activityId;
        this.title = title;
        this.backgroundUrl = backgroundUrl;
        this.shareUrl = shareUrl;
    }
}
