/*
 * A bare holder with one private string field and no methods.
 */
package cn.belvivo.oil.home;

public class OilHomeModel {

    private String wToken;
}
