/*
 * Returns an ImUserInfo instance whenever it is asked for one.
 */
package com.belvivo.im.listener;

public interface ImInstanceProvider {

    com.belvivo.im.ImUserInfo getImInstance();
}
