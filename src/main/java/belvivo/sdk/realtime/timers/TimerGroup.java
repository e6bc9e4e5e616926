/*
 * Groups java.util.Timer instances under a name. Equality and hashing use only the name, so two
 * groups with the same name count as the same map key or set member, whatever timers each one
 * holds.
 */
package belvivo.sdk.realtime.timers;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Timer;

public class TimerGroup {
    private String name;
    private List<Timer> timers;

    public TimerGroup(String name) {
        this.name = name;
        timers = new ArrayList<>();
    }

    /**
     * Returns the live list itself, so callers add and remove timers on it directly.
     */
    public List<Timer> getTimers() {
        return timers;
    }

    /**
     * hashCode is overridden to match, so two equal groups land in the same hash bucket.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || TimerGroup.class != o.getClass()) {
            return false;
        }
        TimerGroup that = (TimerGroup) o;
        return Objects.equals(this.name, that.name);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(name);
    }
}
