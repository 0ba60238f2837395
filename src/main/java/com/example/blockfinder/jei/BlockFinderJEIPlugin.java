/*
 * JEI finds this plugin through the annotation and hands it a runtime, which is kept in a static
 * field while available and reset to null when withdrawn.
 */
package com.example.blockfinder.jei;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.runtime.IJeiRuntime;

import net.minecraft.class_2960;

@JeiPlugin
public class BlockFinderJEIPlugin implements IModPlugin {

    /**
     * JeiIntegrationHelper treats null here as JEI being absent.
     */
    public static IJeiRuntime jeiRuntime;

    public static final class_2960 UID = class_2960.method_12829("blockpalettestudio:jei_plugin");

    @Override
    public class_2960 getPluginUid() {
        return UID;
    }

    @Override
    public void onRuntimeAvailable(IJeiRuntime runtime) {
        BlockFinderJEIPlugin.jeiRuntime = runtime;
    }

    @Override
    public void onRuntimeUnavailable() {
        BlockFinderJEIPlugin.jeiRuntime = null;
    }
}
