// Stand-in for NeoForge 21.1 (not the real class): only what Resource Overhaul calls.
package net.neoforged.neoforge.client.model.data;

// A key into ModelData; compared by identity.
public class ModelProperty<T> {
    public ModelProperty() {
    }
}
