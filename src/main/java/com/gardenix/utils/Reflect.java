/*
 * Reflection helpers that load classes by name through a given class loader and then call public
 * methods, read and write public fields, build instances and look up enum constants by their
 * names. callMethod chooses a method by its name, its argument count and whether each non-null
 * argument fits, and isInstance lets a boxed argument fit a primitive parameter. Failures come out
 * as unchecked RuntimeException, so callers need no checked exception handling.
 */
package com.gardenix.utils;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class Reflect {

    public static Object callMethod(Class clz, Object obj, String method, Object... values) {

        Exception exception = null;

        // With no class given, the runtime class of obj is searched; a class with a null obj means
        // a static call.
        if (clz == null && obj != null) {
            clz = obj.getClass();
        }
        if (clz == null) {
            throw new RuntimeException("call method " + method + " fail!");
        }

        // getMethods lists public methods only, inherited ones included, so private or protected
        // methods are never found.
        Method[] methods = clz.getMethods();
        if (methods != null) {

            for (int i = 0; i < methods.length; i++) {

                Method m = methods[i];
                if (m.getName().equals(method)) {

                    Class[] paramTypes = m.getParameterTypes();
                    // A null varargs array counts as zero arguments.
                    int paramsCount = (values != null ? values.length : 0);
                    int typesCount = (paramTypes != null ? paramTypes.length : 0);
                    if (paramsCount == typesCount) {

                        boolean ok = true;
                        for (int k = 0; k < paramsCount; k++) {
                            // A null argument fits any parameter type, so overloads that differ
                            // only there are decided by whichever getMethods lists first.
                            if (values[k] != null) {
                                // For example an Integer 3 passed for an int parameter fits
                                // through isInstance, and invoke unboxes it.
                                if (!isInstance(paramTypes[k], values[k])) {
                                    ok = false;
                                    break;
                                }
                            }
                        }
                        if (ok) {
                            try {
                                return m.invoke(obj, values);
                            }
                            catch(Exception e) {
                                // A failed invoke does not end the search: later matching methods
                                // are still tried, and only the last exception is kept.
                                exception = e;
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        }

        if (exception != null) {
            throw new RuntimeException(exception);
        }

        // Reached when no method matched by name, count and argument types.
        throw new RuntimeException("call method " + method + " fail!");
    }

    public static Object callMethod(ClassLoader classLoader, String clazz, String method, Object... values) {

        try {
            // The class is loaded by name and the method is called as a static method, with no
            // target object.
            return callMethod(classLoader.loadClass(clazz), null, method, values);
        }
        catch(ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    public static Object callMethod(Object obj, String method, Object... values) {

        return callMethod(null, obj, method, values);
    }

    public static Object createProxy(ClassLoader classLoader, String clazz, final InvocationHandler handler) {

        try {
            final Class intf = classLoader.loadClass(clazz);
            // The proxy implements only the one loaded type, and every call on it goes to handler;
            // only a missing class is wrapped here.
            return Proxy.newProxyInstance(classLoader, new Class[] {intf}, handler);
        }
        catch(ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    public static Object getEnum(Class clz, String name) {

        Object[] objs = clz.getEnumConstants();
        if (objs != null) {

            for (Object obj : objs) {
                // Each constant's name() is read through callMethod and compared exactly; the
                // first equal one is returned.
                String eName = (String)callMethod(obj, "name");
                if (eName.equals(name)) {
                    return obj;
                }
            }
        }
        throw new RuntimeException("no this enum constant:" + name);
    }

    public static Object getEnum(ClassLoader classLoader, String clazz, String name) {

        try {
            Class clz = classLoader.loadClass(clazz);
            Object[] objs = clz.getEnumConstants();
            if (objs != null) {

                for (Object obj : objs) {
                    String eName = (String)callMethod(obj, "name");
                    if (eName.equals(name)) {
                        return obj;
                    }
                }
            }
        }
        catch(Exception e) {
            // Any failure, such as a missing class, is only printed, and the same not-found
            // exception below is thrown without it.
            e.printStackTrace();
        }
        throw new RuntimeException("no this enum constant:" + name);
    }

    public static Object getValue(Class clz, String key) {

        Object ret;
        try {
            // getField finds public fields only; get(null) needs a static field.
            ret = clz.getField(key).get(null);
        }
        catch(Exception e) {
            throw new RuntimeException(e);
        }
        return ret;
    }

    public static Object getValue(Object obj, String key) {

        Object ret;
        try {
            // The field is looked up on the runtime class of obj, not its declared type.
            ret = obj.getClass().getField(key).get(obj);
        }
        catch(Exception e) {
            throw new RuntimeException(e);
        }
        return ret;
    }

    private static boolean isInstance(Class clz, Object obj) {

        boolean ret = true;
        // isInstance of a primitive class is false for every object, so a boxed argument reaches
        // the pairs below; for int.class and an Integer the pair matches and true is returned.
        // There is no widening: an Integer does not fit a long parameter.
        if (!clz.isInstance(obj)) {
            Class clz2 = obj.getClass();
            if (!((clz == byte.class && clz2 == Byte.class) ||
                    (clz == short.class && clz2 == Short.class) ||
                    (clz == int.class && clz2 == Integer.class) ||
                    (clz == long.class && clz2 == Long.class) ||
                    (clz == boolean.class && clz2 == Boolean.class) ||
                    (clz == float.class && clz2 == Float.class) ||
                    (clz == double.class && clz2 == Double.class) ||
                    (clz == Byte.class && clz2 == byte.class) ||
                    (clz == Short.class && clz2 == short.class) ||
                    (clz == Integer.class && clz2 == int.class) ||
                    (clz == Long.class && clz2 == long.class) ||
                    (clz == Boolean.class && clz2 == boolean.class) ||
                    (clz == Float.class && clz2 == float.class) ||
                    (clz == Double.class && clz2 == double.class)) ) {
                ret = false;
            }
        }
        return ret;
    }

    public static Object newInstance(ClassLoader classLoader, String clazz) {

        Object ret;
        try {
            // The class needs an accessible constructor with no arguments.
            ret = classLoader.loadClass(clazz).newInstance();
        }
        catch(Exception e) {
            throw new RuntimeException(e);
        }
        return ret;
    }

    public static Object newInstance(ClassLoader classLoader, String clazz, Object[] objs, Class... types) {

        Object ret;
        try {
            Class cls = classLoader.loadClass(clazz);
            // types must name the public constructor's exact parameter types, in the same order as
            // the values in objs.
            Constructor ctor = cls.getConstructor(types);
            ret = ctor.newInstance(objs);
        }
        catch(Exception e) {
            throw new RuntimeException(e);
        }
        return ret;
    }

    public static void setValue(Class clz, String key, Object value) {

        try {
            Field field = clz.getField(key);
            field.setAccessible(true);
            field.set(null, value);
        }
        catch(Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static void setValue(Object obj, String key, Object value) {

        try {
            Field field = obj.getClass().getField(key);
            field.setAccessible(true);
            field.set(obj, value);
        }
        catch(Exception e) {
            throw new RuntimeException(e);
        }
    }
}
