/*
 * Checks that the mixin config and the compiled mixin package agree. It reads the client list from
 * draveto.mixins.json, then lists the top-level class files beside ChatHudMixin's compiled class.
 * The two name sets must be equal, and ASM must find the @Mixin annotation on each class.
 */
package com.draveto.mixin;

import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Stream;
import org.junit.jupiter.api.Test;
import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;

class MixinConfigTest {
    @Test
    void everyMixinClassIsListedInTheMixinConfigAndAnnotatedMixin() throws Exception {
        Set<String> listed = new TreeSet<>();
        try (var in = new InputStreamReader(getClass().getResourceAsStream("/draveto.mixins.json"), StandardCharsets.UTF_8)) {
            var json = JsonParser.parseReader(in).getAsJsonObject();
            assertEquals("com.draveto.mixin", json.get("package").getAsString());
            // Names are kept relative to the "package" value asserted above, which is how they
            // compare against bare file names.
            for (JsonElement e : json.getAsJsonArray("client")) listed.add(e.getAsString());
        }
        Path dir = Path.of(ChatHudMixin.class.getProtectionDomain().getCodeSource().getLocation().toURI()).resolve("com/draveto/mixin");
        Set<String> classes = new TreeSet<>();
        try (Stream<Path> files = Files.list(dir)) {
            // Files containing "$" are nested or anonymous classes, so they are not listed; the
            // substring strips the six characters of ".class".
            files.map(p -> p.getFileName().toString()).filter(n -> n.endsWith(".class") && !n.contains("$"))
                .forEach(n -> classes.add(n.substring(0, n.length() - 6)));
        }
        assertEquals(classes, listed);
        for (String name : classes) {
            boolean[] mixin = {false};
            try (InputStream in = Files.newInputStream(dir.resolve(name + ".class"))) {
                // SKIP_CODE reads only the class header and annotations. Returning null from
                // visitAnnotation skips the annotation's values, as only its descriptor matters.
                new ClassReader(in).accept(new ClassVisitor(Opcodes.ASM9) {
                    @Override
                    public AnnotationVisitor visitAnnotation(String descriptor, boolean visible) {
                        if (descriptor.equals("Lorg/spongepowered/asm/mixin/Mixin;")) mixin[0] = true;
                        return null;
                    }
                }, ClassReader.SKIP_CODE);
            }
            assertTrue(mixin[0], name + " is not annotated @Mixin");
        }
    }
}
