// Stand-in for Minecraft's DefaultedList (net.minecraft.util.collection.DefaultedList): only the members DraveTo calls.
package net.minecraft;

public class class_2371<E> extends java.util.AbstractList<E> {
    public class_2371() {}
}
