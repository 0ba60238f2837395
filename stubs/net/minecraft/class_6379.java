// Stand-in for Minecraft's Selectable (class_6379): marker for narratable, selectable widgets.
package net.minecraft;

public interface class_6379 {
}
