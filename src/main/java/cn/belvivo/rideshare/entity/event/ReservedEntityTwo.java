/*
 * Empty class with no state, distinct from ReservedEntity only by its type.
 */
package cn.belvivo.rideshare.entity.event;

public class ReservedEntityTwo
{
}
