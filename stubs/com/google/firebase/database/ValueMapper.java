/*
 * Stand-in for the Firebase Realtime Database client (see FirebaseDatabase): turns values into what
 * the tree stores and back, as the client's class mapper does. A bean's properties come from its
 * public getX()/isX() getters and public fields, named without the prefix and with the leading
 * capitals lowered (isPrivate() gives "private"); they are read back through setters or fields of
 * those names. Whole numbers are stored as Long, others as Double; nulls and empty maps are not
 * stored.
 */
package com.google.firebase.database;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

final class ValueMapper {
    private ValueMapper() {
    }

    static Object toStored(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean) return value;
        if (value instanceof Number) {
            double d = ((Number) value).doubleValue();
            if (value instanceof Double || value instanceof Float) {
                return d == Math.rint(d) && Math.abs(d) < 9.0e18 ? (Object) (long) d : (Object) d;
            }
            return ((Number) value).longValue();
        }
        if (value instanceof Enum) return ((Enum<?>) value).name();
        // A List or other collection gets no case of its own and is read through its getters like
        // a bean, unlike the client, which stores a List by index.
        Map<String, Object> properties = new HashMap<>();
        if (value instanceof Map) {
            // Keys become text through toString() here; the client refuses maps whose keys aren't
            // strings.
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) properties.put(e.getKey().toString(), e.getValue());
        } else {
            beanProperties(value, properties);
        }
        TreeMap<String, Object> node = new TreeMap<>(FirebaseDatabase.KEY_ORDER);
        for (Map.Entry<String, Object> e : properties.entrySet()) {
            Object stored = toStored(e.getValue());
            if (stored != null) node.put(e.getKey(), stored);
        }
        // A bean with no readable properties gives null here, which removes the node; the client
        // throws for a class with no properties to serialize.
        return node.isEmpty() ? null : node;
    }

    static Object toPlain(Object stored) {
        if (!(stored instanceof Map)) return stored;
        Map<String, Object> plain = new HashMap<>();
        for (Map.Entry<?, ?> e : ((Map<?, ?>) stored).entrySet()) plain.put((String) e.getKey(), toPlain(e.getValue()));
        return plain;
    }

    @SuppressWarnings("unchecked")
    static <T> T fromStored(Object stored, Class<T> type) {
        if (stored == null) return null;
        if (type == Object.class || Map.class.isAssignableFrom(type)) return (T) toPlain(stored);
        if (type == String.class) return (T) expect(stored, String.class, type);
        if (type == Boolean.class || type == boolean.class) return (T) expect(stored, Boolean.class, type);
        if (type.isPrimitive() || Number.class.isAssignableFrom(type)) {
            Number n = expect(stored, Number.class, type);
            if (type == Long.class || type == long.class) return (T) (Long) n.longValue();
            // A stored Long outside the 32-bit range wraps around here, where the client throws
            // instead.
            if (type == Integer.class || type == int.class) return (T) (Integer) n.intValue();
            if (type == Double.class || type == double.class) return (T) (Double) n.doubleValue();
            if (type == Float.class || type == float.class) return (T) (Float) n.floatValue();
            throw new DatabaseException("Deserializing values to " + type.getSimpleName() + " is not supported");
        }
        if (type.isEnum()) return (T) Enum.valueOf(type.asSubclass(Enum.class), expect(stored, String.class, type));
        return bean(expect(stored, Map.class, type), type);
    }

    private static <V> V expect(Object stored, Class<V> kind, Class<?> type) {
        if (!kind.isInstance(stored)) {
            throw new DatabaseException("Failed to convert value of type " + stored.getClass().getName() + " to " + type.getSimpleName());
        }
        return kind.cast(stored);
    }

    private static void beanProperties(Object bean, Map<String, Object> properties) {
        try {
            // Annotations such as @Exclude and @PropertyName are not looked at here, though the
            // client honours them.
            for (Method m : bean.getClass().getMethods()) {
                String name = m.getName();
                if (m.getParameterCount() != 0 || Modifier.isStatic(m.getModifiers()) || m.getReturnType() == void.class
                        || m.getDeclaringClass() == Object.class || !(name.startsWith("get") || name.startsWith("is"))) continue;
                properties.put(propertyName(name), m.invoke(bean));
            }
            for (Field f : bean.getClass().getFields()) {
                if (!Modifier.isStatic(f.getModifiers()) && !Modifier.isTransient(f.getModifiers())) properties.put(f.getName(), f.get(bean));
            }
        } catch (ReflectiveOperationException e) {
            throw new DatabaseException("Could not read " + bean.getClass().getName() + ": " + e);
        }
    }

    private static <T> T bean(Map<?, ?> node, Class<T> type) {
        try {
            Constructor<T> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            T bean = constructor.newInstance();
            for (Map.Entry<?, ?> e : node.entrySet()) set(bean, type, (String) e.getKey(), e.getValue());
            return bean;
        } catch (NoSuchMethodException e) {
            throw new DatabaseException("Class " + type.getName() + " does not define a no-argument constructor");
        } catch (ReflectiveOperationException e) {
            throw new DatabaseException("Could not fill " + type.getName() + ": " + e);
        }
    }

    /** Through a setter of that property, else a field of that name; a property with neither is skipped. */
    private static void set(Object bean, Class<?> type, String property, Object stored) throws ReflectiveOperationException {
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                if (m.getParameterCount() == 1 && m.getName().startsWith("set") && !Modifier.isStatic(m.getModifiers())
                        && propertyName(m.getName()).equals(property)) {
                    m.setAccessible(true);
                    m.invoke(bean, fromStored(stored, m.getParameterTypes()[0]));
                    return;
                }
            }
        }
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (f.getName().equals(property) && !Modifier.isStatic(f.getModifiers())) {
                    f.setAccessible(true);
                    f.set(bean, fromStored(stored, f.getType()));
                    return;
                }
            }
        }
    }

    private static String propertyName(String methodName) {
        char[] chars = methodName.substring(methodName.startsWith("is") ? 2 : 3).toCharArray();
        for (int i = 0; i < chars.length && Character.isUpperCase(chars[i]); i++) chars[i] = Character.toLowerCase(chars[i]);
        return new String(chars);
    }
}
