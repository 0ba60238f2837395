// Stand-in for Minecraft's StringIdentifiable (class_3542): the lower-case name a property value prints as.
package net.minecraft;

public interface class_3542 {
    String method_15434();
}
