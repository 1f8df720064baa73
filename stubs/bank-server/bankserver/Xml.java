// Stand-in for the bank's servers: XML helpers. Request bodies are read by local element name (the
// app writes namespace prefixes); replies are written as plain, un-namespaced XML.
package bankserver;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayDeque;
import java.util.Deque;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.helpers.DefaultHandler;

final class Xml {

    private Xml() {
    }

    /** The root element of a request body; a missing or broken body is a bad request. */
    static Element parse(byte[] body) {
        if (body == null || body.length == 0) {
            throw new BankServer.Failure(400, BankServer.SYSTEM_ERROR, BankServer.CODE_BAD_REQUEST, "The request has no body.");
        }
        try {
            return read(body, true);
        } catch (Exception e) {
            throw new BankServer.Failure(400, BankServer.SYSTEM_ERROR, BankServer.CODE_BAD_REQUEST, "The request body is not valid XML.");
        }
    }

    /** The root element of the seed data file. */
    static Element load(Path file) throws IOException {
        try {
            return read(Files.readAllBytes(file), false);
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException("Cannot read " + file + ": " + e.getMessage(), e);
        }
    }

    private static Element read(byte[] bytes, boolean namespaceAware) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(namespaceAware);
        factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        DocumentBuilder builder = factory.newDocumentBuilder();
        builder.setErrorHandler(new DefaultHandler()); // fatal errors are thrown, not also printed
        return builder.parse(new ByteArrayInputStream(bytes)).getDocumentElement();
    }

    /** Trimmed text of the first element below root with this local name, whatever its prefix; null if none. */
    static String text(Element root, String localName) {
        NodeList found = root.getElementsByTagNameNS("*", localName);
        return found.getLength() == 0 ? null : found.item(0).getTextContent().trim();
    }

    static String escape(String value) {
        StringBuilder out = new StringBuilder(value.length());
        for (char c : value.toCharArray()) {
            switch (c) {
                case '<':
                    out.append("&lt;");
                    break;
                case '>':
                    out.append("&gt;");
                    break;
                case '&':
                    out.append("&amp;");
                    break;
                case '"':
                    out.append("&quot;");
                    break;
                default:
                    out.append(c);
            }
        }
        return out.toString();
    }

    /** Writes a document element by element; toString() closes what is still open. */
    static final class Out {
        private final StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
        private final Deque<String> open = new ArrayDeque<>();

        Out(String root) {
            open(root);
        }

        Out open(String name) {
            xml.append('<').append(name).append('>');
            open.push(name);
            return this;
        }

        Out close() {
            xml.append("</").append(open.pop()).append('>');
            return this;
        }

        /** An element with text; left out when the value is null. */
        Out leaf(String name, Object value) {
            if (value != null) {
                xml.append('<').append(name).append('>').append(escape(value.toString())).append("</").append(name).append('>');
            }
            return this;
        }

        /** {@code <name><amount>value</amount></name>}, the app's money shape; left out when the value is null. */
        Out amount(String name, String value) {
            return value == null ? this : open(name).leaf("amount", value).close();
        }

        @Override
        public String toString() {
            while (!open.isEmpty()) {
                close();
            }
            return xml.toString();
        }
    }
}
