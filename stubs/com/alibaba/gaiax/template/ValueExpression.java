// Stand-in for GaiaX (com.alibaba.gaiax, closed and not served): a value computed from template
// data by an expression.
package com.alibaba.gaiax.template;

public abstract class ValueExpression {
    public abstract Object value(Object templateData);
}
