// Part of the stand-in for Realm Java (io.realm): reads, writes, creates and copies the app's model objects by
// reflection, since there is no annotation processor to generate accessors.
package io.realm;

import io.realm.annotations.PrimaryKey;
import io.realm.exceptions.RealmException;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class ModelFields {
    private static final Map<Class<?>, List<Field>> FIELDS = new ConcurrentHashMap<>();

    private ModelFields() {
    }

    /** The instance fields of the class and its superclasses below RealmObject, subclass fields first. */
    static List<Field> of(Class<?> type) {
        return FIELDS.computeIfAbsent(type, t -> {
            List<Field> fields = new ArrayList<>();
            for (Class<?> k = t; k != null && k != Object.class && k != RealmObject.class; k = k.getSuperclass()) {
                for (Field f : k.getDeclaredFields()) {
                    if (Modifier.isStatic(f.getModifiers()) || f.isSynthetic()) {
                        continue;
                    }
                    f.setAccessible(true);
                    fields.add(f);
                }
            }
            return Collections.unmodifiableList(fields);
        });
    }

    static Field find(Class<?> type, String name) {
        for (Field f : of(type)) {
            if (f.getName().equals(name)) {
                return f;
            }
        }
        return null;
    }

    static Field primaryKey(Class<?> type) {
        for (Field f : of(type)) {
            if (f.isAnnotationPresent(PrimaryKey.class)) {
                return f;
            }
        }
        return null;
    }

    static Object read(Object object, Field field) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new RealmException("Cannot read field '" + field.getName() + "'", e);
        }
    }

    static void write(Object object, Field field, Object value) {
        try {
            field.set(object, value);
        } catch (IllegalAccessException | IllegalArgumentException e) {
            throw new RealmException("Cannot set field '" + field.getName() + "' to " + value, e);
        }
    }

    static <E> E newInstance(Class<E> type) {
        try {
            // Any constructor without arguments is accepted here, including a private one. Realm's
            // annotation processor requires a public no-argument constructor once a class declares
            // another constructor.
            Constructor<E> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (NoSuchMethodException e) {
            throw new RealmException("Class '" + type.getName() + "' needs a constructor without arguments", e);
        } catch (ReflectiveOperationException e) {
            throw new RealmException("Cannot create an instance of '" + type.getName() + "'", e);
        }
    }

    /** A detached copy: a new instance of the same class with every field copied (dates and models copied too). */
    @SuppressWarnings("unchecked")
    static <E> E copy(E object) {
        if (object == null) {
            return null;
        }
        Class<E> type = (Class<E>) object.getClass();
        E copy = newInstance(type);
        for (Field f : of(type)) {
            write(copy, f, copyValue(read(object, f)));
        }
        return copy;
    }

    private static Object copyValue(Object value) {
        if (value instanceof Date) {
            return new Date(((Date) value).getTime());
        }
        if (value instanceof RealmModel) {
            return copy(value);
        }
        // All other values, lists included, go into the copy as the same reference. Realm's
        // copyFromRealm also makes detached copies of the objects held in a RealmList.
        return value;
    }

    /** The field values of an object, in of() order, with dates copied so later in-place changes show. */
    static Object[] values(Object object) {
        List<Field> fields = of(object.getClass());
        Object[] values = new Object[fields.size()];
        for (int i = 0; i < values.length; i++) {
            Object v = read(object, fields.get(i));
            values[i] = v instanceof Date ? new Date(((Date) v).getTime()) : v;
        }
        return values;
    }

    static void restore(Object object, Object[] values) {
        List<Field> fields = of(object.getClass());
        for (int i = 0; i < values.length; i++) {
            write(object, fields.get(i), copyValue(values[i]));
        }
    }

    /** Converts a primary-key value to the field's type where the conversion is exact. */
    static Object coerce(Object value, Class<?> type) {
        Class<?> boxed = box(type);
        if (value == null || boxed.isInstance(value)) {
            return value;
        }
        if (value instanceof Number) {
            Number n = (Number) value;
            if (boxed == Long.class) {
                return n.longValue();
            }
            if (boxed == Integer.class) {
                return n.intValue();
            }
            if (boxed == Short.class) {
                return n.shortValue();
            }
            if (boxed == Byte.class) {
                return n.byteValue();
            }
        }
        throw new IllegalArgumentException("Value " + value + " of type " + value.getClass().getSimpleName()
                + " does not fit a field of type " + type.getSimpleName());
    }

    private static Class<?> box(Class<?> type) {
        if (!type.isPrimitive()) {
            return type;
        }
        if (type == long.class) {
            return Long.class;
        }
        if (type == int.class) {
            return Integer.class;
        }
        if (type == short.class) {
            return Short.class;
        }
        if (type == byte.class) {
            return Byte.class;
        }
        if (type == boolean.class) {
            return Boolean.class;
        }
        if (type == double.class) {
            return Double.class;
        }
        if (type == float.class) {
            return Float.class;
        }
        return Character.class;
    }
}
