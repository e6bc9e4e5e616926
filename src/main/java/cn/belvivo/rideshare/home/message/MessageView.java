package cn.belvivo.rideshare.home.message;

/**
 * The home's side of MessagePresenter: told whether the user has unread ride-share messages.
 */
public interface MessageView {
    /**
     * @param login     false when nobody is logged in (nothing was asked)
     * @param message   the server's message when the request failed, else ""
     * @param hasUnread true when the red point is to be shown
     */
    void onUnreadChanged(boolean login, String message, boolean hasUnread);
}
