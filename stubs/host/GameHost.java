// Stand-in for the game and Fabric Loader: one client, world, player and integrated server, driven by text commands.
package host;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.brigadier.StringReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.*;
import java.util.function.Function;
import javax.imageio.ImageIO;
import mezz.jei.api.IModPlugin;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.*;

public final class GameHost implements Function<String, String> {
    private final Path runDir;
    private final class_310 client;
    private final class_638 world;
    private final class_3218 serverWorld;
    private final class_746 player;
    private final class_1132 server;
    private final JeiRuntime jei = new JeiRuntime();
    private final String startLine;
    private final long window;
    private List<String> text = List.of(), draws = List.of();

    public GameHost(Path runDir) throws Exception {
        this.runDir = runDir;
        FabricLoader.getInstance().stubSetGameDir(runDir);
        Files.createDirectories(runDir.resolve("config"));
        client = new class_310(runDir.toFile());
        window = client.method_22683().method_4490();
        Map<class_2338, class_2680> blocks = new HashMap<>();
        world = new class_638(blocks);
        serverWorld = new class_3218(blocks);
        player = new class_746(world);
        server = new class_1132(serverWorld);
        server.method_3760().method_14571().add(new class_3222(serverWorld, player));
        client.field_1687 = world;
        client.field_1724 = player;
        client.field_1766 = server;
        client.field_1761 = new class_636(player);
        player.method_5814(0.5, 64, 0.5);
        look(new String[] {"look", "none"});

        JsonObject mod = JsonParser.parseReader(new InputStreamReader(
                getClass().getClassLoader().getResourceAsStream("fabric.mod.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        // Only the client and jei_mod_plugin entrypoints are created and run; Fabric Loader would
        // also run the mod's main entrypoints before the client ones, so a ModInitializer is never
        // called here.
        for (Object o : entrypoints(mod, "client")) ((ClientModInitializer) o).onInitializeClient();
        ClientLifecycleEvents.CLIENT_STARTED.invoker().onClientStarted(client);
        // JEI calls a plugin's register methods (categories, recipes and the like) before
        // onRuntimeAvailable; here only onRuntimeAvailable is called, with a JeiRuntime that just
        // records what it is asked to show.
        for (Object o : entrypoints(mod, "jei_mod_plugin")) ((IModPlugin) o).onRuntimeAvailable(jei);
        startLine = "loaded " + mod.get("id").getAsString() + " " + mod.get("version").getAsString()
                + "; mixins applied: " + Launch.appliedMixins() + "; key bindings: "
                + KeyBindingHelper.STUB_REGISTERED.stream().map(class_304::method_1431).toList();
    }

    private List<Object> entrypoints(JsonObject mod, String kind) throws Exception {
        List<Object> out = new ArrayList<>();
        JsonObject all = mod.getAsJsonObject("entrypoints");
        if (all != null && all.has(kind)) for (JsonElement e : all.getAsJsonArray(kind)) {
            // An object-form entry gives only its value, and its adapter is not read; a value
            // naming a member as Class::member fails in Class.forName, where Fabric's default
            // adapter accepts it.
            String name = e.isJsonObject() ? e.getAsJsonObject().get("value").getAsString() : e.getAsString();
            out.add(Class.forName(name, true, getClass().getClassLoader()).getDeclaredConstructor().newInstance());
        }
        return out;
    }

    @Override public String toString() { return startLine; }

    @Override
    public String apply(String line) {
        String[] a = line.trim().split("\\s+");
        try {
            return switch (a[0]) {
                case "", "#" -> "";
                case "key" -> withMods(a, () -> {
                    int code = keyCode(a[1]);
                    client.field_1774.method_1466(window, code, 0, 1, mods(a));
                    client.field_1774.method_1466(window, code, 0, 0, mods(a));
                });
                case "type" -> {
                    line.trim().substring(4).trim().codePoints().forEach(c -> client.field_1774.method_1457(window, c, 0));
                    yield "";
                }
                case "move" -> mouse(a, -1, 0);
                case "press" -> mouse(a, 1, 0);
                case "release" -> mouse(a, 0, 0);
                case "click" -> mouse(a, 1, 0) + mouse(a, 0, 0);
                case "scroll" -> mouse(a, -1, d(a[3]));
                case "drag" -> withMods(a, () -> {
                    int b = button(a, 5);
                    double x1 = d(a[1]), y1 = d(a[2]), x2 = d(a[3]), y2 = d(a[4]);
                    client.field_1729.method_1600(window, x1, y1);
                    client.field_1729.method_1601(window, b, 1, mods(a));
                    for (int i = 1; i <= 4; i++) client.field_1729.method_1600(window, x1 + (x2 - x1) * i / 4, y1 + (y2 - y1) * i / 4);
                    client.field_1729.method_1601(window, b, 0, mods(a));
                });
                case "tick" -> {
                    for (int i = a.length > 1 ? Integer.parseInt(a[1]) : 1; i > 0; i--) tick();
                    yield "";
                }
                case "setblock" -> {
                    class_2680 s = class_2259.method_41955(world.method_45448(class_7924.field_41254),
                            new StringReader(line.trim().split("\\s+", 5)[4]), false).comp_622();
                    world.method_8652(pos(a, 1), s, 3);
                    yield "";
                }
                case "look" -> look(a);
                case "tp" -> {
                    player.method_5814(d(a[1]), d(a[2]), d(a[3]));
                    if (a.length > 5) turn((float) d(a[4]), (float) d(a[5]));
                    yield "";
                }
                case "give" -> give(a);
                case "gamemode" -> {
                    if (!a[1].matches("creative|survival")) throw new IllegalArgumentException("unknown game mode " + a[1]);
                    player.stubSetCreative(a[1].equals("creative"));
                    yield "";
                }
                case "render" -> render(a);
                case "text" -> String.join("\n", text);
                case "draws" -> String.join("\n", draws);
                case "chat" -> String.join("\n", class_1657.STUB_CHAT);
                case "jei" -> String.join("\n", jei.shown);
                case "screen" -> client.field_1755 == null ? "none" : client.field_1755.getClass().getSimpleName();
                case "blocks" -> {
                    List<String> out = new ArrayList<>();
                    world.getStubBlocks().forEach((p, st) -> out.add(p.method_10263() + " " + p.method_10264() + " "
                            + p.method_10260() + " " + class_2259.method_9685(st)));
                    out.sort(Comparator.comparing((String l) -> Arrays.stream(l.split(" ", 4)).limit(3)
                            .mapToInt(Integer::parseInt).toArray(), Arrays::compare));
                    yield String.join("\n", out);
                }
                case "inventory" -> inventory();
                default -> a[0].startsWith("#") ? "" : "error: unknown command: " + a[0];
            };
        } catch (Throwable t) {
            // Bad input (a missing/bad argument, a bad state string): the message; a failure in the mod: where it happened.
            StackTraceElement[] st = t.getStackTrace();
            boolean input = st.length == 0 || st[0].getClassName().startsWith("host.") || t instanceof NumberFormatException
                    || t.getClass().getName().startsWith("com.mojang.brigadier");
            StringBuilder sb = new StringBuilder("error: " + t);
            for (int i = 0; !input && i < Math.min(8, st.length); i++) sb.append("\n    at ").append(st[i]);
            return sb.toString();
        }
    }

    private static double d(String s) { return Double.parseDouble(s); }

    private static class_2338 pos(String[] a, int i) {
        return new class_2338(Integer.parseInt(a[i]), Integer.parseInt(a[i + 1]), Integer.parseInt(a[i + 2]));
    }

    private static int mods(String[] a) {
        List<String> l = Arrays.asList(a);
        return (l.contains("shift") ? 1 : 0) | (l.contains("ctrl") ? 2 : 0) | (l.contains("alt") ? 4 : 0);
    }

    /** Holds the modifier keys named in the command (so hasShiftDown() etc. see them) while it runs. */
    private String withMods(String[] a, Runnable r) {
        int[] keys = {340, 341, 342};
        for (int i = 0; i < 3; i++) if ((mods(a) >> i & 1) != 0) client.field_1774.method_1466(window, keys[i], 0, 1, mods(a));
        try {
            r.run();
        } finally {
            for (int i = 0; i < 3; i++) if ((mods(a) >> i & 1) != 0) client.field_1774.method_1466(window, keys[i], 0, 0, 0);
        }
        return "";
    }

    private static int keyCode(String name) {
        int c = class_3675.stubCode(name);
        if (c >= 0) return c;
        class_304 k = class_304.stubByName(name);
        if (k != null) return k.stubCode();
        if (name.matches("\\d+")) return Integer.parseInt(name);
        throw new IllegalArgumentException("unknown key " + name);
    }

    private static int button(String[] a, int i) {
        if (a.length <= i) return 0;
        return switch (a[i]) {
            case "left", "shift", "ctrl", "alt" -> 0;
            case "right" -> 1;
            case "middle" -> 2;
            default -> Integer.parseInt(a[i]);
        };
    }

    /** Moves the cursor to (a[1], a[2]); then presses (1) / releases (0) a button, or scrolls by the amount. */
    private String mouse(String[] a, int action, double scroll) {
        return withMods(a, () -> {
            client.field_1729.method_1600(window, d(a[1]), d(a[2]));
            if (action >= 0) client.field_1729.method_1601(window, button(a, 3), action, mods(a));
            if (scroll != 0) client.field_1729.method_1598(window, 0, scroll);
        });
    }

    private void tick() {
        if (client.field_1755 != null) client.field_1755.method_25393();
        // Only END_CLIENT_TICK fires, while Fabric also fires START_CLIENT_TICK at the start of
        // each client tick, so a START_CLIENT_TICK listener never runs under this host.
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client);
        server.stubRunTasks();
        world.stubTick();
        serverWorld.stubTick();
    }

    private void turn(float yaw, float pitch) {
        player.method_36456(yaw);
        player.method_36457(pitch);
    }

    /** Aims the crosshair at a block face (default: the face towards the eye) and turns the player to its centre. */
    private String look(String[] a) {
        class_243 eye = player.method_33571();
        if (a[1].equals("none")) {
            class_243 end = eye.method_1019(player.method_5828(1).method_1021(5));
            client.field_1765 = class_3965.method_17778(end, player.method_5735().method_10153(), new class_2338(
                    (int) Math.floor(end.field_1352), (int) Math.floor(end.field_1351), (int) Math.floor(end.field_1350)));
            return "";
        }
        class_2338 p = pos(a, 1);
        class_243 c = new class_243(p.method_10263() + .5, p.method_10264() + .5, p.method_10260() + .5), d = eye.method_1020(c);
        class_2350 face = a.length > 4 ? class_2350.method_10168(a[4])
                : Math.abs(d.field_1351) >= Math.max(Math.abs(d.field_1352), Math.abs(d.field_1350)) ? (d.field_1351 > 0 ? class_2350.field_11036 : class_2350.field_11033)
                : Math.abs(d.field_1352) >= Math.abs(d.field_1350) ? (d.field_1352 > 0 ? class_2350.field_11034 : class_2350.field_11039)
                : (d.field_1350 > 0 ? class_2350.field_11035 : class_2350.field_11043);
        if (face == null) throw new IllegalArgumentException("unknown face " + a[4]);
        class_243 hit = c.method_1031(face.method_10148() * .5, face.method_10164() * .5, face.method_10165() * .5), v = hit.method_1020(eye);
        turn((float) Math.toDegrees(Math.atan2(-v.field_1352, v.field_1350)),
                (float) Math.toDegrees(-Math.atan2(v.field_1351, Math.hypot(v.field_1352, v.field_1350))));
        client.field_1765 = new class_3965(hit, face, p, false);
        return "";
    }

    private String give(String[] a) {
        class_2960 id = class_2960.method_60654(a[1]);
        if (!class_7923.field_41178.method_10250(id)) throw new IllegalArgumentException("unknown item " + a[1]);
        class_1799 s = new class_1799(class_7923.field_41178.method_10223(id), a.length > 2 ? Integer.parseInt(a[2]) : 1);
        if (a.length > 3) player.method_31548().method_5447(Integer.parseInt(a[3]), s);
        else if (!player.method_31548().method_7394(s)) return "inventory full";
        return "";
    }

    private String inventory() {
        class_1661 inv = player.method_31548();
        StringBuilder sb = new StringBuilder((player.method_7337() ? "creative" : "survival") + ", selected slot " + inv.field_7545);
        for (int i = 0; i < inv.method_5439(); i++)
            if (!inv.method_5438(i).method_7960()) sb.append("\n").append(i).append(": ").append(inv.method_5438(i).method_7947())
                    .append(" ").append(class_7923.field_41178.method_10221(inv.method_5438(i).method_7909()));
        return sb.toString();
    }

    /** One frame as the game draws it: world (WorldRenderEvents.LAST), HUD, then the open screen. */
    private String render(String[] a) throws Exception {
        RenderSystem.STUB_DRAWS.clear();
        class_9779 ticks = new class_9779() { };
        class_4597.class_4598 consumers = client.method_22940().method_23000();
        class_4184 camera = new class_4184();
        class_243 eye = player.method_33571();
        camera.method_19327(eye.field_1352, eye.field_1351, eye.field_1350);
        // Only LAST is invoked, with a fresh matrix stack; Fabric's world rendering fires START
        // and the other stages before it, so listeners on those stages never run here.
        WorldRenderEvents.LAST.invoker().onLast(new WorldRenderContext.Stub(new class_4587(), camera, consumers));
        consumers.method_22993();
        class_332 ctx = new class_332(client, consumers);
        if (!client.field_1690.field_1842) HudRenderCallback.EVENT.invoker().onHudRender(ctx, ticks);
        // The partial-tick argument is always 1f here, whereas the game passes the frame's actual
        // partial tick.
        if (client.field_1755 != null)
            client.field_1755.method_25394(ctx, (int) client.field_1729.method_1603(), (int) client.field_1729.method_1604(), 1f);
        text = List.copyOf(ctx.stubText());
        draws = List.copyOf(RenderSystem.STUB_DRAWS);
        if (a.length < 2) return "";
        Path file = runDir.resolve(a[1]);
        ImageIO.write(ctx.stubImage(), "png", file.toFile());
        return "wrote " + file;
    }
}
