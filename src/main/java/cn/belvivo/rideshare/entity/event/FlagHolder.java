/*
 * Carries one public, mutable boolean, which the constructor sets.
 */
package cn.belvivo.rideshare.entity.event;

public class FlagHolder
{
    public boolean enabled = false;

    public FlagHolder(boolean enabled) {
        this.enabled = enabled;
    }
}
