// Build step run by exec-maven-plugin (a single-file Java program, no shell tools needed):
// puts each AAR's classes on the class path, links the app's res with every library's res
// through Debian's aapt 1, and writes the R classes of the app and of each library package.
// Usage: java build/AarTool.java <target dir> <R sources dir> <framework-res.apk>
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;
import javax.xml.parsers.*;
import javax.xml.transform.*;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.*;

/**
 * All state lives in static fields and main fixes the order of use: paths are set first,
 * frameworkAttrs and macros are filled before any res file is rewritten, rewriting fills
 * standInAttrs and extractedFiles, and aapt runs only after that. Rewriting before
 * loadFrameworkAttrs, for example, would see an empty frameworkAttrs and strip every android:
 * attribute.
 */
public class AarTool {
    static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
    static final String AAPT_NS = "http://schemas.android.com/aapt";
    /**
     * Matches an API level at the end of a res folder name: "values-night-v31" captures 31, while
     * "drawable" has no match.
     */
    static final Pattern API_QUALIFIER = Pattern.compile("-v(\\d+)$");
    /** Libraries whose res win over others' (dependents before their dependencies). */
    static final List<String> FIRST = List.of("material", "preference", "appcompat", "appcompat-resources");

    static Path target, work, classes;
    /**
     * Framework attribute names without the android: prefix; android attributes not in this set
     * are removed or renamed during rewriting.
     */
    static Set<String> frameworkAttrs = new HashSet<>();
    /**
     * Macro name to trimmed body from every values folder; libraries are read first and the app
     * last, so for a repeated name the app's definition wins.
     */
    static Map<String, String> macros = new HashMap<>();
    static int extracted;

    public static void main(String[] args) throws Exception {
        target = Paths.get(args[0]).toAbsolutePath();
        Path rSources = Paths.get(args[1]).toAbsolutePath();
        String frameworkRes = args[2];
        work = target.resolve("aar-work");
        classes = target.resolve("classes");
        Files.createDirectories(classes);
        // work and the R sources are wiped on each run so nothing left from an earlier run is
        // picked up again; classes is only created, never cleared.
        deleteTree(work);
        deleteTree(rSources);
        Files.createDirectories(work);
        loadFrameworkAttrs(frameworkRes);

        List<Path> aars;
        try (Stream<Path> s = Files.list(target.resolve("aars"))) {
            // This order sets the -S order given to aapt. It also decides which jar's copy of a
            // duplicated entry survives, since later extractions overwrite earlier ones.
            aars = s.filter(p -> p.toString().endsWith(".aar")).sorted(AarTool::libraryOrder).collect(Collectors.toList());
        }
        Map<String, Set<String>> packageSymbols = new LinkedHashMap<>();
        List<Path> resDirs = new ArrayList<>();
        for (Path aar : aars) {
            Path dir = work.resolve("aar").resolve(aar.getFileName().toString().replace(".aar", ""));
            unzip(aar, dir);
            for (Path jar : jarsOf(dir)) {
                extractClasses(jar);
            }
            Path manifest = dir.resolve("AndroidManifest.xml");
            Path rTxt = dir.resolve("R.txt");
            // Only AARs with a manifest and a non-empty R.txt get an R class; AARs sharing a
            // package merge their lines, and the LinkedHashSet drops exact duplicates.
            if (Files.exists(manifest) && Files.exists(rTxt) && Files.size(rTxt) > 0) {
                String pkg = parse(manifest).getDocumentElement().getAttribute("package");
                packageSymbols.computeIfAbsent(pkg, k -> new LinkedHashSet<>()).addAll(Files.readAllLines(rTxt));
            }
            // Macros from every library are gathered before any rewriting, because a macro may be
            // used in another library's files or the app's.
            if (Files.isDirectory(dir.resolve("res"))) {
                collectMacros(dir.resolve("res"));
                resDirs.add(dir.resolve("res"));
            }
        }
        // Resolved against the working directory, like the manifest and assets below, so the tool
        // has to run from the project root.
        Path appRes = Paths.get("src/main/res").toAbsolutePath();
        if (Files.isDirectory(appRes)) {
            collectMacros(appRes);
        }
        // The app's res goes first, then libraries in libraryOrder; this list becomes the -S
        // order.
        List<String> sDirs = new ArrayList<>();
        if (Files.isDirectory(appRes)) {
            Path out = work.resolve("res/app");
            rewriteRes(appRes, out);
            sDirs.add(out.toString());
        }
        for (Path res : resDirs) {
            Path out = work.resolve("res").resolve(res.getParent().getFileName());
            rewriteRes(res, out);
            sDirs.add(out.toString());
        }
        // Must follow every rewriteRes call, because fixAttr fills standInAttrs while values files
        // are rewritten.
        writeStandInAttrs(sDirs);
        Path manifest = Paths.get("src/main/AndroidManifest.xml").toAbsolutePath();
        Path gen = work.resolve("gen");
        Files.createDirectories(gen);
        // --auto-add-overlay lets a later -S folder add resources that no earlier one defines;
        // --output-text-symbols writes work/R.txt, which is all the R classes are built from.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "--auto-add-overlay", "--no-version-vectors",
                "-M", manifest.toString(), "-I", frameworkRes, "-F", target.resolve("resources.ap_").toString(),
                "-J", gen.toString(), "--output-text-symbols", work.toString()));
        for (String s : sDirs) {
            cmd.add("-S");
            cmd.add(s);
        }
        Path assets = Paths.get("src/main/assets");
        if (Files.isDirectory(assets)) {
            cmd.add("-A");
            cmd.add(assets.toAbsolutePath().toString());
        }
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) {
            throw new IllegalStateException("aapt failed");
        }
        // Library R classes take their values from this table, so library code and app code agree
        // on every id from this link.
        Map<String, String> appTable = readSymbols(Files.readAllLines(work.resolve("R.txt")));
        String appPackage = parse(manifest).getDocumentElement().getAttribute("package");
        writeR(rSources, appPackage, appTable, appTable.keySet());
        for (Map.Entry<String, Set<String>> e : packageSymbols.entrySet()) {
            // Skips the app's package so its full R class is not replaced by a library's smaller
            // one.
            if (!e.getKey().equals(appPackage)) {
                // Names come from the library's own R.txt and values from appTable; writeR drops
                // names that aapt did not produce.
                writeR(rSources, e.getKey(), appTable, readSymbols(new ArrayList<>(e.getValue())).keySet());
            }
        }
        System.out.println("AarTool: " + aars.size() + " AARs, " + extracted + " class files, "
                + packageSymbols.size() + " library R classes");
    }

    static int libraryOrder(Path a, Path b) {
        return Integer.compare(rank(a), rank(b)) != 0 ? Integer.compare(rank(a), rank(b)) : a.compareTo(b);
    }

    /**
     * Strips a trailing version to get the library name: "appcompat-1.0.aar" ranks 2 from FIRST,
     * "core-1.0.aar" ranks 1000 so core sorts last, and any other name, such as
     * "core-ktx-1.0.aar", ranks 100; libraryOrder breaks ties by path.
     */
    static int rank(Path aar) {
        String name = aar.getFileName().toString().replaceAll("-[0-9][^-]*\\.aar$", "");
        int i = FIRST.indexOf(name);
        return i < 0 ? (name.equals("core") ? 1000 : 100) : i;
    }

    static void loadFrameworkAttrs(String frameworkRes) throws Exception {
        // redirectErrorStream sends stderr through the same reader, so an unread error stream
        // cannot block aapt before its output is consumed.
        Process p = new ProcessBuilder("aapt", "dump", "resources", frameworkRes).redirectErrorStream(true).start();
        Pattern attr = Pattern.compile("spec resource 0x[0-9a-f]+ android:attr/(\\S+):");
        try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream()))) {
            String line;
            while ((line = r.readLine()) != null) {
                Matcher m = attr.matcher(line);
                if (m.find()) {
                    frameworkAttrs.add(m.group(1));
                }
            }
        }
        p.waitFor();
    }

    /**
     * classes.jar comes first, then any jars under libs; either may be missing, so an AAR with
     * neither gives an empty list.
     */
    static List<Path> jarsOf(Path dir) throws IOException {
        List<Path> jars = new ArrayList<>();
        if (Files.exists(dir.resolve("classes.jar"))) {
            jars.add(dir.resolve("classes.jar"));
        }
        if (Files.isDirectory(dir.resolve("libs"))) {
            try (Stream<Path> s = Files.list(dir.resolve("libs"))) {
                s.filter(j -> j.toString().endsWith(".jar")).forEach(jars::add);
            }
        }
        return jars;
    }

    static void unzip(Path zip, Path dir) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                // normalize with startsWith keeps writes inside dir: an entry named ../x is
                // skipped. Directory entries are skipped too, since their folders are created from
                // file paths instead.
                Path out = dir.resolve(e.getName()).normalize();
                if (!out.startsWith(dir) || e.isDirectory()) {
                    continue;
                }
                Files.createDirectories(out.getParent());
                Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static void extractClasses(Path jar) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(jar))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                String name = e.getName();
                boolean meta = name.startsWith("META-INF/");
                // META-INF content other than .kotlin_module files never reaches the class path,
                // and neither does module-info.class; every other entry, class or resource, is
                // copied.
                if (e.isDirectory() || name.endsWith("module-info.class")
                        || (meta && !name.endsWith(".kotlin_module"))) {
                    continue;
                }
                Path out = classes.resolve(name).normalize();
                if (!out.startsWith(classes)) {
                    continue;
                }
                Files.createDirectories(out.getParent());
                // REPLACE_EXISTING lets a later jar overwrite an earlier copy of the same entry,
                // so the last AAR in libraryOrder wins for duplicate classes.
                Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
                extracted++;
            }
        }
    }

    // ---- res rewriting for aapt 1 ----

    static void collectMacros(Path res) throws Exception {
        // Includes qualified folders such as values-night, so a macro defined only there is still
        // found.
        for (Path f : valuesFiles(res)) {
            Document d = parse(f);
            NodeList list = d.getElementsByTagName("macro");
            for (int i = 0; i < list.getLength(); i++) {
                Element m = (Element) list.item(i);
                macros.put(m.getAttribute("name"), m.getTextContent().trim());
            }
        }
    }

    static List<Path> valuesFiles(Path res) throws IOException {
        try (Stream<Path> s = Files.walk(res)) {
            return s.filter(f -> f.getParent().getFileName().toString().startsWith("values") && f.toString().endsWith(".xml"))
                    .collect(Collectors.toList());
        }
    }

    static void rewriteRes(Path res, Path out) throws Exception {
        List<Path> dirs;
        try (Stream<Path> s = Files.list(res)) {
            dirs = s.filter(Files::isDirectory).collect(Collectors.toList());
        }
        for (Path dir : dirs) {
            String name = dir.getFileName().toString();
            Matcher m = API_QUALIFIER.matcher(name);
            // Skips whole folders for API 30 and up: "values-v31" is skipped, while "drawable-v24"
            // is rewritten.
            if (m.find() && Integer.parseInt(m.group(1)) >= 30) {
                continue;
            }
            List<Path> files;
            try (Stream<Path> s = Files.list(dir)) {
                files = s.filter(Files::isRegularFile).collect(Collectors.toList());
            }
            for (Path f : files) {
                Path dest = out.resolve(name).resolve(f.getFileName().toString());
                Files.createDirectories(dest.getParent());
                if (!f.toString().endsWith(".xml")) {
                    Files.copy(f, dest, StandardCopyOption.REPLACE_EXISTING);
                } else if (name.startsWith("values")) {
                    rewriteValues(parse(f), dest);
                } else {
                    rewriteFile(parse(f), dest, out, name);
                }
            }
        }
    }

    static boolean newAndroidName(String name) {
        // substring(8) drops the 8-character "android:" prefix, so "android:foo" is looked up as
        // foo.
        return name.startsWith("android:") && !frameworkAttrs.contains(name.substring(8));
    }

    static Set<String> standInAttrs = new TreeSet<>();

    static void rewriteValues(Document d, Path dest) throws Exception {
        Element root = d.getDocumentElement();
        for (Element e : children(root)) {
            String tag = e.getTagName();
            String name = e.getAttribute("name");
            if (tag.equals("macro")) {
                root.removeChild(e);
            } else if (tag.equals("id")) {
                Element item = d.createElement("item");
                item.setAttribute("type", "id");
                item.setAttribute("name", name);
                root.replaceChild(item, e);
            } else if (tag.equals("dimen") && e.getTextContent().trim().endsWith("%")) {
                Element item = d.createElement("item");
                item.setAttribute("type", "dimen");
                item.setAttribute("format", "fraction");
                item.setAttribute("name", name);
                item.setTextContent(e.getTextContent().trim());
                root.replaceChild(item, e);
            } else if (tag.equals("attr")) {
                fixAttr(e);
            } else if (tag.equals("declare-styleable")) {
                for (Element a : children(e)) {
                    fixAttr(a);
                }
            } else if (tag.equals("style")) {
                for (Element item : children(e)) {
                    if (newAndroidName(item.getAttribute("name"))) {
                        e.removeChild(item);
                    } else {
                        expandMacros(item);
                    }
                }
            } else {
                expandMacros(e);
            }
        }
        write(d, dest);
    }

    /**
     * Every android: name loses its format. A name unknown to the framework is also renamed, e.g.
     * "android:foo" to "android_foo", and recorded in standInAttrs.
     */
    static void fixAttr(Element a) {
        String name = a.getAttribute("name");
        if (!name.startsWith("android:")) {
            return;
        }
        a.removeAttribute("format");
        if (newAndroidName(name)) {
            String local = "android_" + name.substring(8);
            a.setAttribute("name", local);
            standInAttrs.add(local);
        }
    }

    static void writeStandInAttrs(List<String> sDirs) throws Exception {
        if (standInAttrs.isEmpty() || sDirs.isEmpty()) {
            return;
        }
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        for (String a : standInAttrs) {
            // The wide format list lets whatever value a style or layout gives such an attribute
            // pass aapt's type check.
            sb.append("  <attr name=\"").append(a).append("\" format=\"reference|string|integer|boolean|color|float|dimension|fraction\"/>\n");
        }
        sb.append("</resources>\n");
        // Goes into the last -S folder; the TreeSet lists each name once, sorted.
        Path f = Paths.get(sDirs.get(sDirs.size() - 1), "values", "standin_attrs.xml");
        Files.createDirectories(f.getParent());
        Files.writeString(f, sb.toString());
    }

    static void expandMacros(Element e) {
        String text = e.getTextContent();
        // Acts only when the whole trimmed text is a macro reference and there are no child
        // elements. "@macro/m" loses its 7-character prefix to look up m, and an unknown name
        // leaves the text unchanged.
        if (text != null && text.trim().startsWith("@macro/") && children(e).isEmpty()) {
            e.setTextContent(macros.getOrDefault(text.trim().substring(7), text));
        }
    }

    /**
     * Counter behind the __inline suffix, shared by all files and res folders so every extracted
     * file name is unique.
     */
    static int extractedFiles;

    static void rewriteFile(Document d, Path dest, Path out, String dirName) throws Exception {
        boolean layout = dirName.startsWith("layout");
        fixElement(d, d.getDocumentElement(), dest, out, dirName, layout);
        write(d, dest);
    }

    static void fixElement(Document d, Element e, Path dest, Path out, String dirName, boolean layout) throws Exception {
        NamedNodeMap attrs = e.getAttributes();
        // Goes backwards because removing from the live NamedNodeMap shifts later indices; going
        // forward would skip the attribute after each removal.
        for (int i = attrs.getLength() - 1; i >= 0; i--) {
            Attr a = (Attr) attrs.item(i);
            if (ANDROID_NS.equals(a.getNamespaceURI()) && !frameworkAttrs.contains(a.getLocalName())) {
                e.removeAttributeNode(a);
                continue;
            }
            String v = a.getValue();
            if (v.startsWith("@macro/")) {
                a.setValue(macros.getOrDefault(v.substring(7), v));
            } else if (layout && v.startsWith("@id/")) {
                // "@id/title" becomes "@+id/title", so aapt declares the id even where no other
                // file does.
                a.setValue("@+id/" + v.substring(4));
            }
        }
        for (Element c : children(e)) {
            // An aapt:attr child holds an inline resource. Its first element moves to a file of
            // its own, and the parent gets an android attribute pointing at that file.
            if (AAPT_NS.equals(c.getNamespaceURI()) && "attr".equals(c.getLocalName())) {
                Element inner = children(c).get(0);
                String attrName = c.getAttribute("name");
                String type = inner.getTagName();
                // objectAnimator, set, animator and propertyValuesHolder go to animator, and tags
                // containing Interpolator go to interpolator. Anything else, such as vector, goes
                // to drawable.
                String folder = type.equals("objectAnimator") || type.equals("set") || type.equals("animator")
                        || type.equals("propertyValuesHolder") ? "animator"
                        : type.contains("Interpolator") ? "interpolator" : "drawable";
                // For example, the first inline part overall, found in avd.xml, becomes
                // avd__inline0; its attribute name "android:drawable" then yields
                // android:drawable="@drawable/avd__inline0" on the parent.
                String base = dest.getFileName().toString().replace(".xml", "") + "__inline" + (extractedFiles++);
                Document nd = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
                Element copy = (Element) nd.importNode(inner, true);
                copy.setAttribute("xmlns:android", ANDROID_NS);
                nd.appendChild(copy);
                // Passing the original dest keeps nested inline parts named after the original
                // file; layout is off for the extracted tree.
                fixElement(nd, copy, dest, out, folder, false);
                Path nf = out.resolve(folder).resolve(base + ".xml");
                Files.createDirectories(nf.getParent());
                write(nd, nf);
                String local = attrName.contains(":") ? attrName.substring(attrName.indexOf(':') + 1) : attrName;
                e.setAttributeNS(ANDROID_NS, "android:" + local, "@" + folder + "/" + base);
                e.removeChild(c);
            } else {
                fixElement(d, c, dest, out, dirName, layout);
            }
        }
    }

    // ---- R classes ----

    /** Reads R.txt lines ("int type name value" / "int[] styleable name { ... }") into "type name" -> "javaType value". */
    static Map<String, String> readSymbols(List<String> lines) {
        Map<String, String> table = new LinkedHashMap<>();
        for (String line : lines) {
            // A limit of 4 keeps a styleable's brace list whole: "int[] styleable Foo { 0x1, 0x2
            // }" gives key "styleable Foo" and value "int[] { 0x1, 0x2 }". Lines with fewer parts,
            // such as blank ones, are skipped.
            String[] parts = line.trim().split(" ", 4);
            if (parts.length == 4) {
                table.put(parts[1] + " " + parts[2], parts[0] + " " + parts[3]);
            }
        }
        return table;
    }

    /**
     * The TreeMap sorts the nested classes by type, so R.attr comes before R.string. Symbols
     * without a value in appTable are skipped, and a type left with none gets no nested class.
     */
    static void writeR(Path rSources, String pkg, Map<String, String> appTable, Set<String> symbols) throws IOException {
        Map<String, StringBuilder> types = new TreeMap<>();
        for (String symbol : symbols) {
            String[] tn = symbol.split(" ");
            String value = appTable.get(symbol);
            if (value == null && tn[0].equals("styleable") && tn[1].contains("_android_")) {
                value = appTable.get("styleable " + tn[1]);
            }
            if (value == null) {
                continue;
            }
            String[] jv = value.split(" ", 2);
            // An int[] value "{ 1, 2 }" is written as "new int[] { 1, 2 }"; an int is written as
            // it is.
            String javaValue = jv[0].equals("int[]") ? "new int[] " + jv[1] : jv[1];
            types.computeIfAbsent(tn[0], k -> new StringBuilder())
                    .append("    public static ").append(jv[0]).append(' ').append(tn[1]).append(" = ").append(javaValue).append(";\n");
        }
        StringBuilder sb = new StringBuilder("package " + pkg + ";\n\npublic final class R {\n");
        for (Map.Entry<String, StringBuilder> t : types.entrySet()) {
            sb.append("  public static final class ").append(t.getKey()).append(" {\n").append(t.getValue()).append("  }\n");
        }
        sb.append("}\n");
        Path f = rSources.resolve(pkg.replace('.', '/')).resolve("R.java");
        Files.createDirectories(f.getParent());
        Files.writeString(f, sb.toString());
    }

    // ---- XML helpers ----

    static Document parse(Path f) throws Exception {
        // fixElement matches on getNamespaceURI and getLocalName, which stay null unless the
        // parser is namespace-aware.
        DocumentBuilderFactory f2 = DocumentBuilderFactory.newInstance();
        f2.setNamespaceAware(true);
        return f2.newDocumentBuilder().parse(f.toFile());
    }

    /**
     * Returns a new list of element children only; callers rely on it being a copy so they can
     * remove or replace nodes while looping.
     */
    static List<Element> children(Element e) {
        List<Element> list = new ArrayList<>();
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                list.add((Element) n);
            }
        }
        return list;
    }

    static void write(Document d, Path f) throws Exception {
        Transformer t = TransformerFactory.newInstance().newTransformer();
        t.setOutputProperty(OutputKeys.ENCODING, "utf-8");
        t.transform(new DOMSource(d), new StreamResult(f.toFile()));
    }

    static void deleteTree(Path p) throws IOException {
        if (Files.exists(p)) {
            try (Stream<Path> s = Files.walk(p)) {
                // Reverse path order visits children before parents, e.g. a/b/c before a/b, so
                // each folder is empty when it is deleted.
                s.sorted(Comparator.reverseOrder()).forEach(x -> x.toFile().delete());
            }
        }
    }
}
