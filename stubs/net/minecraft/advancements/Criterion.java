// Stand-in for Minecraft 1.21.1 (not the real class): only what Resource Overhaul calls.
package net.minecraft.advancements;

import com.google.gson.JsonObject;

// An advancement criterion as it is written in JSON: the trigger id and its conditions.
public record Criterion(String trigger, JsonObject conditions) {
    public JsonObject toJson() {
        JsonObject json = new JsonObject();
        json.addProperty("trigger", trigger);
        json.add("conditions", conditions);
        return json;
    }
}
