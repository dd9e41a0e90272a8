// Stand-in for Jade's API (not the real class): only what Resource Overhaul calls.
package snownee.jade.api;

public interface IWailaPlugin {
    default void registerClient(IWailaClientRegistration registration) {
    }
}
