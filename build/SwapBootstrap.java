/*
 * Rewrites a runner jar so it runs bootstrap sources compiled here in place of generated ones.
 * stepRenames pairs each generated build-step class with the step name a source imports, and
 * rename rewrites each class's constant pool to its new name. main writes the renamed classes to a
 * temporary steps tree, compiles the sources against it and the jar, and rebuilds the jar from its
 * remaining entries plus every renamed and compiled class. A mismatch between steps and imports,
 * or a compile error, ends the run through fail before the jar is written.
 */
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.JarOutputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.tools.ToolProvider;

/**
 * Build helper, run by Maven right after quarkus:build: makes the runner jar run the bootstrap
 * kept under src/main/java/io/quarkus instead of the one Quarkus generated.
 * <ol>
 * <li>renames each generated build step to the name the bootstrap imports (Quarkus numbers steps
 * by a counter that changes from build to build; the part before the digits is unique),</li>
 * <li>compiles the bootstrap sources against the runner jar, and</li>
 * <li>writes those classes into the jar in place of the generated ones.</li>
 * </ol>
 * Usage: {@code java build/SwapBootstrap.java <runner jar> <source root>}
 */
public class SwapBootstrap {

    /**
     * Slash-separated prefix of the generated step classes' internal names; only classes directly
     * in this package take part.
     */
    private static final String STEPS = "io/quarkus/deployment/steps/";
    /**
     * Captures the simple name of each imported step, e.g. Foo$bar12 from import
     * io.quarkus.deployment.steps.Foo$bar12;.
     */
    private static final Pattern STEP_IMPORT = Pattern.compile("import io\\.quarkus\\.deployment\\.steps\\.([\\w$]+);");
    /**
     * The trailing run of digits: stripping it from Foo$bar12 leaves the matching key Foo$bar.
     */
    private static final Pattern COUNTER = Pattern.compile("\\d+$");

    public static void main(String[] args) throws Exception {
        Path jar = Paths.get(args[0]);
        Path sourceRoot = Paths.get(args[1]);
        List<Path> sources;
        // Sorted so the compiler gets the sources in a stable order.
        try (Stream<Path> files = Files.walk(sourceRoot.resolve("io/quarkus"))) {
            sources = files.filter(p -> p.toString().endsWith(".java")).sorted().collect(Collectors.toList());
        }
        // steps holds the renamed step classes and classes the compiler output; both mirror jar
        // entry paths, so a path relative to either becomes an entry name.
        Path work = Files.createTempDirectory("swap-bootstrap");
        Path steps = work.resolve("steps");
        Path classes = work.resolve("classes");

        Map<String, String> renames = stepRenames(jar, sources);
        Map<String, byte[]> replaced = new TreeMap<>();
        try (JarFile in = new JarFile(jar.toFile())) {
            for (Map.Entry<String, String> rename : renames.entrySet()) {
                // Keys are internal names without .class, so the entry is the key plus .class; the
                // rewritten bytes are stored under the target name.
                byte[] renamed = rename(in.getInputStream(in.getEntry(rename.getKey() + ".class")).readAllBytes(),
                        rename.getKey(), rename.getValue());
                Path file = steps.resolve(rename.getValue() + ".class");
                Files.createDirectories(file.getParent());
                Files.write(file, renamed);
            }
        }

        // The steps tree comes first on the class path, so imports of the new step names resolve
        // to the rewritten classes, and the jar supplies everything else.
        List<String> javac = new ArrayList<>(List.of("--release", "11", "-nowarn", "-encoding", "UTF-8",
                "-cp", steps + java.io.File.pathSeparator + jar, "-d", classes.toString()));
        sources.forEach(s -> javac.add(s.toString()));
        if (ToolProvider.getSystemJavaCompiler().run(null, null, null, javac.toArray(new String[0])) != 0) {
            fail("the bootstrap sources under " + sourceRoot.resolve("io/quarkus") + " do not compile");
        }
        // The renamed steps are collected too, so they go into the jar alongside the compiled
        // bootstrap; keys use '/' whatever the platform separator.
        for (Path dir : List.of(steps, classes)) {
            try (Stream<Path> files = Files.walk(dir)) {
                for (Path file : files.filter(Files::isRegularFile).collect(Collectors.toList())) {
                    replaced.put(dir.relativize(file).toString().replace(java.io.File.separatorChar, '/'), Files.readAllBytes(file));
                }
            }
        }

        Path out = work.resolve("runner.jar");
        try (JarFile in = new JarFile(jar.toFile());
                JarOutputStream target = new JarOutputStream(Files.newOutputStream(out))) {
            Enumeration<JarEntry> entries = in.entries();
            while (entries.hasMoreElements()) {
                JarEntry entry = entries.nextElement();
                String name = entry.getName();
                // Skips the old counter-named steps (6 is the length of .class) and every entry
                // about to be replaced, because a jar stream rejects a second entry with the same
                // name.
                boolean renamedStep = name.endsWith(".class") && renames.containsKey(name.substring(0, name.length() - 6));
                if (renamedStep || replaced.containsKey(name)) {
                    continue;
                }
                target.putNextEntry(new JarEntry(name));
                in.getInputStream(entry).transferTo(target);
                target.closeEntry();
            }
            for (Map.Entry<String, byte[]> entry : replaced.entrySet()) {
                target.putNextEntry(new JarEntry(entry.getKey()));
                target.write(entry.getValue());
                target.closeEntry();
            }
        }
        // The new jar is written in the temp directory and moved over the old one only when
        // complete, so a failure while writing leaves the original jar as it was.
        Files.move(out, jar, StandardCopyOption.REPLACE_EXISTING);
        System.out.println("[swap-bootstrap] " + renames.size() + " steps renamed, " + replaced.size()
                + " classes written into " + jar.getFileName());
    }

    /**
     * Pairs each generated step (internal name) with the step the bootstrap imports under the same
     * name before the counter.
     */
    static Map<String, String> stepRenames(Path jar, List<Path> sources) throws IOException {
        // Maps the step prefix to the full internal target name; repeated imports of one step
        // collapse, and a later import with the same prefix overwrites an earlier one.
        Map<String, String> wanted = new TreeMap<>();
        for (Path source : sources) {
            Matcher m = STEP_IMPORT.matcher(Files.readString(source));
            while (m.find()) {
                wanted.put(COUNTER.matcher(m.group(1)).replaceFirst(""), STEPS + m.group(1));
            }
        }
        Map<String, String> renames = new LinkedHashMap<>();
        TreeSet<String> unmatched = new TreeSet<>();
        try (JarFile in = new JarFile(jar.toFile())) {
            for (JarEntry entry : in.stream().collect(Collectors.toList())) {
                String name = entry.getName();
                if (!name.startsWith(STEPS) || !name.endsWith(".class") || name.indexOf('/', STEPS.length()) >= 0) {
                    continue;
                }
                String generated = name.substring(0, name.length() - 6);
                // remove rather than get: each import pairs with at most one generated class, so a
                // second class with the same prefix ends up unmatched. Example: generated
                // .../Foo$bar7 gives key Foo$bar and, against the import Foo$bar12, the rename to
                // .../Foo$bar12.
                String target = wanted.remove(COUNTER.matcher(generated.substring(STEPS.length())).replaceFirst(""));
                if (target == null) {
                    unmatched.add(generated);
                } else {
                    renames.put(generated, target);
                }
            }
        }
        // fail ends the process, so the next check runs only when every generated step found a
        // match.
        if (!unmatched.isEmpty()) {
            fail("generated steps that the bootstrap does not name: " + unmatched);
        }
        if (!wanted.isEmpty()) {
            fail("steps that the bootstrap names and Quarkus did not generate: " + wanted.values());
        }
        return renames;
    }

    /**
     * Rewrites every CONSTANT_Utf8 entry of a class file that holds {@code from} (the class's own
     * name, alone or inside a descriptor) to hold {@code to} instead.
     */
    static byte[] rename(byte[] classFile, String from, String to) throws IOException {
        // The lookahead stops a name from matching the front of a longer counter: renaming
        // Foo$bar1 leaves Foo$bar12 alone. Quoting keeps the $ in step names literal.
        Pattern name = Pattern.compile(Pattern.quote(from) + "(?!\\d)");
        DataInputStream in = new DataInputStream(new java.io.ByteArrayInputStream(classFile));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream(classFile.length + 64);
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeInt(in.readInt()); // magic
        out.writeInt(in.readInt()); // minor and major version
        // The count is one more than the number of slots: valid indexes run from 1 to count - 1.
        int count = in.readUnsignedShort();
        out.writeShort(count);
        for (int i = 1; i < count; i++) {
            int tag = in.readUnsignedByte();
            out.writeByte(tag);
            switch (tag) {
                case 1: // Utf8
                    // DataInput's modified UTF-8 with its 2-byte length prefix is the
                    // CONSTANT_Utf8 encoding, so the length is rewritten to fit the new text;
                    // descriptors such as Lio/quarkus/deployment/steps/Foo$bar7; change along with
                    // the bare name.
                    out.writeUTF(name.matcher(in.readUTF()).replaceAll(Matcher.quoteReplacement(to)));
                    break;
                case 7: case 8: case 16: case 19: case 20: // Class, String, MethodType, Module, Package
                    out.writeShort(in.readUnsignedShort());
                    break;
                case 15: // MethodHandle
                    out.writeByte(in.readUnsignedByte());
                    out.writeShort(in.readUnsignedShort());
                    break;
                case 3: case 4: case 9: case 10: case 11: case 12: case 17: case 18: // 4-byte entries
                    out.writeInt(in.readInt());
                    break;
                case 5: case 6: // Long, Double take two slots
                    // An 8-byte constant takes two pool slots, so the index skips the unused
                    // second one.
                    out.writeLong(in.readLong());
                    i++;
                    break;
                default:
                    // Without an entry's length the rest of the pool cannot be located, so an
                    // unknown tag stops the run.
                    throw new IOException("unknown constant pool tag " + tag + " in " + from);
            }
        }
        // Everything after the pool refers to constants by index rather than offset, so it is
        // copied unchanged even when Utf8 entries changed length.
        in.transferTo(out);
        return bytes.toByteArray();
    }

    /**
     * Prints the message and exits with status 1; it never returns to its caller.
     */
    static void fail(String message) {
        System.err.println("[swap-bootstrap] " + message);
        System.exit(1);
    }
}
