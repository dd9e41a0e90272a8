// Stand-in for Minecraft 1.21.1 (not the real class): only what Resource Overhaul calls.
package net.minecraft.world.level.block.state.properties;

import java.util.Collection;
import java.util.Objects;

/** A named block state property; equal to another with the same name, value class and values. */
public abstract class Property<T extends Comparable<T>> {
    private final String name;
    private final Class<T> clazz;

    protected Property(String name, Class<T> clazz) {
        this.name = name;
        this.clazz = clazz;
    }

    public String getName() { return name; }

    public Class<T> getValueClass() { return clazz; }

    public abstract Collection<T> getPossibleValues();

    public abstract String getName(T value);

    @Override
    public boolean equals(Object o) {
        return this == o || o instanceof Property<?> p && name.equals(p.name) && clazz.equals(p.clazz)
                && getPossibleValues().equals(p.getPossibleValues());
    }

    @Override
    public int hashCode() { return Objects.hash(name, clazz, getPossibleValues()); }

    @Override
    public String toString() { return name; }
}
