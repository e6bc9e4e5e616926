package cn.belvivo.cccx_rent.model.event;

/** The user asked, on the rental home's recommendations, for all the cars (the car list opens). */
public class HomeRecAllCarEvent {
}
