// Stand-in for NeoForge 21.1 (not the real class): only what Resource Overhaul calls.
package net.neoforged.neoforge.common.data;

// Handed to providers by GatherDataEvent; the stand-in checks no existing resources.
public class ExistingFileHelper {
    public ExistingFileHelper() {
    }
}
