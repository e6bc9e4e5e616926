/*
 * Holds a single public shortUrl string, read and written directly, with no accessors.
 */
package cn.belvivo.common.DTO;

public class ShortUrlDTO {
    public String shortUrl;
}
