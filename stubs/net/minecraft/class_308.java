// Stand-in for Minecraft's DiffuseLighting (class_308): lighting state is a no-op here.
package net.minecraft;

public class class_308 {
    public static void method_24210() {}
}
