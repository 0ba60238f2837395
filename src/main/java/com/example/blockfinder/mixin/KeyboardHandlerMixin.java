/*
 * Injects at the head of the keyboard handler's key-press method, so HologramManager sees each key
 * event before the game does. When it reports the key as used by a hologram transform, the
 * callback is cancelled and the original handling never runs for that key.
 */
package com.example.blockfinder.mixin;

import com.example.blockfinder.architect.hologram.HologramManager;

import net.minecraft.class_309;
import net.minecraft.class_310;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_309.class)
public abstract class KeyboardHandlerMixin {

    @Inject(method = "keyPress", at = @At("HEAD"), cancellable = true)
    private void blockpalettestudio_keyPress(long window, int key, int scancode, int action, int modifiers, CallbackInfo ci) {
        class_310 mc = class_310.method_1551();
        if (mc == null) return;

        // arrows, page up/down, R, N, Enter, Esc/Backspace move, rotate, confirm or cancel a hologram in transform mode
        if (HologramManager.handleTransformKey(key, action, modifiers, mc)) {
            ci.cancel();
        }
    }
}
