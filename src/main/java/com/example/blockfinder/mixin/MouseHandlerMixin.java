/*
 * Hooks the start of class_312's onPress. When there is a middle-button press, no class_310
 * field_1755 is set and HologramManager is active, it refreshes the targeted voxel and tries to
 * pick the ghost block there.
 */
package com.example.blockfinder.mixin;

import com.example.blockfinder.architect.hologram.HologramManager;

import net.minecraft.class_310;
import net.minecraft.class_312;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_312.class)
public abstract class MouseHandlerMixin {

    @Inject(method = "onPress", at = @At("HEAD"), cancellable = true)
    private void blockpalettestudio_onPress(long window, int button, int action, int mods, CallbackInfo ci) {
        class_310 mc = class_310.method_1551();
        if (mc == null || mc.field_1755 != null) return;

        // middle mouse button pressed
        if (button == 2 && action == 1) { 
            if (HologramManager.isActive()) {
                // Runs before the ghost-block lookup so that the lookup sees the current target.
                HologramManager.updateTargetedVoxel(mc);

                if (HologramManager.getTargetedGhostBlock() != null) {
                    if (HologramManager.tryPickGhostBlock(mc)) {
                        // Only a successful pick cancels, which hides the press from the normal
                        // handler.
                        ci.cancel();
                    }
                }
            }
        }
    }
}
