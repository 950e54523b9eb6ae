// Build step run by build/resources.sh. "manifest": merges the AARs' manifest entries into the app's
// manifest (as Android's manifest merger would), for aapt. "r": from aapt's merged R.txt, writes each
// AAR's own R class (its symbols, with the app's final ids) and Robolectric's test_config.properties.
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.*;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.*;

public class LibraryResources {
    /**
     * The android namespace URI. Every android:name lookup and write below uses it.
     */
    static final String ANDROID = "http://schemas.android.com/apk/res/android";
    /**
     * The app's own package. AARs with this package get no generated R class, leading-dot names
     * already in the app manifest are read against it, and ${applicationId} in library attributes
     * is replaced with it.
     */
    static final String APP_PACKAGE = "com.obrarex.bridge";

    /**
     * args[0] is the build directory, whose parent holds src/main/AndroidManifest.xml. When
     * args[1] is "manifest", the merged manifest is written and the method returns. Any other
     * value reads target/R.txt, writes the R sources and writes the test config.
     */
    public static void main(String[] args) throws Exception {
        Path target = Path.of(args[0]).toAbsolutePath();
        boolean manifestStep = args[1].equals("manifest");
        Map<String, String> ids = new HashMap<>();
        // Each R.txt line reads "javaType rClass name value", so "int id container 0x7f0a0001" is
        // stored as key "id container" with value "int 0x7f0a0001". The limit of 4 keeps an array
        // value such as "{ 0x1, 0x2 }" whole, and lines with fewer fields are skipped.
        if (!manifestStep) for (String line : Files.readAllLines(target.resolve("R.txt"))) {
            String[] p = line.split(" ", 4);
            if (p.length == 4) ids.put(p[1] + " " + p[2], p[0] + " " + p[3]);
        }
        // Package, then R inner class, then "javaType name". The sorted maps and sets give the
        // same file order on every run and drop duplicate symbols.
        Map<String, TreeMap<String, TreeSet<String>>> symbolsByPackage = new TreeMap<>();
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        Path appManifest = target.getParent().resolve("src/main/AndroidManifest.xml");
        Document merged = factory.newDocumentBuilder().parse(appManifest.toFile());
        Element application = (Element) merged.getElementsByTagName("application").item(0);
        File[] aars = target.resolve("aar").toFile().listFiles();
        // Sorting fixes the order in which libraries are merged, and so the order in which their
        // entries are appended.
        Arrays.sort(aars);
        for (File aar : aars) {
            File manifestFile = new File(aar, "AndroidManifest.xml");
            // A directory without a manifest is skipped entirely, including its R.txt.
            if (!manifestFile.exists()) continue;
            Document lib = factory.newDocumentBuilder().parse(manifestFile);
            String pkg = lib.getDocumentElement().getAttribute("package");
            File rTxt = new File(aar, "R.txt");
            // AARs that share a package feed one R class.
            if (rTxt.exists() && !pkg.equals(APP_PACKAGE)) {
                TreeMap<String, TreeSet<String>> types = symbolsByPackage.computeIfAbsent(pkg, k -> new TreeMap<>());
                for (String line : Files.readAllLines(rTxt.toPath())) {
                    String[] p = line.split(" ", 4);
                    // Keeps only the type and the name. The library's own value is dropped,
                    // because the app's final id replaces it later.
                    if (p.length == 4) types.computeIfAbsent(p[1], k -> new TreeSet<>()).add(p[0] + " " + p[2]);
                }
            }
            // Runs in both steps, but only the manifest step writes the result.
            mergeManifest(merged, application, lib, pkg);
        }
        Path mergedManifest = target.resolve("AndroidManifest.xml");
        if (manifestStep) {
            // The default Transformer writes the whole DOM unchanged to
            // target/AndroidManifest.xml.
            TransformerFactory.newInstance().newTransformer().transform(new DOMSource(merged), new StreamResult(mergedManifest.toFile()));
            return;
        }
        for (Map.Entry<String, TreeMap<String, TreeSet<String>>> e : symbolsByPackage.entrySet()) {
            StringBuilder sb = new StringBuilder("package " + e.getKey() + ";\n\npublic final class R {\n");
            for (Map.Entry<String, TreeSet<String>> type : e.getValue().entrySet()) {
                sb.append("  public static final class ").append(type.getKey()).append(" {\n");
                for (String sym : type.getValue()) {
                    String[] p = sym.split(" ");
                    // A symbol takes the app's id only when the app records it with the same Java
                    // type. For library "int id container" and app "int id container 0x7f0a0001",
                    // this produces "public static final int container = 0x7f0a0001;". Without
                    // such a match the value is 0, or "{ }" for int[].
                    String found = ids.get(type.getKey() + " " + p[1]);
                    boolean array = p[0].equals("int[]");
                    String value = found != null && found.startsWith(p[0] + " ") ? found.substring(p[0].length() + 1) : (array ? "{ }" : "0");
                    // int[] fields are written without final, and int fields with it.
                    sb.append("    public static ").append(array ? "int[] " : "final int ").append(p[1]).append(" = ").append(value).append(";\n");
                }
                sb.append("  }\n");
            }
            sb.append("}\n");
            // Writes to generated-sources/r/<package as directories>/R.java, creating the
            // directories first.
            Path out = target.resolve("generated-sources/r/" + e.getKey().replace('.', '/') + "/R.java");
            Files.createDirectories(out.getParent());
            Files.writeString(out, sb.toString());
        }
        // The r step does not write the manifest path it records here; it names the file the
        // manifest step left at that path. The test-classes directory is not created here, so it
        // must already exist.
        Files.writeString(target.resolve("test-classes/com/android/tools/test_config.properties"),
                "android_resource_apk=" + target.resolve("resources.ap_") + "\n"
                        + "android_merged_manifest=" + mergedManifest + "\n"
                        + "android_custom_package=" + APP_PACKAGE + "\n");
    }

    /** Adds a library's permissions and application components, merging entries of the same name. */
    static void mergeManifest(Document merged, Element application, Document lib, String pkg) {
        // uses-permission elements are inserted before <application>, so they stay ahead of it.
        Element root = merged.getDocumentElement();
        // Only the library's top-level uses-permission and application elements are read, and
        // every other tag is ignored.
        for (Node n = lib.getDocumentElement().getFirstChild(); n != null; n = n.getNextSibling()) {
            if (!(n instanceof Element)) continue;
            Element el = (Element) n;
            if (el.getTagName().equals("uses-permission")) {
                // A permission whose qualified name is already present is not added again. One
                // without an android:name is always added, because find never matches an empty
                // name.
                if (find(root, el, pkg) == null) root.insertBefore(imported(merged, el, pkg), application);
            } else if (el.getTagName().equals("application")) {
                // A component with a new tag and name is copied whole. A matching one gets only
                // those children that no child of the existing component matches by name, so
                // unnamed children such as intent-filter are always appended.
                for (Node c = el.getFirstChild(); c != null; c = c.getNextSibling()) {
                    if (!(c instanceof Element)) continue;
                    Element existing = find(application, (Element) c, pkg);
                    if (existing == null) {
                        application.appendChild(imported(merged, (Element) c, pkg));
                    } else {
                        for (Node g = c.getFirstChild(); g != null; g = g.getNextSibling()) {
                            if (g instanceof Element && find(existing, (Element) g, pkg) == null) existing.appendChild(imported(merged, (Element) g, pkg));
                        }
                    }
                }
            }
        }
    }

    /** The element of the same tag and (qualified) android:name under parent, if any. */
    static Element find(Element parent, Element like, String pkg) {
        // The library element is qualified with the library package, but candidates are qualified
        // with APP_PACKAGE. Those in the app manifest use its package, and imported ones are
        // already absolute. For example, ".Svc" in library "a.b" gives "a.b.Svc", which never
        // matches the app's ".Svc", read as "com.obrarex.bridge.Svc".
        String name = qualified(like.getAttributeNS(ANDROID, "name"), pkg);
        // An unnamed element never matches, so callers always add it.
        if (name.isEmpty()) return null;
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && ((Element) n).getTagName().equals(like.getTagName())
                    && qualified(((Element) n).getAttributeNS(ANDROID, "name"), APP_PACKAGE).equals(name)) return (Element) n;
        }
        return null;
    }

    static String qualified(String name, String pkg) {
        // Only names starting with '.' get the prefix, and any other name is returned unchanged.
        return name.startsWith(".") ? pkg + name : name;
    }

    /**
     * importNode makes a deep copy that belongs to the merged document, which is needed before it
     * can be inserted there.
     */
    static Node imported(Document merged, Element el, String pkg) {
        Element copy = (Element) merged.importNode(el, true);
        // The list of descendants does not include the copy itself, so the copy is added first,
        // and the list is copied out before any attribute is changed.
        NodeList all = copy.getElementsByTagName("*");
        List<Element> elements = new ArrayList<>();
        elements.add(copy);
        for (int i = 0; i < all.getLength(); i++) elements.add((Element) all.item(i));
        for (Element e : elements) {
            NamedNodeMap attrs = e.getAttributes();
            for (int i = 0; i < attrs.getLength(); i++) {
                Attr a = (Attr) attrs.item(i);
                // Replaces the placeholder in every attribute of every copied element, so
                // "${applicationId}.provider" becomes "com.obrarex.bridge.provider".
                a.setValue(a.getValue().replace("${applicationId}", APP_PACKAGE));
            }
            String name = e.getAttributeNS(ANDROID, "name");
            // Turns relative names into absolute ones using the library package, so a later find
            // does not misread them against APP_PACKAGE. action and category names are left as
            // they are, since they name intents rather than classes.
            if (name.startsWith(".") && !e.getTagName().equals("action") && !e.getTagName().equals("category")) e.setAttributeNS(ANDROID, "android:name", pkg + name);
        }
        return copy;
    }
}
