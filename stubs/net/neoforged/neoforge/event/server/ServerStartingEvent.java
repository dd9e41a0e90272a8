// Stand-in for NeoForge 21.1 (not the real class): only what Resource Overhaul calls.
package net.neoforged.neoforge.event.server;

import net.neoforged.bus.api.Event;

// Posted by the host on NeoForge.EVENT_BUS; the mod's listener reads nothing from it.
public class ServerStartingEvent extends Event {
    public ServerStartingEvent() {}
}
