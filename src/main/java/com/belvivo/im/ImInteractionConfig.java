package com.belvivo.im;

/**
 * @program: Im
 * @description: 配置Im交互
 */

public class ImInteractionConfig {
}
