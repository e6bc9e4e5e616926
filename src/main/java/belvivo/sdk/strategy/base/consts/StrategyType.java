/*
 * Holds the two strategy type constants, 1 and 2, and a source-only IntDef annotation that limits
 * annotated ints to these two.
 */
package belvivo.sdk.strategy.base.consts;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class StrategyType {

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({TYPE_ONE,TYPE_TWO})

    public @interface StrategyTypeChecker { }
    public static final int TYPE_ONE = 1;
    public static final int TYPE_TWO = 2;
}
