package cn.belvivo.luxury.model;

/**
 * An airport of the luxury airport list. It is the travel layer's airport: the list hands it back
 * to the luxury home, which reads the result as cn.belvivo.common.travel.model.Airport.
 */
public class Airport extends cn.belvivo.common.travel.model.Airport {
}
