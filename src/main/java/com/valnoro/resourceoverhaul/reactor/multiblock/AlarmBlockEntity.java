/*
 * Keeps the index of one entry in a fixed list of alarm sound names, and lets it be cycled, saved
 * to NBT and sent to clients. cycleSoundIndex advances the index. On the server it also marks the
 * block changed and sends a block update. The update packet and tag carry the same NBT that
 * saveAdditional writes, and loadAdditional reads it back.
 */
package com.valnoro.resourceoverhaul.reactor.multiblock;

import com.valnoro.resourceoverhaul.ResourceOverhaul;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class AlarmBlockEntity extends BlockEntity {

    /**
     * Saved indices point into this array by position, so reordering or removing names changes
     * which sound existing blocks select.
     */
    public static final String[] SOUND_NAMES = {
        "Air Raid",
        "Alarm 1",
        "Alarm 2",
        "Alarm 3",
        "Classic Siren",
        "Container Alarm",
        "Regular Siren",
        "Strider Siren",
        "Sweep Siren",
        "Klaxon"
    };

    private int soundIndex = 0;

    public AlarmBlockEntity(BlockPos pos, BlockState state) {
        super(ResourceOverhaul.ALARM_BE.get(), pos, state);
    }

    public int getSoundIndex() { return soundIndex; }

    /** Advance to the next sound (wrapping). Syncs the new index to clients. */
    public int cycleSoundIndex() {
        // The index wraps around. With ten names, index 9 becomes (9 + 1) % 10 = 0.
        soundIndex = (soundIndex + 1) % SOUND_NAMES.length;
        setChanged();
        // Broadcast new sound index to clients.
        if (level != null && !level.isClientSide()) {
            // Only the server broadcasts, so clients receive the change through getUpdatePacket.
            level.sendBlockUpdated(worldPosition, getBlockState(), getBlockState(), Block.UPDATE_ALL);
        }
        return soundIndex;
    }

    // ── NBT ──────────────────────────────────────────────────────────────────

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider reg) {
        super.saveAdditional(tag, reg);
        tag.putInt("SoundIndex", soundIndex);
    }

    @Override
    public void loadAdditional(CompoundTag tag, HolderLookup.Provider reg) {
        super.loadAdditional(tag, reg);
        // A missing key keeps the current index. Out-of-range values are clamped, so 12 becomes 9
        // and -3 becomes 0.
        if (tag.contains("SoundIndex"))
            soundIndex = Math.clamp(tag.getInt("SoundIndex"), 0, SOUND_NAMES.length - 1);
    }

    // ── Client sync ──────────────────────────────────────────────────────────

    @Override
    public Packet<ClientGamePacketListener> getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.create(this);
    }

    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider reg) {
        // The initial chunk sync carries the same SoundIndex that is stored on disk.
        return saveWithoutMetadata(reg);
    }
}
