/*
 * Instantiates a class named as a generic type argument. It walks up from clazz's superclass chain
 * to the first parameterized superclass that names a concrete class at the index, then calls a
 * fitting constructor. Type variables are skipped, so a base declared as Base<V, P> defers to the
 * subclass that names real classes.
 */
package com.galdeza.media.utils;

import java.lang.reflect.Constructor;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class ReflectUtil {
    /** Creates the index-th type argument of obj's generic superclass with its no-arg constructor. */
    public static Object instance(int index, Object obj) {
        return instance(index, obj.getClass(), new Object[0]);
    }

    /**
     * Creates the index-th type argument of the nearest generic superclass of clazz, with the
     * constructor that takes args (e.g. MvpActivity&lt;V, P&gt;: 0 is the view, 1 the presenter).
     */
    public static Object instance(int index, Class<?> clazz, Object... args) {
        Class<?> current = clazz;
        while (current != null) {
            Type type = current.getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                Type[] arguments = ((ParameterizedType) type).getActualTypeArguments();
                // A type variable or a nested generic at this index is not a Class and is passed
                // over. If nothing matches anywhere up the chain, the result is null.
                if (index < arguments.length && arguments[index] instanceof Class) {
                    return create((Class<?>) arguments[index], args);
                }
            }
            current = current.getSuperclass();
        }
        return null;
    }

    private static Object create(Class<?> target, Object[] args) {
        try {
            for (Constructor<?> constructor : target.getDeclaredConstructors()) {
                Class<?>[] types = constructor.getParameterTypes();
                // Constructors are matched first by parameter count and then by isInstance on each
                // argument. A null argument fits any type. A primitive parameter never fits,
                // because isInstance on a primitive class is always false.
                if (types.length != args.length) {
                    continue;
                }
                boolean fits = true;
                for (int i = 0; i < types.length; i++) {
                    fits &= args[i] == null || types[i].isInstance(args[i]);
                }
                if (fits) {
                    // If several constructors fit, the first one returned by
                    // getDeclaredConstructors wins, and that order is unspecified.
                    constructor.setAccessible(true);
                    return constructor.newInstance(args);
                }
            }
        } catch (ReflectiveOperationException e) {
            // Reflective failures surface as an unchecked RuntimeException, including an exception
            // thrown inside the constructor.
            throw new RuntimeException(e);
        }
        return null;
    }
}
