// Stand-in for Minecraft's DefaultedList (net.minecraft.util.collection.DefaultedList): only the members DraveTo calls.
package net.minecraft;

import java.util.*;

public class class_2371<E> extends AbstractList<E> {
    private final List<E> list = new ArrayList<>();
    public E get(int index) { return list.get(index); }
    public int size() { return list.size(); }
    /**
     * set and add accept null here; Minecraft's DefaultedList rejects null.
     */
    public E set(int index, E element) { return list.set(index, element); }
    public void add(int index, E element) { list.add(index, element); }
    public E remove(int index) { return list.remove(index); }
    public class_2371() {}
}
