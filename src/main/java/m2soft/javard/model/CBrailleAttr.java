/*
 * Holds a report object's braille attributes and writes them to, and reads them back from, a
 * DohStreamBuf token stream. _SaveYou writes the S_BRL marker, then a brace-delimited group
 * containing only the fields that are set. _RestoreYou reads headers until the stream runs out or
 * a zero type appears, and fills fields by numeric hash type. _UndoObject returns a field-by-field
 * clone.
 */
package m2soft.javard.model;

import java.io.IOException;

import m2soft.javard.mrd.Constants;
import m2soft.javard.mrd.DohStreamBuf;
import m2soft.javard.mrd.Global;
import m2soft.javard.mrd.MrdHeader;
import m2soft.javard.mrd.MrdToken;

//Braille용 속성들이다.
public class CBrailleAttr extends Object implements Cloneable {
    public int brlFlag = 0;
    public String brlTitle = null;
    public String tblUpperCaption = null;
    public String tblLowerCaption = null;
    public String brlFooter = null;

    public String brlScript = null;
    public String brlScriptResult = null;
    public byte[] brlBcValue = null;

    // clone
    @Override
    public CBrailleAttr clone() throws CloneNotSupportedException {
        return (CBrailleAttr) super.clone();
    }

    public void _SaveYou(DohStreamBuf os) throws IOException, IllegalAccessException, NoSuchFieldException, InstantiationException {
        os.putB(Constants.S_BRL);
        os.PutChar('{');

        // The flag is written only when positive, so a zero or negative flag is left out, and on
        // restore the field keeps its current value (0 on a fresh object).
        if(brlFlag > 0) {
            os.putToken(Constants.S_BRL_FLAG, brlFlag);
        }

        if (brlTitle != null) {
            os.putTokenLEnc(Constants.S_BRL_TITLE, brlTitle);
        }
        if (tblUpperCaption != null) {
            os.putTokenLEnc(Constants.S_BRL_UPPERCAPTION, tblUpperCaption);
        }
        if (tblLowerCaption != null) {
            os.putTokenLEnc(Constants.S_BRL_LOWERCAPTION, tblLowerCaption);
        }
        if (brlFooter != null) {
            os.putTokenLEnc(Constants.S_BRL_FOOTER, brlFooter);
        }
        if (brlScript != null) {
            os.putTokenLEnc(Constants.S_BRL_SCRIPT, brlScript);
        }
        if (brlScriptResult != null) {
            os.putTokenLEnc(Constants.S_BRL_SCRIPTRESULT, brlScriptResult);
        }
        // The byte array goes through putTokenL rather than putTokenLEnc, unlike the string fields
        // above.
        if (brlBcValue != null) {
            os.putTokenL(Constants.S_BRL_BCVALUE, brlBcValue);
        }
        // The closing brace must follow every token so the group written after S_BRL stays
        // balanced.
        os.PutChar('}');
    }

    /**
     * Reads tokens from the current stream position, not the S_BRL marker or braces, and
     * overwrites only the fields whose tokens appear, leaving the others unchanged.
     */
    public void _RestoreYou(DohStreamBuf is) throws IOException, IllegalAccessException, NoSuchFieldException, InstantiationException, CloneNotSupportedException {
        MrdHeader h = new MrdHeader();
        int iType;
        int lLen;
        // The loop stops when Global._Skip returns false or when a header carries type 0,
        // whichever comes first.
        while (Global._Skip(is)) {
            Global._GetHeader(is, h);
            iType = h.getHashType();
            lLen = h.getSize();

            // A zero type ends the group without reading a token body.
            if (iType == 0) {
                break;
            }
            switch (iType) {
                case 3840: {
                    MrdToken t = Global._GetToken(is, false, lLen);
                    this.brlFlag = t.getInt();
                    break;
                }
                // Each string case reads lLen bytes, passes them through Global._ByteDecryption in
                // place, then turns the same bytes into the string.
                case 3841: {
                    MrdToken t = Global._GetToken(is, false, lLen);
                    Global._ByteDecryption(t.getData(), lLen);
                    this.brlTitle = t.getString();
                    break;
                }

                case 3848: {
                    MrdToken t = Global._GetToken(is, false, lLen);
                    Global._ByteDecryption(t.getData(), lLen);
                    this.tblLowerCaption = t.getString();
                    break;
                }

                case 3842: {
                    MrdToken t = Global._GetToken(is, false, lLen);
                    {
                        Global._ByteDecryption(t.getData(), lLen);
                        this.tblUpperCaption = t.getString();
                    }
                    break;
                }

                case 3858: {
                    MrdToken t = Global._GetToken(is, false, lLen);
                    Global._ByteDecryption(t.getData(), lLen);
                    this.brlFooter = t.getString();
                    break;
                }

                case 3859: {
                    MrdToken t = Global._GetToken(is, false, lLen);
                    Global._ByteDecryption(t.getData(), lLen);
                    this.brlScript = t.getString();
                    break;
                }

                case 3862: {
                    MrdToken t = Global._GetToken(is, false, lLen);
                    Global._ByteDecryption(t.getData(), lLen);
                    this.brlScriptResult = t.getString();
                    break;
                }
                // This case keeps the token's raw bytes with no _ByteDecryption step.
                case 3860: {
                    MrdToken t = Global._GetToken(is, false, lLen);
                    this.brlBcValue = t.getData();
                    break;
                }

                default: {
                    // unknown token: skip it
                    Global._GetToken(is, true, lLen);
                    break;
                }
            }
        }
        return;
    }

    /**
     * Because clone is shallow, the copy shares the brlBcValue array with this object, while
     * reassigning a field on either side does not affect the other. Returns null if cloning
     * throws.
     */
    public CBrailleAttr _UndoObject() {
        try {
            return clone();
        } catch (CloneNotSupportedException ex) {
            return null;
        }
    }
}
