/*
 * Stores and exports one form control inside a report: text field, submit button, check box, radio
 * button, combo box, file, sign, and kinds 52 and 61, all handled by one class. Each method
 * branches on _YourName() and casts this to KFormText, KFormSubmit, KFormCheck, KFormRadio,
 * KFormCombo, KFormFile or KFormSign to reach the fields of that kind. _RestoreYou reads tagged
 * tokens from a DohStreamBuf, and _SaveYou writes the same fields back between '{' and '}';
 * writeMml emits one FF element for export, and _Draw with SetBkImage renders the control over a
 * generated background image. m_pForm holds the field ID, form ID and attribute bits that almost
 * every method reads. A value accepted by _SetString is stored in reportInfo under the repeat form
 * ID + "_" + field ID, and writeMml reads that key back for controls that name a reference field.
 */
package m2soft.javard.object;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

import m2soft.javard.model.FormFieldAttribute;
import m2soft.javard.model.FormFieldScript;
import m2soft.javard.model.FormSubmitInfo;
import m2soft.javard.model.POINT;
import m2soft.javard.model.RECT;
import m2soft.javard.model.SIZE;
import m2soft.javard.model.TMessage;
import m2soft.javard.mrd.DohStreamBuf;
import m2soft.javard.mrd.Global;
import m2soft.javard.mrd.MrdHeader;
import m2soft.javard.mrd.MrdToken;
import m2soft.javard.mrd.ReportGenerator;
import m2soft.javard.util.CxLogger;
import m2soft.javard.util.MmlWriter;

/**
 * One class serves every form-control kind. Fields that only one kind has live in subclasses, and
 * the code reaches them by casting this after checking _YourName(). Each kind check is paired with
 * its cast, so the cast always matches the kind.
 */
public class KFormControl extends HTE_Field {
	/**
	 * Shared form attributes: field ID, form ID, repeat form ID, attribute bits tested through
	 * IsAttr and IsValid, tab index, title and input authority. The field is null until
	 * _RestoreYou reads tag 3656, or until SetBkImage or _SetString creates an empty KFormBase.
	 */
	public KFormBase m_pForm;

	/**
	 * For check and radio, writeMml writes this as lb; for kinds 51 and 53 it becomes the
	 * element's text. _SetString and _SetGuideText overwrite it with the last text the superclass
	 * accepted.
	 */
	public String m_pLabel;
	/**
	 * Restored from tag 3666. writeMml writes it as ph for text, file, and kinds 52 and 57; as vl
	 * for radios; and as bt for kind 61 when attribute 65536 is set.
	 */
	public String m_pValue;
	/**
	 * Filled only in _RestoreYou, when the restored value contains ":(" and
	 * Global.OBJKIND_FORMFIELD accepts the kind; otherwise it stays null.
	 */
	public String m_pVarValue; // 변수형태의 m_pValue를 처리하기 위해 사용한다
	/**
	 * Name of another field whose stored form value this control shows at writeMml time. While it
	 * is non-empty, _SetString does not publish this control's own value.
	 */
	public String m_pReferenceField;
	/**
	 * A nonzero value makes _Draw call SetBkImage before drawing. SetBkImage resets the flag, so
	 * each request triggers exactly one rebuild.
	 */
	public byte m_bSetBkImage;
	private static final int CONST_RADIOCHECK_GAPMARGIN = 15;
	private static final int CONST_RADIOCHECK_MARGIN = 3;
	/**
	 * Border for the required-field case, created in _Draw on first need and reused on every later
	 * draw.
	 */
	public KGRectangle m_pObjBorder;
	/**
	 * Defaults to 16. _SaveYou omits it when it equals 16, and SetBkImage passes it to
	 * AKGlobal.getFormUIImage and uses it in the right-margin formula.
	 */
	public int m_controlSize; // 체크 박스, 라디오 박스의 경우 체크 아이콘의 사이즈를 결정한다.
	/**
	 * Scripts keyed by event name. The map stays null until _RestoreYou meets tag 3705, and tags
	 * 3706 and 3707 fill the entry created by the latest 3705.
	 */
	public HashMap<String, FormFieldScript> formFieldScriptMap = null;

	@Override
	public KFormControl clone() throws CloneNotSupportedException {
		// Only m_pForm and the script map are copied below; every other field is as super.clone()
		// produced it.
		KFormControl clone = (KFormControl)super.clone();
		if(m_pForm != null) {
			clone.m_pForm = m_pForm.clone();
		}

		// Each FormFieldScript is cloned, so edits to the copy's scripts do not reach the source
		// object. The String keys are shared.
		if(formFieldScriptMap != null) {
			clone.formFieldScriptMap = new HashMap<String, FormFieldScript>();
			for(Map.Entry<String, FormFieldScript> entry: formFieldScriptMap.entrySet()) {
				String eventName = entry.getKey();
				FormFieldScript orgFormFieldScript = entry.getValue();
				FormFieldScript formFieldScript = orgFormFieldScript.clone();
				clone.formFieldScriptMap.put(eventName, formFieldScript);
			}
		}
		
		return clone;
	}

	// Construction method ...
	public KFormControl (
		byte		name,
		int x1,
		int y1,
		int x2,
		int y2,
		ReportGenerator	reportGenerator,
		boolean bUndo,
		byte bInTable
	) {
		// Starts with no form data, label, value, reference or border. These arrive later from
		// _RestoreYou or the setters.
		super(name,x1,y1,x2,y2,reportGenerator,bUndo,bInTable);
		m_pForm = null;
		m_pLabel = null;
		m_pValue = null;
		m_pReferenceField = null;
		// 텍스트, 제출 버튼, 체크 박스, 라디오 버튼은 배경 이미지를 설정한다
		if (_YourName() == 54 || _YourName() == 55 || _YourName() == 53 || _YourName() == 51) {
			m_bSetBkImage = 1;
		} else{
			m_bSetBkImage = 0;
		}
		m_pObjBorder = null;
		// 16 is also the value _SaveYou treats as the default and leaves out.
		m_controlSize = 16;	
		formFieldScriptMap = null;

		// Kind 51 gets the flag here. _RestoreYou sets it for every other kind, so after a restore
		// each kind has bProtectAutoAdjust equal to 1.
		if (_YourName() == 51) {	// _bProtectAutoAdjust 설정
			bProtectAutoAdjust = 1;
		}
	}

	// Get/Set 처리용 ..
	@Override
	public int _ExeMsg(int iCommand, TMessage Msg) throws
			CloneNotSupportedException,
			IOException,
			IllegalAccessException,
			NoSuchFieldException,
			InstantiationException,
			Exception {

		// For kind 51, the commands listed here continue to super._ExeMsg. For any other kind they
		// return 0 and do nothing. Commands not in the list always reach the superclass.
		switch(iCommand) {
		case 1040:
		case 1041:
		case 1042:
		case 1043:
		case 1044:
		case 1045:
		case 1046:
		case 1047:
		case 1048:
		case 1049:
		case 1051:
		case 1060:
		case 1063:
		case 1078:
		case 1081:
		case 1104:
		case 1127:
		case 1161:
		case 1244:
		case 1245:
			if (_YourName() == 51) {
				// Do nothing!
			} else {
				return 0; // Not Supported Mode!
			}
			break;
		}
		return super._ExeMsg(iCommand, Msg);
	}

	/**
	 * Returns false when m_pForm is null, so on a control without form data every attribute reads
	 * as unset instead of throwing.
	 */
	public boolean IsAttr(int nAttr) {
		if (m_pForm == null) {
			return false;
		}
		return m_pForm. IsAttr(nAttr);
	}
	/**
	 * Same null rule as IsAttr: with no m_pForm, every validity test is false.
	 */
	public boolean IsValid(byte nAttr) {
		if (m_pForm == null) {
			return false;
		}
		return m_pForm. IsValid(nAttr);
	}

	@Override
	public void _SaveYou(DohStreamBuf os) throws
		IOException,
		IllegalAccessException,
		NoSuchFieldException,
		InstantiationException {
		// Writes a leading kind token chosen by _YourName(). A kind outside these cases writes no
		// token but still writes the braces and the body.
		switch (_YourName()) {
		case 51:
			os.putB(S_FORM_TEXT);
			break;
		case 52:
			os.putB(S_FORM_PIC);
			break;
		case 53:
			os.putB(S_FORM_SUBMIT);
			break;
		case 54:
			os.putB(S_FORM_CHECK);
			break;
		case 55:
			os.putB(S_FORM_RADIO);
			break;
		case 56:
			os.putB(S_FORM_COMBO);
			break;
		case 57:
			os.putB(S_FORM_SIGN);
			break;
		case 60:
			os.putB(S_FORM_FILE);
			break;
		case 61:
			os.putB(S_FORM_PEN);
			break;
		}
		// The tokens between the braces mirror the tag tests in _RestoreYou. Null or empty strings
		// are skipped, so on reading those fields keep their defaults.
		os.PutChar('{');
		if (m_pForm != null) m_pForm._SaveYou(os);
		if (m_pLabel!=null && m_pLabel.length() > 0)
			os.putTokenLEnc(S_FORM_CTL_LABEL, m_pLabel);
		if (m_pValue!=null && m_pValue.length() > 0)
			os.putTokenLEnc(S_FORM_CTL_VALUE, m_pValue);
		if (m_pReferenceField!=null && m_pReferenceField.length() > 0)
			os.putTokenLEnc(S_FORM_CTL_REFERENCE, m_pReferenceField);
		// Submit-only fields. The two button images are raw bytes written with putTokenL, without
		// the Enc variant. This matches _RestoreYou, which reads tags 3696 and 3698 without
		// _ByteDecryption.
		if(_YourName() == 53) {
			if (((KFormSubmit)this).serverUrl!=null && ((KFormSubmit)this).serverUrl.length() > 0)	// 서버URL 정보 추가부분
				os.putTokenLEnc(S_FORM_SUBMIT_URL, ((KFormSubmit)this).serverUrl);
			if (((KFormSubmit)this).serviceCode!=null && ((KFormSubmit)this).serviceCode.length() > 0)	// 코드 정보 추가부분
				os.putTokenLEnc(S_FORM_SUBMIT_SVCCODE, ((KFormSubmit)this).serviceCode);
			if (((KFormSubmit)this).serviceName!=null && ((KFormSubmit)this).serviceName.length() > 0)	// 서비스명 정보 추가부분
				os.putTokenLEnc(S_FORM_SUBMIT_SVCNAME, ((KFormSubmit)this).serviceName);
			if (((KFormSubmit)this).buttonImage!=null && ((KFormSubmit)this).buttonImage.length > 0)
				os.putTokenL(S_FORM_SUBMIT_BUTTONIMAGE, ((KFormSubmit)this).buttonImage);
			if (((KFormSubmit)this).buttonImageURL!=null && ((KFormSubmit)this).buttonImageURL.length() > 0)
				os.putTokenLEnc(S_FORM_SUBMIT_BUTTONIMAGEURL, ((KFormSubmit)this).buttonImageURL);
			if (((KFormSubmit)this).pushedButtonImage!=null && ((KFormSubmit)this).pushedButtonImage.length > 0)
				os.putTokenL(S_FORM_SUBMIT_PUSHEDBUTTONIMAGE, ((KFormSubmit)this).pushedButtonImage);
			if (((KFormSubmit)this).pushedButtonImageURL!=null && ((KFormSubmit)this).pushedButtonImageURL.length() > 0)
				os.putTokenLEnc(S_FORM_SUBMIT_PUSHEDBUTTONIMAGEURL, ((KFormSubmit)this).pushedButtonImageURL);
			if (((KFormSubmit)this).submitFormList!=null && ((KFormSubmit)this).submitFormList.length() > 0)
				os.putTokenLEnc(S_FORM_SUBMIT_FORM_LIST, ((KFormSubmit)this).submitFormList);
			// submitFormUnit is written when zero or positive, and buttonType only when positive.
			// writeMml uses the same thresholds for rf and bt.
			if (((KFormSubmit)this).submitFormUnit >= 0)	
				os.putToken(S_FORM_SUBMIT_FORM_UNIT, ((KFormSubmit)this).submitFormUnit);
			if (((KFormSubmit)this).buttonType > 0)	
				os.putToken(S_FORM_SUBMIT_BUTTON_TYPE, ((KFormSubmit)this).buttonType);
		}
		else if(_YourName() == 51) {
			// Written only when it differs from KFormText.DEFAULT_MAX_CHARS, so a restore without
			// this tag keeps the default.
			if (((KFormText)this).m_nMaxChars != KFormText.DEFAULT_MAX_CHARS)	// 입력가능 문자수 정보 추가부분
				os.putToken(S_FORM_TEXT_MAXCHARS, ((KFormText)this).m_nMaxChars);
			if (((KFormText)this).m_pRegExp!=null && ((KFormText)this).m_pRegExp.length() > 0)	// 정규식 정보 추가부분
				os.putTokenLEnc(S_FORM_TEXT_REGEXP, ((KFormText)this).m_pRegExp);
			if(((KFormText)this).m_popupURL!=null && ((KFormText)this).m_popupURL.length() > 0) // popup url
				os.putTokenLEnc(S_FORM_TEXT_POPUPURL, ((KFormText)this).m_popupURL);
			if(((KFormText)this).m_popupPosition!=null) { // popup position
	    	// Stored as the text "x, y"; for example, x 10 and y 20 give "10, 20". _RestoreYou
	    	// splits on ", " and accepts only exactly two parts.
	    	String position = "" + ((KFormText)this).m_popupPosition.x + ", " + ((KFormText)this).m_popupPosition.y;
				os.putTokenLEnc(S_FORM_TEXT_POPUPPOSITION, position);
			}
			if(((KFormText)this).m_popupSize!=null) { // popup size
	    	// Same "cx, cy" text form as the position, for example "300, 200".
	    	String size = "" + ((KFormText)this).m_popupSize.cx + ", " + ((KFormText)this).m_popupSize.cy;
				os.putTokenLEnc(S_FORM_TEXT_POPUPSIZE, size);
			}
			if(((KFormText)this).m_inputType!=null && ((KFormText)this).m_inputType.length() > 0) // input type
				os.putTokenLEnc(S_FORM_TEXT_INPUTTYPE, ((KFormText)this).m_inputType);
			if(((KFormText)this).m_inputAttribute!=null && ((KFormText)this).m_inputAttribute.length() > 0) // input attributes
				os.putTokenLEnc(S_FORM_TEXT_INPUTATTR, ((KFormText)this).m_inputAttribute);
			if(((KFormText)this).m_dateFormat!=null && ((KFormText)this).m_dateFormat.length() > 0) // date format
				os.putTokenLEnc(S_FORM_TEXT_DATEFORMAT, ((KFormText)this).m_dateFormat);
			if(((KFormText)this).m_dateFormatVisiable!=null && ((KFormText)this).m_dateFormatVisiable.length() > 0) // date format visiable
				os.putTokenLEnc(S_FORM_TEXT_DATEFORMATVISABLE, ((KFormText)this).m_dateFormatVisiable);
			if(((KFormText)this).m_numberFormat!=null && ((KFormText)this).m_numberFormat.length() > 0) // number format
				os.putTokenLEnc(S_NUMBER_FORMAT, ((KFormText)this).m_numberFormat);
			if(((KFormText)this).m_japanYearFormat!=null && ((KFormText)this).m_japanYearFormat.length() > 0) // japan year format
				os.putTokenLEnc(S_JAPANYEAR_FORMAT, ((KFormText)this).m_japanYearFormat);

		}
		else if(_YourName() == 55) {
			// The group ID and a non-default control size are saved for radios; check boxes save
			// only the size.
			if (((KFormRadio)this).m_pGrpID!=null && ((KFormRadio)this).m_pGrpID.length() > 0)	// 그룹 id 정보 추가부분
				os.putTokenLEnc(S_FORM_RADIO_GRPID, ((KFormRadio)this).m_pGrpID);
			if (((KFormRadio)this).m_controlSize != 16)
				os.putToken(S_CONTROL_SIZE, ((KFormRadio)this).m_controlSize);
		}
		else if(_YourName() == 54) {
			if (((KFormCheck)this).m_controlSize != 16)
				os.putToken(S_CONTROL_SIZE, ((KFormCheck)this).m_controlSize);
		}
		else if(_YourName() == 56) {
			if (((KFormCombo)this).m_pSelectedValue != null && ((KFormCombo)this).m_pSelectedValue.length() > 0)
	            os.putTokenLEnc(S_FORM_COMBO_SELECTEDVALUE, ((KFormCombo)this).m_pSelectedValue);
			
			// m_nType is always written. Type 0 saves the dataset and the query; any other type
			// saves the delimiter instead.
			os.putToken(S_INQUERY_ADDITEMTYPE, ((KFormCombo)this).m_nType);
			if (((KFormCombo)this).m_nType == 0) {
				((KFormCombo)this).kDataset._SaveYou(os);
				if (((KFormCombo)this).m_pQuery != null && ((KFormCombo)this).m_pQuery.length() > 0)	
					os.putTokenLEnc(S_INQUERY_QUERY, ((KFormCombo)this).m_pQuery);
			}
			else {
				// A "@" delimiter is not saved, so after a restore the field holds whatever
				// KFormCombo starts with.
				if (((KFormCombo)this).m_pDelimiter!=null && ((KFormCombo)this).m_pDelimiter.length() > 0 && !((KFormCombo)this).m_pDelimiter.equals("@"))	
					os.putTokenLEnc(S_FIELDSPRT, ((KFormCombo)this).m_pDelimiter);
			}
			if (((KFormCombo)this).m_pDisplayData != null && ((KFormCombo)this).m_pDisplayData.length() > 0)	
				os.putTokenLEnc(S_INQUERY_COLNAMESHOW, ((KFormCombo)this).m_pDisplayData);
			if (((KFormCombo)this).m_pActualData != null && ((KFormCombo)this).m_pActualData.length() > 0)	
				os.putTokenLEnc(S_INQUERY_COLNAMEINQUERY, ((KFormCombo)this).m_pActualData);
			// comboType is saved only when positive, matching the ct condition in writeMml.
			if (((KFormCombo)this).comboType > 0)	
				os.putToken(S_FORM_COMBO_TYPE, ((KFormCombo)this).comboType);
		}
		else if(_YourName() == 60){
			if (((KFormFile)this).maxSize!=null && ((KFormFile)this).maxSize.length() > 0)	// File size 정보 추가부분
				os.putTokenLEnc(S_FORM_FILE_SIZE, ((KFormFile)this).maxSize);
			if (((KFormFile)this).ext!=null && ((KFormFile)this).ext.length() > 0)	// File EXT 정보 추가부분
				os.putTokenLEnc(S_FORM_FILE_EXT, ((KFormFile)this).ext);
			// The file regex reuses the text-field regex token. _RestoreYou tells them apart by
			// kind: tag 3676 goes to m_pRegExp for kind 51 and to regExp for kind 60.
			if (((KFormFile)this).regExp!=null && ((KFormFile)this).regExp.length() > 0)	// 정규식 정보 추가부분
				os.putTokenLEnc(S_FORM_TEXT_REGEXP, ((KFormFile)this).regExp);
		}else if (_YourName() == 57) {
			if (((KFormSign)this).m_batchGroupSign != null && ((KFormSign)this).m_batchGroupSign.length() > 0)
				os.putTokenLEnc(S_BATCH_GROUP_SIGN, ((KFormSign)this).m_batchGroupSign);
			// DPI is saved only when it differs from KFormSign.DEFAULT_SIGN_DPI.
			if (((KFormSign)this).m_dpi != KFormSign.DEFAULT_SIGN_DPI)
				os.putToken(S_SIGN_DPI, ((KFormSign)this).m_dpi);
		}

		// An event is saved only when AKGlobal.hashFormFieldScriptEventType knows it and at least
		// one of its scripts is non-empty. The event type is written before its scripts because
		// _RestoreYou attaches scripts to the most recent event type it read.
		if (formFieldScriptMap != null) {
			for (Map.Entry<String, FormFieldScript> entry: formFieldScriptMap.entrySet()) {
				String eventName = entry.getKey();
				FormFieldScript formFieldScript = entry.getValue();

	    	    boolean isEvent = AKGlobal.hashFormFieldScriptEventType.containsKey(eventName);
				if (isEvent && formFieldScript != null && (!formFieldScript.javaScript.isEmpty() || !formFieldScript.otherScript.isEmpty())) {
					int eventType = AKGlobal.hashFormFieldScriptEventType.get(eventName);
					os.putToken(S_FORMFIELD_SCRIPT_EVENTTYPE, eventType);
					if (!formFieldScript.javaScript.isEmpty()) {
						os.putTokenLEnc(S_FORMFIElD_SCRIPT_JAVASCRIPT, formFieldScript.javaScript);
					}
					if (!formFieldScript.otherScript.isEmpty()) {
						os.putTokenLEnc(S_FORMFIElD_SCRIPT_OTHERSCRIPT, formFieldScript.otherScript);
					}
				}
			}
		}

		// The superclass body goes last inside the braces; _RestoreYou reads it back as tag 2300.
		super._SaveYou(os);
		os.PutChar('}');
	}
	@Override
	public void _RestoreYou(DohStreamBuf is) throws IllegalAccessException,
		NoSuchFieldException, InstantiationException,Exception {
		// Reads tags until _Skip reports no more input or a tag of 0 appears. Each tag is matched
		// together with a kind check. A tag meant for another kind falls to the final else and is
		// consumed with no effect.
		int     iType;
		int     iLength;
		MrdHeader h = new MrdHeader();
		// The script entry currently being filled. A 3706 or 3707 token that arrives before any
		// 3705, or after a 3705 with an unknown event, is read and dropped because this is null.
		FormFieldScript formFieldScript = null;

		while  (Global._Skip(is) == true) {
			Global._GetHeader(is, h);
			iType = h.getHashType();
			iLength = h.getSize();
			
			if ( iType == 0 )
				break;
			// Form attributes get a new KFormBase, which restores itself from the same stream.
			if ( iType == 3656 ) {
				m_pForm =  new KFormBase(this.reportGenerator);
				m_pForm._RestoreYou(is);
			} else if ( iType == 3665 ) {
				// String tokens are decrypted in place with _ByteDecryption before getString().
				// Integer and image tokens skip that step.
				MrdToken t = Global._GetToken(is, false, iLength);
				Global._ByteDecryption(t.getData(), iLength);
				m_pLabel = t.getString();
			} else if ( iType == 3666 ) {
				MrdToken t = Global._GetToken(is, false, iLength);
				Global._ByteDecryption(t.getData(), iLength);
				m_pValue = t.getString();
				
				// For example, a restored value "a:(b)" is kept in both m_pValue and m_pVarValue
				// when the kind is a form field.
				if (m_pValue.contains(":(")
						&& (Global.OBJKIND_FORMFIELD(_YourName()))) {
					m_pVarValue = m_pValue;
				}
			} else if ( iType == 3683 ) {
				MrdToken t = Global._GetToken(is, false, iLength);
				Global._ByteDecryption(t.getData(), iLength);
				m_pReferenceField = t.getString();
			} else if ( iType == 3671 && _YourName() == 53) {	// 서버 URL 정보를 가져오는 부분
				MrdToken t = Global._GetToken(is, false, iLength);
				Global._ByteDecryption(t.getData(), iLength);
				((KFormSubmit)this).serverUrl = t.getString();
			} else if ( iType == 3672 && _YourName() == 53) {	// 코드 정보를 가져오는 부분
				MrdToken t = Global._GetToken(is, false, iLength);
				Global._ByteDecryption(t.getData(), iLength);
				((KFormSubmit)this).serviceCode = t.getString();
			} else if ( iType == 3673 && _YourName() == 53) {	// 서비스명 정보를 가져오는 부분
				MrdToken t = Global._GetToken(is, false, iLength);
				Global._ByteDecryption(t.getData(), iLength);
				((KFormSubmit)this).serviceName = t.getString();
			} else if ( iType == 3696 && _YourName() == 53) {			
				// The image bytes are kept exactly as read, without decryption, matching the
				// putTokenL write.
				MrdToken t = Global._GetToken(is, false, iLength);
				((KFormSubmit)this).buttonImage = t.getData();
			} else if ( iType == 3697 && _YourName() == 53) {			
				MrdToken t = Global._GetToken(is, false, iLength);
				Global._ByteDecryption(t.getData(), iLength);
				((KFormSubmit)this).buttonImageURL = t.getString();
			} else if ( iType == 3698 && _YourName() == 53) {			
				MrdToken t = Global._GetToken(is, false, iLength);
				((KFormSubmit)this).pushedButtonImage = t.getData();
			} else if ( iType == 3699 && _YourName() == 53) {			
				MrdToken t = Global._GetToken(is, false, iLength);
				Global._ByteDecryption(t.getData(), iLength);
				((KFormSubmit)this).pushedButtonImageURL = t.getString();
			} else if ( iType == 3724 && _YourName() == 53) {			
				MrdToken t = Global._GetToken(is, false, iLength);
				Global._ByteDecryption(t.getData(), iLength);
				((KFormSubmit)this).submitFormList = t.getString();
			} else if ( iType == 3725 && _YourName() == 53) {			
				// Integer tokens are read with getInt() and never decrypted.
				MrdToken t = Global._GetToken(is, false, iLength);
				((KFormSubmit)this).submitFormUnit = t.getInt();
			} else if ( iType == 3763 && _YourName() == 53) {			
				MrdToken t = Global._GetToken(is, false, iLength);
				((KFormSubmit)this).buttonType = t.getInt();
			} else if ( iType == 3675 && _YourName() == 51) {	// 입력가능 문자수 정보를 가져오는 부분
				MrdToken t = Global._GetToken(is, false, iLength);
				((KFormText)this).m_nMaxChars = t.getInt();
			} else if ( iType == 3676 && _YourName() == 51) {	// 정규식 정보를 가져오는 부분
				MrdToken t = Global._GetToken(is, false, iLength);
				Global._ByteDecryption(t.getData(), iLength);
				((KFormText)this).m_pRegExp = t.getString();
			} else if ( iType == 3700 && _YourName() == 51) {
				MrdToken t = Global._GetToken(is, false, iLength);
				Global._ByteDecryption(t.getData(), iLength);
				((KFormText)this).m_popupURL = t.getString();
			} else if ( iType == 3701 && _YourName() == 51) {
				MrdToken t = Global._GetToken(is, false, iLength);
				Global._ByteDecryption(t.getData(), iLength);
				// Anything that does not split into exactly two parts leaves m_popupPosition
				// unchanged. A part that is not a number makes Integer.parseInt throw
				// NumberFormatException out of this method.
				String[] position = t.getString().split(", ");
				if(position.length == 2) {
					POINT point = new POINT();
					point.x = Integer.parseInt(position[0]);
					point.y = Integer.parseInt(position[1]);
					((KFormText)this).m_popupPosition = point;
				}
			} else if ( iType == 3702 && _YourName() == 51) {
				MrdToken t = Global._GetToken(is, false, iLength);
				Global._ByteDecryption(t.getData(), iLength);
				// Same rule as the position: exactly two numeric parts, such as "300, 200", give
				// cx 300 and cy 200.
				String[] size = t.getString().split(", ");
				if(size.length == 2) {
					SIZE s = new SIZE();
					s.cx = Integer.parseInt(size[0]);
					s.cy = Integer.parseInt(size[1]);
					((KFormText)this).m_popupSize = s;
				}
			} else if( iType == 3727 && _YourName() == 51) {
				MrdToken t = Global._GetToken(is, false, iLength);
				Global._ByteDecryption(t.getData(), iLength);
				((KFormText)this).m_inputType = t.getString();
			} else if( iType == 3728 && _YourName() == 51) {
				MrdToken t = Global._GetToken(is, false, iLength);
				Global._ByteDecryption(t.getData(), iLength);
				((KFormText)this).m_inputAttribute = t.getString();
			} else if ( iType == 3729 && _YourName() == 51) {
				MrdToken t = Global._GetToken(is, false, iLength);
				Global._ByteDecryption(t.getData(), iLength);
				((KFormText)this).m_dateFormat  = t.getString();
			} else if ( iType == 3730 && _YourName() == 51) {
				MrdToken t = Global._GetToken(is, false, iLength);
				Global._ByteDecryption(t.getData(), iLength);
				((KFormText)this).m_dateFormatVisiable = t.getString();
			} else if( iType == 3790 && _YourName() == 51) {
				MrdToken t = Global._GetToken(is, false, iLength);
				Global._ByteDecryption(t.getData(), iLength);
				((KFormText)this).m_numberFormat  = t.getString();
			} else if( iType == 3791 && _YourName() == 51) {
				MrdToken t = Global._GetToken(is, false, iLength);
				Global._ByteDecryption(t.getData(), iLength);
				((KFormText)this).m_japanYearFormat  = t.getString();
			} else if ( iType == 3678 && _YourName() == 55) {
				MrdToken t = Global._GetToken(is, false, iLength);
				Global._ByteDecryption(t.getData(), iLength);
				((KFormRadio)this).m_pGrpID = t.getString();
			} 
			else if( iType == 3695 && _YourName() == 56) {
				MrdToken t = Global._GetToken(is, false, iLength); 
                Global._ByteDecryption(t.getData(), iLength);
                ((KFormCombo)this).m_pSelectedValue = t.getString();				
			} else if (iType == 2352 &&  _YourName() == 56) {
				MrdToken t = Global._GetToken(is, false, iLength);
				((KFormCombo)this).m_nType =t.getInt();
			} else if (iType == 2173 && _YourName() == 56) {
				((KFormCombo)this).kDataset._RestoreYou(is);
			} else if (iType == 2345 && _YourName() == 56) {
				MrdToken t = Global._GetToken(is, false, iLength);
				Global._ByteDecryption(t.getData(), iLength);
				((KFormCombo)this).m_pQuery = t.getString();
			} else if (iType == 2687 && _YourName() == 56) {
				MrdToken t = Global._GetToken(is, false, iLength);
				Global._ByteDecryption(t.getData(), iLength);
				((KFormCombo)this).m_pDelimiter = t.getString();
			} else if (iType == 2346 && _YourName() == 56) {
				MrdToken t = Global._GetToken(is, false, iLength);
				Global._ByteDecryption(t.getData(), iLength);
				((KFormCombo)this).m_pDisplayData = t.getString();
			} else if (iType == 2347 && _YourName() == 56) {
				MrdToken t = Global._GetToken(is, false, iLength);
				Global._ByteDecryption(t.getData(), iLength); 
				((KFormCombo)this).m_pActualData = t.getString(); 
			}
			else if ( iType == 3766 && _YourName() == 60) {	// 최대용량 정보를 가져오는 부분
				MrdToken t = Global._GetToken(is, false, iLength);
				Global._ByteDecryption(t.getData(), iLength); 
				((KFormFile)this).maxSize = t.getString();
			} else if ( iType == 3767 && _YourName() == 60) {	// 확장자 정보를 가져오는 부분
				MrdToken t = Global._GetToken(is, false, iLength);
				Global._ByteDecryption(t.getData(), iLength); 
				((KFormFile)this).ext = t.getString();
			} else if ( iType == 3676 && _YourName() == 60) {	// 정규식 정보를 가져오는 부분
				MrdToken t = Global._GetToken(is, false, iLength);
				Global._ByteDecryption(t.getData(), iLength); 
				((KFormFile)this).regExp = t.getString();
			} else if( iType == 3764 && _YourName() == 56) {
				MrdToken t = Global._GetToken(is, false, iLength); 
                ((KFormCombo)this).comboType = t.getInt();				
			} else if( iType == 3818 && _YourName() == 57) {
				MrdToken t = Global._GetToken(is, false, iLength); 
				Global._ByteDecryption(t.getData(), iLength);
				((KFormSign)this).m_batchGroupSign = t.getString();
			} else if( iType == 3822 && _YourName() == 57) {
				MrdToken t = Global._GetToken(is, false, iLength); 
				((KFormSign)this).m_dpi = t.getInt();
			} 
			else if( iType == 3824 && (_YourName() == 54 || _YourName() == 55)) {
				// Check and radio share tag 3824 for the icon size, and both store it in
				// m_controlSize.
				MrdToken t = Global._GetToken(is, false, iLength); 
				if (_YourName() == 54 )
					((KFormCheck)this).m_controlSize = t.getInt();
				else if (_YourName() == 55 )
					((KFormRadio)this).m_controlSize = t.getInt();
			} else if (iType == 3705) {
				// Creates the map on first use. The integer event type is turned back into a name
				// through documentInfo.CKGlobal.hashFormFieldScriptTypeEvent, the reverse of the
				// table _SaveYou uses.
				String eventName = null;
				if (formFieldScriptMap == null) {
					formFieldScriptMap = new HashMap<String, FormFieldScript>();
				}
				MrdToken t = Global._GetToken(is, false, iLength); 
				int eventType = t.getInt();
				boolean isEvent = documentInfo.CKGlobal.hashFormFieldScriptTypeEvent.containsKey(eventType);
				if (isEvent) {
					eventName = documentInfo.CKGlobal.hashFormFieldScriptTypeEvent.get(eventType);
				}

				// A known event with a non-empty name starts a new entry and replaces any earlier
				// entry for the same event. Otherwise the following script tokens are ignored.
				if(isEvent && eventName != null && eventName.length() > 0) {
					formFieldScript = new FormFieldScript();
					formFieldScriptMap.put(eventName, formFieldScript);
				} else {
					formFieldScript = null;
				}
			} else if (iType == 3706) {
				MrdToken t = Global._GetToken(is, false, iLength); 
				Global._ByteDecryption(t.getData(), iLength); 
				String javaScript = t.getString();
				if (formFieldScript != null) {
					formFieldScript.javaScript = javaScript;
				}
			} else if (iType == 3707) {
				MrdToken t = Global._GetToken(is, false, iLength); 
				Global._ByteDecryption(t.getData(), iLength); 
				String otherScript = t.getString();
				if (formFieldScript != null) {
					formFieldScript.otherScript = otherScript;
				}
			} 
			else if ( iType == 2300 ) {
				// Superclass state is restored first, so bFormat and the text content checked
				// below come from the saved object.
				super._RestoreYou(is);
				
				// For kind 51, bCategory follows attribute 65536: set gives 1, unset gives 3.
				if (_YourName() == 51) {
					// 속성에 따라 hte_field의 카테고리를 설정
					if (IsAttr(65536) == true) {
						bCategory = 1;
					} else {
						bCategory = 3;
					}
				}

				// In form mode a formatted field loses its format. A kind-51 field is also emptied
				// through _SetString, whose own form-mode rules decide whether anything changes.
				if (reportInfo.formMode > 0  &&  bFormat > 0/*포맷이 있다면*/) {
					bFormat = 0;
					if (_YourName() == 51) {
						_SetString("", 1, 1, true);
					}
				}
			}
			else {
				// Unknown tags, and tags for another kind, are read and discarded so the stream
				// stays aligned for the next header.
				Global._GetToken(is, false, iLength);
			}
		}

		if (reportInfo.formMode > 0)	{ // 보여지기 위한 것 외에는 모두 off
			bMemoObj = 0;
			bHTMLFlag = 0;
			bFontSizeAdjust = 0;
			// Kind 61 keeps bJangpyeongAdjust in form mode; every other kind has it cleared with
			// the other flags.
			if (_YourName() != 61)
				bJangpyeongAdjust = 0;
			fDateTime=0;
		}

		if (_YourName() != 51) {	// _bProtectAutoAdjust 설정
			bProtectAutoAdjust = 1;
		}

		// Any restored radio sets bit 0x20 of reportInfo.commonFlag2. The test only avoids an OR
		// that would change nothing.
		if (_YourName() == 55 && (reportInfo.commonFlag2 & 0x20) == 0) {
			reportInfo.commonFlag2 |= 0x20;
		}

		// The formFieldAttrMap key is repeat form ID + "." + field ID; for example, form "F-3" and
		// field "name" give "F-3.name". Only the first control that matches marks the entry as
		// done, and if lpVariable is null it binds lpVariable to the field ID. Later controls with
		// the same key are left alone.
		if(reportInfo.formFieldAttrMap != null && _YourName() != 55) // 라디오는 예외로 처리한다.
		{
			FormFieldAttribute formFieldAttribute = reportInfo.formFieldAttrMap.get(getRepeatFormId() + "."+ m_pForm.fieldId);
			if(formFieldAttribute != null && !formFieldAttribute.isDoneFormDataProcessing)
			{
				formFieldAttribute.isDoneFormDataProcessing = true;
				if(this.lpVariable == null)
				{
					this.lpVariable = m_pForm.fieldId;
				}
			}
		}
	}

	@Override
	public void writeMml(MmlWriter writer, String objAttr) throws Exception {

		// Outside form mode, a kind-51 field with bMemoObj 1 is written entirely by the
		// superclass, with none of the FF attributes below.
		if (reportInfo.formMode == 0 && _YourName() == 51 && bMemoObj == 1) {
			super.writeMml(writer, objAttr);
			return;
		}

		String hid = "";
		// A hyperlink ID is fetched for every kind except a kind-51 field that has attribute
		// 131072 without 262144. In that case hid stays empty and no link attribute is written.
		if (_YourName() != 51 || IsAttr(262144)
			||  IsAttr(131072) == false)
			hid = super.getHyperlink_WriteMml(writer, objAttr);

		// The PR element opened here is closed at the end of this method under the same condition.
		if(reportInfo.exportInfo.isSpeechMode() && !this.isSpecialObj) {
			// Speech 모드인 경우, 문단의 속성 추가
			writer.writeStartTag("PR", false);
			writeMmlPos(writer, this._ObjRect);
			writer.write(objAttr);
			writer.write(">");
		}
		
		// FF is opened without ending its start tag. Each writeAttribute below adds to it until a
		// closing branch at the end writes ">" or "/>".
		writer.writeStartTag("FF", false);
		if (!hid.isEmpty()) 
			writer.write(hid);

		if(objAttr != null && objAttr.length() > 0)
			writer.write(objAttr);
		switch (this._YourName()) {
		case 51:
			// For kind 51, attribute 65536 chooses the type "ta" over "tf".
			if (IsAttr(65536) == false) 
				writer.writeAttribute("ty", "tf");
			else 
				writer.writeAttribute("ty", "ta");

			// The indent is divided by 14 and truncated; for example, 70 gives dn 5.
			if (pParag[0].Indent > 0) 
				writer.writeAttribute("dn", pParag[0].GetIndent() / 14);
			break;
		case 52:
			writer.writeAttribute("ty", "im");
			break;
		case 53:
			writer.writeAttribute("ty", "sm");
			break;
		case 54:
			writer.writeAttribute("ty", "cb");
			break;
		case 55:
			writer.writeAttribute("ty", "rb");
			break;
		case 56:
			writer.writeAttribute("ty", "co");
			break;
		case 57:
			writer.writeAttribute("ty", "sg");
			break;
		case 60:
			writer.writeAttribute("ty", "fl");
			break;
		case 61:
			writer.writeAttribute("ty", "pn");
			break;
		}

		// 입력 객체 정렬 설정
		if (nParag > 0 && pParag[0].forminf.nblines > 0) {
			int align_code = 0;
			switch (pParag[0].HAlignType) {
			case 1: align_code = 0; break;
			case 2: align_code = 2; break;
			case 3: align_code = 1; break;
			case 4: align_code = 3; break;
			case 5: align_code = 4; break;
			}
			writer.writeAttribute("ha", align_code);  
		}
		
		// 입력 객체 수직 정렬 설정
		int valign_code = 0;
		switch(vAlignType) {
		case 1: valign_code = 0; break;
		case 2: valign_code = 1; break;
		case 3: valign_code = 2; break;
		}
		writer.writeAttribute("va", valign_code);

		if (m_pForm != null && m_pForm.fieldId != null) {
			writer.writeAttribute("id", m_pForm.fieldId);  // Attribute:id/idx (폼생성)
			
			// [TOC]관련 변수설정
			if(reportInfo.useTableOfContents > 0) {
				// lpElementName을 설정한다.
				lpElementName = m_pForm.fieldId;
			}
			// A field ID with a '-' suffix, such as "name-3", also gets idx "3". "name-" writes no
			// idx because the suffix is empty.
			int idx = m_pForm.fieldId.indexOf("-");
			if (idx >= 0){				
				String repeat = m_pForm.fieldId.substring(idx + 1);
				if (!repeat.isEmpty())
					writer.writeAttribute("idx", repeat);
			}
		}
		
		if (m_pForm != null && m_pForm.formId != null) 
			writer.writeAttribute("fi", getRepeatFormId()); // Attribute:fi (폼생성)
		
		// Submit buttons get no rq attribute; every other kind gets rq 0 or 1 from attribute 1.
		if (this._YourName() != 53) {
			// Attribute:rq (폼생성)
			if (IsAttr(1) == true)
				writer.writeAttribute("rq", 1);
			else 
				writer.writeAttribute("rq", 0);
		}
		
		// Outside form mode every control is written with ed 0. In form mode attribute 2 decides
		// ed, and nc 0 is added when m_disableColor is false.
		if (reportInfo.formMode == 0) {
			writer.writeAttribute("ed", 0);
		}
		else {
			// 리드온리 속성에 따라 구분
			if (IsAttr(2) == true) {
				writer.writeAttribute("ed", 0);
			} else {
				writer.writeAttribute("ed", 1);
			}
			if(m_pForm != null && !m_pForm.m_disableColor) {
				writer.writeAttribute("nc", 0);
			}
		}
		
		// The tab index is written when zero or positive; sa appears only when the input authority
		// is not "All".
		if (m_pForm!=null && m_pForm.m_nTabIndex >= 0)
            writer.writeAttribute("ti", m_pForm.m_nTabIndex);
		
		if (m_pForm!=null && !m_pForm.m_inputAuthority.equals("All"))
            writer.writeAttribute("sa", m_pForm.m_inputAuthority);
		
		if (m_pForm!=null && m_pForm.m_title.length() > 0)
			writer.writeAttribute("tt", m_pForm.m_title);

		if (IsAttr(4))
            writer.writeAttribute("da", 1);
		
		if (this._YourName() == 51) {
			// For text fields, attribute 262144 gives pw 1 and forces hd 0; otherwise hd follows
			// attribute 131072.
			if (IsAttr(262144)) {
                writer.writeAttribute("pw", 1);
				writer.writeAttribute("hd", 0);
			}
			else {
                writer.writeAttribute("pw", 0);
				if (IsAttr(131072)) 
					writer.writeAttribute("hd", 1);
				else	
					writer.writeAttribute("hd", 0);
            }
			
			// When m_inputType is "date" in any letter case, m_pValue is not written as ph.
			if (m_pValue!=null && (((KFormText)this).m_inputType == null || !((KFormText)this).m_inputType.equalsIgnoreCase("date")))
	            writer.writeAttribute("ph", m_pValue);
			
            // tl is always written for text fields, even when it holds the default.
            writer.writeAttribute("tl", ((KFormText)this).m_nMaxChars);
			
            if (((KFormText)this).m_pRegExp != null)
                writer.writeAttribute("re", ((KFormText)this).m_pRegExp);
			
            if(((KFormText)this).m_popupURL!=null && ((KFormText)this).m_popupURL.length() > 0) { // popup url
                writer.writeAttribute("pu", ((KFormText)this).m_popupURL);
            }
			
            if(((KFormText)this).m_popupPosition!=null) { // popup position
    	    	writer.writeAttribute("pul", ((KFormText)this).m_popupPosition.x);
    	    	writer.writeAttribute("put", ((KFormText)this).m_popupPosition.y);
    	    }
			
    	    if(((KFormText)this).m_popupSize!=null) { // popup size
    	    	writer.writeAttribute("puw", ((KFormText)this).m_popupSize.cx);
    	    	writer.writeAttribute("puh", ((KFormText)this).m_popupSize.cy);
    	    }
    	    
            if(((KFormText)this).m_inputType!=null && ((KFormText)this).m_inputType.length() > 0) { // input type
                writer.writeAttribute("it", ((KFormText)this).m_inputType);
            }
            
            // Input attributes are newline-separated lines. Each line is trimmed, blank lines are
            // dropped, and the rest are joined with '&': "a=1\n \n b=2 " becomes "a=1&b=2".
            // Nothing is written when every line is blank.
            String inputAttribute = ((KFormText)this).m_inputAttribute;
            if(inputAttribute!=null && inputAttribute.length() > 0) { // input attributes
            	String[] attributes = inputAttribute.split("\n");
            	StringBuilder attrString = new StringBuilder();
            	for(int i = 0 ; i < attributes.length ; i++) {
            		String trimed = attributes[i].trim();
            		if(!trimed.isEmpty()) {
	            		if(attrString.length() > 0) {
	            			attrString.append('&');
	            		}
	            		attrString.append(trimed);
            		}
            	}
            	if(attrString.length() > 0) {
            		writer.writeAttribute("ia", attrString.toString());
            	}
            }
            
            if(((KFormText)this).m_dateFormat!=null && ((KFormText)this).m_dateFormat.length() > 0) { // date format
                writer.writeAttribute("df", ((KFormText)this).m_dateFormat);
            }
            
            if(((KFormText)this).m_dateFormatVisiable!=null && ((KFormText)this).m_dateFormatVisiable.length() > 0) { // date format visiable
                writer.writeAttribute("dfv", ((KFormText)this).m_dateFormatVisiable);
            }
            
            if(((KFormText)this).m_numberFormat!=null && ((KFormText)this).m_numberFormat.length() > 0) { // number format
                writer.writeAttribute("ft", ((KFormText)this).m_numberFormat);
            }
            
            if(((KFormText)this).m_japanYearFormat!=null && ((KFormText)this).m_japanYearFormat.length() > 0) { // japan year format
                writer.writeAttribute("jy", ((KFormText)this).m_japanYearFormat);
                // gn 1 is added only when reportInfo.useGanNen is 1 and the format is exactly "1".
                if(reportInfo.useGanNen == 1 && ((KFormText)this).m_japanYearFormat.equals("1")) {
                	writer.writeAttribute("gn", "1");
                }
            }
            
			// cz and cnz are always written for text fields, as 0 or 1 from attributes 524288 and
			// 4096.
			if (IsAttr(524288) == true)
				writer.writeAttribute("cz", 1);
			else 
				writer.writeAttribute("cz", 0);
			
			if (IsAttr(4096) == true) 
				writer.writeAttribute("cnz", 1);
			else 
				writer.writeAttribute("cnz", 0);
		}
		
		if (this._YourName() == 55) {
			if (m_pValue != null)  // 값이 없으면 적용하지 않기로 한다.
	            writer.writeAttribute("vl", m_pValue);
			
            // The radio group ID lets the exported radios of one group be matched;
            // ChangeFormFieldId keeps its suffix in step with the field ID.
            if (((KFormRadio)this).m_pGrpID != null)
                writer.writeAttribute("gi", ((KFormRadio)this).m_pGrpID); 
		}
		
		// Branches: check and radio take the label branch at the end. Kinds 52, 57 and 61 take the
		// background-image branch. Submit and file each add their own attributes, and other kinds,
		// such as combo, add nothing here.
		if (_YourName() != 54 && _YourName() != 55) { 
			if (_YourName() != 57 && _YourName() != 52 && _YourName() != 61) {
				if (this._YourName() == 53) {	// 서버 URL 정보를 출력하는 부분	 
					// A FormSubmitInfo matching this form and field ID supplies su, sc and ds.
					// Each attribute is still written only when the control's own field is
					// non-null.
					FormSubmitInfo formsubmitInfo = null;
					if (m_pForm != null && reportInfo.formSubmitInfoList != null) {
						formsubmitInfo = FindFormSubmitInfo(m_pForm.formId, m_pForm.fieldId);
					}
					if(((KFormSubmit)this).serverUrl!=null){ // form 변수로 변경된 서버 URL 값이 있으면 우선 사용
						if (formsubmitInfo != null) {
		            		writer.writeAttribute("su", formsubmitInfo.szUrl);
			            } else {
			            	writer.writeAttribute("su", ((KFormSubmit)this).serverUrl);
			            }
		            }
		            if(((KFormSubmit)this).serviceCode!=null){
		            	if (formsubmitInfo != null) {
		            		writer.writeAttribute("sc", formsubmitInfo.szSvcCode);
		            	} else {
		            		writer.writeAttribute("sc", ((KFormSubmit)this).serviceCode);
		            	}
		            }
		            if(((KFormSubmit)this).serviceName!=null){
		            	if (formsubmitInfo != null) {
		            		writer.writeAttribute("ds", formsubmitInfo.szSvcName);
		            	} else {
		            		writer.writeAttribute("ds", ((KFormSubmit)this).serviceName);
		            	}
		            }
		            if(((KFormSubmit)this).buttonImage!=null) {
		            	// Image bytes are re-encoded as a PNG data URI by writeBase64Image; a
		            	// failed encoding writes an empty string.
		            	writer.writeAttribute("bi", writeBase64Image(((KFormSubmit)this).buttonImage));
		            }
		            if ( ((KFormSubmit)this).buttonImageURL!=null && ((KFormSubmit)this).buttonImageURL.length() > 0)
		                       writer.writeAttribute("rbi", ((KFormSubmit)this).buttonImageURL);
		            if (((KFormSubmit)this).pushedButtonImage!=null) {
		            	writer.writeAttribute("pi", writeBase64Image(((KFormSubmit)this).pushedButtonImage));
		            }
		            if ( ((KFormSubmit)this).pushedButtonImageURL!=null && ((KFormSubmit)this).pushedButtonImageURL.length() > 0)
		                writer.writeAttribute("rpi", ((KFormSubmit)this).pushedButtonImageURL);
		            if (((KFormSubmit)this).submitFormList!=null && ((KFormSubmit)this).submitFormList.length() > 0)
		                writer.writeAttribute("sf", ((KFormSubmit)this).submitFormList);
		            if (((KFormSubmit)this).submitFormUnit >= 0)
		                writer.writeAttribute("rf", ((KFormSubmit)this).submitFormUnit);
		            if (((KFormSubmit)this).buttonType > 0)
		                writer.writeAttribute("bt", ((KFormSubmit)this).buttonType);
		        }
		        else if (this._YourName() == 60) {
		            // File fields: fullPath becomes vl and m_pValue becomes ph, and each setting
		            // is written only when non-null.
		            if (((KFormFile)this).fullPath != null)
		                writer.writeAttribute("vl", ((KFormFile)this).fullPath);
		            if (m_pValue != null)
		                writer.writeAttribute("ph", m_pValue);
		            if (((KFormFile)this).maxSize != null)
		                writer.writeAttribute("ms", ((KFormFile)this).maxSize);
		            if (((KFormFile)this).ext != null)
		                writer.writeAttribute("ex", ((KFormFile)this).ext);
		            if (((KFormFile)this).regExp != null)
		                writer.writeAttribute("re", ((KFormFile)this).regExp);
		        }
		    }
		    else {
		            // Kinds 52, 57 and 61 embed the background bitmap's hGifFile bytes as base64
		            // inside a data URI when those bytes exist.
		            if (pBkImage != null && ((KBitmap)pBkImage).hGifFile != null) {
		            	writer.writeAttribute("dt", "data:image/png;base64," + Base64Util.base64Encode(((KBitmap)pBkImage).hGifFile));
		            }
		            if(this.m_pValue != null) {
		                if(this._YourName() == 61 && IsAttr(65536)) {
		                    writer.writeAttribute("bt", m_pValue);
		                } else {
		                    writer.writeAttribute("ph", m_pValue);
		                }
		            }
		            if (this._YourName() == 52) {
		                // _bProportion 3 is written as ra 0; any other value passes through
		                // unchanged.
		                if (_bProportion == 3) {
		                	writer.writeAttribute("ra", 0);
		                }
		                else {
		                    writer.writeAttribute("ra", _bProportion);
		                }
		                if (IsAttr(196608) == true) 
		                    writer.writeAttribute("mk", 1);
		            } else if(this._YourName() == 57) {
		                // A sign field writes its batch group as gi and a non-default DPI as dpi,
		                // with the same thresholds as _SaveYou.
		                if (((KFormSign)this).m_batchGroupSign != null && ((KFormSign)this).m_batchGroupSign.length() > 0)
		                    writer.writeAttribute("gi", ((KFormSign)this).m_batchGroupSign);
		                if (((KFormSign)this).m_dpi != KFormSign.DEFAULT_SIGN_DPI)
		                    writer.writeAttribute("dpi", ((KFormSign)this).m_dpi);
		            }
		    }
		}
		else {
		        // Check and radio: lb when a label exists, la from attribute 131072, se from
		        // attribute 65536 (which _SetString sets for the value "1"), and sz when the size
		        // is positive.
		        if (m_pLabel!=null)
		            writer.writeAttribute("lb", m_pLabel);
		        if (IsAttr(131072) == true)
		        	writer.writeAttribute("la", 1);
		        else 
		        	writer.writeAttribute("la", 0);
		        if (IsAttr(65536) == true)
		        	writer.writeAttribute("se", 1);
		        else
		        	writer.writeAttribute("se", 0);
		        
		        if(m_controlSize > 0)
		            writer.writeAttribute("sz", m_controlSize);
		}
		    // Geometry and text attributes are written for every kind.
		    writer.writeAttribute("le", _ObjRect.left);
	        writer.writeAttribute("to", _ObjRect.top);
			writer.writeAttribute("ri", _ObjRect.right);
			writer.writeAttribute("bo", _ObjRect.bottom);

			// Font attributes come from the FComSet found at position 0 of the first paragraph.
			FComSet fcom = new FComSet();
			pParag[0].FindFComSet(0, fcom);
			writeMmlTextAttr(writer, fcom);
			String pValue;
			// With a reference field, the value stored under repeat form ID + "_" + reference name
			// replaces this control's text before the element is closed. A missing or empty value
			// leaves the text as it is. Because the reference is set, _SetString does not store
			// the value back.
			if(m_pReferenceField != null && m_pReferenceField.length() > 0) {
				pValue = reportInfo.getFormFieldValue(getRepeatFormId() + "_" + m_pReferenceField ) ;
				if(pValue != null && pValue.length() > 0) 	_SetString(pValue, 1, 1, false);
			}
			if(m_pReferenceField != null && m_pReferenceField.length() > 0) {
				writer.writeAttribute("rfi", m_pReferenceField);
			}
			
			// Only the JavaScript part of each event is exported. It is turned into UTF-8 bytes,
			// base64-encoded, and written under the attribute name from
			// AKGlobal.hashFormFieldScriptEventAttr. otherScript is not written here.
			if (formFieldScriptMap != null) {
				for (Map.Entry<String, FormFieldScript> entry: formFieldScriptMap.entrySet()) {
					String eventName = entry.getKey();
					FormFieldScript formFieldScript = entry.getValue();
					
					boolean isEvent = AKGlobal.hashFormFieldScriptEventAttr.containsKey(eventName);
					if (isEvent && formFieldScript != null) {
						if(!formFieldScript.javaScript.isEmpty()) {
							String attrName = AKGlobal.hashFormFieldScriptEventAttr.get(eventName);
							String base64Script = Base64Util.base64Encode(formFieldScript.javaScript.getBytes(Global.getCharset("UTF-8")));
							writer.writeAttribute(attrName,base64Script);
						}
					}
				}
			}
		    // Kinds other than 51 and 53 end with "/>", except combos, which write ITEM children
		    // and close FF. Kinds 51 and 53 end the start tag, write the label as text, and close
		    // FF.
		    if (this._YourName() != 51 && this._YourName() != 53) {
			    if (this._YourName() == 56) {
			    	((KFormCombo)this).makeComboList(); // 콤보 항목 목록 생성
				    if (((KFormCombo)this).m_pSelectedValue != null && ((KFormCombo)this).m_pSelectedValue.length() > 0) {
				    	if(((KFormCombo)this).m_pDisplayData!=null && ((KFormCombo)this).m_pActualData!=null && !((KFormCombo)this).m_pDisplayData.equals(((KFormCombo)this).m_pActualData)) {
				    		((KFormCombo)this).m_pSelectedValue = ((KFormCombo)this).getSelectedValueAsDisplayValue(((KFormCombo)this).m_pSelectedValue);
				    	}
				    	writer.writeAttribute("sv", ((KFormCombo)this).m_pSelectedValue);
				    }
				    
				    if (((KFormCombo)this).comboType > 0)
						writer.writeAttribute("ct", ((KFormCombo)this).comboType);
	
				    writer.write(">");
	
				    int size = ((KFormCombo)this).displayList.size();
				    // Both lists are read at the same index, so makeComboList must give them the
				    // same length or actualList.get throws.
				    for(int i = 0 ; i < size ; i++) {
				        writer.writeStartTag("ITEM", false);
				        writer.writeAttribute("sd", ((KFormCombo)this).displayList.get(i));
				        writer.writeAttribute("ad", ((KFormCombo)this).actualList.get(i));
				        writer.write("/>");
				    }
				    writer.writeEndTag("FF");
			    }
			    else {
			    	writer.write("/>");
			    }
		    }
			else {
			    writer.write(">");
		    	if (m_pLabel!=null)
			        writer.writeTextNode(m_pLabel);
			    writer.writeEndTag("FF");
			}

		    if(reportInfo.exportInfo.isSpeechMode() && !this.isSpecialObj) {
				// Speech 모드인 경우, PR 태그를 닫는다
		    	writer.writeEndTag("PR");
			}
	}

	@Override
	protected void _Draw(RECT updated) {
		// The background is rebuilt before the superclass draws, so the new image appears in this
		// same pass.
		if(m_bSetBkImage >0 ) {
			SetBkImage();
		}
		super._Draw(updated);
		
		// IsValid(1) is false when m_pForm is null, so a control without form data never gets the
		// border.
		if(IsValid((byte)1)) { // 필수 입력사항의 필드인 경우 붉은 색의 테투리박스를 만들어서 그려준다
		
		if(m_pObjBorder == null) {
			// The border is built once, starting 14 units above and to the left of the object, and
			// then reused. Later changes to _ObjRect do not move it.
			m_pObjBorder = new KGRectangle( (byte)13
				, _ObjRect.left - 14, _ObjRect.top	- 14
				, _ObjRect.right, _ObjRect.bottom
				, reportGenerator);
			m_pObjBorder._Attribute.pen_color = Global.RGB(255,0,0);
			m_pObjBorder._Attribute.pen_style = 0;
			m_pObjBorder._Attribute.pen_width = 3;
			m_pObjBorder._Attribute.brush_style = 1;                
		}
		m_pObjBorder.draw(updated);
		}
	}

	/**
	 * @param lpStr value
	 * @param iFront nActor
	 * @param iRear nCaller
	 * @param bInvalidate bInvalidate
	 */
	@Override
	public boolean _SetString(String lpStr, int iFront, int iRear, boolean bInvalidate) throws IOException,
			CloneNotSupportedException {

		// formMode 1에서는 숨김 데이터 속성을 가진 텍스트 객체만 값을 설정함
		if(reportInfo.formMode == 1) {
			// In form mode 1 only a kind-51 field with attribute 131072 accepts a value. Every
			// other control returns true without changing text, label or stored form value.
			if (_Name != 51) 
	          return true;
			if (m_pForm == null || m_pForm.IsAttr(131072) == false) 
	          return true;
		}
		
		// Outside form mode, a kind-51 field with a number format moves lpVariable into
		// lpSummarize when lpSummarize is null, then wraps lpSummarize in atoi(...) before
		// applyFormat. For example, lpVariable "v" gives "atoi(v)". The wrap is applied on every
		// call.
		if (reportInfo.formMode == 0 && _YourName() == 51 && ((KFormText)this).m_numberFormat !=null)	{
			if (lpSummarize == null)	{
				lpSummarize = lpVariable;
				lpVariable = null;
			}
			lpSummarize = "atoi(" + lpSummarize + ")";
			((KFormText)this).applyFormat();	
		}

		boolean bRet = false;

		// Check and radio never call the superclass. They only set attribute 65536 and return
		// false.
		if(_Name ==  55 || _Name == 54) {
			
			if (_Name ==  55) {
				// A radio takes its value from getFormDataSelected when that is non-null, ignoring
				// lpStr.
				String selected = ((KFormRadio)this).getFormDataSelected();	
				if(selected != null) lpStr = selected;
			}
			
			// Raising the flag makes the next _Draw swap in the checked or unchecked image.
			m_bSetBkImage = 1;
			if(m_pForm == null) {
				m_pForm = new KFormBase(reportGenerator);
			}

			// Only the exact string "1" sets attribute 65536; any other string, including "",
			// clears it.
			if(lpStr.equals("1")) {
				m_pForm.SetAttr(65536, (byte)1);
			}
			else {
				m_pForm.SetAttr(65536, (byte)0);
			}
		} 
		else {
			// The label follows the accepted text except for kind-51 fields whose input type is
			// "date".
			bRet = super._SetString(lpStr,1,1,false); //강제로 bInvalidate를  false 설정함.
			if(bRet && (_Name != 51 || !"date".equals(((KFormText)this).m_inputType))) {
				m_pLabel = lpStr;
			}
		}
		
		// 입력객채 복사인 경우 변수값 변경을 하지 않는다
		if(m_pReferenceField == null || m_pReferenceField.length() == 0) {
			// The value is stored under repeat form ID + "_" + field ID, for example "F-3_name". A
			// control whose reference field is "name" reads it back in writeMml.
			reportInfo.setFormFieldValue(getRepeatFormId() + "_" + m_pForm.fieldId, lpStr);
		}
		return bRet;
	}

	/**
	 * Sets text through the superclass only, skipping the form-mode checks, the label update and
	 * the form-value storage.
	 */
	public boolean _SetStringSuper(String lpStr) throws Exception {
		return super._SetString(lpStr,1,1,false);
	}

	/**
	 * Like _SetStringSuper, but on success it also copies the text into m_pLabel. No form value is
	 * stored.
	 */
	public boolean _SetGuideText(String lpStr) throws IOException,
			CloneNotSupportedException {
		boolean bRet = super._SetString(lpStr,1,1,false);

		if(bRet) {
			m_pLabel = lpStr;
		}

		return bRet;
	}

	/**
	 * Rebuilds pBkImage from scratch. Returns false when no image could be produced, and true for
	 * a kind-51 field that needs no background.
	 */
	public boolean SetBkImage() {
		int		nIdx;
		if(m_pForm == null) {
			m_pForm = new KFormBase(reportGenerator);
		}
		// The flag is cleared before building, so a failed build is not retried on the next draw.
		m_bSetBkImage = 0;

		if(pBkImage != null) {
			pBkImage = null;
		}

		// Image index: kind 51 uses 11 when IsValid(2), otherwise it keeps no background and
		// returns true. Submit uses 1 when read-only marks are allowed and attribute 2 is set,
		// otherwise 2 or 0 by attribute 65536. In the read-only case a check uses 10 or 9 and a
		// radio 6 or 5; otherwise a check uses 8 or 7 and a radio 4 or 3, the first of each pair
		// when 65536 is set. For example, a read-only checked check box with noReadOnlyMark false
		// gets 10. Other kinds keep 0.
		nIdx = 0;
		switch (_YourName()) {
			case 51:
				if (m_pForm.IsValid((byte)2) == true)
					 nIdx = 11;
					else  return true;
				break;
			case 53:
				if (reportInfo.noReadOnlyMark == false && m_pForm.IsAttr(2) == true) {
					nIdx = 1;
				}
				else {
					if (m_pForm.IsAttr(65536) == true)	 nIdx = 2;
					else		nIdx = 0;
				}
				break;
			case 54:
				if (reportInfo.noReadOnlyMark == false && m_pForm.IsAttr(2) == true) {
					if (m_pForm.IsAttr(65536) == true)
						 nIdx = 10;
					else  nIdx = 9;
				}
				else {
					if (m_pForm.IsAttr(65536) == true)	 nIdx = 8;
					else			nIdx = 7;
				}
				break;
			case 55:
				if (reportInfo.noReadOnlyMark == false && m_pForm.IsAttr(2) == true) {
					if (m_pForm.IsAttr(65536) == true)
						 nIdx = 6;
					else  nIdx = 5;
				}
				else {
					if (m_pForm.IsAttr(65536) == true)	 nIdx = 4;
					else			nIdx = 3;
				}
				break; 
		}//end of switch

		// Submit 버튼의 경우 지정된 버튼 이미지(데이터 또는 URL)를 배경 이미지로 사용한다.
		if (_YourName() == 53) {
			// Submit buttons try the embedded image bytes first, then the URL. A failure in either
			// path leaves pBkImage null, so the standard image for nIdx is used below.
			byte[] pButtonImage = ((KFormSubmit)this).buttonImage;
			String pButtonImageURL = ((KFormSubmit)this).buttonImageURL;
			
			if(pButtonImage!=null && pButtonImage.length > 0) {
				TMessage tMsg = new TMessage();
				tMsg.OWParam = pButtonImage; // for send src
				tMsg.LParam = pButtonImage.length;
				try {
					pBkImage = reportGenerator._NewObject(412,tMsg);
				} catch (Exception e) {
					pBkImage = null;
				}
			}
			if (pBkImage == null && pButtonImageURL!=null && pButtonImageURL.length() > 0) {
				try {
					pBkImage = new KBitmap((byte)23,0,0 ,0,0,pButtonImageURL
									, 0,null,reportGenerator,null,false, false);
				} catch(Exception e) {
					CxLogger.getInstance().MessageBoxRD(91504, null, 2, e);
					pBkImage = null;
				}
			}	

			// Margins fit the image inside the object while keeping its aspect ratio, in units of
			// 14. For example, a 200x100 image in a 1400x1400 object has ratio 2, which is greater
			// than 1, so the new height is 700 and the top and bottom margins are (1400-700)/2/14
			// = 25, while left and right stay 2.
			if (pBkImage != null) {
				pBkImage._bProportion = 1;
				int margin_leftright = 2;
				int margin_topbottom = 2;
				double x = 0;
				double y = 0;
				// Margins change only when the image object is kind 23; any other result keeps the
				// control's margins.
				if (pBkImage._YourName() == 23) {
					((KBitmap)pBkImage).retrieveBufferedImage();
					if(((KBitmap)pBkImage).bufferedImage != null) {
						x = ((KBitmap)pBkImage).bufferedImage.getWidth();
						y = ((KBitmap)pBkImage).bufferedImage.getHeight();
					}
					double image_aspect_ratio = x / y;
					double width = _ObjRect.right - _ObjRect.left;
					double height = _ObjRect.bottom - _ObjRect.top;
					double obj_aspect_ratio = width / height;
					if (image_aspect_ratio > obj_aspect_ratio) {
						double new_height = width / image_aspect_ratio;
						margin_topbottom = (int)((height - new_height) / 2. / 14.);
					}
					else {
						double new_width = height * image_aspect_ratio;
						margin_leftright = (int)((width - new_width) / 2. / 14.);
					}
					_ChangeMarginLeft(margin_leftright);
					_ChangeMarginRight(margin_leftright);
					_ChangeMarginTop(margin_topbottom);
					_ChangeMarginBottom(margin_topbottom);
				}
			}
		}

		if (pBkImage == null) {
			// Fallback image: first the UI image sized by m_controlSize for nIdx, then the plain
			// bitmap table entry. A null or empty result returns false.
			byte[] bitmapBuf = AKGlobal.getFormUIImage(nIdx, m_controlSize);
			if(bitmapBuf==null) bitmapBuf = AKGlobal._GetBitmapBuf().get(nIdx);
			
			if(bitmapBuf == null || bitmapBuf.length == 0) 
				return false;

			TMessage tMsg = new TMessage();
			tMsg.OWParam = bitmapBuf; // for send src
			tMsg.LParam = bitmapBuf.length;
			try {
				pBkImage = reportGenerator._NewObject(412,tMsg);
			} catch (Exception e) {
				CxLogger.getInstance().MessageBoxRD(91504, null, 2, e);
				pBkImage = null;
				return false;
			}
		}

		if(pBkImage != null)
		{
			// The image copies this control's display, print and export flags and a copy of its
			// rectangle, so it is placed and printed like the control itself.
			pBkImage._Type = _Type;
			pBkImage._bNoDisplayObj = _bNoDisplayObj;
			pBkImage._bSkipSaveExcel = _bSkipSaveExcel;
			pBkImage._bCloseBrowser = _bCloseBrowser;
			pBkImage._bSkipSubPageConnect = _bSkipSubPageConnect;
			pBkImage._bSaveXlsOpt = _bSaveXlsOpt;
			pBkImage.bNoPrint = bNoPrint;
			pBkImage._bBatangObj = _bBatangObj;
			pBkImage._bProtectMoveInView = _bProtectMoveInView;
			pBkImage._ObjRect = new RECT(_ObjRect);
			((KBitmap)pBkImage).m_bDonotDrawFrame = true;
			// 좌,우 여백 설정	
			int left_margin = 0;
			int right_margin = 0;
			switch (_YourName()) {
				// Kinds other than 51, 54 and 55 use alignment 3 and vertical alignment 2, with no
				// margin messages.
				default:
					pBkImage._AlignType = 3;
					pBkImage._VAlignType = 2;
					break;
				case 54:
				case 55:
					pBkImage._bProportion = 2;
					// Without attribute 131072 the icon is aligned left, and the left margin is
					// the smallest line start across all paragraph lines, divided by 14. With the
					// attribute, the icon is aligned right.
					boolean label_left = !m_pForm.IsAttr(131072);
					if (label_left) {
						pBkImage._AlignType = 1;
						int left = 0;
						if (nParag > 0 && pParag[0].forminf.nblines > 0) {
							left = LINEX(0, 0);
							for (int i = 0; i < nParag; i++) {
								for (int j = 0; j < pParag[i].forminf.nblines; j++) {
									left = Global.intMIN(LINEX(i, j), left);
								}
							}
						}
						left_margin = left / 14;
					}
					else {
						pBkImage._AlignType = 2;
						int right = 0;
						if (nParag > 0 && pParag[0].forminf.nblines > 0) {
							right = LINEX(0, 0) + LNLEN(0, 0);
							for (int i = 0; i < nParag; i++) {
								for (int j = 0; j < pParag[i].forminf.nblines; j++) {
									right = Global.intMAX(LINEX(i, j) + LNLEN(i, j), right);
								}
							}
						}
						
						// Right margin = (object width - furthest line end) / 14 - size + size /
						// 4. For example, width 1400, line end 700 and size 16 give 50 - 16 + 4 =
						// 38.
						right_margin = (_ObjRect.right - _ObjRect.left - right) / 14 - m_controlSize + (m_controlSize / 4);
					}
					pBkImage._VAlignType = vAlignType;
					try {
						// 이미지의 여백 설정 (좌, 우, 상, 하)
						TMessage tMsg = new TMessage();
						// Margin messages: 1249 gets left margin + 3, and 1251 gets right margin -
						// 3, but never below 0 (the example above gives 35). 1250 and 1252 both
						// get 3. Any exception drops the image and returns false.
						tMsg.Message = left_margin + CONST_RADIOCHECK_MARGIN;
						pBkImage._ExeMsg(1249, tMsg);
						tMsg.Message = Global.intMAX(right_margin - CONST_RADIOCHECK_MARGIN, 0);
						pBkImage._ExeMsg(1251, tMsg);
						tMsg.Message = CONST_RADIOCHECK_MARGIN;
						pBkImage._ExeMsg(1250, tMsg);
						pBkImage._ExeMsg(1252, tMsg);
					} catch(Exception e) {
						CxLogger.getInstance().MessageBoxRD(91504, null, 2, e);
						pBkImage = null;
						return false;
					}

					break;
				case 51:
					// Kind-51 fields get a proportional image aligned left with vertical alignment
					// 2 and no margin messages.
					pBkImage._bProportion = 2;
					pBkImage._AlignType = 1;
					pBkImage._VAlignType = 2;
					break;
			}//end of switch
		}
		else
			return false;

		return true;
	}

	@Override
	public void _RWChangeData_Ex ( TMessage Msg,  boolean bRunExe)
           throws 	CloneNotSupportedException,
					IOException,
					IllegalAccessException,
					NoSuchFieldException,
					InstantiationException,
					Exception 
	{
	    // Adds nothing to the superclass behavior.
	    super._RWChangeData_Ex(Msg,bRunExe);
	}
	
	/**
	 * Linear search that returns the first entry whose form ID and field ID both equal the
	 * arguments, or null. The caller checks that the list is non-null.
	 */
	private FormSubmitInfo FindFormSubmitInfo(String strFormID, String strID)
	{
		int size = reportInfo.formSubmitInfoList.size();
		for(int i = 0 ; i < size ; i++)
		{
			FormSubmitInfo submit = reportInfo.formSubmitInfoList.get(i);
			if(submit.szFormID.equals(strFormID) &&
					submit.szID.equals(strID))
				return submit;
		}
		return null;
	}

	/**
	 * Values other than 0 and 1 are ignored, as is a control without m_pForm. Attribute 1 drives
	 * rq in writeMml.
	 */
	public void setRequired(int required) throws Exception {
		if(required != 0 && required != 1) {
			return;
		}

		if(m_pForm == null) {
			return;
		}
		
		m_pForm.SetAttr(1, (byte)required);
	}

	/**
	 * Attribute 131072 governs hd for text fields, la and icon side for check and radio, and which
	 * fields accept values in form mode 1.
	 */
	public void setHidden(int hidden) throws Exception {
		if(hidden != 0 && hidden != 1) {
			return;
		}

		if(m_pForm == null) {
			return;
		}
		
		m_pForm.SetAttr(131072, (byte)hidden);
	}

	/**
	 * Attribute 2 drives ed in form-mode export and the read-only image choice in SetBkImage.
	 */
	public void setReadOnly(int readonly) {
		if(readonly != 0 && readonly != 1) {
			return;
		}

		if(m_pForm == null) {
			return;
		}
		
		m_pForm.SetAttr(2, (byte)readonly);
	}

	/**
	 * Only check and radio take a label. It updates m_pLabel and the visible text without storing
	 * a form value; other kinds ignore the call.
	 */
	public void setLabel(String label) throws Exception {
		if(label == null) {
			return;
		}

		if(_YourName() == 54 || _YourName() == 55) {
			m_pLabel = label;
			_SetStringSuper(m_pLabel);
		}
	}	


	/**
	 * Replaces the field ID's '-' suffix with the repeat value from repeatTableMap: "name-2" with
	 * value 5 becomes "name-5", and "name" also becomes "name-5". A '-' at position 0 is kept as
	 * part of the base. Unknown table IDs change nothing.
	 */
	public void ChangeFormFieldId(String tableId) {
		if(tableId == null || tableId.length() == 0) {
			return;
		}

		if(reportInfo.repeatTableMap.containsKey(tableId)) {
			int rValue = reportInfo.repeatTableMap.get(tableId);
			int pos = m_pForm.fieldId.indexOf('-');

			String strBase;
			if(pos > 0) {
				strBase = m_pForm.fieldId.substring(0, pos);
			}
			else {
				strBase = m_pForm.fieldId;
			}
			m_pForm.fieldId = strBase + "-" + rValue;

			// A radio's group ID gets the same suffix, so radios from one repeated row stay in
			// their own group.
			if(_YourName() == 55) {
				pos = ((KFormRadio)this).m_pGrpID.indexOf('-');

				if(pos > 0) {
					strBase = ((KFormRadio)this).m_pGrpID.substring(0, pos);
				}
				else {
					strBase = ((KFormRadio)this).m_pGrpID;
				}
				((KFormRadio)this).m_pGrpID = strBase + "-" + rValue;
			}
		}
	}

	/**
	 * Sets repeat_formId only once, and only for subReportFlag 0, 1 or 3. For example, formId "F"
	 * with lastFormIndex 2 gives "F-3". An existing value or another flag leaves it unchanged.
	 */
	public void changeFormId() {
		if(this.m_pForm.repeat_formId == null) {

			switch(reportInfo.subReportFlag) {
				case 0:
				case 1:
				case 3:
				this.m_pForm.repeat_formId = this.m_pForm.formId + "-" + (documentInfo.lastFormIndex+1);
				break;

				default:
				break;
			}
		}		
	}

	/**
	 * Key used for stored form values, attribute lookups and fi. It falls back to formId until
	 * changeFormId has run.
	 */
	public String getRepeatFormId() {
		if(this.m_pForm.repeat_formId != null) {
			return this.m_pForm.repeat_formId;
		}
		else {
			return this.m_pForm.formId;
		}
	}

	@Override
	public String getHyperlinkId() throws Exception {
    	// Returns an empty string without a hyperlink. Otherwise it uses the plain formId, not the
    	// repeat form ID, joined to the field ID with ".".
    	if(this._Hyperlink == null)
    		return "";
    	else
    		return m_pForm.formId + "." + m_pForm.fieldId; 	
	}

	/**
	 * Decodes the bytes into an image, re-encodes it as PNG and returns a data URI. An IOException
	 * while writing is logged and gives an empty string.
	 */
	public static String writeBase64Image(byte[] imageData) throws IOException {
		BufferedImage bufferedImage = Global.createBufferedImage(imageData);
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		try {
			ImageIO.write(bufferedImage, "png", baos);		
			return "data:image/png;base64," + Base64Util.base64Encode(baos.toByteArray());
		} catch (IOException e) {
			CxLogger.getInstance().MessageBoxRD(e.toString(), null, 32, e);
		} finally {
			// The byte stream is closed on both the success and the failure path.
			baos.close();
		}
		return "";
	}

}
