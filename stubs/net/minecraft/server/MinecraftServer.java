// Stand-in for Minecraft's MinecraftServer: a task queue and the player list.
package net.minecraft.server;

import java.util.ArrayDeque;
import java.util.Queue;
import java.util.concurrent.Executor;
import net.minecraft.class_3218;
import net.minecraft.class_3324;

public abstract class MinecraftServer implements Executor {
    private final class_3324 playerManager = new class_3324();
    private final Queue<Runnable> tasks = new ArrayDeque<>();

    protected MinecraftServer(class_3218 world) {}

    @Override public void execute(Runnable task) { tasks.add(task); }

    /** Runs the queued tasks (the server thread's tick). */
    public void stubRunTasks() {
        for (Runnable r; (r = tasks.poll()) != null; ) r.run();
    }

    public class_3324 method_3760() { return playerManager; }
}
