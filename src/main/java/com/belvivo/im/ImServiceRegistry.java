/*
 * Holds seven optional hooks the host app supplies for the IM module, such as a service-start
 * callback, a location provider and a peer-to-peer message interceptor, each with a plain setter
 * and getter. Every field starts as null and the class has no static state, so code reading a hook
 * sees only what was set on the same instance and must handle null. Setters replace the previous
 * value without synchronization, and passing null clears a hook.
 */
package com.belvivo.im;

import com.belvivo.im.listener.ConversationPromptCallback;
import com.belvivo.im.listener.ConversationWalkCallback;
import com.belvivo.im.listener.ImInstanceProvider;
import com.belvivo.im.listener.LocationProvider;
import com.belvivo.im.listener.P2pMessageInterceptor;
import com.belvivo.im.listener.ServiceClickLinkCallback;
import com.belvivo.im.listener.ServiceStartCallback;

public class ImServiceRegistry {

    //外部实现ServiceStartCallback接口
    private ServiceStartCallback serviceStartCallback = null;

    //外部实现ImInstanceProvider接口
    private ImInstanceProvider imInstanceProvider = null;

    //外部实现ServiceClickLinkCallback接口
    private ServiceClickLinkCallback serviceClickLinkCallback = null;

    // 会话列表和聊天页左右滑动的回调
    private ConversationWalkCallback conversationWalkCallback = null;

    // 会话提示的回调
    private ConversationPromptCallback conversationPromptCallback = null;

    // 获取定位信息
    private LocationProvider locationProvider = null;

    // 消息拦截处理
    private P2pMessageInterceptor p2pMessageInterceptor = null;

    /**
     * Each getter returns null until the matching setter has run, so call sites need a null check
     * before invoking the hook.
     */
    public ConversationPromptCallback getConversationPromptCallback() {
        return conversationPromptCallback;
    }

    public ConversationWalkCallback getConversationWalkCallback() {
        return conversationWalkCallback;
    }

    public P2pMessageInterceptor getP2pMessageInterceptor() {
        return p2pMessageInterceptor;
    }

    public LocationProvider getLocationProvider() {
        return locationProvider;
    }

    public ImInstanceProvider getImInstanceProvider() {
        return imInstanceProvider;
    }

    public ServiceClickLinkCallback getServiceClickLinkCallback() {
        return serviceClickLinkCallback;
    }

    public ServiceStartCallback getServiceStartCallback() {
        return serviceStartCallback;
    }

    /**
     * Setting a hook again drops the earlier one; only one implementation per hook is kept.
     */
    public void setConversationPromptCallback(ConversationPromptCallback conversationPromptCallback) {
        this.conversationPromptCallback = conversationPromptCallback;
    }

    public void setConversationWalkCallback(ConversationWalkCallback conversationWalkCallback) {
        this.conversationWalkCallback = conversationWalkCallback;
    }

    public void setP2pMessageInterceptor(P2pMessageInterceptor p2pMessageInterceptor) {
        this.p2pMessageInterceptor = p2pMessageInterceptor;
    }

    public void setLocationProvider(LocationProvider locationProvider) {
        this.locationProvider = locationProvider;
    }

    public void setImInstanceProvider(ImInstanceProvider imInstanceProvider) {
        this.imInstanceProvider = imInstanceProvider;
    }

    public void setServiceClickLinkCallback(ServiceClickLinkCallback serviceClickLinkCallback) {
        this.serviceClickLinkCallback = serviceClickLinkCallback;
    }

    public void setServiceStartCallback(ServiceStartCallback serviceStartCallback) {
        this.serviceStartCallback = serviceStartCallback;
    }
}
