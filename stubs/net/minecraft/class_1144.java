// Stand-in for Minecraft's SoundManager (class_1144): no sound here.
package net.minecraft;

public class class_1144 {
}
