/*
 * Collects map components in order through a fluent builder; createDefault starts the list with a
 * route marker overlay, and add appends more.
 */
package belvivo.sdk.sctx;

import belvivo.sdk.sctx.behavior.OverlayFactory;
import belvivo.sdk.sctx.route.component.SctxComponent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BehaviorBuilder {
    private List<SctxComponent> behaviors;

    private BehaviorBuilder(SctxComponent... behaviors){
        this.behaviors = new ArrayList<>();
        // Copies the varargs into a list the builder owns, so add can grow it later.
        this.behaviors.addAll(Arrays.asList(behaviors));
    }

    public static BehaviorBuilder of(SctxComponent... behaviors){
        return new BehaviorBuilder(behaviors);
    }

    public static BehaviorBuilder createDefault(){
        return of(OverlayFactory.createRouteMarkerOverlay());
    }

    public BehaviorBuilder add(SctxComponent... behaviors){
        if(this.behaviors == null){
            this.behaviors = new ArrayList<>();
        }
        this.behaviors.addAll(Arrays.asList(behaviors));
        return this;
    }

    public List<SctxComponent> getBehaviors() {
        // Returns the live list, not a copy, so changes the caller makes show up in the builder.
        return behaviors;
    }
}
