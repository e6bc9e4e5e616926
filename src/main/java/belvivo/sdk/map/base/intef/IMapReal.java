package belvivo.sdk.map.base.intef;

/**
 * Adapter over one object of the map SDK in use. getReal hands out the wrapped SDK object;
 * setReal replaces it and returns the adapter itself, so calls can be chained.
 *
 * @param <T> the adapter type
 * @param <R> the wrapped SDK type
 */
public interface IMapReal<T, R> {

    R getReal();

    T setReal(R real);
}
