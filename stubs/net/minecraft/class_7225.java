// Stand-in for Minecraft's RegistryWrapper (class_7225): read access to one registry (used by the state parser).
package net.minecraft;

public class class_7225<T> {
    public final class_2378<T> stubRegistry;

    public class_7225(class_2378<T> registry) { this.stubRegistry = registry; }
}
