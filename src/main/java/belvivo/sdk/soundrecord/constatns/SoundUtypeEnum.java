/*
 * Three utype constants, each exposing its integer code through value.
 */
package belvivo.sdk.soundrecord.constatns;

public enum SoundUtypeEnum {
    ERROR_0(0),
    PASSENGER_1(1),
    DRIVER_2(2),
    ;

    public final int value;

    SoundUtypeEnum(int value) {
        this.value = value;
    }
}
