/*
 * Abstract root for handlers; it implements Handler2 and adds no members.
 */
package cn.belvivo.c.a.handler;

public abstract class BaseHandler implements Handler2 {

}
