/*
 * Represents a method signature: return type, name and parameter types, each normalized through
 * helpers on i when constructed. The factory b resolves a Method's generic types against a bean
 * type and gives up on unresolved type variables. equals and hashCode cover all three parts, so
 * equal signatures can be matched or used as keys.
 */
package com.alibaba.gaiax.js.support;

import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.Arrays;

public final class a_2 {

    /**
     * Every stored type passes through i.f and then i.n, so equality compares the normalized
     * forms.
     */
    static private Type a(Type originType) {
        return i.n(i.f(originType));
    }

    final public Type a;
    final public String b;
    final public Type[] c;

    public a_2(Type returnType, String name, Type[] parameterTypes) {
        this.a = a(returnType);
        this.b = name;
        // Fills a new array, so the caller's parameter array is not stored.
        this.c = new Type[parameterTypes.length];
        for (int index = 0; index < parameterTypes.length; index++) {
            this.c[index] = a(parameterTypes[index]);
        }
    }

    public static a_2 b(Type beanTye, Method method) {
        Class<?> beanClazz = i.k(beanTye);
        // Returns null as soon as the return type or any parameter type is still a TypeVariable
        // after i.o; only fully resolved signatures are built.
        Type returnType = i.o(beanTye, beanClazz, method.getGenericReturnType());
        if (returnType instanceof TypeVariable) {
            return null;
        }
        String name = method.getName();
        Type[] originConstructTypes = method.getGenericParameterTypes();
        Type[] parameterTypes = new Type[originConstructTypes.length];
        for (int index = 0; index < parameterTypes.length; index++) {
            parameterTypes[index] = i.o(beanTye, beanClazz, originConstructTypes[index]);
            if (parameterTypes[index] instanceof TypeVariable) {
                return null;
            }
        }
        a_2 methodSignature = new a_2(returnType, name, parameterTypes);
        return methodSignature;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof a_2)) {
            return false;
        }
        a_2 o = (a_2) obj;
        // All three parts must match, and the parameter arrays are compared element by element in
        // order.
        return a.equals(o.a)
                && b.equals(o.b)
                && Arrays.equals(c, o.c);
    }

    @Override
    public int hashCode() {
        // Combines the same three parts that equals uses, with multiplier 31, so equal signatures
        // share a hash.
        int result = 1;
        result = 31 * result + a.hashCode();
        result = 31 * result + b.hashCode();
        result = 31 * result + Arrays.hashCode(c);
        return result;
    }

    @Override
    public String toString() {
        StringBuilder result = new StringBuilder();
        // A return type R, name m and parameters P1 and P2 give "R m(P1, P2)"; with no parameters
        // it gives "R m()".
        result.append(a).append(" ").append(b).append("(");
        for (int index = 0; index < c.length; index++) {
            if (index != 0)
                result.append(", ");
            result.append(c[index]);
        }
        result.append(")");
        return result.toString();
    }
}
