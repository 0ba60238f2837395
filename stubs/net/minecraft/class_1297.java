// Stand-in for Minecraft's Entity (class_1297): position, look, uuid; the server's player shares its client twin's body.
package net.minecraft;

import java.util.UUID;

public abstract class class_1297 {
    protected final class_1937 world;
    /** Holds position, look and uuid: itself, or the client player for the server's player. */
    protected final class_1297 stubBody;
    private final UUID uuid = UUID.randomUUID();
    private double x, y, z;
    private float yaw, pitch;

    protected class_1297(class_1937 world, class_1297 body) {
        this.world = world;
        this.stubBody = body == null ? this : body;
    }

    public UUID method_5667() { return stubBody.uuid; }
    /**
     * Always alive here, whereas the game checks removal and health.
     */
    public boolean method_5805() { return true; }
    public double method_23317() { return stubBody.x; }
    public double method_23318() { return stubBody.y; }
    public double method_23321() { return stubBody.z; }
    public float method_36454() { return stubBody.yaw; }
    public float method_36455() { return stubBody.pitch; }
    public void method_36456(float yaw) { stubBody.yaw = yaw; }
    public void method_36457(float pitch) { stubBody.pitch = pitch; }
    /**
     * A fixed 1.62 for every entity, where the game's eye height depends on the entity type and
     * pose.
     */
    public float method_5751() { return 1.62F; }
    public class_243 method_19538() { return new class_243(method_23317(), method_23318(), method_23321()); }
    public class_243 method_33571() { return method_19538().method_1031(0, method_5751(), 0); }
    /**
     * tickDelta is ignored here and in method_5828: no interpolation between ticks as in the game,
     * just the current position and look.
     */
    public class_243 method_5836(float tickDelta) { return method_33571(); }
    public class_243 method_5828(float tickDelta) { return method_5631(method_36455(), method_36454()); }
    public class_2338 method_24515() { return new class_2338((int) Math.floor(method_23317()), (int) Math.floor(method_23318()), (int) Math.floor(method_23321())); }
    public class_2350 method_5735() { return class_2350.method_10150(method_36454()); }

    public void method_5814(double x, double y, double z) {
        stubBody.x = x;
        stubBody.y = y;
        stubBody.z = z;
    }

    public double method_5649(double x, double y, double z) {
        double dx = method_23317() - x, dy = method_23318() - y, dz = method_23321() - z;
        return dx * dx + dy * dy + dz * dz;
    }

    public class_243 method_5631(float pitch, float yaw) {
        float f = pitch * (float) (Math.PI / 180), g = -yaw * (float) (Math.PI / 180);
        float h = (float) Math.cos(g), i = (float) Math.sin(g), j = (float) Math.cos(f), k = (float) Math.sin(f);
        return new class_243(i * j, -k, h * j);
    }

    /**
     * Plays nothing.
     */
    public void method_5783(class_3414 sound, float volume, float pitch) {}
}
