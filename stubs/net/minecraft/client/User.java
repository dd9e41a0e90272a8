// Stand-in for Minecraft 1.21.1 (not the real class): only what Resource Overhaul calls.
package net.minecraft.client;

public class User {
    private final String name;

    public User(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
