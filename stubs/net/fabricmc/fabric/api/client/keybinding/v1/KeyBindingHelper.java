// Stand-in for Fabric API's KeyBindingHelper: keeps the registered bindings (the host lists them).
package net.fabricmc.fabric.api.client.keybinding.v1;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.class_304;

public final class KeyBindingHelper {
    public static final List<class_304> STUB_REGISTERED = new ArrayList<>();

    private KeyBindingHelper() {}

    public static class_304 registerKeyBinding(class_304 keyBinding) {
        for (class_304 k : STUB_REGISTERED) {
            if (k == keyBinding || k.method_1431().equals(keyBinding.method_1431()))
                throw new RuntimeException("Attempted to register a key binding twice: " + keyBinding.method_1431());
        }
        STUB_REGISTERED.add(keyBinding);
        return keyBinding;
    }
}
