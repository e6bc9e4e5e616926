package cn.belvivo.customer.util

/**
 * Per-car change kind, stored as the flag of a CarInfo entry.
 */
enum class CarAction {
    /** 添加 */
    ADD,

    /** 更新 */
    UPDATE,

    /** 移除 */
    REMOVE,
}
