/*
 * Client entry point that wires the mod into the game. It registers seven key bindings, loads
 * saved palettes, and sets up themes and networking. It hooks the palette and hologram overlays
 * into HUD rendering and the hologram renderer into the last world-render pass, and builds the
 * block colour cache once the client has started. After that, all input runs through onEndTick. It
 * runs each key's action at the end of every client tick and then refreshes hologram progress
 * against the loaded world.
 */
package com.example.blockfinder;

import com.example.blockfinder.architect.hologram.HologramHudOverlay;
import com.example.blockfinder.architect.hologram.HologramManager;
import com.example.blockfinder.architect.hologram.HologramWorldRenderer;
import com.example.blockfinder.architect.ui.ArchitectScreen;
import com.example.blockfinder.hud.HudPaletteOverlay;
import com.example.blockfinder.network.ModNetwork;
import com.example.blockfinder.screen.PaletteStudioScreen;
import com.example.blockfinder.screen.ThemeManager;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;
import net.minecraft.class_239;
import net.minecraft.class_2248;
import net.minecraft.class_310;
import net.minecraft.class_3965;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BlockPaletteStudioFabric implements ClientModInitializer {
    public static final Logger LOGGER = LoggerFactory.getLogger("blockpalettestudio");

    @Override
    public void onInitializeClient() {
        // Bindings are registered here, during client initialisation, before the end-tick handler
        // below starts polling them.
        KeyBindingHelper.registerKeyBinding(KeyBindings.OPEN_GUI_KEY);
        KeyBindingHelper.registerKeyBinding(KeyBindings.EYEDROPPER_KEY);
        KeyBindingHelper.registerKeyBinding(KeyBindings.TOGGLE_HUD_KEY);
        KeyBindingHelper.registerKeyBinding(KeyBindings.OPEN_ARCHITECT_KEY);
        KeyBindingHelper.registerKeyBinding(KeyBindings.TOGGLE_HOLOGRAM_KEY);
        KeyBindingHelper.registerKeyBinding(KeyBindings.CYCLE_HOLOGRAM_MODE_KEY);
        KeyBindingHelper.registerKeyBinding(KeyBindings.TRANSFORM_HOLOGRAM_KEY);

        // Palettes are loaded before any screen or overlay that reads PaletteManager can be opened
        // or drawn.
        PaletteManager.loadPalettes();
        ThemeManager.init();
        ModNetwork.register();

        HudRenderCallback.EVENT.register(HudPaletteOverlay::render);
        // The hologram HUD is given two window dimensions fetched from the client on every frame
        // rather than cached, so a resize is picked up on the next frame.
        HudRenderCallback.EVENT.register((guiGraphics, deltaTracker) -> {
            class_310 mc = class_310.method_1551();
            HologramHudOverlay.render(guiGraphics, mc.method_22683().method_4486(), mc.method_22683().method_4502());
        });
        WorldRenderEvents.LAST.register(HologramWorldRenderer::render);

        // block models are loaded once the client has started
        ClientLifecycleEvents.CLIENT_STARTED.register(client -> ColorAnalyzer.buildColorCache());

        // All key handling and hologram updates happen in this one handler, once per client tick.
        ClientTickEvents.END_CLIENT_TICK.register(this::onEndTick);
        LOGGER.info("Block Palette Studio initialized");
    }

    /**
     * Each while loop repeats its action for as long as the binding keeps reporting a press, so
     * several presses counted within one tick each get handled instead of collapsing into one.
     */
    private void onEndTick(class_310 mc) {
        while (KeyBindings.OPEN_GUI_KEY.method_1436()) {
            mc.method_1507(new PaletteStudioScreen(null));
        }
        while (KeyBindings.EYEDROPPER_KEY.method_1436()) {
            // The eyedropper acts only when something is targeted, a world is loaded and the
            // target is a block hit. The target is then cast to the block-hit type to read its
            // position, and the block at that position becomes the base block of a new studio
            // screen. A press while aiming at nothing or at something else is consumed and
            // ignored.
            if (mc.field_1765 != null && mc.field_1687 != null
                    && mc.field_1765.method_17783() == class_239.class_240.field_1332) {
                class_2248 block = mc.field_1687.method_8320(((class_3965) mc.field_1765).method_17777()).method_26204();
                mc.method_1507(new PaletteStudioScreen(block));
            }
        }
        while (KeyBindings.TOGGLE_HUD_KEY.method_1436()) {
            HudPaletteOverlay.enabled = !HudPaletteOverlay.enabled;
        }
        while (KeyBindings.OPEN_ARCHITECT_KEY.method_1436()) {
            mc.method_1507(new ArchitectScreen());
        }
        while (KeyBindings.TOGGLE_HOLOGRAM_KEY.method_1436()) {
            HologramManager.toggleActive();
        }
        while (KeyBindings.CYCLE_HOLOGRAM_MODE_KEY.method_1436()) {
            HologramManager.toggleDisplayMode();
        }
        while (KeyBindings.TRANSFORM_HOLOGRAM_KEY.method_1436()) {
            // Transform mode can only be toggled while a project is focused; otherwise the press
            // is used up with no effect.
            if (HologramManager.getFocusedProject() != null) {
                HologramManager.setTransformMode(!HologramManager.isTransformMode());
            }
        }

        // With a world loaded, completion is refreshed every tick from the world and a value read
        // from it. The targeted voxel is only tracked while holograms are active.
        if (mc.field_1687 != null) {
            HologramManager.updateWorldCompletion(mc.field_1687, mc.field_1687.method_8510());
            if (HologramManager.isActive()) {
                HologramManager.updateTargetedVoxel(mc);
            }
        }
    }
}
