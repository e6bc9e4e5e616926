package cn.belvivo.common.event2;

/**
 * Posted when the personal info page closes, so the pages behind it refresh the user's data.
 */
public class PersonalPageExitEvent {
}
