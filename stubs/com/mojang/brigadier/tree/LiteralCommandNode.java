// Stand-in for Mojang's Brigadier (not the real class): only what Resource Overhaul calls.
package com.mojang.brigadier.tree;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

import com.mojang.brigadier.Command;

/** A word of a command line, its command (if the line may end here) and the words that may follow. */
public class LiteralCommandNode<S> {
    private final String literal;
    @Nullable private final Command<S> command;
    private final Map<String, LiteralCommandNode<S>> children = new HashMap<>();

    public LiteralCommandNode(String literal, @Nullable Command<S> command) {
        this.literal = literal;
        this.command = command;
    }

    public String getLiteral() { return literal; }

    @Nullable
    public Command<S> getCommand() { return command; }

    public void addChild(LiteralCommandNode<S> node) { children.put(node.getLiteral(), node); }

    @Nullable
    public LiteralCommandNode<S> getChild(String name) { return children.get(name); }
}
