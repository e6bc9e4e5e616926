/*
 * An empty class with no fields or methods, so instances carry no data.
 */
package cn.belvivo.cccx_go.dto;

public class BindAccountDTO  {


}
