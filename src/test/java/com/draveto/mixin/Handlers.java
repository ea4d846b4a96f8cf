/*
 * Lets tests run a mixin's private handlers and fill its @Shadow fields without the mixin being
 * applied. call finds a method by name alone and invokes it with the given arguments. set writes a
 * field in the nearest class that declares it.
 */
package com.draveto.mixin;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayDeque;
import java.util.Deque;

/** Calls a mixin's private handler, and sets its @Shadow fields, as the woven game code would. */
final class Handlers {
    private Handlers() {}

    /** Invokes the method of that name on target (its class, superclasses or interfaces). */
    @SuppressWarnings("unchecked")
    static <T> T call(Object target, String name, Object... args) throws Throwable {
        // The search ignores parameter types, so an overloaded name uses the first match found,
        // working breadth-first through the class, its superclasses and interfaces.
        Method method = find(target.getClass(), name);
        method.setAccessible(true);
        try {
            return (T) method.invoke(target, args);
        } catch (InvocationTargetException e) {
            // Rethrowing the cause lets tests see the handler's own exception rather than the
            // reflection wrapper.
            throw e.getCause();
        }
    }

    static void set(Object target, String name, Object value) throws ReflectiveOperationException {
        // Only superclasses are walked, and the closest declaring class wins.
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                field.set(target, value);
                return;
            } catch (NoSuchFieldException e) {
                // Declared further up.
            }
        }
        throw new NoSuchFieldException(name);
    }

    private static Method find(Class<?> type, String name) throws NoSuchMethodException {
        Deque<Class<?>> todo = new ArrayDeque<>();
        todo.add(type);
        while (!todo.isEmpty()) {
            Class<?> c = todo.poll();
            for (Method m : c.getDeclaredMethods()) if (m.getName().equals(name)) return m;
            if (c.getSuperclass() != null) todo.add(c.getSuperclass());
            todo.addAll(java.util.List.of(c.getInterfaces()));
        }
        throw new NoSuchMethodException(name);
    }
}
