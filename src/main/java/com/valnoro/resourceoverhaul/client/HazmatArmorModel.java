package com.valnoro.resourceoverhaul.client;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

/**
 * Armor model shared by every hazmat piece: the humanoid armor mesh plus an
 * air-tank backpack on the back of the body.
 *
 * The client extension in ResourceOverhaulClient shows only the parts of the
 * slot being rendered (the backpack goes with the chestplate).
 */
public class HazmatArmorModel extends HumanoidModel<LivingEntity> {

    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(
            ResourceLocation.fromNamespaceAndPath("resourceoverhaul", "hazmat_armor"), "main");

    // ── Texture layout (64×64): humanoid armor in the top half, backpack below ──
    private static final int TEX_W = 64;
    private static final int TEX_H = 64;

    public final ModelPart backpack;

    public HazmatArmorModel(ModelPart root) {
        super(root);
        this.backpack = root.getChild("body").getChild("backpack");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = HumanoidModel.createMesh(new CubeDeformation(1.0F), 0.0F);
        PartDefinition body = mesh.getRoot().getChild("body");

        // Air tank strapped to the back; a child of the body so it follows its pose.
        body.addOrReplaceChild("backpack",
                CubeListBuilder.create().texOffs(0, 32)
                        .addBox(-4.0F, 1.0F, 3.0F, 8.0F, 10.0F, 4.0F, new CubeDeformation(0.25F)),
                PartPose.ZERO);

        return LayerDefinition.create(mesh, TEX_W, TEX_H);
    }
}
