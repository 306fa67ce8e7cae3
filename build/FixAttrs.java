/*
 * Scans the values* folders of each directory argument and removes repeated attr definitions from
 * their XML files. The defined set is shared across every file and directory, so the argument
 * order decides which definition survives. Each file is parsed whole into a DOM and written back
 * only when something in it changed.
 */
import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * aapt v1 stops where two libraries define one attribute with a format. In the exploded library
 * res folders given in -S order, keeps the first definition of each attribute: a later one inside
 * declare-styleable becomes a plain reference, a later top-level one is removed.
 */
public class FixAttrs {
    public static void main(String[] args) throws Exception {
        Set<String> defined = new HashSet<>();
        for (String dir : args) {
            File[] folders = new File(dir).listFiles((d, n) -> n.startsWith("values"));
            if (folders == null) continue;
            for (File folder : folders) {
                File[] files = folder.listFiles((d, n) -> n.endsWith(".xml"));
                if (files == null) continue;
                for (File f : files) fix(f, defined);
            }
        }
    }

    static void fix(File f, Set<String> defined) throws Exception {
        Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(f);
        NodeList attrs = doc.getElementsByTagName("attr");
        List<Element> list = new ArrayList<>();
        // getElementsByTagName returns a live list, so it is copied first; otherwise the removals
        // below would shift its indexes and skip attrs.
        for (int i = 0; i < attrs.getLength(); i++) list.add((Element) attrs.item(i));
        boolean changed = false;
        for (Element attr : list) {
            String name = attr.getAttribute("name");
            if (name.startsWith("android:")) continue;
            // Enum and flag attrs define themselves with child elements and no format, so either
            // one marks a definition.
            boolean definition = attr.hasAttribute("format") || hasChildElements(attr);
            if (!definition) continue;
            // Example: color has a format in lib A and again in lib B. add succeeds for A's copy,
            // fails for B's, and B's copy is stripped.
            if (defined.add(name)) continue;
            changed = true;
            Node parent = attr.getParentNode();
            if ("declare-styleable".equals(parent.getNodeName())) {
                attr.removeAttribute("format");
                while (attr.getFirstChild() != null) attr.removeChild(attr.getFirstChild());
            } else {
                parent.removeChild(attr);
            }
        }
        if (changed) {
            TransformerFactory.newInstance().newTransformer().transform(new DOMSource(doc), new StreamResult(f));
        }
    }

    /**
     * Only element nodes count, so whitespace text or comments inside an attr still leave it a
     * reference.
     */
    static boolean hasChildElements(Element e) {
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n.getNodeType() == Node.ELEMENT_NODE) return true;
        }
        return false;
    }
}
