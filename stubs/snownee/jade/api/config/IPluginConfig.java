// Stand-in for Jade's API (not the real class): only what Resource Overhaul calls.
package snownee.jade.api.config;

public interface IPluginConfig {
}
