/*
 * Holds what TcpEventDispatcher needs to route messages to one annotated method.
 * TcpEventDispatcher.register fills it from a TcpSubscribe annotation, and dispatch reads it for
 * each message.
 */
package cn.belvivo.common.tcp.event;

import java.lang.reflect.Method;

public class SubscriberMethod {
    /**
     * Commands the method accepts; a message is delivered only if its cmd appears here.
     */
    private short[] cmds;
    private boolean background;
    /**
     * Zero means no business-type filtering.
     */
    private int biz;
    /**
     * True only when the method's sole parameter is a TcpMessage; otherwise it is invoked with no
     * arguments.
     */
    private boolean takesMessage;
    private Method method;

    public int getBiz() {
        return biz;
    }

    public short[] getCmds() {
        return cmds;
    }

    public Method getMethod() {
        return method;
    }

    public boolean takesMessage() {
        return takesMessage;
    }

    public boolean isBackground() {
        return background;
    }

    public void setBackground(boolean background) {
        this.background = background;
    }

    public void setBiz(int biz) {
        this.biz = biz;
    }

    public void setCmds(short[] cmds) {
        this.cmds = cmds;
    }

    public void setTakesMessage(boolean takesMessage) {
        this.takesMessage = takesMessage;
    }

    public void setMethod(Method method) {
        this.method = method;
    }
}
