// Stand-in for Minecraft 1.21.1 (not the real class): only what Resource Overhaul calls.
package net.minecraft.nbt;

import net.minecraft.network.FriendlyByteBuf;

/** An NBT value: byte, int, float, double, string, list or compound. */
public interface Tag {
    int TAG_END = 0;
    int TAG_BYTE = 1;
    int TAG_INT = 3;
    int TAG_FLOAT = 5;
    int TAG_DOUBLE = 6;
    int TAG_STRING = 8;
    int TAG_LIST = 9;
    int TAG_COMPOUND = 10;
    int TAG_ANY_NUMERIC = 99;

    byte getId();

    Tag copy();

    /** Writes the payload (not the type id). */
    void write(FriendlyByteBuf buf);

    static Tag read(byte id, FriendlyByteBuf buf) {
        return switch (id) {
            case TAG_BYTE -> ByteTag.valueOf(buf.readByte());
            case TAG_INT -> IntTag.valueOf(buf.readInt());
            case TAG_FLOAT -> FloatTag.valueOf(buf.readFloat());
            case TAG_DOUBLE -> DoubleTag.valueOf(buf.readDouble());
            case TAG_STRING -> StringTag.valueOf(buf.readUtf());
            case TAG_LIST -> ListTag.read(buf);
            case TAG_COMPOUND -> CompoundTag.read(buf);
            default -> throw new IllegalArgumentException("Unknown tag type " + id);
        };
    }
}
