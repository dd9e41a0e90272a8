// Stand-in for Mojang's Brigadier (not the real class): only what Resource Overhaul calls.
package com.mojang.brigadier.context;

/** The source running a command and the line it typed. */
public class CommandContext<S> {
    private final S source;
    private final String input;

    public CommandContext(S source, String input) {
        this.source = source;
        this.input = input;
    }

    public S getSource() { return source; }
}
