/*
 * Reads two AAR path lists from target and unpacks each AAR under target/aar. Jar classes go into
 * classes for main AARs, or into test-classes for AARs found only in the test list. The main AARs'
 * res folders, assets and R.txt names are gathered for linking. A single aapt call then writes the
 * app's R into generated-sources/r, plus resources.ap_ and a merged R.txt in target.
 * writeLibraryRs reads that R.txt, so it must run only after aapt succeeds. main sets base and
 * target before calling any helper.
 */
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * The Android part of the Maven build, run by exec:exec in generate-sources with the JDK's
 * single-file source launcher: unpacks the AARs that maven-dependency-plugin listed, puts their
 * classes on the class path, runs Debian's aapt for the app's R, each AAR package's R and the
 * resource APK that Robolectric reads.
 */
public class AndroidBuild {
    /**
     * aapt is given this with -I so that android: references resolve.
     */
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";
    /**
     * Set at the start of main; every helper resolves its paths against target.
     */
    static Path base, target;

    public static void main(String[] args) throws Exception {
        base = Paths.get(args[0]).toAbsolutePath();
        target = base.resolve("target");
        // The main list is read first so that the test loop can skip AARs the main loop unpacks
        // into classes.
        List<String> main = aars("aars-main.txt");
        List<Path> res = new ArrayList<>();
        Map<String, Set<String>> packages = new TreeMap<>();
        // The app's assets are copied before the AARs' assets, so an AAR file at the same relative
        // path replaces the app's copy.
        Path assets = target.resolve("assets");
        Files.createDirectories(assets);
        copyTree(base.resolve("src/main/assets"), assets);
        for (String aar : aars("aars-test.txt")) {
            if (!main.contains(aar)) unpack(aar, target.resolve("test-classes"));
        }
        for (String aar : main) {
            Path dir = unpack(aar, target.resolve("classes"));
            if (Files.isDirectory(dir.resolve("res"))) res.add(dir.resolve("res"));
            copyTree(dir.resolve("assets"), assets);
            Path rtxt = dir.resolve("R.txt");
            // An absent or empty R.txt means the AAR declares no resources, so no R is made for
            // its package.
            if (Files.isRegularFile(rtxt) && Files.size(rtxt) > 0) {
                Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(dir.resolve("AndroidManifest.xml")));
                m.find();
                // AARs that share a package merge into one set, and TreeSet sorting keeps each
                // type's names together for writeLibraryRs.
                Set<String> names = packages.computeIfAbsent(m.group(1), k -> new TreeSet<>());
                for (String line : Files.readAllLines(rtxt)) {
                    String[] p = line.split(" ");
                    // Keeps "type name": for example, the line "int drawable icon V" adds
                    // "drawable icon".
                    if (p.length > 2) names.add(p[1] + " " + p[2]);
                }
            }
        }
        Path gen = target.resolve("generated-sources/r");
        Files.createDirectories(gen);
        // -m writes R.java into the -J folder, and --auto-add-overlay accepts resources that
        // appear only in a later -S folder.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", base.resolve("src/main/AndroidManifest.xml").toString(), "-I", FRAMEWORK,
                "-S", base.resolve("src/main/res").toString()));
        // Adds one -S for each AAR res folder, after the app's own res.
        for (Path r : res) { cmd.add("-S"); cmd.add(r.toString()); }
        cmd.addAll(List.of("-A", assets.toString(), "-J", gen.toString(), "-F", target.resolve("resources.ap_").toString(),
                "--output-text-symbols", target.toString()));
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        // A nonzero exit stops the build before any library R is written.
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");
        writeLibraryRs(packages, gen);
    }

    /**
     * A missing list file gives an empty list. Entries are split on the platform path separator
     * and blanks are dropped, so an empty file also gives none.
     */
    static List<String> aars(String list) throws IOException {
        Path f = target.resolve(list);
        if (!Files.exists(f)) return List.of();
        return Arrays.stream(Files.readString(f).trim().split(File.pathSeparator)).filter(s -> !s.isEmpty()).collect(Collectors.toList());
    }

    /** Unzips an AAR once, mends the aapt2-only forms aapt v1 rejects, unpacks its jars into classes. */
    static Path unpack(String aar, Path classes) throws IOException {
        // The folder is named after the AAR's file name minus .aar, so two AARs with the same file
        // name share one folder.
        String name = Paths.get(aar).getFileName().toString().replaceAll("\\.aar$", "");
        Path dir = target.resolve("aar").resolve(name);
        Path done = dir.resolve(".unpacked");
        // The marker is created only after every step succeeds, so a run that failed midway
        // unpacks the AAR again.
        if (Files.exists(done)) return dir;
        unzip(Paths.get(aar), dir);
        Path res = dir.resolve("res");
        if (Files.isDirectory(res)) {
            try (Stream<Path> files = Files.walk(res)) {
                for (Path f : files.filter(f -> f.toString().endsWith(".xml")).collect(Collectors.toList())) {
                    String folder = f.getParent().getFileName().toString(), s = Files.readString(f), t = s;
                    if (folder.startsWith("values")) {
                        // For example, <id name="x"/> becomes <item type="id" name="x"/>, and
                        // format is removed from declarations of android: attrs.
                        t = t.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>")
                                .replaceAll("(<attr name=\"android:[^\"]+\") format=\"[^\"]*\"", "$1")
                                .replaceAll("<attr format=\"[^\"]*\" (name=\"android:)", "<attr $1");
                    } else if (folder.startsWith("layout")) {
                        // Turns @id/x into @+id/x so that aapt defines ids a layout uses but no
                        // values file declares.
                        t = t.replace("\"@id/", "\"@+id/");
                    }
                    if (!t.equals(s)) Files.writeString(f, t);
                }
            }
        }
        List<Path> jars = new ArrayList<>();
        if (Files.exists(dir.resolve("classes.jar"))) jars.add(dir.resolve("classes.jar"));
        if (Files.isDirectory(dir.resolve("libs"))) {
            try (Stream<Path> libs = Files.list(dir.resolve("libs"))) { libs.filter(l -> l.toString().endsWith(".jar")).forEach(jars::add); }
        }
        for (Path jar : jars) unzip(jar, classes);
        Files.createFile(done);
        return dir;
    }

    static void unzip(Path zip, Path to) throws IOException {
        try (ZipInputStream in = new ZipInputStream(new BufferedInputStream(Files.newInputStream(zip)))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                String n = e.getName();
                // Skips directory entries, module descriptors and multi-release versioned entries.
                if (e.isDirectory() || n.endsWith("module-info.class") || n.startsWith("META-INF/versions/")) continue;
                Path out = to.resolve(n).normalize();
                // An entry whose normalized path leaves the target folder, such as one containing
                // ../, is not written.
                if (!out.startsWith(to)) continue;
                Files.createDirectories(out.getParent());
                // A later jar's file replaces an earlier one at the same path.
                Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static void copyTree(Path from, Path to) throws IOException {
        // A missing source folder copies nothing.
        if (!Files.isDirectory(from)) return;
        try (Stream<Path> files = Files.walk(from)) {
            for (Path f : files.filter(Files::isRegularFile).collect(Collectors.toList())) {
                Path out = to.resolve(from.relativize(f).toString());
                Files.createDirectories(out.getParent());
                Files.copy(f, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    /** Each AAR package's R with the app's final ids; names that the linked set lacks are skipped. */
    static void writeLibraryRs(Map<String, Set<String>> packages, Path gen) throws IOException {
        Map<String, String> symbols = new HashMap<>();
        for (String line : Files.readAllLines(target.resolve("R.txt"))) {
            // The split limit of 4 keeps an array's whole brace list in p[3]. The key "id foo"
            // maps to a declaration, so "int id foo V" becomes "int foo = V".
            String[] p = line.split(" ", 4);
            symbols.put(p[1] + " " + p[2], p[0] + " " + p[2] + " = " + p[3].replace("{", "{ ").replace("}", " }"));
        }
        for (Map.Entry<String, Set<String>> pkg : packages.entrySet()) {
            // The app's own package is skipped because aapt already wrote its R into gen.
            if (pkg.getKey().equals("com.torteren.secondmoveliveproject")) continue;
            StringBuilder java = new StringBuilder("package " + pkg.getKey() + ";\n\npublic final class R {\n");
            String open = null;
            // Names arrive sorted as "type name", so each type's fields are contiguous and one
            // nested class is opened per type.
            for (String name : pkg.getValue()) {
                String type = name.split(" ")[0], field = symbols.get(name);
                // A name missing from the linked R.txt gets no field.
                if (field == null) continue;
                if (!type.equals(open)) {
                    if (open != null) java.append("    }\n");
                    java.append("    public static final class ").append(type).append(" {\n");
                    open = type;
                }
                java.append("        public static final ").append(field).append(";\n");
            }
            // Closes the last nested class; a package with no linked names gets an empty R.
            if (open != null) java.append("    }\n");
            Path out = gen.resolve(pkg.getKey().replace('.', '/')).resolve("R.java");
            Files.createDirectories(out.getParent());
            Files.writeString(out, java.append("}\n").toString());
        }
    }
}
