// Stand-in for GaiaX's JS engine (com.alibaba.gaiax.js, closed and not served): type helpers under
// the letter name the app's method signature class (js.support.a_2) uses: f canonical form, n
// boxes primitives, k raw class, o resolves type variables against a bean type.
package com.alibaba.gaiax.js.support;

import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

public final class i {

    private i() {
    }

    public static Type f(Type type) {
        return type;
    }

    public static Type n(Type type) {
        if (type == int.class) return Integer.class;
        if (type == long.class) return Long.class;
        if (type == boolean.class) return Boolean.class;
        if (type == double.class) return Double.class;
        if (type == float.class) return Float.class;
        if (type == short.class) return Short.class;
        if (type == byte.class) return Byte.class;
        if (type == char.class) return Character.class;
        if (type == void.class) return Void.class;
        return type;
    }

    public static Class<?> k(Type type) {
        if (type instanceof Class) {
            return (Class<?>) type;
        }
        if (type instanceof ParameterizedType) {
            return (Class<?>) ((ParameterizedType) type).getRawType();
        }
        if (type instanceof GenericArrayType) {
            Class<?> component = k(((GenericArrayType) type).getGenericComponentType());
            return java.lang.reflect.Array.newInstance(component, 0).getClass();
        }
        return Object.class;
    }

    /**
     * Replaces a type variable of rawType by the argument the bean type gives it; other types
     * are returned as they are.
     */
    public static Type o(Type beanType, Class<?> rawType, Type toResolve) {
        if (!(toResolve instanceof TypeVariable) || !(beanType instanceof ParameterizedType)) {
            return toResolve;
        }
        TypeVariable<?>[] variables = rawType.getTypeParameters();
        Type[] arguments = ((ParameterizedType) beanType).getActualTypeArguments();
        for (int index = 0; index < variables.length && index < arguments.length; index++) {
            if (variables[index].getName().equals(((TypeVariable<?>) toResolve).getName())) {
                return arguments[index];
            }
        }
        return toResolve;
    }
}
