/*
 * Abstract base for RoutePlanner implementations; it adds no members.
 */
package cn.belvivo.estimate.lifecycle.param;

public abstract class DefaultRoutePlanner implements RoutePlanner {

}
