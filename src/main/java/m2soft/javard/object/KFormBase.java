/*
 * Holds the form-input state shared by report form controls: form, repeat-form and field ids, an
 * attribute bit set, a tab index, an input authority, a disable-color switch and a title, plus a
 * separate validity bit set. _SaveYou writes only values that differ from the constructor
 * defaults, encoding the strings. _RestoreYou reads tokens back by header type and decrypts the
 * strings, so a missing token leaves its default in place. After a restore, required fields in
 * form mode are flagged, and _UndoObject builds a fresh copy of most fields.
 */
package m2soft.javard.object;

import java.io.IOException;

import m2soft.javard.model.KBase;
import m2soft.javard.mrd.DohStreamBuf;
import m2soft.javard.mrd.Global;
import m2soft.javard.mrd.MrdHeader;
import m2soft.javard.mrd.MrdToken;
import m2soft.javard.mrd.ReportGenerator;
import m2soft.javard.util.MmlWriter;

public class KFormBase extends KBase {

  /**
   * These are attribute bits tested against m_nFlags. Some values coincide: MULTILINE, SELECTED
   * and PEN_FIX_PLACEHOLDER are all 0x00010000, HIDDEN and LABELALIGN are both 0x00020000, and
   * USE_MASKING is those two bits together, so a set bit reads as every constant that shares it.
   */
  public final static byte        FORMATTR_NONE                = 0x00;
  public final static byte        FORMATTR_REQUIRED            = 0x01;
  public final static byte        FORMATTR_DISABLE             = 0x02;
  public final static byte        FORMATTR_NO_DEFAULT_ACTION   = 0x04;
  public final static int         FORMATTR_MULTILINE           = 0x00010000;
  public final static int         FORMATTR_HIDDEN              = 0x00020000;
  public final static int         FORMATTR_PASSWORD            = 0x00040000;
  public final static int         FORMATTR_CHECKZERO           = 0x00080000;
  public final static int         FORMATTR_CHECKNOZERO         = 0x00001000;
  public final static int         FORMATTR_SELECTED            = 0x00010000;
  public final static int         FORMATTR_LABELALIGN          = 0x00020000;
  public final static int         FORMATTR_PEN_FIX_PLACEHOLDER = 0x00010000;
  public final static int         FORMATTR_USE_MASKING         = 0x00030000;

  /**
   * These are validity bits kept in m_nInvalid. VALID is zero, so IsValid(FORMVALUE_VALID) is
   * always false, and the valid state means no bit is set.
   */
  public final static byte        FORMVALUE_VALID              = 0x00;
  public final static byte        FORMVALUE_REQUIRED           = 0x01;
  public final static byte        FORMVALUE_INVALID            = 0x02;
  public final static byte        FORMVALUE_ID_DUPLICATED      = 0x04;

  String                   formId;
  String                   repeat_formId;
  String                   fieldId;
  byte                     m_nInvalid;
  int                      m_nFlags;
  int                      m_nTabIndex;
  String                   m_inputAuthority;
  String                   m_title      = "";
  boolean                  m_disableColor = true;

  @Override
  public KFormBase clone() throws CloneNotSupportedException {
    KFormBase clone = (KFormBase)super.clone();
    return clone;
  }

  public KFormBase(ReportGenerator _reportGenerator) {
    reportGenerator = _reportGenerator;
    reportInfo = reportGenerator.getReportInfo();
    AKGlobal = _reportGenerator.getKGlobal();

    formId = null;
    repeat_formId = null;
    fieldId = null;
    m_nFlags = 0;
    m_nTabIndex = -1;
    m_nInvalid = 0;
    // These defaults (a tab index of -1, "All" authority, disable color on, an empty title) are
    // the values that _SaveYou leaves out.
    m_inputAuthority = "All";

    m_disableColor = true;
    m_title = "";
  }

  public void _SaveYou(DohStreamBuf os) throws IOException {
    os.putB(S_FORM_BASE);
    os.PutChar(0x7B);

    if (formId != null && formId.length() > 0) {
      os.putTokenLEnc(S_FORM_BASE_FID, formId);
    }

    if (repeat_formId != null && repeat_formId.length() > 0) {
      os.putTokenLEnc(S_FORM_BASE_REPEAT_FID, repeat_formId);
    }

    if (fieldId != null && fieldId.length() > 0) {
      os.putTokenLEnc(S_FORM_BASE_ID, fieldId);
    }

    // Only a positive flag set is written, because zero is the default and needs no token.
    if (m_nFlags > 0) {
      os.putToken(S_FORM_BASE_FLAGS, m_nFlags);
    }

    if (m_nTabIndex >= 0) {
      os.putToken(S_FORM_BASE_TAB_INDEX, m_nTabIndex);
    }

    if (!m_inputAuthority.equals("All")) {
      os.putTokenLEnc(S_INPUT_AUTHORITY, m_inputAuthority);
    }

    // Only false is ever stored, always as 0, since true is what the constructor gives when the
    // token is missing.
    if (!m_disableColor) {
      os.putToken(S_FORM_DISABLECOLOR, (m_disableColor ? 1 : 0));
    }

    if (m_title.length() > 0) {
      os.putTokenLEnc(S_FORMFIELD_TITLE, m_title);
    }

    os.PutChar(0x7D);
  }// end _SaveYou

  public void _RestoreYou(DohStreamBuf is) throws IOException {
    MrdHeader h = new MrdHeader();
    while (Global._Skip(is)) {
      Global._GetHeader(is, h);
      int iType = h.getHashType();
      int iLength = h.getSize();

      if (iType == 0) {
        break;
      }

      // String payloads are read raw and decrypted in place over iLength bytes before conversion,
      // matching the putTokenLEnc writes.
      if (iType == 3662) {
        // form id
        MrdToken t = Global._GetToken(is, false, iLength);
        Global._ByteDecryption(t.getData(), iLength);
        formId = t.getString();
      } else if (iType == 3718) {
        MrdToken t = Global._GetToken(is, false, iLength);
        Global._ByteDecryption(t.getData(), iLength);
        repeat_formId = t.getString();
      }

      else if (iType == 3663) {
        // field id
        MrdToken t = Global._GetToken(is, false, iLength);
        Global._ByteDecryption(t.getData(), iLength);
        fieldId = t.getString();
      } else if (iType == 3664) {
        MrdToken t = Global._GetToken(is, false, iLength);
        m_nFlags = t.getInt();
      }

      else if (iType == 3713) {
        MrdToken t = Global._GetToken(is, false, iLength);
        m_nTabIndex = t.getInt();
      }

      else if (iType == 3758) {
        MrdToken t = Global._GetToken(is, false, iLength);
        Global._ByteDecryption(t.getData(), iLength);
        m_inputAuthority = t.getString();
      }

      else if (iType == 3762) {
        MrdToken t = Global._GetToken(is, false, iLength);
        // Any non-zero int restores as true.
        m_disableColor = t.getInt() != 0;
      }

      else if (iType == 3819) {
        MrdToken t = Global._GetToken(is, false, iLength);
        Global._ByteDecryption(t.getData(), iLength);
        m_title = t.getString();
      }

      else {
        // unknown token: skip it
        Global._GetToken(is, false, iLength);
      }
    }

    // This runs after the loop, including when it stops on a zero header. For example, flags
    // 0x00000001 with formMode 1 sets bit 0x01 of m_nInvalid.
    if (reportInfo.formMode > 0 && IsAttr(FORMATTR_REQUIRED)) {
      // mark required fields as not yet filled in
      SetValid(FORMVALUE_REQUIRED, (byte)1);
    }
  }// end _RestoreYou

  public void writeMml(MmlWriter writer, String objAttr) throws Exception {

  }

  // //////////////////////////////////////////////////////////////////////////////
  // form attribute
  // //////////////////////////////////////////////////////////////////////////////
  public boolean IsAttr(int nAttr) {
    // True if any bit of nAttr is set. For example, flags 0x00030000 tested with FORMATTR_HIDDEN
    // gives 0x00020000, so the result is true.
    return (m_nFlags & nAttr) > 0;
  }

  public void SetAttr(int nAttr, byte bOnOff) {
    if (bOnOff > 0) {
      m_nFlags |= nAttr;
    } else {
      // Clears only the bits of nAttr. For example, 0x00030001 with REQUIRED cleared gives
      // 0x00030000.
      m_nFlags &= ~nAttr;
    }
  }

  public boolean IsValid(byte nAttr) {
    return (m_nInvalid & nAttr) > 0;
  }

  public void SetValid(byte nAttr, byte bOnOff) {
    if (bOnOff > 0) {
      m_nInvalid |= nAttr;
    } else {
      // The compound assignment narrows the int result back to a byte implicitly.
      m_nInvalid &= ~nAttr;
    }
  }

  /**
   * repeat_formId and m_disableColor are not copied, so the copy keeps null and true from the
   * constructor. The strings are shared by reference.
   */
  public KFormBase _UndoObject() {
    KFormBase pBase = new KFormBase(reportGenerator);
    if (formId != null)
    {
      pBase.formId = formId;
    }
    if (fieldId != null) {
      pBase.fieldId = fieldId;
    }
    pBase.m_nInvalid = m_nInvalid;
    pBase.m_nFlags = m_nFlags;
    pBase.m_nTabIndex = m_nTabIndex;

    if (m_inputAuthority != null) {
      pBase.m_inputAuthority = m_inputAuthority;
    }

    if (m_title.length() > 0) {
      pBase.m_title = m_title;
    }

    return pBase;
  }

}
