package belvivo.sdk.faceui.event;

/**
 * Posted when the user's face authentication state changed (an authentication finished), so pages
 * that show it reload it.
 */
public class AuthStatusChangeEvent {
}
