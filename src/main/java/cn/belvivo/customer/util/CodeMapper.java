/*
 * Translates a status code through a fixed table: 1 and 2 both become -1, 3 and 8 both become 3,
 * and any code not listed is returned unchanged.
 */
package cn.belvivo.customer.util;

/**
 * 将原始状态码映射为对应的新状态码
 */
public class CodeMapper {
  public static int mapCode(int originalCode) {
    switch (originalCode) {
      case 12:
        return 2;
      case 9:
        return 1;
      case 8:
      case 3:
        return 3;
      case 10:
        return 8;
      case 11:
        return 10;
      case 7:
        return 5;
      case 1:
      case 2:
        return -1;
      case 5:
        return 4;
      case 6:
        return 6;
      case 4:
        return 7;
      case 13:
        return 9;
      default:
        return originalCode; // 其他未列出的code保持原样
    }
  }
}
