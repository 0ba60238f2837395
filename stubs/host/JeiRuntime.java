// Stand-in for JEI's runtime, handed to the mod's JEI plugin: records what the recipes GUI was asked to show.
package host;

import java.util.ArrayList;
import java.util.List;
import mezz.jei.api.helpers.IJeiHelpers;
import mezz.jei.api.ingredients.IIngredientType;
import mezz.jei.api.ingredients.ITypedIngredient;
import mezz.jei.api.recipe.IFocus;
import mezz.jei.api.recipe.IFocusFactory;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.runtime.IJeiRuntime;
import mezz.jei.api.runtime.IRecipesGui;
import net.minecraft.class_1799;
import net.minecraft.class_7923;

final class JeiRuntime implements IJeiRuntime, IJeiHelpers, IFocusFactory, IRecipesGui {
    /** One line per show(): "show OUTPUT minecraft:stone" (OUTPUT = recipes of it, INPUT = its uses). */
    final List<String> shown = new ArrayList<>();

    public IJeiHelpers getJeiHelpers() { return this; }
    public IRecipesGui getRecipesGui() { return this; }
    public IFocusFactory getFocusFactory() { return this; }

    @Override
    public <V> IFocus<V> createFocus(RecipeIngredientRole role, IIngredientType<V> type, V ingredient) {
        ITypedIngredient<V> typed = new ITypedIngredient<>() {
            @Override public IIngredientType<V> getType() { return type; }
            @Override public V getIngredient() { return ingredient; }
        };
        return new IFocus<>() {
            @Override public ITypedIngredient<V> getTypedValue() { return typed; }
            @Override public RecipeIngredientRole getRole() { return role; }
        };
    }

    @Override
    public <V> void show(IFocus<V> focus) {
        // Only appends a line to shown, whereas JEI's recipes GUI would open its screen for this
        // focus.
        Object v = focus.getTypedValue().getIngredient();
        shown.add("show " + focus.getRole() + " "
                + (v instanceof class_1799 s ? class_7923.field_41178.method_10221(s.method_7909()) : v));
    }
}
