// Stand-in for Minecraft's MutableText (class_5250): content + appended siblings; translations resolved by getString().
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Carries no style, so formatting on the game's MutableText has no counterpart here.
 */
public class class_5250 implements class_2561 {
    private static final Pattern ARG = Pattern.compile("%(?:(\\d+)\\$)?([A-Za-z%]|$)");
    private final String text;
    private final Object[] args; // null: literal text; else text is a translation key
    private final List<class_2561> siblings = new ArrayList<>();

    class_5250(String text, Object[] args) {
        this.text = text;
        this.args = args;
    }

    public class_5250 method_10852(class_2561 t) {
        siblings.add(t);
        return this;
    }

    public class_5250 method_27693(String s) { return method_10852(class_2561.method_43470(s)); }

    @Override public String getString() {
        StringBuilder sb = new StringBuilder(args == null ? text : translate(class_1074.stubLang(text)));
        for (class_2561 t : siblings) sb.append(t.getString());
        return sb.toString();
    }

    /** As the game's TranslatableTextContent: only %s, %n$s and %%; any other use of % keeps the raw translation. */
    private String translate(String t) {
        StringBuilder sb = new StringBuilder();
        try {
            Matcher m = ARG.matcher(t);
            int next = 0, pos = 0;
            while (m.find(pos)) {
                String lit = t.substring(pos, m.start());
                if (lit.indexOf('%') >= 0) throw new IllegalArgumentException();
                sb.append(lit);
                if ("%".equals(m.group(2)) && m.end() - m.start() == 2) sb.append('%');
                else {
                    if (!"s".equals(m.group(2))) throw new IllegalArgumentException();
                    Object a = args[m.group(1) != null ? Integer.parseInt(m.group(1)) - 1 : next++];
                    sb.append(a instanceof class_5348 v ? v.getString() : String.valueOf(a));
                }
                pos = m.end();
            }
            if (t.indexOf('%', pos) >= 0) throw new IllegalArgumentException();
            return sb.append(t.substring(pos)).toString();
        } catch (RuntimeException e) {
            return t;
        }
    }

    /**
     * Gives the plain string, while the game's MutableText prints its content, siblings and style
     * in a debug form.
     */
    @Override public String toString() { return getString(); }
}
