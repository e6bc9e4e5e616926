/*
 * Declares one route path constant for the service jump page.
 */
package belvivo.sdk.oil.config;

public interface OilServicePath {


    /**
     * 服务页面
     */

    String OIL_SERVICE_JUMP = "/oil/service/jump";

}
