// Example host's client part (a stand-in for the game's client, not NeoForge): runs Resource Overhaul's client side.
package host;

import com.mojang.blaze3d.platform.Window;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;

import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import net.minecraft.client.Minecraft;
import net.minecraft.client.User;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.LayeredDraw;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.renderer.block.model.ItemOverrides;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.ModelEvent;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.client.extensions.common.RegisterClientExtensionsEvent;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * The client of {@link ExampleHost}'s client mode: builds the Minecraft client, posts the client events (client
 * setup, layer definitions, client extensions, GUI layers, menu screens, model baking) and joins the host's level
 * with a player "Dev", whose client player and level read what the server holds.
 */
public final class ClientHost {
    public final Minecraft mc = new Minecraft(new User("Dev"), new Window(854, 480));
    /** The GUI layers drawn over the game, in order. */
    public final Map<ResourceLocation, LayeredDraw.Layer> guiLayers;
    /** Every block state's baked model, after the mods modified them. */
    public final Map<ModelResourceLocation, BakedModel> models = new HashMap<>();
    /** The player on the server side; mc.player is its client. */
    public final ServerPlayer serverPlayer;
    private final ExampleHost host;

    ClientHost(ExampleHost host) {
        this.host = host;
        host.post(new FMLClientSetupEvent());
        host.post(new EntityRenderersEvent.RegisterLayerDefinitions()).getLayerDefinitions()
                .forEach((layer, definition) -> mc.getEntityModels().register(layer, definition.get()));
        host.post(new RegisterClientExtensionsEvent());
        guiLayers = host.post(new RegisterGuiLayersEvent()).getLayers();
        host.post(new RegisterMenuScreensEvent());
        TextureAtlas blocks = mc.getModelManager().getAtlas(TextureAtlas.LOCATION_BLOCKS);
        for (Block block : BuiltInRegistries.BLOCK) {
            ResourceLocation id = BuiltInRegistries.BLOCK.getKey(block);
            TextureAtlasSprite sprite = blocks.getSprite(id.withPrefix("block/"));
            for (BlockState state : block.getStateDefinition().getPossibleStates()) {
                models.put(new ModelResourceLocation(id, variant(block, state)), new CubeModel(sprite));
            }
        }
        host.post(new ModelEvent.ModifyBakingResult(models));

        serverPlayer = new ServerPlayer(host.level, "Dev");
        host.level.addFreshEntity(serverPlayer);
        mc.level = new Level(host.level);
        mc.player = new Player(mc.level, "Dev");
        mc.level.addFreshEntity(mc.player);
        mc.gameMode = new MultiPlayerGameMode(serverPlayer);
        PacketDistributor.setClientPlayer(mc.player, serverPlayer);
    }

    /** One game tick: the server's, then the client player's. */
    public void tick() {
        host.level.tick();
        mc.player.tick();
    }

    /** Draws the GUI layers over the game. */
    public GuiGraphics renderGui() {
        GuiGraphics graphics = new GuiGraphics();
        guiLayers.values().forEach(layer -> layer.render(graphics, runsNormally -> 0.0F));
        return graphics;
    }

    /** Opens the screen of the menu the server last opened for the player, as the game's open-screen packet does. */
    public Screen openScreen(Component title) {
        mc.player.containerMenu = serverPlayer.lastClientMenu;
        mc.setScreen(MenuScreens.create(serverPlayer.lastClientMenu, mc.player.getInventory(), title));
        return mc.screen;
    }

    // The blockstate variant: "name=value" by property name, as the game names the models.
    private static String variant(Block block, BlockState state) {
        return block.getStateDefinition().getProperties().stream().sorted(Comparator.comparing(Property::getName))
                .map(p -> p.getName() + "=" + valueName(state, p)).collect(Collectors.joining(","));
    }

    private static <T extends Comparable<T>> String valueName(BlockState state, Property<T> property) {
        return property.getName(state.getValue(property));
    }

    /** A plain cube: one quad per face, textured with the block's sprite. */
    private record CubeModel(TextureAtlasSprite sprite) implements BakedModel {
        @Override
        public List<BakedQuad> getQuads(BlockState state, Direction side, RandomSource rand) {
            if (side == null) return List.of();
            int stride = DefaultVertexFormat.BLOCK.getVertexSize() / 4;
            float[][] uv = {{sprite.getU0(), sprite.getV0()}, {sprite.getU0(), sprite.getV1()},
                    {sprite.getU1(), sprite.getV1()}, {sprite.getU1(), sprite.getV0()}};
            int[] vertices = new int[4 * stride];
            for (int i = 0; i < 4; i++) {
                vertices[i * stride + 4] = Float.floatToRawIntBits(uv[i][0]);
                vertices[i * stride + 5] = Float.floatToRawIntBits(uv[i][1]);
            }
            return List.of(new BakedQuad(vertices, -1, side, sprite, true));
        }

        @Override public boolean useAmbientOcclusion() { return true; }
        @Override public boolean isGui3d() { return true; }
        @Override public boolean usesBlockLight() { return true; }
        @Override public boolean isCustomRenderer() { return false; }
        @Override public TextureAtlasSprite getParticleIcon() { return sprite; }
        @Override public ItemOverrides getOverrides() { return ItemOverrides.EMPTY; }
    }
}
