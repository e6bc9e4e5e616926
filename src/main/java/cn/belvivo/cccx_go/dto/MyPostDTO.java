/*
 * Adds nothing to MyLikeDTO; it only gives the same shape a type of its own.
 */
package cn.belvivo.cccx_go.dto;

public class MyPostDTO extends MyLikeDTO {
}
