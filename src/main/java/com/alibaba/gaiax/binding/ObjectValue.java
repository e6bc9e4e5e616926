package com.alibaba.gaiax.binding;

import com.alibaba.gaiax.template.ValueExpression;

/**
 * A template value that is the given object itself, whatever the template data.
 */
public class ObjectValue extends ValueExpression {
    private final Object value;

    public ObjectValue(Object value) {
        this.value = value;
    }

    @Override
    public Object value(Object templateData) {
        return value;
    }
}
