// Stand-in for Minecraft 1.21.1 (not the real class): only what Resource Overhaul calls.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

/** A player: inventory (hands and armour live in it), food, the open menu and the messages it was sent. */
public class Player extends LivingEntity {
    private final String name;
    private final Inventory inventory = new Inventory(this);
    private final FoodData foodData = new FoodData();
    /** The open menu; null when none is open (the game's own inventory menu is not modelled). */
    @Nullable public AbstractContainerMenu containerMenu;
    /** Every system / action-bar message the player was sent, in order (host extra). */
    public final List<Component> messages = new ArrayList<>();

    public Player(Level level, String name) {
        super(level);
        this.name = name;
    }

    /** PlayerTickEvent.Pre, the living tick (effects, item use), the inventory items' ticks, PlayerTickEvent.Post. */
    @Override
    protected void baseTick() {
        NeoForge.EVENT_BUS.post(new PlayerTickEvent.Pre(this));
        super.baseTick();
        inventory.tick();
        NeoForge.EVENT_BUS.post(new PlayerTickEvent.Post(this));
    }

    public Component getName() { return Component.literal(name); }

    public Inventory getInventory() { return inventory; }

    public FoodData getFoodData() { return foodData; }

    public void causeFoodExhaustion(float exhaustion) { foodData.addExhaustion(exhaustion); }

    @Override
    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return switch (slot.getType()) {
            case HAND -> slot == EquipmentSlot.MAINHAND ? inventory.getSelected() : inventory.offhand.get(0);
            case HUMANOID_ARMOR -> inventory.armor.get(slot.getIndex());
        };
    }

    @Override
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        switch (slot.getType()) {
            case HAND -> {
                if (slot == EquipmentSlot.MAINHAND) inventory.setItem(inventory.selected, stack);
                else inventory.offhand.set(0, stack);
            }
            case HUMANOID_ARMOR -> inventory.armor.set(slot.getIndex(), stack);
        }
    }

    public void closeContainer() {
        if (containerMenu != null) containerMenu.removed(this);
        containerMenu = null;
    }

    @Override
    public void sendSystemMessage(Component message) {
        messages.add(message);
        System.out.println("[to " + name + "] " + message.getString());
    }

    public void displayClientMessage(Component message, boolean actionBar) {
        messages.add(message);
        System.out.println("[to " + name + (actionBar ? ", action bar] " : "] ") + message.getString());
    }

    @Override
    public String toString() { return "Player " + name; }
}
