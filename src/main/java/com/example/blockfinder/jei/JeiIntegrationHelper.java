/*
 * Opens the JEI recipe screen focused on a block's item, either as an output to list recipes that
 * make it or as an input to list its uses. The public methods screen out null, the
 * class_2246.field_10124 block and an absent runtime, then delegate to the nested class. They
 * catch any Throwable, so a JEI failure only prints a stack trace.
 */
package com.example.blockfinder.jei;

import mezz.jei.api.constants.VanillaTypes;
import mezz.jei.api.recipe.IFocusFactory;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.runtime.IJeiRuntime;

import net.minecraft.class_1799;
import net.minecraft.class_2246;
import net.minecraft.class_2248;

public class JeiIntegrationHelper {

    public static boolean isJeiAvailable() {
        return BlockFinderJEIPlugin.jeiRuntime != null;
    }

    public static void showRecipe(class_2248 block) {
        if (block == null || block == class_2246.field_10124 || BlockFinderJEIPlugin.jeiRuntime == null) return;
        
        try {
            JeiInternal.showRecipe(block);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public static void showUsage(class_2248 block) {
        if (block == null || block == class_2246.field_10124 || BlockFinderJEIPlugin.jeiRuntime == null) return;

        try {
            JeiInternal.showUsage(block);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Each method reads the shared runtime field once into a local and checks it again, since
     * onRuntimeUnavailable can set it to null between the outer check and this call.
     */
    private static class JeiInternal {
        private static void showRecipe(class_2248 block) {
            IJeiRuntime runtime = BlockFinderJEIPlugin.jeiRuntime;
            if (runtime == null) return;
            
            IFocusFactory focusFactory = runtime.getJeiHelpers().getFocusFactory();
            
            runtime.getRecipesGui().show(
                focusFactory.createFocus(
                    RecipeIngredientRole.OUTPUT, 
                    VanillaTypes.ITEM_STACK, 
                    new class_1799(block)
                )
            );
        }

        /**
         * Same as showRecipe except that the focus role is INPUT.
         */
        private static void showUsage(class_2248 block) {
            IJeiRuntime runtime = BlockFinderJEIPlugin.jeiRuntime;
            if (runtime == null) return;
            
            IFocusFactory focusFactory = runtime.getJeiHelpers().getFocusFactory();
            
            runtime.getRecipesGui().show(
                focusFactory.createFocus(
                    RecipeIngredientRole.INPUT, 
                    VanillaTypes.ITEM_STACK, 
                    new class_1799(block)
                )
            );
        }
    }
}
