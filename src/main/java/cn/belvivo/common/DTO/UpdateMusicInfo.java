/*
 * Empty class with no fields or methods; its instances carry no data beyond their type.
 */
package cn.belvivo.common.DTO;

public class UpdateMusicInfo {
}
