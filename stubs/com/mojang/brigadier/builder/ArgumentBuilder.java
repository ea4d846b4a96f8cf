// Stand-in for Brigadier's ArgumentBuilder: a literal word, its children and its command.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;
import java.util.ArrayList;
import java.util.List;

public abstract class ArgumentBuilder<S, T extends ArgumentBuilder<S, T>> {
    public final String literal;
    public final List<ArgumentBuilder<S, ?>> children = new ArrayList<>();
    public Command<S> command;

    protected ArgumentBuilder(String literal) { this.literal = literal; }

    /**
     * Here a repeated child word is added twice; Brigadier merges it.
     */
    @SuppressWarnings("unchecked")
    public T then(ArgumentBuilder<S, ?> argument) { children.add(argument); return (T) this; }

    @SuppressWarnings("unchecked")
    public T executes(Command<S> command) { this.command = command; return (T) this; }
}
