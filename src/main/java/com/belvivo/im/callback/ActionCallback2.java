/*
 * Base for callbacks whose subclasses supply one no-argument execute step.
 */
package com.belvivo.im.callback;

public abstract class ActionCallback2 {
    public abstract void execute();
}
