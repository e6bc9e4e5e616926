/*
 * Observer-pattern subject that pushes SocketMessage instances to registered ImPushMessageObserver
 * implementations.
 */
package com.belvivo.im.websocket.push;

import com.belvivo.im.websocket.bean.SocketMessage;
import com.belvivo.im.websocket.core.exception.InvalidOptionException;

/**
 * 消息推送subject
 */
public interface PushMessageSubject {
  /**
   * Implementations may refuse to attach or detach an observer by throwing InvalidOptionException.
   */
  void attach(ImPushMessageObserver observer) throws InvalidOptionException;

  void detach(ImPushMessageObserver observer) throws InvalidOptionException;

  void notifyObserver(SocketMessage msg);
}
