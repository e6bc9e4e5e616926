/*
 * Wraps any given value in an ObjectValue and treats only a Boolean true as true, ignoring the
 * expression and layout type arguments.
 */
package com.alibaba.gaiax.binding

import com.alibaba.gaiax.GXRegisterCenter
import com.alibaba.gaiax.template.ValueExpression

class ValueRegistry : GXRegisterCenter.ExpressionFactory {
    override fun createValue(expression: String?, layoutType: String?, value: Any): ValueExpression {
        return ObjectValue(value);
    }

    override fun isTrue(expression: String?, layoutType: String?, value: Any?): Boolean {
         // A null or non-Boolean value, such as the string "true", counts as false.
         return (value as? Boolean) ?: false
    }
}
