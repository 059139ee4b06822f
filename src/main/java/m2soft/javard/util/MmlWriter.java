/*
 * Writes XML-style markup to a character stream in the chosen charset. Most markup pieces have a
 * write form that sends the text to the stream and a get form that returns the same text as a
 * String without touching the stream. Pieces are emitted in the caller's order, so a caller opens
 * a tag with writeStartTag(name, false), adds attributes, and then writes ">" or "/>" itself.
 */
package m2soft.javard.util;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;

import m2soft.javard.mrd.Global;

/**
 * This class extends OutputStreamWriter for writing XML data.
 *
 */
public class MmlWriter extends OutputStreamWriter{

    public MmlWriter(OutputStream out, Charset cs) throws IOException{
        super(out, cs);
    }

    public void writeStartTag(String tagName) throws IOException{

        this.write("<");
        this.write(tagName);
        this.write(">");
    }

    /**
     * With isClose false only "<name" is written, leaving the tag open for attributes; with true
     * the output matches writeStartTag(name).
     */
    public void writeStartTag(String tagName, boolean isClose) throws IOException{

        if (!isClose){
            this.write("<");
            this.write(tagName);
        }
        else{
            this.write("<");
            this.write(tagName);
            this.write(">");
        }

    }

    public String getStartTag(String tagName) {

        return "<" + tagName + ">";

    }

    public String getStartTag(String tagName, boolean isClose) {

        if (!isClose){
            return "<" + tagName;
        }
        else{
            return "<" + tagName + ">";
        }

    }

    public void writeEndTag(String tagName) throws IOException {

        this.write("</");
        this.write(tagName);
        this.write(">");

    }

    
    public String getEndTag(String tagName) {

       return "</" + tagName + ">";

    }

    public void writeTag(String tagName) throws IOException{

        this.write("<");
        this.write(tagName);
        this.write("/>");
    }

    
    public String getTag(String tagName) {

       return "<" + tagName + "/>";

    }

    /**
     * Booleans are written as 1 or 0, so writeAttribute("v", true) gives ' v="1"'.
     */
    public void writeAttribute(String attrName, boolean val) throws IOException{
        int intVal = val ? 1 : 0;
        writeAttribute(attrName, intVal);
    
    }

    public String getAttribute(String attrName, boolean val) throws IOException {

       int intVal = val ? 1 : 0;
       return getAttribute(attrName, intVal);

    }

    public void writeAttribute(String attrName, byte val) throws IOException {

        // byte to int of java.lang
        int intVal = 0xff & val;
        writeAttribute(attrName, intVal);
    
    }

    public String getAttribute(String attrName, byte val) throws IOException {

       // The mask reads the byte as unsigned, so (byte)-1 is written as "255" rather than "-1".
       int intVal = 0xff & val;
       return getAttribute(attrName, intVal);

    }

    public void writeAttribute(String attrName, int val) throws IOException{

        // Every attribute starts with a space so it can follow "<name" or a previous attribute
        // directly.
        this.write(" ");
        this.write(attrName);
        this.write("=\"");
        this.write(Integer.toString(val));
        this.write("\"");

    }

    public String getAttribute(String attrName, int val) throws IOException{

        StringBuilder str = new StringBuilder();

        str.append(" ").
            append(attrName).
            append("=\"").
            append(val).
            append("\"");
           
        return str.toString();

    }

    public void writeAttribute(String attrName, float val) throws IOException{

        this.write(" ");
        this.write(attrName);
        this.write("=\"");
        // Float.toString gives forms such as "1.5", and uses exponent notation like "1.0E-5" for
        // very small or very large values.
        this.write(Float.toString(val));
        this.write("\"");
    }

    public String getAttribute(String attrName, float val) throws IOException{

        StringBuilder str = new StringBuilder();

        str.append(" ").
            append(attrName).
            append("=\"").
            append(val).
            append("\"");

        return str.toString();

    }
    
    public void writeAttribute(String attrName, String val) throws IOException{

        this.write(" ");
        this.write(attrName);
        this.write("=\"");
        // String values go through Global.convertEntityChar, while numeric values are written as
        // they are.
        this.write(Global.convertEntityChar(val));
        this.write("\"");
    }

    public String getAttribute(String attrName, String val) {

        StringBuilder str = new StringBuilder();

        str.append(" ").
            append(attrName).
            append("=\"").
            append(Global.convertEntityChar(val)).
            append("\"");

        return str.toString();

    }

    public void writeCDATA(String str) throws IOException{

        // Content inside CDATA is written without conversion.
        this.write("<![CDATA[");
        this.write(str);
        this.write("]]>");
    }


    public void writeTextNode(String str) throws IOException {

        // Text nodes use the same conversion as string attribute values.
        this.write(Global.convertEntityChar(str));

    }


    public String getTextNode(String str) {

        return Global.convertEntityChar(str);

    }

    // character array writes are ignored
    @Override
    @Deprecated
    public void write(char[] cbuff, int off, int len) throws IOException {

    }

}
