/*
 * Produces the inputs a JVM test run of Android code needs: class directories, a compiled resource
 * table, Java R classes and a properties file that points at them. main runs everything in a fixed
 * order, and the helpers unpack archives, stage res/ trees, parse the symbol file aapt writes and
 * render Java source from it. Every R class takes its values from the one merged symbol map read
 * from aapt's output, so each library's ids match the app's table. Generated directories are
 * cleared before they are rebuilt, but class and asset directories are overwritten in place.
 */
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

/**
 * Build step run by Maven (exec-maven-plugin), JDK only.
 *
 * main: unzips every AAR of the compile class path (target/aar-main.txt) into target/classes and
 * target/aar/NAME, stages the app's and the AARs' res/ for Debian's aapt (Android 10), runs aapt
 * into target/resources.apk, writes R for the app and for each library package, and writes
 * Robolectric's test_config.properties.
 * The application id comes as the third argument.
 * test: unzips the test-only AARs (target/aar-test.txt) into target/test-classes.
 */
public class Prep {
    /**
     * Passed to aapt with -I, so references to android: resources resolve against this table.
     */
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";
    /**
     * Matches the first package attribute anywhere in the manifest's text, with no XML parsing.
     */
    static final Pattern PACKAGE = Pattern.compile("package=\"([^\"]+)\"");

    /**
     * args[0] picks the mode, args[1] is the project base directory and args[2] is the application
     * id.
     */
    public static void main(String[] args) throws Exception {
        Path base = Paths.get(args[1]).toAbsolutePath();
        Path target = base.resolve("target");
        List<Path> mainAars = aars(target.resolve("aar-main.txt"));
        if (args[0].equals("test")) {
            for (Path aar : aars(target.resolve("aar-test.txt"))) {
                // AARs already on the main list are skipped, because main mode unpacks their
                // classes into target/classes.
                if (!mainAars.contains(aar)) unzipClasses(aar, target.resolve("test-classes"));
            }
            return;
        }
        Path aarDir = target.resolve("aar");
        Path assets = target.resolve("assets");
        List<Path> resDirs = new ArrayList<>();
        resDirs.add(base.resolve("src/main/res"));
        Map<String, Path> libraries = new LinkedHashMap<>();
        copyTree(base.resolve("src/main/assets"), assets);
        for (Path aar : mainAars) {
            // Only a trailing .aar is removed, so foo-1.0.aar unpacks into target/aar/foo-1.0.
            String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
            Path out = aarDir.resolve(name);
            unzipClasses(aar, target.resolve("classes"));
            unzipAll(aar, out);
            // App assets are copied first, so an AAR asset with the same path overwrites the app's
            // copy.
            copyTree(out.resolve("assets"), assets);
            resDirs.add(out.resolve("res"));
            Path rTxt = out.resolve("R.txt");
            // An AAR with a missing or empty R.txt gets no R class of its own.
            if (Files.exists(rTxt) && Files.size(rTxt) > 0) libraries.put(name, out);
        }
        Path staged = target.resolve("staged-res");
        // Clearing stale staging output keeps old files from earlier runs out of aapt's input.
        deleteTree(staged);
        Set<String> navigation = new LinkedHashSet<>();
        // As Gradle does: the manifest's package is the R namespace, the application id (args[2]) is the
        // package the app runs under and its resource table's name.
        Path source = base.resolve("src/main/AndroidManifest.xml");
        String appPackage = manifestPackage(source);
        Path manifest = target.resolve("AndroidManifest.xml");
        // Relative component names are expanded with the manifest package because the package
        // attribute is replaced with the id. For example, with package com.example and id
        // com.example.debug, ".MainActivity" becomes "com.example.MainActivity".
        Files.writeString(manifest, Files.readString(source)
                .replace("package=\"" + appPackage + "\"", "package=\"" + args[2] + "\"")
                .replace("android:name=\".", "android:name=\"" + appPackage + "."));
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "--no-version-vectors", "--no-crunch", "-M", manifest.toString()));
        int i = 0;
        for (Path res : resDirs) {
            if (!Files.isDirectory(res)) continue;
            // The counter advances only for directories that exist, so staged folders are numbered
            // 000, 001, … in resDirs order, starting with the app's own res.
            Path dest = staged.resolve(String.format("%03d", i++));
            stage(res, dest, navigation);
            cmd.add("-S");
            cmd.add(dest.toString());
        }
        Path symbols = target.resolve("aapt");
        Files.createDirectories(symbols);
        cmd.addAll(List.of("-I", FRAMEWORK, "-J", symbols.toString(), "-F", target.resolve("resources.apk").toString(),
                "--output-text-symbols", symbols.toString()));
        if (Files.isDirectory(assets)) cmd.addAll(List.of("-A", assets.toString()));
        // aapt's output goes to the build log, and a nonzero exit stops the run before any R class
        // is written.
        Process aapt = new ProcessBuilder(cmd).inheritIO().start();
        if (aapt.waitFor() != 0) throw new IllegalStateException("aapt failed");

        // Keys look like "int xml nav_graph", and each value is the whole R.txt line.
        Map<String, String> merged = readSymbols(symbols.resolve("R.txt"));
        Path rSources = target.resolve("generated-sources/r");
        deleteTree(rSources);
        StringBuilder navigationClass = new StringBuilder();
        for (String graph : navigation) {
            // Staging renamed navigation graphs to xml resources, so their ids are looked up under
            // xml and copied into a navigation class. For example, "int xml nav_graph 0x7f0f0001"
            // becomes "public static final int nav_graph = 0x7f0f0001;".
            navigationClass.append(merged.get("int xml " + graph).replace("int xml ", "public static final int ")
                    .replaceFirst(" 0x", " = 0x")).append(";\n");
        }
        // The app's R gets every merged symbol.
        writeR(rSources, appPackage, merged, merged.keySet(), navigationClass.length() == 0 ? ""
                : "  public static final class navigation {\n" + navigationClass + "  }\n");
        // AARs that share a manifest package are combined into one R. A package equal to the app's
        // is skipped, because the app's R already holds every symbol.
        Map<String, Set<String>> byPackage = new LinkedHashMap<>();
        for (Path lib : libraries.values()) {
            String pkg = manifestPackage(lib.resolve("AndroidManifest.xml"));
            if (pkg.equals(appPackage)) continue;
            byPackage.computeIfAbsent(pkg, k -> new LinkedHashSet<>()).addAll(readSymbols(lib.resolve("R.txt")).keySet());
        }
        for (Map.Entry<String, Set<String>> e : byPackage.entrySet()) writeR(rSources, e.getKey(), merged, e.getValue(), "");

        Path config = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Files.writeString(config, "android_merged_manifest=" + manifest + "\n"
                + "android_resource_apk=" + target.resolve("resources.apk") + "\n"
                + "android_custom_package=" + appPackage + "\n");
    }

    /**
     * Reads one path-separator-delimited list. A missing file gives an empty list, and blank
     * entries are dropped.
     */
    static List<Path> aars(Path list) throws IOException {
        List<Path> out = new ArrayList<>();
        if (!Files.exists(list)) return out;
        for (String p : Files.readString(list).trim().split(java.io.File.pathSeparator)) {
            if (!p.isBlank()) out.add(Paths.get(p.trim()));
        }
        return out;
    }

    /** classes.jar and libs/*.jar of an AAR, unpacked into a class directory. */
    static void unzipClasses(Path aar, Path classes) throws IOException {
        try (ZipFile zip = new ZipFile(aar.toFile())) {
            for (ZipEntry e : java.util.Collections.list(zip.entries())) {
                String n = e.getName();
                if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                    try (ZipInputStream in = new ZipInputStream(zip.getInputStream(e))) {
                        for (ZipEntry c; (c = in.getNextEntry()) != null; ) {
                            String cn = c.getName();
                            // Directories, module-info.class and jar signature files are skipped.
                            // Every other entry replaces a same-named file already in the class
                            // directory, so the last AAR unpacked wins.
                            if (c.isDirectory() || cn.endsWith("module-info.class") || cn.matches("META-INF/[^/]+\\.(SF|RSA|DSA)")) continue;
                            write(classes.resolve(cn), in);
                        }
                    }
                }
            }
        }
    }

    /**
     * Only res/, assets/, the manifest and R.txt are extracted. Nested jars go through
     * unzipClasses.
     */
    static void unzipAll(Path aar, Path out) throws IOException {
        try (ZipFile zip = new ZipFile(aar.toFile())) {
            for (ZipEntry e : java.util.Collections.list(zip.entries())) {
                String n = e.getName();
                if (e.isDirectory() || n.endsWith(".jar")) continue;
                if (n.startsWith("res/") || n.startsWith("assets/") || n.equals("AndroidManifest.xml") || n.equals("R.txt")) {
                    try (InputStream in = zip.getInputStream(e)) {
                        write(out.resolve(n), in);
                    }
                }
            }
        }
    }

    /**
     * Parent directories are created as needed, and an existing file is replaced.
     */
    static void write(Path file, InputStream in) throws IOException {
        Files.createDirectories(file.getParent());
        Files.copy(in, file, StandardCopyOption.REPLACE_EXISTING);
    }

    /** A copy of a res/ directory in the form aapt 1 reads. */
    static void stage(Path res, Path dest, Set<String> navigation) throws IOException {
        try (Stream<Path> files = Files.walk(res)) {
            for (Path file : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
                Path rel = res.relativize(file);
                String folder = rel.getName(0).toString();
                // Only files exactly one folder deep, such as layout/main.xml, are staged. Deeper
                // files and top-level files are dropped.
                if (rel.getNameCount() != 2) continue;
                String fileName = rel.getFileName().toString();
                // Qualifiers are kept, so navigation-v21 becomes xml-v21. The graph's base name is
                // added to a set shared by every staged res directory.
                if (folder.startsWith("navigation")) {
                    navigation.add(fileName.replaceAll("\\.xml$", ""));
                    folder = "xml" + folder.substring("navigation".length());
                }
                Path out = dest.resolve(folder).resolve(fileName);
                Files.createDirectories(out.getParent());
                // Non-XML files are copied byte for byte.
                if (!fileName.endsWith(".xml")) {
                    Files.copy(file, out, StandardCopyOption.REPLACE_EXISTING);
                    continue;
                }
                String xml = Files.readString(file, StandardCharsets.UTF_8).replace("@navigation/", "@xml/");
                if (folder.startsWith("values")) {
                    // Both the self-closing and the empty-element forms of <id name="x"> become
                    // <item type="id" name="x"/>.
                    xml = xml.replaceAll("<id\\s+name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>")
                            .replaceAll("<id\\s+name=\"([^\"]+)\"\\s*>\\s*</id>", "<item type=\"id\" name=\"$1\"/>");
                    // For attr elements that name an android: attribute, only the format attribute
                    // is removed. The rest of each tag is kept verbatim through quoteReplacement.
                    Matcher m = Pattern.compile("<attr\\s[^>]*name=\"android:[^\"]+\"[^>]*>").matcher(xml);
                    StringBuilder sb = new StringBuilder();
                    while (m.find()) m.appendReplacement(sb, Matcher.quoteReplacement(m.group().replaceAll("\\s+format=\"[^\"]*\"", "")));
                    m.appendTail(sb);
                    xml = sb.toString();
                } else {
                    // Outside values folders, each @id/ reference becomes @+id/, so aapt creates
                    // the id wherever it is referenced.
                    xml = xml.replace("\"@id/", "\"@+id/");
                }
                Files.writeString(out, xml, StandardCharsets.UTF_8);
            }
        }
    }

    /** R.txt lines keyed by "int type name" or "int[] styleable name". */
    static Map<String, String> readSymbols(Path rTxt) throws IOException {
        Map<String, String> out = new LinkedHashMap<>();
        for (String line : Files.readAllLines(rTxt)) {
            // The limit of 4 keeps the value whole. For example, "int[] styleable Foo { 0x1, 0x2
            // }" splits into int[], styleable, Foo and "{ 0x1, 0x2 }". Shorter lines are skipped,
            // and a repeated key keeps its last line.
            String[] p = line.split(" ", 4);
            if (p.length < 4) continue;
            out.put(p[0] + " " + p[1] + " " + p[2], line);
        }
        return out;
    }

    /**
     * Keys with no merged line are skipped. Fields are grouped by resource type in the order each
     * type first appears, and extra is placed just before the closing brace.
     */
    static void writeR(Path root, String pkg, Map<String, String> merged, Set<String> keys, String extra) throws IOException {
        Map<String, StringBuilder> types = new LinkedHashMap<>();
        for (String key : keys) {
            String line = merged.get(key);
            if (line == null) continue;
            String[] p = line.split(" ", 4);
            types.computeIfAbsent(p[1], k -> new StringBuilder())
                    .append("    public static final ").append(p[0]).append(' ').append(p[2]).append(" = ")
                    .append(p[3]).append(";\n");
        }
        StringBuilder java = new StringBuilder("package " + pkg + ";\n\npublic final class R {\n");
        for (Map.Entry<String, StringBuilder> t : types.entrySet()) {
            java.append("  public static final class ").append(t.getKey()).append(" {\n").append(t.getValue()).append("  }\n");
        }
        java.append(extra).append("}\n");
        Path file = root.resolve(pkg.replace('.', '/')).resolve("R.java");
        Files.createDirectories(file.getParent());
        Files.writeString(file, java.toString());
    }

    /**
     * Throws when no package attribute is found, which stops the build.
     */
    static String manifestPackage(Path manifest) throws IOException {
        Matcher m = PACKAGE.matcher(Files.readString(manifest));
        if (!m.find()) throw new IllegalStateException("no package in " + manifest);
        return m.group(1);
    }

    /**
     * A missing source is ignored. Files are merged into the destination, overwriting same-named
     * ones.
     */
    static void copyTree(Path from, Path to) throws IOException {
        if (!Files.isDirectory(from)) return;
        try (Stream<Path> files = Files.walk(from)) {
            for (Path f : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
                Path out = to.resolve(from.relativize(f).toString());
                Files.createDirectories(out.getParent());
                Files.copy(f, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        try (Stream<Path> files = Files.walk(dir)) {
            // Reverse order puts a directory's contents before the directory itself, so each
            // directory is empty when it is deleted.
            for (Path f : (Iterable<Path>) files.sorted(java.util.Comparator.reverseOrder())::iterator) Files.delete(f);
        }
    }
}
