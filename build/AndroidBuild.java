// The Android steps of the Maven build, run with `java build/AndroidBuild.java <project dir>` after
// maven-dependency-plugin has copied the AARs into target/aar, class-aar and test-aar: each AAR unpacked
// and its classes put onto the class path, resources linked by Debian's aapt into R classes and the .ap_ that
// Robolectric reads, view-binding classes generated from the app's layouts, and Robolectric's
// test_config.properties.
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.*;

/**
 * Takes the project directory as its only argument, works out every other path from it, and stops
 * the whole build at the first exception or failed aapt run.
 */
public class AndroidBuild {
    /**
     * Package of the app's R class: the generated bindings import R from it, Robolectric gets it
     * as android_custom_package, and an AAR declaring it is kept out of --extra-packages.
     */
    static final String APP_PACKAGE = "com.yijunkuaidiandian.chat";
    static final String BINDING_PACKAGE = "com.dorlarex.wz.databinding";
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";

    public static void main(String[] args) throws Exception {
        // With no argument this throws before anything is written; the directory is made absolute
        // so every path in test_config.properties is absolute too.
        Path base = Paths.get(args[0]).toAbsolutePath();
        Path target = base.resolve("target");
        Path main = base.resolve("src/main");
        // With several -S folders aapt lets the first match win, so the app's res, listed first,
        // overrides AAR resources of the same name; --auto-add-overlay lets later folders add
        // resources the app lacks.
        List<String> command = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", main.resolve("AndroidManifest.xml").toString(), "-S", main.resolve("res").toString()));
        // Sorted and without duplicates, so two AARs of one package add it once and the aapt
        // command is the same on every run.
        Set<String> packages = new TreeSet<>();
        for (Path aar : unpackAars(target.resolve("aar"))) {
            unpackJars(aar, target.resolve("classes"));
            Path res = aar.resolve("res");
            if (Files.isDirectory(res)) {
                rewriteIds(res);
                command.addAll(List.of("-S", res.toString()));
            }
            // Takes the first package attribute of the library manifest; a missing manifest reads
            // as empty text and gives no match.
            Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(read(aar.resolve("AndroidManifest.xml")));
            if (m.find() && !m.group(1).equals(APP_PACKAGE)) packages.add(m.group(1));
        }
        // AARs whose classes alone are used, their resources left unlinked.
        for (Path aar : unpackAars(target.resolve("class-aar"))) unpackJars(aar, target.resolve("classes"));
        for (Path aar : unpackAars(target.resolve("test-aar"))) unpackJars(aar, target.resolve("test-classes"));
        Path r = target.resolve("generated-sources/r");
        Files.createDirectories(r);
        Path apk = target.resolve("app.ap_");
        command.addAll(List.of("-I", FRAMEWORK, "-J", r.toString(), "-F", apk.toString()));
        Path assets = main.resolve("assets");
        // aapt then also writes an R class in each library package, with the same ids as the
        // app's; e.g. {a.b, c.d} is passed as a.b:c.d.
        if (!packages.isEmpty()) command.addAll(List.of("--extra-packages", String.join(":", packages)));
        Process aapt = new ProcessBuilder(command).inheritIO().start();
        // A failed link stops the build here, before assets, bindings or the Robolectric config
        // are written.
        if (aapt.waitFor() != 0) throw new IllegalStateException("aapt failed");
        // aapt 1 refuses asset names that are not ASCII, so the assets are added to the .ap_ here.
        if (Files.isDirectory(assets)) {
            try (FileSystem zip = FileSystems.newFileSystem(apk)) {
                for (Path file : Files.walk(assets).filter(Files::isRegularFile).collect(Collectors.toList())) {
                    // Keeps the folder structure, e.g. src/main/assets/fonts/a.ttf becomes
                    // assets/fonts/a.ttf inside the .ap_.
                    Path into = zip.getPath("assets", assets.relativize(file).toString());
                    Files.createDirectories(into.getParent());
                    Files.copy(file, into, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }

        generateBindings(main.resolve("res/layout"), target.resolve("generated-sources/binding"));

        Path config = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        String properties = "android_resource_apk=" + apk + "\n"
                + "android_merged_manifest=" + main.resolve("AndroidManifest.xml") + "\n"
                + "android_custom_package=" + APP_PACKAGE + "\n";
        Files.writeString(config, properties);
    }

    /**
     * Sorted so AARs, jars and layouts come in the same order on every run; a missing folder
     * counts as empty instead of throwing.
     */
    static List<Path> list(Path dir) throws IOException {
        if (!Files.isDirectory(dir)) return List.of();
        try (Stream<Path> s = Files.list(dir)) {
            return s.sorted().collect(Collectors.toList());
        }
    }

    static String read(Path p) throws IOException {
        return Files.exists(p) ? Files.readString(p, StandardCharsets.UTF_8) : "";
    }

    /** Each AAR of a folder unzipped beside it, into a folder named after it. */
    static List<Path> unpackAars(Path dir) throws IOException {
        List<Path> unpacked = new ArrayList<>();
        for (Path aar : list(dir)) {
            // Folders unpacked on earlier runs sit in the same directory and are skipped here by
            // their name.
            if (!aar.toString().endsWith(".aar")) continue;
            // Every .aar in the name is cut, e.g. core-1.0.aar unpacks into core-1.0 beside it.
            Path into = dir.resolve(aar.getFileName().toString().replace(".aar", ""));
            unzip(aar, into);
            unpacked.add(into);
        }
        return unpacked;
    }

    /** classes.jar and libs/*.jar of an AAR, unzipped into a class folder. */
    static void unpackJars(Path aar, Path into) throws IOException {
        // classes.jar goes first, then every file of libs in name order; an entry found in several
        // jars keeps the last one's copy.
        List<Path> jars = new ArrayList<>();
        if (Files.exists(aar.resolve("classes.jar"))) jars.add(aar.resolve("classes.jar"));
        jars.addAll(list(aar.resolve("libs")));
        for (Path jar : jars) unzip(jar, into);
    }

    /**
     * Directory entries are skipped because parent folders are made as each file is written;
     * Files.copy reads only up to the end of the current entry and replaces existing files.
     */
    static void unzip(Path zipFile, Path into) throws IOException {
        try (ZipInputStream zip = new ZipInputStream(Files.newInputStream(zipFile))) {
            for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                // META-INF/*.kotlin_module stays: Kotlin finds top-level functions through it.
                if (e.isDirectory() || e.getName().equals("META-INF/MANIFEST.MF")) continue;
                Path out = into.resolve(e.getName());
                Files.createDirectories(out.getParent());
                Files.copy(zip, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    /** aapt 1 rejects {@code <id name="x"/>} in values files. */
    static void rewriteIds(Path res) throws IOException {
        // Only folders whose names start with values are scanned, and a file is written back only
        // if it changed; e.g. <id name="close"/> becomes <item type="id" name="close"/>, while <id
        // name="x"></id> is not matched.
        for (Path values : list(res)) {
            if (!values.getFileName().toString().startsWith("values")) continue;
            for (Path xml : list(values)) {
                String text = read(xml);
                String fixed = text.replaceAll("<id\\s+name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
                if (!fixed.equals(text)) Files.writeString(xml, fixed);
            }
        }
    }

    /**
     * name is the Java field name, the camel case of id; type is its declared class; include marks
     * an include tag whose field is the included layout's binding.
     */
    record Field(String name, String type, String id, boolean include) {}

    static void generateBindings(Path layouts, Path out) throws Exception {
        Path dir = out.resolve(BINDING_PACKAGE.replace('.', '/'));
        Files.createDirectories(dir);
        for (Path layout : list(layouts)) {
            String name = layout.getFileName().toString().replace(".xml", "");
            // The parser is not namespace-aware by default, so attributes are looked up by their
            // written names such as android:id.
            Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(layout.toFile()).getDocumentElement();
            List<Field> fields = new ArrayList<>();
            collect(root, fields);
            String binding = pascal(name) + "Binding";
            String rootType = viewClass(root);
            StringBuilder s = new StringBuilder();
            s.append("package ").append(BINDING_PACKAGE).append(";\n\n")
                    .append("import android.view.LayoutInflater;\nimport android.view.View;\nimport android.view.ViewGroup;\n")
                    .append("import androidx.viewbinding.ViewBinding;\nimport ").append(APP_PACKAGE).append(".R;\n\n")
                    .append("/** Generated by build/AndroidBuild.java from res/layout/").append(name).append(".xml. */\n")
                    .append("public final class ").append(binding).append(" implements ViewBinding {\n")
                    .append("    private final ").append(rootType).append(" rootView;\n");
            for (Field f : fields) s.append("    public final ").append(f.type).append(' ').append(f.name).append(";\n");
            s.append("\n    private ").append(binding).append("(View root) {\n")
                    .append("        rootView = (").append(rootType).append(") root;\n");
            // Example: an include with id header and layout @layout/item_head gives header =
            // ItemHeadBinding.bind(root.findViewById(R.id.header)); a TextView with id btn_ok
            // gives btnOk = (android.widget.TextView) root.findViewById(R.id.btn_ok).
            for (Field f : fields) {
                String find = "root.findViewById(R.id." + f.id + ")";
                s.append("        ").append(f.name).append(" = ")
                        .append(f.include ? f.type + ".bind(" + find + ")" : "(" + f.type + ") " + find).append(";\n");
            }
            // The generated inflate always inflates unattached and adds the view itself when
            // attachToParent is true, so parent must then not be null.
            s.append("    }\n\n")
                    .append("    @Override\n    public ").append(rootType).append(" getRoot() {\n        return rootView;\n    }\n\n")
                    .append("    public static ").append(binding).append(" inflate(LayoutInflater inflater) {\n")
                    .append("        return inflate(inflater, null, false);\n    }\n\n")
                    .append("    public static ").append(binding)
                    .append(" inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {\n")
                    .append("        View root = inflater.inflate(R.layout.").append(name).append(", parent, false);\n")
                    .append("        if (attachToParent) parent.addView(root);\n        return bind(root);\n    }\n\n")
                    .append("    public static ").append(binding).append(" bind(View root) {\n")
                    .append("        return new ").append(binding).append("(root);\n    }\n}\n");
            Files.writeString(dir.resolve(binding + ".java"), s.toString());
        }
    }

    static void collect(Element e, List<Field> fields) {
        String id = e.getAttribute("android:id");
        if (id.startsWith("@+id/") || id.startsWith("@id/")) {
            id = id.substring(id.indexOf('/') + 1);
            boolean include = e.getTagName().equals("include");
            String type = include
                    ? pascal(e.getAttribute("layout").substring("@layout/".length())) + "Binding"
                    : viewClass(e);
            fields.add(new Field(camel(id), type, id, include));
        }
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element child) collect(child, fields);
        }
    }

    static String viewClass(Element e) {
        String tag = e.getTagName();
        // A dotted tag is already a full class name, e.g.
        // androidx.recyclerview.widget.RecyclerView; TextView becomes android.widget.TextView.
        if (tag.contains(".")) return tag;
        return switch (tag) {
            case "View", "ViewGroup", "ViewStub", "SurfaceView", "TextureView" -> "android.view." + tag;
            case "WebView" -> "android.webkit.WebView";
            default -> "android.widget." + tag;
        };
    }

    static String pascal(String name) {
        String c = camel(name);
        return Character.toUpperCase(c.charAt(0)) + c.substring(1);
    }

    /**
     * Drops each underscore and upper-cases the next character, leaving the first as written:
     * btn_ok and btn__ok both give btnOk, and a trailing underscore vanishes.
     */
    static String camel(String name) {
        StringBuilder b = new StringBuilder();
        boolean up = false;
        for (char ch : name.toCharArray()) {
            if (ch == '_') {
                up = true;
            } else {
                b.append(up ? Character.toUpperCase(ch) : ch);
                up = false;
            }
        }
        return b.toString();
    }
}
