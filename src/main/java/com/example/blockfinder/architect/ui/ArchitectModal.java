package com.example.blockfinder.architect.ui;

import net.minecraft.class_327;
import net.minecraft.class_332;

/**
 * A dialog drawn over the architect screen; the screen opens one at a time and routes its events to it.
 */
public interface ArchitectModal {
    void init(int screenWidth, int screenHeight, class_327 font);

    void render(class_332 guiGraphics, int mouseX, int mouseY, int screenWidth, int screenHeight, class_327 font);

    boolean mouseClicked(double mouseX, double mouseY, int button);

    boolean mouseScrolled(double mouseX, double mouseY, double delta);

    boolean keyPressed(int keyCode, int scanCode, int modifiers);

    boolean charTyped(char codePoint, int modifiers);
}
