package com.valnoro.resourceoverhaul.compat.jei;

/**
 * Dummy recipe record for the reactor construction showcase category.
 * No input/output items — the category renders a spritesheet.
 */
public record ReactorConstructionRecipe() {
}
