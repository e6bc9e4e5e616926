/*
 * Empty class with no fields or methods; only its type carries meaning.
 */
package cn.belvivo.rideshare.entity.event;

public class ReservedEntity {
}
