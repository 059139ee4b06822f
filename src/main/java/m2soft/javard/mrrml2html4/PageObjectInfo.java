/*
 * Pairs a wrapped XML node with a local name, both set at construction.
 */
package m2soft.javard.mrrml2html4;

public class PageObjectInfo {
    
    String localName;
    XmlNodeWrapper node;
    
    PageObjectInfo(String localName, XmlNodeWrapper node) {
        
        this.localName = localName;
        this.node      = node;
    }
}
