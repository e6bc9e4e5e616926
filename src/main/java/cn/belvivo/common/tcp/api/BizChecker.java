/*
 * Answers two yes-or-no questions for an integer business type: show or push.
 */
package cn.belvivo.common.tcp.api;

public interface BizChecker {
    boolean canShow(int biz);

    boolean canPush(int biz);
}
