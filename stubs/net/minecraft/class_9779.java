// Stand-in for Minecraft's RenderTickCounter (class_9779): frames are drawn at the end of a tick (delta 1).
package net.minecraft;

public interface class_9779 {
    default float method_60637(boolean ignoreFreeze) { return 1f; }
}
