// Stand-in for Minecraft's Box (class_238): an axis-aligned box with the game's segment raycast.
package net.minecraft;

import java.util.Optional;

public class class_238 {
    public final double field_1323, field_1322, field_1321, field_1320, field_1325, field_1324;

    public class_238(double x1, double y1, double z1, double x2, double y2, double z2) {
        field_1323 = Math.min(x1, x2);
        field_1322 = Math.min(y1, y2);
        field_1321 = Math.min(z1, z2);
        field_1320 = Math.max(x1, x2);
        field_1325 = Math.max(y1, y2);
        field_1324 = Math.max(z1, z2);
    }

    public class_238(class_2338 p) {
        this(p.method_10263(), p.method_10264(), p.method_10260(), p.method_10263() + 1, p.method_10264() + 1, p.method_10260() + 1);
    }

    /** Where from..to enters the box through a face; empty if it starts inside or misses. */
    public Optional<class_243> method_992(class_243 from, class_243 to) {
        double[] s = {from.field_1352, from.field_1351, from.field_1350};
        double[] d = {to.field_1352 - s[0], to.field_1351 - s[1], to.field_1350 - s[2]};
        double[] lo = {field_1323, field_1322, field_1321}, hi = {field_1320, field_1325, field_1324};
        double best = 1.0;
        boolean hit = false;
        for (int i = 0; i < 3; i++) {
            if (Math.abs(d[i]) <= 1.0E-7) continue;
            double t = ((d[i] > 0 ? lo[i] : hi[i]) - s[i]) / d[i];
            if (t <= 0 || t >= best) continue;
            boolean inside = true;
            for (int j = 0; j < 3; j++) {
                double c = s[j] + t * d[j];
                if (j != i && !(lo[j] - 1.0E-7 < c && c < hi[j] + 1.0E-7)) inside = false;
            }
            if (inside) {
                best = t;
                hit = true;
            }
        }
        return hit ? Optional.of(from.method_1031(best * d[0], best * d[1], best * d[2])) : Optional.empty();
    }
}
