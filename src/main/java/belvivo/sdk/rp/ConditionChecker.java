/*
 * A single check reporting whether some condition currently holds.
 */
package belvivo.sdk.rp;

public interface ConditionChecker {
    boolean check();
}
