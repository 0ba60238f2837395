// Stand-in for Minecraft's ChatScreen (class_408): only its type matters to the mod.
package net.minecraft;

public class class_408 extends class_437 {
    public class_408(String originalChatText) {
        super(class_2561.method_43471("chat_screen.title"));
    }
}
