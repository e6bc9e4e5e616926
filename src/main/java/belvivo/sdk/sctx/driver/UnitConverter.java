/*
 * Converts a millisecond time and a metre distance into other units.
 */
package belvivo.sdk.sctx.driver;

public interface UnitConverter {

    long convertTime(long ms);

    float convertDistance(float meter);


}
