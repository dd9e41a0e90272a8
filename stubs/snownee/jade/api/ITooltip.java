// Stand-in for Jade's API (not the real class): only what Resource Overhaul calls.
package snownee.jade.api;

import net.minecraft.network.chat.Component;

public interface ITooltip {
    void add(Component component);
}
