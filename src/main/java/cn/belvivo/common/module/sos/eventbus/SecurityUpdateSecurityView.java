package cn.belvivo.common.module.sos.eventbus;

/**
 * Asks the safety views on screen to reload their state (posted when an H5 page changed the
 * night-safety mode).
 */
public class SecurityUpdateSecurityView {
}
