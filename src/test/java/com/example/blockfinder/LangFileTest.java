/*
 * Checks the English lang file against the concatenated main sources. Every quoted key starting
 * with architect., gui. or key. must have a translation. For every call of method_43469,
 * method_43471 or method_4662 with a literal first key, the translation must hold exactly one
 * placeholder per argument after the key and no other percent sign. The scan uses regular
 * expressions over raw text, so keys built at run time are not checked.
 */
package com.example.blockfinder;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import com.google.gson.Gson;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.jupiter.api.Test;

class LangFileTest {
    // Text.translatable knows only %s, %n$s and %%; I18n.translate is String.format
    static final Pattern TEXT_ARG = Pattern.compile("%(\\d+\\$)?s"), FORMAT_ARG = Pattern.compile("%(\\d+\\$)?[-#+ 0,(]*\\d*(\\.\\d+)?[a-zA-Z]");

    @Test
    void everyKeyInCodeIsTranslatedWithOnePlaceholderPerArgument() throws Exception {
        // Both paths are relative, so the test only finds its files when it runs from the project
        // root.
        Map<?, ?> lang = new Gson().fromJson(Files.readString(Path.of("src/main/resources/assets/blockpalettestudio/lang/en_us.json")), Map.class);
        StringBuilder all = new StringBuilder();
        try (var files = Files.walk(Path.of("src/main/java"))) {
            for (Path p : files.filter(p -> p.toString().endsWith(".java")).toList()) all.append(Files.readString(p));
        }
        String code = all.toString();
        // The last character must be a letter, digit or underscore, so a prefix such as "gui."
        // that is joined to something later is not taken for a key.
        Matcher key = Pattern.compile("\"((?:architect|gui|key)\\.[a-z0-9_.]*[a-z0-9_])\"").matcher(code);
        while (key.find()) assertNotNull(lang.get(key.group(1)), key.group(1));

        Matcher call = Pattern.compile("(method_43469|method_43471|method_4662)\\(\\s*\"([^\"]+)\"").matcher(code);
        while (call.find()) {
            // "%%" is removed first, so an escaped percent neither counts as a placeholder nor
            // fails the stray-percent check below.
            String value = ((String) lang.get(call.group(2))).replace("%%", "");
            // method_4662 is matched with the full format pattern, and the other two calls with
            // the simpler pattern that allows only %s and %n$s.
            Pattern arg = call.group(1).equals("method_4662") ? FORMAT_ARG : TEXT_ARG;
            assertEquals(args(code, call.end()), arg.matcher(value).results().count(), call.group(2));
            // Once the recognised placeholders are stripped, any '%' left over is a form that the
            // chosen pattern does not accept.
            assertEquals(-1, arg.matcher(value).replaceAll("").indexOf('%'), call.group(2));
        }
    }

    /** Arguments after the key in the call that starts at i. */
    static int args(String code, int i) {
        // Scanning starts just after the key's closing quote, at depth 0. For method_43469("k", a,
        // f(b, c)) it counts the two commas at depth 0 and skips the one inside f(...), which is
        // at depth 1, so it returns 2.
        int depth = 0, n = 0;
        // The call's own closing parenthesis takes depth to -1, and that ends the loop.
        for (; depth >= 0; i++) {
            char c = code.charAt(i);
            // Jumping to the closing quote, plus the loop's i++, skips the literal, so commas and
            // brackets inside strings are not counted.
            if (c == '"') i = code.indexOf('"', i + 1);
            else if ("([{".indexOf(c) >= 0) depth++;
            else if (")]}".indexOf(c) >= 0) depth--;
            else if (c == ',' && depth == 0) n++;
        }
        return n;
    }
}
