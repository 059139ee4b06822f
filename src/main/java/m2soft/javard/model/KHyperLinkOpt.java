/*
 * Holds the window options for opening a hyperlink: either maximized or an explicit position and
 * size, whether the menu, status and tool bars show, resizability, a name and an optional template
 * file. The same fields are written and read in two forms. One is a brace-delimited token stream,
 * handled by _SaveYou and the DohStreamBuf _RestoreYou. The other is XML attributes, handled by
 * saveMrrml and the XMLQueryAttr _RestoreYou. They are also rendered one way as an option string
 * and as MML attributes. In each form the geometry matters only when bMaxSize is false, so readers
 * must see the maximize flag before width, height and left.
 */
package m2soft.javard.model;

import java.io.IOException;
import java.util.ArrayList;

import m2soft.javard.html2mrrml.XMLQueryAttr;
import m2soft.javard.mrd.Constants;
import m2soft.javard.mrd.DohStreamBuf;
import m2soft.javard.mrd.Global;
import m2soft.javard.mrd.MrdHeader;
import m2soft.javard.mrd.MrdToken;
import m2soft.javard.util.MmlWriter;
import m2soft.javard.util.MrrmlWriter;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class KHyperLinkOpt implements Cloneable {

    /**
     * The copy gets its own STR holder, so a later change to clone.szTemplateFile.s does not alter
     * this object.
     */
    @Override
    public KHyperLinkOpt clone() throws CloneNotSupportedException {
        // super.clone is a shallow copy, so szTemplateFile is copied into a new STR object for the
        // clone.
        KHyperLinkOpt clone = (KHyperLinkOpt) super.clone();
        if (szTemplateFile != null) {
            clone.szTemplateFile = new STR(szTemplateFile.s);
        }
        return clone;
    }
    /**
     * When bMaxSize is true, _Compare, GetOptionString, _SaveYou, getMmlHyperlinkAttr and
     * saveMrrml all ignore nWidth, nHeight, nleft and ntop.
     */
    boolean bMaxSize,
            bMenubar,
            bStatusbar,
            bToolbar;
    boolean bResizable;
    int nWidth;
    int nHeight;
    int nleft;
    int ntop;
    String szName;
    /**
     * A null value means no template. _SaveYou and getMmlHyperlinkAttr also skip an empty string,
     * while saveMrrml writes the attribute whenever the holder is non-null.
     */
    public STR szTemplateFile;

    /**
     * The defaults describe a maximized, resizable window with every bar shown, so a fresh
     * instance yields an empty MML attribute string.
     */
    public KHyperLinkOpt() {
        bMaxSize = true;
        nWidth = 800;
        nHeight = 600;
        nleft = 0;
        ntop = 0;
        bMenubar = true;
        bStatusbar = true;
        bToolbar = true;
        bResizable = true;
        szName = "";
        szTemplateFile = null;
    }

    /**
     * Geometry is compared only when both sides are non-maximized. Two maximized options with
     * widths 800 and 1024 therefore still compare equal. Template files match when both are null
     * or both hold equal strings.
     */
    public boolean _Compare(KHyperLinkOpt pHyperlinkOpt) {
        if (bMaxSize != pHyperlinkOpt.bMaxSize) {
            return false;
        }
        if (!bMaxSize) {
            if (nWidth != pHyperlinkOpt.nWidth || nHeight != pHyperlinkOpt.nHeight || nleft != pHyperlinkOpt.nleft || ntop != pHyperlinkOpt.ntop) {
                return false;
            }

        }
        return (bMenubar == pHyperlinkOpt.bMenubar &&
                bStatusbar == pHyperlinkOpt.bStatusbar &&
                bToolbar == pHyperlinkOpt.bToolbar &&
                bResizable == pHyperlinkOpt.bResizable &&
                szName.equals(pHyperlinkOpt.szName) &&
                (szTemplateFile == null
                        ? pHyperlinkOpt.szTemplateFile == null
                        : pHyperlinkOpt.szTemplateFile != null && szTemplateFile.s.equals(pHyperlinkOpt.szTemplateFile.s)));
    }

    /**
     * Replaces szStr.s with a switch list, giving the geometry as left, top, width, height and the
     * booleans as true or false. For example, a 640x480 window at 10,20 with the other defaults
     * gives " /rpos 10 20 640 480 /rshowmenu true /rshowstatusbar true /rshowtoolbar true
     * /rresizable true". The name and template file are not included.
     */
    public void GetOptionString(STR szStr) {
        StringBuilder szTmp = new StringBuilder();
        if (bMaxSize) {
            szTmp.append(" /rpos maxsize");
        } else {
            szTmp.append(" /rpos ");
            szTmp.append(nleft);
            szTmp.append(" ");
            szTmp.append(ntop);
            szTmp.append(" ");
            szTmp.append(nWidth);
            szTmp.append(" ");
            szTmp.append(nHeight);
        }
        szTmp.append(" /rshowmenu ");
        szTmp.append(bMenubar);
        szTmp.append(" /rshowstatusbar ");
        szTmp.append(bStatusbar);
        szTmp.append(" /rshowtoolbar ");
        szTmp.append(bToolbar);
        szTmp.append(" /rresizable ");
        szTmp.append(bResizable);
        szStr.s = szTmp.toString();
    }

    /**
     * Writes an S_HLOPT token wrapping nested token{value} blocks, with booleans sent as 1 or 0.
     * The maximize flag goes first because _RestoreYou reads width, height and left only once
     * bMaxSize is already false. The name and template are written through putTokenLEnc, and only
     * when non-empty.
     */
    public void _SaveYou(DohStreamBuf os)
            throws IOException,
            IllegalAccessException,
            NoSuchFieldException,
            InstantiationException {
        os.putB(Constants.S_HLOPT);
        os.PutChar('{');

        os.putB(Constants.S_HLOPT_MAXSIZE);
        os.PutChar('{');
        os.putSB(bMaxSize ? 1 : 0);
        os.PutChar('}');
        if (!bMaxSize) {
            os.putB(Constants.S_HLOPT_WIDTH);
            os.PutChar('{');
            os.putSB(nWidth);
            os.PutChar('}');

            os.putB(Constants.S_HLOPT_HEIGHT);
            os.PutChar('{');
            os.putSB(nHeight);
            os.PutChar('}');

            os.putB(Constants.S_HLOPT_LEFT);
            os.PutChar('{');
            os.putSB(nleft);
            os.PutChar('}');

            os.putB(Constants.S_HLOPT_TOP);
            os.PutChar('{');
            os.putSB(ntop);
            os.PutChar('}');

        }
        os.putB(Constants.S_HLOPT_MENUBAR);
        os.PutChar('{');
        os.putSB(bMenubar ? 1 : 0);
        os.PutChar('}');
        os.putB(Constants.S_HLOPT_STATUSBAR);
        os.PutChar('{');
        os.putSB(bStatusbar ? 1 : 0);
        os.PutChar('}');
        os.putB(Constants.S_HLOPT_TOOLBAR);
        os.PutChar('{');
        os.putSB(bToolbar ? 1 : 0);
        os.PutChar('}');
        os.putB(Constants.S_HLOPT_RESIZABLE);
        os.PutChar('{');
        os.putSB(bResizable ? 1 : 0);
        os.PutChar('}');
        if (szName != null && szName.length() > 0) {
            os.putTokenLEnc(Constants.S_HLOPT_NAME, szName);
        }
        if (szTemplateFile != null && szTemplateFile.s.length() > 0) {
            os.putTokenLEnc(Constants.S_HL_TEMPLATEFILE, szTemplateFile.s);
        }
        os.PutChar('}');
    }

    /**
     * Reads headers until Global._Skip returns false or a hash type of 0 appears. Each recognized
     * type is assigned to its field, and unknown types are passed to _GetToken with true. Fields
     * without a token keep their current values, so restoring into a fresh instance leaves them at
     * the constructor defaults.
     */
    public void _RestoreYou(DohStreamBuf is)
            throws IOException,
            IllegalAccessException,
            NoSuchFieldException,
            InstantiationException,
            CloneNotSupportedException {

        MrdHeader h = new MrdHeader();

        while (Global._Skip(is)) {
            Global._GetHeader(is, h);
            int iType = h.getHashType();
            int lLen = h.getSize();
            if (iType == 0) {
                break;
            }
            MrdToken t = null;
            switch (iType) {
                case 2322:
                    t = Global._GetToken(is, false, lLen);
                    // The token bytes are decrypted in place before getString reads them, so these
                    // two calls must stay in this order.
                    Global._ByteDecryption(t.getData(), lLen);
                    if (szTemplateFile == null) {
                        szTemplateFile = new STR();
                    }
                    szTemplateFile.s = t.getString();
                    break;

                case 2329:
                    t = Global._GetToken(is, false, lLen);
                    bMaxSize = t.getBoolean();
                    break;
                case 2330:
                    // Width, height and left are taken only when an earlier token has already set
                    // bMaxSize false. With the default of true, these fields keep their values.
                    if (!bMaxSize) {
                        t = Global._GetToken(is, false, lLen);
                        nWidth = t.getInt();
                    }
                    break;
                case 2331:
                    if (!bMaxSize) {
                        t = Global._GetToken(is, false, lLen);
                        nHeight = t.getInt();
                    }
                    break;
                case 2332:
                    if (!bMaxSize) {
                        t = Global._GetToken(is, false, lLen);
                        nleft = t.getInt();
                    }
                    break;
                case 2333:
                    t = Global._GetToken(is, false, lLen);
                    ntop = t.getInt();
                    break;
                case 2334:
                    t = Global._GetToken(is, false, lLen);
                    bMenubar = t.getBoolean();
                    break;
                case 2335:
                    t = Global._GetToken(is, false, lLen);
                    bStatusbar = t.getBoolean();
                    break;
                case 2336:
                    t = Global._GetToken(is, false, lLen);
                    bToolbar = t.getBoolean();
                    break;
                case 2337:
                    t = Global._GetToken(is, false, lLen);
                    bResizable = t.getBoolean();
                    break;
                case 2338:
                    t = Global._GetToken(is, false, lLen);
                    Global._ByteDecryption(t.getData(), lLen);
                    szName = t.getString();
                    break;
                default:
                    Global._GetToken(is, true, lLen);
                    break;
            } //end switch
        } //end while

    }

    /**
     * Applies each attribute of pPEle in the order selectNodes returns them, ignores unknown
     * names, and changes nothing on a null result. A flag is true only when its value is greater
     * than zero: "1" gives true, while "0" or "-1" give false. A non-numeric value makes
     * Integer.valueOf throw NumberFormatException. Width, Height and Left apply only after MaxSize
     * has set bMaxSize false.
     */
    void _RestoreYou(XMLQueryAttr pDOMTree, Element pPEle) {
        Node pNode;

        String bstr;
        String vVar;
        ArrayList<Node> arryNodesAttr = pDOMTree.selectNodes(pPEle, "@*");
        if (arryNodesAttr == null) {
            return;
        }
        int arryNodesAttrSize = arryNodesAttr.size();

        for (int i = 0; i < arryNodesAttrSize; i++) {
            pNode = arryNodesAttr.get(i);
            bstr = pNode.getNodeName();
            vVar = pNode.getNodeValue();
            if (bstr.equals("MaxSize")) {
                bMaxSize = Integer.valueOf(vVar) > 0 ? true : false;
            } else if (bstr.equals("Width") && !bMaxSize) {
                nWidth = Integer.valueOf(vVar);
            } else if (bstr.equals("Height") && !bMaxSize) {
                nHeight = Integer.valueOf(vVar);
            } else if (bstr.equals("Left") && !bMaxSize) {
                nleft = Integer.valueOf(vVar);
            } else if (bstr.equals("Top")) {
                ntop = Integer.valueOf(vVar);
            } else if (bstr.equals("Menubar")) {
                bMenubar = Integer.valueOf(vVar) > 0 ? true : false;
            } else if (bstr.equals("Statusbar")) {
                bStatusbar = Integer.valueOf(vVar) > 0 ? true : false;
            } else if (bstr.equals("Toolbar")) {
                bToolbar = Integer.valueOf(vVar) > 0 ? true : false;
            } else if (bstr.equals("Resizable")) {
                bResizable = Integer.valueOf(vVar) > 0 ? true : false;
            } else if (bstr.equals("Name")) {
                szName = vVar;
            } else if (bstr.equals("Templatefile")) {
                // Templatefile replaces the holder with a new STR rather than writing into the old
                // one.
                szTemplateFile = new STR(vVar);
            }
        }
    }

    /**
     * Only non-maximized geometry (hf 0 followed by size and position), hidden bars, resizing off
     * and a template file add attributes. With the defaults the result is the empty string.
     */
    public String getMmlHyperlinkAttr(MmlWriter writer) throws IOException {
        String retStr = "";
        if (!bMaxSize) {
            retStr += writer.getAttribute("hf", 0);
            retStr += writer.getAttribute("hw", nWidth);
            retStr += writer.getAttribute("hh", nHeight);
            retStr += writer.getAttribute("hx", nleft);
            retStr += writer.getAttribute("hy", ntop);

        }

        if (!bMenubar) {
            retStr += writer.getAttribute("hm", 0);
        }

        if (!bToolbar) {
            retStr += writer.getAttribute("ht", 0);
        }

        if (!bStatusbar) {
            retStr += writer.getAttribute("hs", 0);
        }

        if (!bResizable) {
            retStr += writer.getAttribute("ha", 0);
        }

        if (szTemplateFile != null && szTemplateFile.s.length() > 0) {
            retStr += writer.getAttribute("hd", szTemplateFile.s);
        }

        return retStr;

    }

    /**
     * Writes a self-closing HYPERLINKOPT element using the attribute names the XML _RestoreYou
     * reads. MaxSize comes before the geometry so that reader applies Width, Height and Left.
     * Unlike _SaveYou, it writes Name whenever the name is non-null, even when it is empty.
     */
    public void saveMrrml(MrrmlWriter writer) throws Exception {
        writer.writeStartTag("HYPERLINKOPT", false);
        writer.writeAttribute("MaxSize", bMaxSize);

        if (!bMaxSize) {
            writer.writeAttribute("Width", nWidth);
            writer.writeAttribute("Height", nHeight);
            writer.writeAttribute("Left", nleft);
            writer.writeAttribute("Top", ntop);
        }

        writer.writeAttribute("Menubar", bMenubar);
        writer.writeAttribute("Statusbar", bStatusbar);
        writer.writeAttribute("Toolbar", bToolbar);
        writer.writeAttribute("Resizable", bResizable);
        if (szName != null) {
            writer.writeAttribute("Name", szName);
        }
        if (szTemplateFile != null) {
            writer.writeAttribute("Templatefile", szTemplateFile.s);
        }

        writer.write("/>");
    }
}
