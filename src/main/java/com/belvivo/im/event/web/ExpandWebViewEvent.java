package com.belvivo.im.event.web;

/**
 * An H5 page of the half-screen chat asked to be shown full screen.
 */
public class ExpandWebViewEvent {
}
