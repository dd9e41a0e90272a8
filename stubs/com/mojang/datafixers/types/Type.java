// Stand-in for Mojang's DataFixerUpper (not the real class): only what Resource Overhaul calls.
package com.mojang.datafixers.types;

/** Only named by BlockEntityType.Builder.build(null). */
public abstract class Type<A> {
}
