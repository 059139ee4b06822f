/*
 * Builds the text of an XSLT 1.0 stylesheet and stores it in m_ResultString. The stylesheet
 * rewrites an HTML body into an exhtml tree in which CSS rules are folded into style attributes
 * and inline or block layout is expressed through div, p and span wrappers. buildCSSML first
 * collects built-in HTML display and font rules and, when a source path is given, the style rules
 * of an external CSS file, which is downloaded first for http and https paths. It merges their
 * declarations per lowercased selector and embeds them as a varStyleList variable of Sty elements,
 * which the fixed XSL templates search by element, class and id at transform time. Plain element
 * selectors are also joined into the match pattern of the main styling template. _pCSSNodeList is
 * shared state: CSSParse fills it and parseCSS reads it right after makeCSSList returns 0.
 */
package m2soft.javard.html2mrrml;

import com.steadystate.css.parser.CSSOMParser;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;

import javax.xml.parsers.ParserConfigurationException;

import m2soft.javard.model.INT;
import m2soft.javard.mrd.Global;
import m2soft.javard.mrd.ReportInfo;
import m2soft.javard.network.KInternet;
import m2soft.javard.util.CxLogger;

import org.w3c.css.sac.InputSource;
import org.w3c.dom.css.CSSRule;
import org.w3c.dom.css.CSSRuleList;
import org.w3c.dom.css.CSSStyleDeclaration;
import org.w3c.dom.css.CSSStyleRule;
import org.w3c.dom.css.CSSStyleSheet;
import org.xml.sax.SAXException;

/**
 * Each instance works for one ReportInfo; call buildCSSML and then read m_ResultString.
 */
public class StyleSheetDom
{

	/**
	 * Supplies htmlImportOpt, which decides whether the div template is emitted, and is handed to
	 * KInternet for downloads.
	 */
	private final ReportInfo reportInfo;
	/**
	 * Null until buildCSSML runs; afterwards it holds the complete stylesheet text, from the XML
	 * declaration to the closing stylesheet tag.
	 */
	public String m_ResultString = null;
	
    /**
     * No work happens here; the CSS is read and the stylesheet built only when buildCSSML is
     * called.
     */
    public StyleSheetDom(ReportInfo reportInfo) {
		this.reportInfo = reportInfo;
	}
	
	/**
	 * Opens the stylesheet with the XSLT namespace and the msxsl namespace prefix.
	 */
	private final String IDS_ECSS_HEADER = "<xsl:stylesheet xmlns:xsl=\"http://www.w3.org/1999/XSL/Transform\" xmlns:msxsl=\"urn:schemas-microsoft-com:xslt\" version=\"1.0\">\n";
	/**
	 * Maps the html root to an exhtml element and processes only body elements, found anywhere
	 * through //body, so head content never reaches the output.
	 */
	private final String IDS_ECSS_ROOT = "<xsl:template match=\"html\"><exhtml><xsl:apply-templates select=\"//body\"/></exhtml></xsl:template>\n";
	/**
	 * Identity template that copies attributes and child nodes recursively; it handles every node
	 * that no more specific template in the sheet matches.
	 */
	private final String IDS_ECSS_DEFAULT = "<xsl:template match=\"@*|node()\"><xsl:copy><xsl:apply-templates select=\"@*|node()\"/></xsl:copy></xsl:template>\n" ;
	private final String IDS_ECSS_TAIL = "</xsl:stylesheet>\n";
	
	/**
	 * The %s is replaced with the union of element names built in buildCSSML. The template
	 * computes $var, the inherited style from getStyle with opt 0, and $var-noinherit, from opt 1.
	 * It takes the display type from $var-noinherit only. An inline element inside p, font, a,
	 * span, li, b, i or u becomes a span that carries only its own style, and passes $info on so a
	 * list marker reaches the first text node.
	 */
	private final String IDS_ECSS_MATCH1 = "<xsl:template match=\"%s\">\n    <xsl:param name=\"info\"/>\n    <xsl:variable name=\"var\">\n       <xsl:call-template name=\"getStyle\">\n       </xsl:call-template>\n    </xsl:variable>\n    <xsl:variable name=\"var-noinherit\">\n\t   <xsl:call-template name=\"getStyle\">\n\t     <xsl:with-param name=\"opt\" select=\"1\"/>\n\t   </xsl:call-template>\n\t </xsl:variable>\n    <xsl:variable name=\"display\">\n       <xsl:call-template name=\"getDisplayType\">\n          <xsl:with-param name=\"list\" select=\"$var-noinherit\"/>\n       </xsl:call-template>\n    </xsl:variable>\n    <xsl:choose>\n    <xsl:when test=\"$display = 'inline'\">\n       <xsl:choose>\n        <xsl:when test=\"ancestor::p or ancestor::font or ancestor::a or ancestor::span or ancestor::li or ancestor::b or ancestor::i or ancestor::u\">\n          <span style=\"{$var-noinherit}\">\n             <xsl:apply-templates select=\"@*[name()!='style']\"/>\n";
	/**
	 * An inline element with no inline ancestor is wrapped in a div whose style is the 'p' rule
	 * followed by the inherited style, with an inln p and a span inside, so loose inline content
	 * still forms a paragraph.
	 */
	private final String IDS_ECSS_MATCH2 = "\n             <xsl:apply-templates select=\"node()\">\n\t\t         <xsl:with-param name=\"info\" select=\"$info\"/>\n\t\t       </xsl:apply-templates>\n          </span>\n       </xsl:when>\n       <xsl:otherwise>\n         <xsl:variable name=\"var2\">\n            <xsl:variable name=\"sty_p\">\n              <xsl:call-template name=\"getStyle-value\"><xsl:with-param name=\"pValue\" select=\"$varStyleList/Sty[@name = 'p']/@value\"/></xsl:call-template>\n\t\t\t   </xsl:variable>\n            <xsl:value-of select=\"concat($sty_p, $var)\"/>\n         </xsl:variable>\n          <div style=\"{$var2}\">\n             <p inln=\"1\" xml:space=\"preserve\"><span><xsl:apply-templates select=\"@*[name()!='style']\"/><xsl:apply-templates select=\"node()\"><xsl:with-param name=\"info\" select=\"$info\"/></xsl:apply-templates></span></p>\n          </div>\n       </xsl:otherwise>\n      </xsl:choose>\n    </xsl:when>\n";
	/**
	 * Block display: a div is rebuilt directly with the inherited style, while any other block
	 * element is copied inside a new styled div. TopDefault marks the first node in the current
	 * node list and BottomDefault marks the last.
	 */
	private final String IDS_ECSS_MATCH3 = "<xsl:when test=\"$display = 'block'\">\n   <xsl:if test=\"name() = 'div'\">\n    <div style=\"{$var}\">\n         <xsl:attribute name=\"xml:space\"><xsl:value-of select=\"'preserve'\"/></xsl:attribute>\n  \t\t   <xsl:if test=\"position() = 1\"><xsl:attribute name=\"TopDefault\">1</xsl:attribute></xsl:if>\n\t\t   <xsl:if test=\"position() = last()\"><xsl:attribute name=\"BottomDefault\">1</xsl:attribute></xsl:if>\n         <xsl:apply-templates select=\"@*[name()!='style']\"/>\n         <xsl:apply-templates select=\"node()\">\n\t\t     <xsl:with-param name=\"info\" select=\"$info\"/>\n\t\t   </xsl:apply-templates>\n    </div>\n   </xsl:if>\n   <xsl:if test=\"name() != 'div'\">\n    <div style=\"{$var}\">\n       <xsl:copy>\n         <xsl:attribute name=\"xml:space\"><xsl:value-of select=\"'preserve'\"/></xsl:attribute>\n  \t\t   <xsl:if test=\"position() = 1\"><xsl:attribute name=\"TopDefault\">1</xsl:attribute></xsl:if>\n\t\t   <xsl:if test=\"position() = last()\"><xsl:attribute name=\"BottomDefault\">1</xsl:attribute></xsl:if>\n";
	/**
	 * Display 'none' outputs nothing, so the element and all its descendants are dropped. Any
	 * other value, such as table-cell or list-item, copies the element with a style attribute;
	 * table and td get only their own style and every other element gets the inherited one.
	 */
	private final String IDS_ECSS_MATCH4 = "         <xsl:apply-templates select=\"@*[name()!='style']\"/>\n         <xsl:apply-templates select=\"node()\">\n\t\t     <xsl:with-param name=\"info\" select=\"$info\"/>\n\t\t   </xsl:apply-templates>\n       </xsl:copy>\n    </div>\n   </xsl:if>\n    </xsl:when>\n<xsl:when test=\"$display = 'none'\">\n</xsl:when>\n<xsl:otherwise>\n\t\t\t  <xsl:variable name=\"var-tmp\">\n\t\t\t    <xsl:choose>\n\t\t\t      <xsl:when test=\"name() = 'table' or name() = 'td'\"><xsl:value-of select=\"$var-noinherit\"/></xsl:when>\n\t\t\t      <xsl:otherwise><xsl:value-of select=\"$var\"/></xsl:otherwise>\n\t\t\t    </xsl:choose>\n\t\t      </xsl:variable>\n       <xsl:copy>\n         <xsl:attribute name=\"style\"><xsl:value-of select=\"$var-tmp\"/></xsl:attribute>\n         <xsl:apply-templates select=\"@*[name()!='style']\"/>\n         <xsl:apply-templates select=\"node()\">\n\t\t     <xsl:with-param name=\"info\" select=\"$info\"/>\n\t\t   </xsl:apply-templates>\n       </xsl:copy>\n    </xsl:otherwise>\n    </xsl:choose>\n  </xsl:template>\n";
	
	/**
	 * Recursively walks a semicolon list and re-emits each item whose name is not 'display'. The
	 * recursion stops at the first empty item or when no ';' remains, so for
	 * "color:red;display:block;" the output is "color:red;".
	 */
	private final String IDS_ECSS_EXCEPTDISPLAY = "<xsl:template name=\"exceptDisplay\">\n\t\t<xsl:param name=\"list\"/>\n\t\t<xsl:param name=\"delimiter\" select=\"';'\"/>\n\t\t<xsl:variable name=\"attr\" select=\"normalize-space(substring-before($list, $delimiter))\"/>\n\t\t<xsl:choose>\n\t\t\t<xsl:when test=\"string-length($attr) = 0\">\n\t\t\t</xsl:when>\n\t\t\t<xsl:otherwise>\n\t\t\t\t<xsl:variable name=\"aname\" select=\"normalize-space(substring-before($attr,':'))\"/>\n\t\t\t\t<xsl:variable name=\"avalue\" select=\"normalize-space(substring-after($attr,':'))\"/>\n\t\t\t\t<xsl:if test=\"$aname != 'display'\">\n\t\t\t\t    <xsl:value-of select=\"concat($attr, ';')\"/>\n\t\t\t\t</xsl:if>\n\t\t\t\t<xsl:call-template name=\"exceptDisplay\">\n\t\t\t\t\t<xsl:with-param name=\"list\" select=\"substring-after($list, $delimiter)\"/>\n\t\t\t\t\t<xsl:with-param name=\"delimiter\" select=\"$delimiter\"/>\n\t\t\t\t</xsl:call-template>\n\t\t\t</xsl:otherwise>\n\t\t</xsl:choose>\n\t</xsl:template>\n";
	
	/**
	 * getStyle-value trims a value and adds ';' when it does not already end with one, so "
	 * color:red " gives "color:red;" and an empty value gives nothing. getStyle concatenates
	 * matching rules in a fixed order, starting with the '*' rule, so later entries come after
	 * earlier ones in the string.
	 */
	private final String IDS_ECSS_GETSTYLE1 = "<xsl:template name=\"getStyle-value\">\n\t  <xsl:param name=\"pValue\"/>\n\t  <xsl:variable name=\"ppValue\" select=\"normalize-space($pValue)\"/>\n\t  <xsl:variable name=\"strsize\" select=\"string-length($ppValue)\"/>\n\t  <xsl:if test=\"$strsize &gt; 0\">\n\t    <xsl:value-of select=\"$ppValue\"/>\n\t    <xsl:if test=\"substring($ppValue, $strsize) != ';'\"><xsl:value-of select=\"';'\"/></xsl:if>\n\t  </xsl:if>\n\t</xsl:template>\n\t<xsl:template name=\"getStyle\">\n      <xsl:param name=\"opt\" select=\"0\"/>\n\t\t<xsl:variable name=\"myname\" select=\"name()\"/>\n\t    <xsl:call-template name=\"getStyle-value\"><xsl:with-param name=\"pValue\" select=\"$varStyleList/Sty[@name = '*']/@value\"/></xsl:call-template>\n";
	/**
	 * After the rule for the element's own name, opt 0 adds the style attributes of every td, th
	 * and div ancestor and then the '.class' and 'div.class' rules of each div ancestor; opt 1
	 * skips these inherited parts.
	 */
	private final String IDS_ECSS_GETSTYLE2 = "\t    <xsl:call-template name=\"getStyle-value\"><xsl:with-param name=\"pValue\" select=\"$varStyleList/Sty[@name = $myname]/@value\"/></xsl:call-template>\n\t\t<xsl:if test=\"$opt = 0\">\n      <xsl:for-each select=\"ancestor::td/@style | ancestor::th/@style | ancestor::div/@style\">\n\t\t\t<xsl:call-template name=\"getStyle-value\"><xsl:with-param name=\"pValue\" select=\".\"/></xsl:call-template>\n\t\t</xsl:for-each>\n      </xsl:if>\n\t\t<xsl:if test=\"$opt = 0\">\n\t\t\t<xsl:for-each select=\"ancestor::div/@class\">\n\t\t\t  <xsl:variable name=\"allclass\" select=\"concat('.', .)\"/>\n\t\t\t  <xsl:variable name=\"myclass\" select=\"concat('div', '.', .)\"/>\n\t        <xsl:call-template name=\"getStyle-value\"><xsl:with-param name=\"pValue\" select=\"$varStyleList/Sty[@name = $allclass]/@value\"/></xsl:call-template>\n\t        <xsl:call-template name=\"getStyle-value\"><xsl:with-param name=\"pValue\" select=\"$varStyleList/Sty[@name = $myclass]/@value\"/></xsl:call-template>\n\t\t\t</xsl:for-each>\n";
	/**
	 * For td ancestors only the last one in document order, the nearest cell, contributes its
	 * class rules. The element's own class then looks up '.class' and 'name.class', the same text
	 * that parseSelector keeps as m_szSelector.
	 */
	private final String IDS_ECSS_GETSTYLE3 = "<xsl:for-each select=\"ancestor::td/@class\">\n           <xsl:if test=\"position() = last()\">\n\t\t\t  <xsl:variable name=\"allclass\" select=\"concat('.', .)\"/>\n\t\t\t  <xsl:variable name=\"myclass\" select=\"concat('td', '.', .)\"/>\n\t        <xsl:call-template name=\"getStyle-value\"><xsl:with-param name=\"pValue\" select=\"$varStyleList/Sty[@name = $allclass]/@value\"/></xsl:call-template>\n\t        <xsl:call-template name=\"getStyle-value\"><xsl:with-param name=\"pValue\" select=\"$varStyleList/Sty[@name = $myclass]/@value\"/></xsl:call-template>\n           </xsl:if>\n\t\t\t</xsl:for-each>\n\t\t</xsl:if>\n<xsl:if test=\"@class\">\n\t\t\t<xsl:variable name=\"allclass\" select=\"concat('.', @class)\"/>\n\t\t\t<xsl:variable name=\"myclass\" select=\"concat($myname, '.', @class)\"/>\n\t        <xsl:call-template name=\"getStyle-value\"><xsl:with-param name=\"pValue\" select=\"$varStyleList/Sty[@name = $allclass]/@value\"/></xsl:call-template>\n";
	/**
	 * With opt 0 the id rules of div ancestors follow, looked up as '#id' and 'div#id'.
	 */
	private final String IDS_ECSS_GETSTYLE4 = "\t        <xsl:call-template name=\"getStyle-value\"><xsl:with-param name=\"pValue\" select=\"$varStyleList/Sty[@name = $myclass]/@value\"/></xsl:call-template>\n\t\t</xsl:if>\n      <xsl:if test=\"$opt = 0\">\n\t\t\t<xsl:for-each select=\"ancestor::div/@id\">\n \t\t\t  <xsl:variable name=\"allid\" select=\"concat('#', .)\"/>\n\t\t\t  <xsl:variable name=\"myid\" select=\"concat('div', '#', .)\"/>\n \t\t     <xsl:call-template name=\"getStyle-value\"><xsl:with-param name=\"pValue\" select=\"$varStyleList/Sty[@name = $allid]/@value\"/></xsl:call-template>\n\t        <xsl:call-template name=\"getStyle-value\"><xsl:with-param name=\"pValue\" select=\"$varStyleList/Sty[@name = $myid]/@value\"/></xsl:call-template>\n\t\t\t</xsl:for-each>\n\t\t</xsl:if>\n";
	/**
	 * The element's own id rules come next and its style attribute comes last, so inline
	 * declarations follow every rule-based one in the result.
	 */
	private final String IDS_ECSS_GETSTYLE5 = "<xsl:if test=\"@id\">\n\t\t\t<xsl:variable name=\"allid\" select=\"concat('#', @id)\"/>\n\t\t\t<xsl:variable name=\"myid\" select=\"concat($myname, '#', @id)\"/>\n\t\t    <xsl:call-template name=\"getStyle-value\"><xsl:with-param name=\"pValue\" select=\"$varStyleList/Sty[@name = $allid]/@value\"/></xsl:call-template>\n\t        <xsl:call-template name=\"getStyle-value\"><xsl:with-param name=\"pValue\" select=\"$varStyleList/Sty[@name = $myid]/@value\"/></xsl:call-template>\n\t\t</xsl:if>\n\t\t<xsl:value-of select=\"@style\"/>\n\t</xsl:template>\n";
	
	/**
	 * Splits the list into sty elements and returns the value of the last display entry, or
	 * 'inline' when there is none. For "display: block;color:red;display: none;" the result is
	 * 'none', which is why rule order in getStyle matters.
	 */
	private final String IDS_ECSS_GETDISPLAYTYPE = "<xsl:template name=\"getDisplayType\">\n\t\t<xsl:param name=\"list\"/>\n        <xsl:variable name=\"stylist\">\n          <xsl:if test=\"$list\">\n            <xsl:call-template name=\"stylelist-maker\">\n              <xsl:with-param name=\"strInput\" select=\"$list\"/>\n            </xsl:call-template>\n          </xsl:if>\n        </xsl:variable>\n        <xsl:if test=\"$stylist/sty[@name = 'display']\">\n          <xsl:value-of select=\"$stylist/sty[@name = 'display'][last()]/@value\"/>\n        </xsl:if>\n        <xsl:if test=\"not($stylist/sty[@name = 'display'])\">\n          <xsl:value-of select=\"'inline'\"/>\n        </xsl:if>\n   </xsl:template>\n";
	
	/**
	 * Recursive splitter: each item before a delimiter goes to sty-maker and the rest is processed
	 * again. A final item without a trailing ';' is still converted when it is not empty.
	 */
	private final String IDS_ECSS_STYLELISTMAKER1 = "<xsl:template name=\"stylelist-maker\">\n\t<xsl:param name=\"strInput\"/>\n\t<xsl:param name=\"strDelimiter\" select=\"';'\"/>\n\t<xsl:variable name=\"strNextItem\" select=\"substring-before($strInput, $strDelimiter)\"/>\n\t<xsl:variable name=\"strOutput\" select=\"substring-after($strInput, $strDelimiter)\"/>\n\t<xsl:variable name=\"strLen\" select=\"string-length($strNextItem)\"/>\n\t<xsl:choose>\n\t\t<xsl:when test=\"contains($strInput,$strDelimiter)\">\n         <xsl:call-template name=\"sty-maker\">\n            <xsl:with-param name=\"attr\" select=\"$strNextItem\"/>\n         </xsl:call-template>\n\t\t\t<xsl:call-template name=\"stylelist-maker\">\n\t\t\t\t<xsl:with-param name=\"strInput\" select=\"$strOutput\"/>\n\t\t\t\t<xsl:with-param name=\"strDelimiter\" select=\"$strDelimiter\"/>\n\t\t\t</xsl:call-template>\n\t\t</xsl:when>\n\t\t<xsl:otherwise>\n         <xsl:if test=\"$strInput != ''\">\n            <xsl:call-template name=\"sty-maker\">\n               <xsl:with-param name=\"attr\" select=\"$strInput\"/>\n            </xsl:call-template>\n";
	/**
	 * sty-maker trims the name and value around the first ':' and lowercases ASCII letters with
	 * translate, so " Display : Block" becomes name 'display' and value 'block'.
	 */
	private final String IDS_ECSS_STYLELISTMAKER2 = "         </xsl:if>\n\t\t</xsl:otherwise>\n\t</xsl:choose>\n</xsl:template>\n<xsl:template name=\"sty-maker\">\n   <xsl:param name=\"attr\"/>\n   <xsl:variable name=\"aname\">\n     <xsl:variable name=\"aname-tmp\"><xsl:value-of select=\"normalize-space(substring-before($attr,':'))\"/></xsl:variable>\n     <xsl:value-of select=\"translate($aname-tmp,'ABCDEFGHIJKLMNOPQRSTUVWXYZ','abcdefghijklmnopqrstuvwxyz')\"/>\n   </xsl:variable>\n   <xsl:variable name=\"avalue\">\n     <xsl:variable name=\"avalue-tmp\"><xsl:value-of select=\"normalize-space(substring-after($attr,':'))\"/></xsl:variable>\n     <xsl:value-of select=\"translate($avalue-tmp,'ABCDEFGHIJKLMNOPQRSTUVWXYZ','abcdefghijklmnopqrstuvwxyz')\"/>\n   </xsl:variable>\n   <sty>\n     <xsl:attribute name=\"name\"><xsl:value-of select=\"$aname\"/></xsl:attribute>\n     <xsl:attribute name=\"value\"><xsl:value-of select=\"$avalue\"/></xsl:attribute>\n   </sty>\n</xsl:template>\n";
	
	/**
	 * For the first text node inside the nearest li, the $info list marker is put in front of the
	 * text. Otherwise, when an input sibling precedes the text, a marker character chosen by the
	 * input's radio or checkbox type and checked state is written before it.
	 */
	private final String IDS_ECSS_TEXT1 = "\t<xsl:template match=\"text()\">\n\t\t<xsl:param name=\"info\"/>\n\t\t<xsl:variable name=\"mytext\">\n\t\t\t<xsl:choose>\n\t\t\t\t<xsl:when test=\"ancestor::li and generate-id((ancestor::li[1]//text())[1]) = generate-id()\">\n\t\t\t\t\t<xsl:value-of select=\"concat($info, .)\"/>\n\t\t\t\t</xsl:when>\n\t\t\t\t<xsl:otherwise>\n\t\t\t\t\t<xsl:if test=\"preceding-sibling::input\">\n\t\t\t\t\t  <xsl:variable name=\"myPrevPos\" select=\"position()-1\"/>\n\t\t\t\t\t  <xsl:for-each select=\"preceding-sibling::node()\">\n\t\t\t\t\t    <xsl:if test=\"position()=$myPrevPos and name()='input'\"><xsl:if test=\"@type='radio'\"><xsl:if test=\"@checked\">\u25cf</xsl:if><xsl:if test=\"not(@checked)\">\u25cb</xsl:if></xsl:if><xsl:if test=\"@type='checkbox'\"><xsl:if test=\"@checked\">\u25a0</xsl:if><xsl:if test=\"not(@checked)\">\u25a1</xsl:if></xsl:if></xsl:if>\n\t\t\t\t\t  </xsl:for-each>\n\t\t\t\t\t</xsl:if>\n\t\t\t\t\t<xsl:value-of select=\".\"/>\n\t\t\t\t</xsl:otherwise>\n\t\t\t</xsl:choose>\n\t\t</xsl:variable>\n";
	/**
	 * IsInline is 1 when the text has an inline ancestor. Text directly under body, td, th, div or
	 * form, or under an a with no inline ancestor, is wrapped so it becomes its own paragraph.
	 */
	private final String IDS_ECSS_TEXT2 = "\t\t<xsl:variable name=\"IsInline\">\n\t\t\t<xsl:choose>\n\t\t\t\t<xsl:when test=\"ancestor::p or ancestor::font or ancestor::a or ancestor::span or ancestor::li or ancestor::b or ancestor::i or ancestor::u\">1</xsl:when>\n\t\t\t\t<xsl:otherwise>0</xsl:otherwise>\n\t\t\t</xsl:choose>\n\t\t</xsl:variable>\n\t\t<xsl:choose>\n\t\t\t<xsl:when test=\"parent::*[name()='body'] or parent::*[name()='td'] or parent::*[name()='th'] or parent::*[name()='div'] or (parent::*[name()='a'] and $IsInline='0') or parent::*[name()='form']\">\n\t\t\t\t<xsl:variable name=\"var\">\n\t\t\t\t\t<xsl:call-template name=\"getStyle\">\n\t\t\t\t\t</xsl:call-template>\n\t\t\t\t</xsl:variable>\n";
	/**
	 * Under a div the text becomes a styled inln p; under the other parents it gets a styled div
	 * around an inln p. Text elsewhere is emitted as is. The style is the 'p' rule followed by the
	 * inherited style.
	 */
	private final String IDS_ECSS_TEXT3 = "\t\t\t\t<xsl:variable name=\"var2\">\n\t\t\t\t\t<xsl:variable name=\"sty_p\">\n\t\t\t\t\t\t<xsl:call-template name=\"getStyle-value\"><xsl:with-param name=\"pValue\" select=\"$varStyleList/Sty[@name = 'p']/@value\"/></xsl:call-template>\n\t\t\t\t\t</xsl:variable>\n\t\t\t\t\t<xsl:value-of select=\"concat($sty_p, $var)\"/>\n\t\t\t\t</xsl:variable>\n\t\t\t\t<xsl:if test=\"parent::*[name()='div']\">\n\t\t\t\t\t<p inln=\"1\"><xsl:attribute name=\"style\"><xsl:value-of select=\"$var2\"/></xsl:attribute><xsl:value-of select=\"$mytext\"/></p>\n\t\t\t\t</xsl:if>\n\t\t\t\t<xsl:if test=\"parent::*[name()!='div']\">\n\t\t\t\t\t<div style=\"{$var2}\">\n\t\t\t\t\t\t<p inln=\"1\"><xsl:value-of select=\"$mytext\"/></p>\n\t\t\t\t\t</div>\n\t\t\t\t</xsl:if>\n\t\t\t</xsl:when>\n\t\t\t<xsl:otherwise>\n\t\t\t\t<xsl:value-of select=\"$mytext\"/>\n\t\t\t</xsl:otherwise>\n\t\t</xsl:choose>\n\t</xsl:template>\n";
	
	/**
	 * A font inside inline content stays a font element, and a style attribute is added only when
	 * the computed style is not empty.
	 */
	private final String IDS_ECSS_FONT1 = "<xsl:template match=\"font\">\n      <xsl:param name=\"info\"/>\n\t\t<xsl:variable name=\"var\">\n\t\t\t<xsl:call-template name=\"getStyle\">\n\t\t\t</xsl:call-template>\n\t\t</xsl:variable>\n      <xsl:choose>\n\t\t<xsl:when test=\"ancestor::p or ancestor::font or ancestor::a or ancestor::span or ancestor::li or ancestor::b or ancestor::i or ancestor::u\">\n\t\t\t<font>\n            <xsl:if test=\"$var != ''\"><xsl:attribute name=\"style\"><xsl:value-of select=\"$var\"/></xsl:attribute></xsl:if>\n\t\t\t\t<xsl:apply-templates select=\"@*[name()!='style']\"/>\n            <xsl:apply-templates select=\"node()\">\n\t\t        <xsl:with-param name=\"info\" select=\"$info\"/>\n\t\t      </xsl:apply-templates>\n\t\t\t</font>\n\t\t</xsl:when>\n\t\t<xsl:otherwise>\n";
	/**
	 * A font outside inline content is wrapped in a div with the 'p' rule plus the inherited
	 * style, holding an inln p around the font.
	 */
	private final String IDS_ECSS_FONT2 = "         <xsl:variable name=\"var2\">\n            <xsl:variable name=\"sty_p\">\n              <xsl:call-template name=\"getStyle-value\"><xsl:with-param name=\"pValue\" select=\"$varStyleList/Sty[@name = 'p']/@value\"/></xsl:call-template>\n\t\t\t   </xsl:variable>\n            <xsl:value-of select=\"concat($sty_p, $var)\"/>\n         </xsl:variable>\n         <div style=\"{$var2}\">\n            <p inln=\"1\" xml:space=\"preserve\"><font><xsl:apply-templates select=\"@*[name()!='style']\"/><xsl:apply-templates select=\"node()\"><xsl:with-param name=\"info\" select=\"$info\"/></xsl:apply-templates></font></p>\n         </div>\n\t\t</xsl:otherwise>\n      </xsl:choose>\n\t</xsl:template>\n";
	
	/**
	 * Lookup table of list labels by position: lower and upper letters and lower and upper roman
	 * numerals for positions 1 to 26.
	 */
	private final String IDS_ECSS_LI1 = "<xsl:template match=\"li\">\n\t   <xsl:variable name=\"varolinofs\">\n\t   <olinfos>\n\t     <olinfo a=\"a\" A=\"A\" i=\"i\" I=\"I\"/>\n\t     <olinfo a=\"b\" A=\"B\" i=\"ii\" I=\"II\"/>\n\t     <olinfo a=\"c\" A=\"C\" i=\"iii\" I=\"III\"/>\n\t     <olinfo a=\"d\" A=\"D\" i=\"iv\" I=\"IV\"/>\n\t     <olinfo a=\"e\" A=\"E\" i=\"v\" I=\"V\"/>\n\t     <olinfo a=\"f\" A=\"F\" i=\"vi\" I=\"VI\"/>\n\t     <olinfo a=\"g\" A=\"G\" i=\"vii\" I=\"VII\"/>\n\t     <olinfo a=\"h\" A=\"H\" i=\"viii\" I=\"VIII\"/>\n\t     <olinfo a=\"i\" A=\"I\" i=\"ix\" I=\"IX\"/>\n\t     <olinfo a=\"j\" A=\"J\" i=\"x\" I=\"X\"/>\n\t     <olinfo a=\"k\" A=\"K\" i=\"xi\" I=\"XI\"/>\n\t     <olinfo a=\"l\" A=\"L\" i=\"xii\" I=\"XII\"/>\n\t     <olinfo a=\"m\" A=\"M\" i=\"xiii\" I=\"XIII\"/>\n\t     <olinfo a=\"n\" A=\"N\" i=\"xiv\" I=\"XIV\"/>\n\t     <olinfo a=\"o\" A=\"O\" i=\"xv\" I=\"XV\"/>\n\t     <olinfo a=\"p\" A=\"P\" i=\"xvi\" I=\"XVI\"/>\n\t     <olinfo a=\"q\" A=\"Q\" i=\"xvii\" I=\"XVII\"/>\n\t     <olinfo a=\"r\" A=\"R\" i=\"xviii\" I=\"XVIII\"/>\n\t     <olinfo a=\"s\" A=\"S\" i=\"xix\" I=\"XIX\"/>\n\t     <olinfo a=\"t\" A=\"T\" i=\"xx\" I=\"XX\"/>\n";
	/**
	 * The list type comes from the li's own type attribute, otherwise from its parent's, otherwise
	 * it is empty. The position counts preceding li siblings that contain no ol or ul, plus one.
	 */
	private final String IDS_ECSS_LI2 = "\t     <olinfo a=\"u\" A=\"U\" i=\"xxi\" I=\"XXI\"/>\n\t     <olinfo a=\"v\" A=\"V\" i=\"xxii\" I=\"XXII\"/>\n\t     <olinfo a=\"w\" A=\"W\" i=\"xxiii\" I=\"XXIII\"/>\n\t     <olinfo a=\"x\" A=\"X\" i=\"xxiv\" I=\"XXIV\"/>\n\t     <olinfo a=\"y\" A=\"Y\" i=\"xxv\" I=\"XXV\"/>\n\t     <olinfo a=\"z\" A=\"Z\" i=\"xxvi\" I=\"XXVI\"/>\n       </olinfos>\n\t   </xsl:variable>\n<xsl:variable name=\"info\">\n\t\t    <xsl:variable name=\"type\">\n\t\t      <xsl:if test=\"@type\"><xsl:value-of select=\"@type\"/></xsl:if>\n\t\t      <xsl:if test=\"not(@type) and parent::* /@type\"><xsl:value-of select=\"parent::* /@type\"/></xsl:if>\n\t\t      <xsl:if test=\"not(@type) and not(parent::* /@type)\"><xsl:value-of select=\"''\"/></xsl:if>\n\t\t    </xsl:variable>\n          <xsl:variable name=\"pos\" select=\"count(preceding-sibling::li[not(ol | ul)]) + 1\"/>\n         <xsl:choose>\n \t       <xsl:when test=\"parent::ol\">\n            <xsl:variable name=\"tmp\">\n";
	private final String IDS_ECSS_LI3 =  " \t            <xsl:choose>\n \t              <xsl:when test=\"$type = 'a'\">\n \t                <xsl:if test=\"$pos &gt; 26\"><xsl:value-of select=\"'a'\"/></xsl:if>\n \t                <xsl:if test=\"$pos &lt; 27\"><xsl:value-of select=\"$varolinofs//olinfo[$pos]/@a\"/></xsl:if>\n                  </xsl:when>\n \t              <xsl:when test=\"$type = 'A'\">\n \t                <xsl:if test=\"$pos &gt; 26\"><xsl:value-of select=\"'A'\"/></xsl:if>\n \t                <xsl:if test=\"$pos &lt; 27\"><xsl:value-of select=\"$varolinofs//olinfo[$pos]/@A\"/></xsl:if>\n \t              </xsl:when>\n \t              <xsl:when test=\"$type = 'i'\">\n \t                <xsl:if test=\"$pos &gt; 26\"><xsl:value-of select=\"'i'\"/></xsl:if>\n \t                <xsl:if test=\"$pos &lt; 27\"><xsl:value-of select=\"$varolinofs//olinfo[$pos]/@i\"/></xsl:if>\n \t              </xsl:when>\n \t              <xsl:when test=\"$type = 'I'\">\n            \t    <xsl:if test=\"$pos &gt; 26\"><xsl:value-of select=\"'I'\"/></xsl:if>";
	/**
	 * Any other ol type prints the number itself, and the label is followed by ". ", so position 4
	 * gives "iv. ". Lists that are not ol use the same marker for every type, followed by one
	 * space.
	 */
	private final String IDS_ECSS_LI4 =  "            \t    <xsl:if test=\"$pos &lt; 27\"><xsl:value-of select=\"$varolinofs//olinfo[$pos]/@I\"/></xsl:if>\n           \t      </xsl:when>\n \t              <xsl:otherwise><xsl:value-of select=\"$pos\"/></xsl:otherwise>\n \t            </xsl:choose>\n\t\t\t\t\t</xsl:variable>\n<xsl:value-of select=\"concat($tmp, '. ')\"/>\n \t       </xsl:when>\n          <xsl:otherwise>\n               <xsl:variable name=\"tmp\">\n  \t               <xsl:choose>\n  \t                 <xsl:when test=\"$type = 'circle'\"><xsl:value-of select=\"'\u00b0'\"/></xsl:when>\n  \t                 <xsl:when test=\"$type = 'square'\"><xsl:value-of select=\"'\u00b0'\"/></xsl:when>\n  \t                 <xsl:otherwise><xsl:value-of select=\"'\u00b0'\"/></xsl:otherwise>\n  \t               </xsl:choose>\n\t\t\t\t\t</xsl:variable>\n\t\t\t\t<xsl:value-of select=\"concat($tmp, ' ')\"/>\n\t       </xsl:otherwise>\n\t     </xsl:choose>\n\t   </xsl:variable>\n";
	/**
	 * A leaf li, with no p, ul or ol below it, becomes a styled div. Middle items get zero top and
	 * bottom margins, the first item a zero bottom margin and the last a zero top margin; a single
	 * li gets none of them.
	 */
	private final String IDS_ECSS_LI5 = "\t\t<xsl:if test=\"not(descendant::p) and not(descendant::ul) and not(descendant::ol)\">\n  \t\t  <xsl:variable name=\"var\">\n\t\t\t <xsl:call-template name=\"getStyle\">\n\t\t\t </xsl:call-template>\n          <xsl:if test=\"preceding-sibling::li and following-sibling::li\">;margin-top:0px;margin-bottom:0px;</xsl:if>\n          <xsl:if test=\"not(preceding-sibling::li) and following-sibling::li\">;margin-bottom:0px;</xsl:if>\n          <xsl:if test=\"preceding-sibling::li and not(following-sibling::li)\">;margin-top:0px;</xsl:if>\n\t\t  </xsl:variable>\n\t\t  <div style=\"{$var}\">\n            <p xml:space=\"preserve\"><xsl:apply-templates select=\"node()\"><xsl:with-param name=\"info\" select=\"$info\"/></xsl:apply-templates></p>\n";
	/**
	 * An li with block descendants adds no wrapper and passes $info down so the first text node
	 * still gets the marker. space-maker writes two spaces per step, so num 3 gives six spaces.
	 */
	private final String IDS_ECSS_LI6 = "\t\t  </div>\n\t\t</xsl:if>\n\t\t<xsl:if test=\"descendant::p or descendant::ul or descendant::ol\">\n\t\t\t<xsl:apply-templates select=\"node()\">\n\t\t\t\t<xsl:with-param name=\"info\" select=\"$info\"/>\n\t\t\t</xsl:apply-templates>\n\t\t</xsl:if>\n\t</xsl:template>\n\t<xsl:template name=\"space-maker\">\n\t  <xsl:param name=\"num\"/>\n\t  <xsl:if test=\"$num &gt; 0\">\n        <xsl:value-of select=\"'&#32;&#32;'\"/>\n        <xsl:call-template name=\"space-maker\">\n          <xsl:with-param name=\"num\" select=\"$num - 1\"/>\n        </xsl:call-template>\n      </xsl:if>\n\t</xsl:template>\n";
	
	/**
	 * Shows a textarea's text content instead of a control; inside inline content it becomes a
	 * span with the element's own style.
	 */
	private final String IDS_ECSS_TEXTAREA1 = "<xsl:template match=\"textarea\">\n\t\t<xsl:variable name=\"var\">\n\t\t\t<xsl:call-template name=\"getStyle\">\n\t\t\t</xsl:call-template>\n\t\t</xsl:variable>\n\t\t\t<xsl:choose>\n\t\t\t\t<xsl:when test=\"ancestor::p or ancestor::font or ancestor::a or ancestor::span or ancestor::li or ancestor::b or ancestor::i or ancestor::u\">\n\t\t\t\t\t<xsl:variable name=\"var-noinherit\">\n\t\t\t\t\t\t<xsl:call-template name=\"getStyle\">\n\t\t\t\t\t\t\t<xsl:with-param name=\"opt\" select=\"1\"/>\n\t\t\t\t\t\t</xsl:call-template>\n\t\t\t\t\t</xsl:variable>\n";
	/**
	 * Outside inline content the text is wrapped in a styled div with an inln p and a span, like
	 * the other form controls.
	 */
	private final String IDS_ECSS_TEXTAREA2 = "\t\t\t\t\t<span style=\"{$var-noinherit}\"><xsl:value-of select=\".\"/></span>\n\t\t\t\t</xsl:when>\n\t\t\t\t<xsl:otherwise>\n\t\t\t\t\t<xsl:variable name=\"var2\">\n\t\t\t\t\t\t<xsl:variable name=\"sty_p\">\n\t\t\t\t\t\t\t<xsl:call-template name=\"getStyle-value\"><xsl:with-param name=\"pValue\" select=\"$varStyleList/Sty[@name = 'p']/@value\"/></xsl:call-template>\n\t\t\t\t\t\t</xsl:variable>\n\t\t\t\t\t\t<xsl:value-of select=\"concat($sty_p, $var)\"/>\n\t\t\t\t\t</xsl:variable>\n\t\t\t\t\t<div style=\"{$var2}\">\n\t\t\t\t\t\t<p inln=\"1\" xml:space=\"preserve\"><span><xsl:value-of select=\".\"/></span></p>\n\t\t\t\t\t</div>\n\t\t\t\t</xsl:otherwise>\n\t\t\t</xsl:choose>\n\t</xsl:template>\n";
	
	/**
	 * Empty template, so a script element and its content produce no output.
	 */
	private final String IDS_ECSS_SCRIPT = "<xsl:template match=\"script\">\n\t</xsl:template>\n";
	
	/**
	 * Inside inline content a br becomes a newline. Between a table and a following p it is
	 * dropped, and between two tables it becomes an empty paragraph. Otherwise it becomes an empty
	 * paragraph marked LastBrOK when it is not last and the next node is not a p.
	 */
	private final String IDS_ECSS_BR = "<xsl:template match=\"br\">\n  <xsl:choose>\n\t<xsl:when test=\"ancestor::p or ancestor::font or ancestor::a or ancestor::span or ancestor::li or ancestor::b or ancestor::i or ancestor::u\"><xsl:text xml:space=\"preserve\">&#10;</xsl:text></xsl:when>\n   <xsl:when test=\"preceding-sibling::node()[1][name() = 'table'] and following-sibling::node()[1][name() = 'p']\"></xsl:when>\n   <xsl:when test=\"preceding-sibling::node()[1][name() = 'table'] and following-sibling::node()[1][name() = 'table']\">\n  \t  <div>\n        <p inln=\"1\">\n<xsl:text xml:space=\"preserve\">&#10;</xsl:text></p>\n \t  </div>\n   </xsl:when>\n\t<xsl:otherwise>\n  \t  <div>\n        <p inln=\"1\">\n        <xsl:if test=\"position() != last() and following-sibling::node()[1][name() != 'p']\">\n\t\t    <xsl:attribute name=\"LastBrOK\">1</xsl:attribute>\n\t\t  </xsl:if>\n<xsl:text xml:space=\"preserve\">&#10;</xsl:text></p>\n \t  </div>\n\t</xsl:otherwise>\n</xsl:choose>\n</xsl:template>\n\n";
	
	/**
	 * Emitted only under an option bit. It writes a blank inln paragraph before each div unless
	 * the preceding sibling div declares float:left in its style, then copies the div with all its
	 * attributes and applies templates to its children without passing $info.
	 */
	private final String IDS_ECSS_DIV = "\n<xsl:template match=\"div\">\n<xsl:variable name=\"stylist-img\">\n<xsl:if test=\"preceding-sibling::node()[1][name() = 'div'] and preceding-sibling::node()[1]/@style\">\n<xsl:call-template name=\"stylelist-maker\">\n<xsl:with-param name=\"strInput\" select=\"preceding-sibling::node()[1]/@style\"/>\n</xsl:call-template>\n</xsl:if>\n</xsl:variable>\n<xsl:if test=\"not($stylist-img/sty[@name='float'][1]/@value = 'left')\"> \n <div> <p inln=\"1\" xml:space=\"preserve\">\n<xsl:text xml:space=\"preserve\">&#10;</xsl:text></p>\n </div> \n</xsl:if> \n<xsl:copy>\n <xsl:copy-of select=\"@*\"/>\n <xsl:apply-templates/>\n </xsl:copy>\n </xsl:template>\n";
	
	/**
	 * Radio and checkbox inputs produce nothing here, because the text template draws their
	 * markers. Other inputs show their value attribute, as a span with their own style when inside
	 * inline content.
	 */
	private final String IDS_ECSS_INPUT_V1_1 = "\t<xsl:template match=\"input\">\n\t\t<xsl:variable name=\"var\">\n\t\t\t<xsl:call-template name=\"getStyle\">\n\t\t\t</xsl:call-template>\n\t\t</xsl:variable>\n\t\t<xsl:if test=\"@type='radio' or @type='checkbox'\">\n\t\t</xsl:if>\n\t\t<xsl:if test=\"not(@type='radio') and not(@type='checkbox')\">\n\t\t<xsl:choose>\n\t\t\t<xsl:when test=\"ancestor::p or ancestor::font or ancestor::a or ancestor::span or ancestor::li or ancestor::b or ancestor::i or ancestor::u\">\n\t\t\t\t<xsl:variable name=\"var-noinherit\">\n\t\t\t\t\t<xsl:call-template name=\"getStyle\">\n\t\t\t\t\t\t<xsl:with-param name=\"opt\" select=\"1\"/>\n\t\t\t\t\t</xsl:call-template>\n\t\t\t\t</xsl:variable>\n\t\t\t\t<span style=\"{$var-noinherit}\"><xsl:value-of select=\"@value\"/></span>\n\t\t\t</xsl:when>\n";
	/**
	 * Outside inline content the value is placed in a styled div and an inln p that carries the
	 * ProtectAutoAdjust and Category attributes.
	 */
	private final String IDS_ECSS_INPUT_V1_2 = "\t\t\t<xsl:otherwise>\n\t\t\t\t<xsl:variable name=\"var2\">\n\t\t\t\t\t<xsl:variable name=\"sty_p\">\n\t\t\t\t\t\t<xsl:call-template name=\"getStyle-value\"><xsl:with-param name=\"pValue\" select=\"$varStyleList/Sty[@name = 'p']/@value\"/></xsl:call-template>\n\t\t\t\t\t</xsl:variable>\n\t\t\t\t\t<xsl:value-of select=\"concat($sty_p, $var)\"/>\n\t\t\t\t</xsl:variable>\n\t\t\t\t<div style=\"{$var2}\">\n\t\t\t\t\t<p inln=\"1\" xml:space=\"preserve\" ProtectAutoAdjust=\"1\" Category=\"3\"><span><xsl:value-of select=\"@value\"/></span></p>\n\t\t\t\t</div>\n\t\t\t</xsl:otherwise>\n\t\t</xsl:choose>\n\t\t</xsl:if>\n\t</xsl:template>\n";
	
	/**
	 * A multiple select lists each selected option followed by a newline. A single select shows
	 * the selected option, or the first option when none is selected.
	 */
	private final String IDS_ECSS_SELECT1 = "\t<xsl:template match=\"select\">\n\t\t<xsl:variable name=\"var\">\n\t\t\t<xsl:call-template name=\"getStyle\">\n\t\t\t</xsl:call-template>\n\t\t</xsl:variable>\n\t\t<xsl:choose>\n\t\t\t<xsl:when test=\"ancestor::p or ancestor::font or ancestor::a or ancestor::span or ancestor::li or ancestor::b or ancestor::i or ancestor::u\">\n\t\t\t\t<xsl:variable name=\"var-noinherit\">\n\t\t\t\t\t<xsl:call-template name=\"getStyle\">\n\t\t\t\t\t\t<xsl:with-param name=\"opt\" select=\"1\"/>\n\t\t\t\t\t</xsl:call-template>\n\t\t\t\t</xsl:variable>\n\t\t\t\t<span style=\"{$var-noinherit}\">\n\t\t\t\t<xsl:if test=\"@multiple\"><xsl:for-each select=\"option\"><xsl:if test=\"@selected\"><xsl:value-of select=\".\"/><xsl:text xml:space=\"preserve\">\n</xsl:text></xsl:if></xsl:for-each></xsl:if>\n\t\t\t\t<xsl:if test=\"not(@multiple)\"><xsl:if test=\"option[@selected]\"><xsl:value-of select=\"option[@selected]\"/></xsl:if><xsl:if test=\"not(option[@selected])\"><xsl:value-of select=\"option[position()=1]\"/></xsl:if></xsl:if>\n\t\t\t\t</span>\n\t\t\t</xsl:when>\n";
	/**
	 * Outside inline content the same option text is placed inside a styled div, an inln p and a
	 * span.
	 */
	private final String IDS_ECSS_SELECT2 = "\t\t\t<xsl:otherwise>\n\t\t\t\t<xsl:variable name=\"var2\">\n\t\t\t\t\t<xsl:variable name=\"sty_p\">\n\t\t\t\t\t\t<xsl:call-template name=\"getStyle-value\"><xsl:with-param name=\"pValue\" select=\"$varStyleList/Sty[@name = 'p']/@value\"/></xsl:call-template>\n\t\t\t\t\t</xsl:variable>\n\t\t\t\t\t<xsl:value-of select=\"concat($sty_p, $var)\"/>\n\t\t\t\t</xsl:variable>\n\t\t\t\t<div style=\"{$var2}\">\n\t\t\t\t\t<p inln=\"1\" xml:space=\"preserve\"><span><xsl:if test=\"@multiple\"><xsl:for-each select=\"option\"><xsl:if test=\"@selected\"><xsl:value-of select=\".\"/>\n</xsl:if></xsl:for-each></xsl:if><xsl:if test=\"not(@multiple)\"><xsl:if test=\"option[@selected]\"><xsl:value-of select=\"option[@selected]\"/></xsl:if><xsl:if test=\"not(option[@selected])\"><xsl:value-of select=\"option[position()=1]\"/></xsl:if></xsl:if></span></p>\n\t\t\t\t</div>\n\t\t\t</xsl:otherwise>\n\t\t</xsl:choose>\n\t</xsl:template>\n";
	
	/**
	 * Rule list from the most recent successful CSSParse; parseCSS reads it only after makeCSSList
	 * has returned 0.
	 */
	public CSSRuleList _pCSSNodeList;

	/**
	 * Assembles the stylesheet in a fixed order: the header, the varStyleList variable, the root
	 * template, the style helper templates, the generated match template, the identity template
	 * and then the templates for specific elements. It always returns true; IO and parser failures
	 * from reading the external CSS are caught inside CSSParse.
	 */
	boolean buildCSSML(String pSource) throws ParserConfigurationException, ParserConfigurationException, SAXException, IOException
	{
		StringBuilder szStyleSheet = new StringBuilder();
		StringBuilder szVarStyleList = new StringBuilder();
		ArrayList<SelectorDecl> arrySelectorDecl = new ArrayList<SelectorDecl>();
		// Fills the list with one entry per distinct lowercased selector, built-in rules first and
		// external rules after them.
		getSelectorDeclList(pSource, arrySelectorDecl);
		
		// One Sty per selector: its name is the selector text, such as 'div.note', and its value
		// is the concatenated declarations. getStyle searches it only by '*', element name, class
		// and id keys, so stored selectors such as 'div p' are never looked up.
		szVarStyleList.append("<xsl:variable name='varStyleList'>");							
		
		SelectorDecl pSelectorDecl;
		int arrySelectorDeclSize = arrySelectorDecl.size();
		int i;
		for (i = 0; i < arrySelectorDeclSize; i++) {
			pSelectorDecl = arrySelectorDecl.get(i);	  
			
			StringBuilder szDecl = new StringBuilder();
			int arryDeclarationSize = pSelectorDecl.arryDeclaration.size();
			// Declarations are joined with no separator; each one already ends in ';', so
			// "display: block;" and "color: red;" give "display: block;color: red;".
			for (int j = 0; j < arryDeclarationSize; j++)
				szDecl.append(pSelectorDecl.arryDeclaration.get(j));
			
			// Each Sty element is a literal result element, so its attributes are attribute value
			// templates. Braces are doubled so a '{' in a selector or declaration is output as
			// text instead of starting an expression. The text is then escaped because these
			// attributes are delimited by single quotes. Example: content:'{x}' is written as
			// content:&apos;{{x}}&apos;.
			szVarStyleList.append("<Sty name='")
	             .append(attributeTemplateText(pSelectorDecl.m_szSelector))
	             .append("' value='")
	             .append(attributeTemplateText(szDecl.toString()))
	             .append("'/>");
		}
		
		// Closes the variable before it is appended; the XSL templates refer to it as
		// $varStyleList.
		szVarStyleList.append("</xsl:variable>");
		
		//write xsl header
		szStyleSheet.append("<?xml version=\"1.0\" encoding=\"utf-16\"?>\n");
		// The XML declaration names utf-16 because the result is kept as a Java String rather than
		// written with a byte encoding here.
		szStyleSheet.append(IDS_ECSS_HEADER);
		
		//write variable for stylelist
		szStyleSheet.append(szVarStyleList);
		
		//write root template
		szStyleSheet.append(IDS_ECSS_ROOT);
		
		//each templates
		szStyleSheet.append(IDS_ECSS_GETSTYLE1);
		szStyleSheet.append(IDS_ECSS_GETSTYLE2);
		szStyleSheet.append(IDS_ECSS_GETSTYLE3);
		szStyleSheet.append(IDS_ECSS_GETSTYLE4);
		szStyleSheet.append(IDS_ECSS_GETSTYLE5);
		szStyleSheet.append(IDS_ECSS_EXCEPTDISPLAY);
		szStyleSheet.append(IDS_ECSS_GETDISPLAYTYPE);
		szStyleSheet.append(IDS_ECSS_STYLELISTMAKER1);
		szStyleSheet.append(IDS_ECSS_STYLELISTMAKER2);
		
		//tags
		String szMatchTemplate1 = IDS_ECSS_MATCH1;
		// Only the first part goes through String.format, so any '%' added to IDS_ECSS_MATCH1 must
		// be doubled, while the other three parts are appended unformatted.
		String szMatchTemplate2 = IDS_ECSS_MATCH2 + IDS_ECSS_MATCH3 + IDS_ECSS_MATCH4;
		
		// The built-in rules added by parseCSS make this count positive whenever the list comes
		// from getSelectorDeclList.
		if (arrySelectorDeclSize > 0) {

			StringBuilder  szAllXPath = new StringBuilder();
			for (i = 0; i < arrySelectorDeclSize; i++) {
				pSelectorDecl = arrySelectorDecl.get(i);
				// Only type-0 selectors, plain element names or '*', may enter the pattern, and
				// hr, span, li, ol and ul are left out; span comes back once at the end, and li is
				// handled by its own template.
				if (pSelectorDecl.m_nType == 0 && 
					pSelectorDecl.m_szXPath.equals("hr")==false &&
					pSelectorDecl.m_szXPath.equals("span")==false &&
					pSelectorDecl.m_szXPath.equals("li")==false && 
					pSelectorDecl.m_szXPath.equals("ol")==false &&
					pSelectorDecl.m_szXPath.equals("ul")==false )
					szAllXPath.append("|").append(pSelectorDecl.m_szXPath);
			}
			
			// span and a are always part of the pattern, whatever selectors the CSS provides.
			szAllXPath.append("|span");
			szAllXPath.append("|a");
			
			// substring(1) drops the leading '|'. For type-0 selectors 'p' and 'td' the pattern
			// becomes "p|td|span|a", escaped because it is placed inside a double-quoted match
			// attribute.
			String szTemplate = String.format(szMatchTemplate1, escapeXmlAttr(szAllXPath.substring(1))) + szMatchTemplate2;
			szStyleSheet.append(szTemplate);
		}
		
		// The identity template follows the generated template and is the fallback for elements
		// outside the union.
		szStyleSheet.append(IDS_ECSS_DEFAULT);
		szStyleSheet.append(IDS_ECSS_TEXT1);
		szStyleSheet.append(IDS_ECSS_TEXT2);
		szStyleSheet.append(IDS_ECSS_TEXT3);
		
		szStyleSheet.append(IDS_ECSS_FONT1);
		szStyleSheet.append(IDS_ECSS_FONT2);
		
		szStyleSheet.append(IDS_ECSS_LI1);
		szStyleSheet.append(IDS_ECSS_LI2);
		szStyleSheet.append(IDS_ECSS_LI3);
		szStyleSheet.append(IDS_ECSS_LI4);
		szStyleSheet.append(IDS_ECSS_LI5);
		szStyleSheet.append(IDS_ECSS_LI6);
		
		szStyleSheet.append(IDS_ECSS_INPUT_V1_1);
		szStyleSheet.append(IDS_ECSS_INPUT_V1_2);
		
		szStyleSheet.append(IDS_ECSS_TEXTAREA1);
		szStyleSheet.append(IDS_ECSS_TEXTAREA2);
		
		szStyleSheet.append(IDS_ECSS_SELECT1);
		szStyleSheet.append(IDS_ECSS_SELECT2);
		
		szStyleSheet.append(IDS_ECSS_SCRIPT);
		szStyleSheet.append(IDS_ECSS_BR);

	    // Bit value 4 of htmlImportOpt selects the div template: an option value of 5 gives 5 & 4
	    // = 4 and includes it, while 3 gives 0 and leaves it out.
	    if ( (reportInfo.htmlImportOpt & 4 ) >0) {
			szStyleSheet.append(IDS_ECSS_DIV);
	    }
		
		// Closes the stylesheet; nothing may be appended after this tag.
		szStyleSheet.append(IDS_ECSS_TAIL);

		m_ResultString = szStyleSheet.toString();
		return true;
	}
	
	/**
	 * Merges the declarations of every ruleset into one SelectorDecl per selector. Built-in and
	 * external rules for the same selector end up in one entry: SPAN with "display: inline;" and
	 * an external span rule with "color: red;" give selector 'span' with both declarations, in
	 * that order. It always returns true.
	 */
	boolean getSelectorDeclList(String pSource, ArrayList<SelectorDecl> parrySelectorDecl)
	{

		ArrayList<Ruleset> arryRuleset = new ArrayList<Ruleset>();
		parseCSS(pSource, arryRuleset);
		
		Ruleset pRuleset;
		int arryRulesetSize = arryRuleset.size();
		for (int i = 0; i < arryRulesetSize; i++) {
			pRuleset = arryRuleset.get(i);
			
			String szSelector;
			int arrySelectorSize = pRuleset.arrySelector.size();
			for (int j = 0; j < arrySelectorSize; j++) {
				szSelector = pRuleset.arrySelector.get(j);
				// Lowercasing lets the uppercase built-in names and mixed-case external selectors
				// share one entry and matches the lowercase keys the templates build.
				szSelector = szSelector.toLowerCase();
				
				// Only an exact, lowercased text match merges entries, so 'p.a' and 'p .a' stay
				// separate.
				SelectorDecl pSelectorDecl = findSelector(parrySelectorDecl, szSelector);
				
				if (pSelectorDecl==null) {
				
					pSelectorDecl = new SelectorDecl();
					// Selector parsing runs once, when a selector is first seen; later rulesets
					// only add declarations.
					parseSelector(szSelector, pSelectorDecl);
					parrySelectorDecl.add(pSelectorDecl);
				}
				
				String szDecl;
				int arryDeclarationSize = pRuleset.arryDeclaration.size();
				for (int k = 0; k < arryDeclarationSize; k++) {
					szDecl = pRuleset.arryDeclaration.get(k);
					// Values are lowercased too, so font names and quoted text in declarations
					// lose their capitals.
					szDecl = szDecl.toLowerCase();
					// Declarations are appended in ruleset order; because getDisplayType takes the
					// last display entry, an external display rule overrides the built-in one for
					// the same selector.
					pSelectorDecl.arryDeclaration.add(szDecl);
				}
			}
		}

		return true;
	}
	
    /**
     * Returns 0 on success, 1 when the CSS cannot be parsed, and errcode.i when a download fails,
     * which _GetHyperLinkData sets to -1.
     */
    int makeCSSList(String pFilePath)
    {
      INT errcode= new INT();
      
      // Only http and https paths trigger a download; every other path is read directly as a local
      // file.
      if (pFilePath.startsWith("http://") || pFilePath.startsWith("https://")) {
    	  boolean rtn = _GetHyperLinkData(pFilePath, errcode);
    	  if (!rtn) return errcode.i;
      }

      if (!CSSParse(pFilePath)) return 1;

      return 0;
    }
    
    /**
     * Parses the file with the SAC-based CSSOMParser and keeps its rule list in _pCSSNodeList. Any
     * exception is logged and gives false, leaving _pCSSNodeList as it was before the call.
     */
    public boolean CSSParse(String cssfile) {
        boolean rtn = false;
        try {
            // FileReader decodes the file with the platform default charset.
            InputSource source = new InputSource(new FileReader(new File(cssfile)));
            CSSOMParser parser= new CSSOMParser();
            CSSStyleSheet stylesheet = parser.parseStyleSheet(source, null, null);
            
            _pCSSNodeList = stylesheet.getCssRules();
            // Reports the number of parsed rules through the logger after every successful parse.
            CxLogger.getInstance().MessageBoxRD("Number of rules: " + _pCSSNodeList.getLength(), null, 32, null);
            rtn=true;
        } catch (Exception ex) {
            CxLogger.getInstance().MessageBoxRD(90913, Global.msgTitle,2,ex);
        }  

        return rtn;      
    }
    
    /**
     * Builds a temporary name by appending "_src" to the URL and renames any existing file of the
     * URL's name to it; renameTo's result is ignored, so a missing file is no failure. It then
     * asks KInternet for the file and sets errcode.i to -1 when that returns false.
     */
    boolean _GetHyperLinkData(String lpURL, INT errcode)
    {
      String tmpFname = lpURL + "_src";
      File srcFile = new File(lpURL);
      srcFile.renameTo(new File(tmpFname));

      boolean retflag = new KInternet(reportInfo).GetFile(tmpFname, lpURL, "Report Viewer[HTML]", null, 0, null, null);
      if (!retflag) {
        errcode.i = -1;
      }
      return retflag;
    }
	  
    /**
     * Adds the built-in rulesets first, then one ruleset per style rule of the external CSS when
     * pSource is not null and loading succeeds. A failed load still leaves the built-in rules. It
     * always returns true.
     */
    boolean parseCSS(String pSource, ArrayList<Ruleset> parryRuleset) {
        
        // The built-in rules give each common HTML element a display type, and the headings and
        // text elements a font size, weight, style, decoration or vertical alignment, which the
        // templates use before any external rule.
        Ruleset pRuleset = new Ruleset();
        pRuleset.addSelectorList("SPAN");
        pRuleset.arryDeclaration.add("display: inline;");
        parryRuleset.add(pRuleset);

        pRuleset = new Ruleset();
        pRuleset.addSelectorList("ADDRESS,BLOCKQUOTE, BODY, DD, DIV, DL, DT, FIELDSET, FORM," +
    		"FRAME, FRAMESET,H1, H2, H3, H4, H5, H6, IFRAME, NOFRAMES, OBJECT, OL, P, UL, " +
    		"APPLET, CENTER, DIR, HR, MENU, PRE");
        pRuleset.arryDeclaration.add("display: block;");
        parryRuleset.add(pRuleset);

        pRuleset = new Ruleset();
        pRuleset.addSelectorList("LI");
        pRuleset.arryDeclaration.add("display: list-item;");
        parryRuleset.add(pRuleset);

        pRuleset = new Ruleset();
        pRuleset.addSelectorList("HEAD");
        pRuleset.arryDeclaration.add("display: none;");
        parryRuleset.add(pRuleset);

        pRuleset = new Ruleset();
        pRuleset.addSelectorList("TABLE");
        pRuleset.arryDeclaration.add("display: table;");
        parryRuleset.add(pRuleset);

        pRuleset = new Ruleset();
        pRuleset.addSelectorList("TR");
        pRuleset.arryDeclaration.add("display: table-row;");
        parryRuleset.add(pRuleset);

        pRuleset = new Ruleset();
        pRuleset.addSelectorList("THEAD");
        pRuleset.arryDeclaration.add("display: table-header-group;");
        parryRuleset.add(pRuleset);

        pRuleset = new Ruleset();
        pRuleset.addSelectorList("TBODY");
        pRuleset.arryDeclaration.add("display: table-row-group;");
        parryRuleset.add(pRuleset);

        pRuleset = new Ruleset();
        pRuleset.addSelectorList("TFOOT");
        pRuleset.arryDeclaration.add("display: table-footer-group;");
        parryRuleset.add(pRuleset);

        pRuleset = new Ruleset();
        pRuleset.addSelectorList("COL");
        pRuleset.arryDeclaration.add("display: table-column;");
        parryRuleset.add(pRuleset);

        pRuleset = new Ruleset();
        pRuleset.addSelectorList("COLGROUP");
        pRuleset.arryDeclaration.add("display: table-column-group;");
        parryRuleset.add(pRuleset);

        pRuleset = new Ruleset();
        pRuleset.addSelectorList("TD, TH");
        pRuleset.arryDeclaration.add("display: table-cell;");
        parryRuleset.add(pRuleset);

        pRuleset = new Ruleset();
        pRuleset.addSelectorList("CAPTION");
        pRuleset.arryDeclaration.add("display: table-caption;");
        parryRuleset.add(pRuleset);

        pRuleset = new Ruleset();
        pRuleset.arrySelector.add("H1");
        pRuleset.arryDeclaration.add("font-size: 24pt;");
        parryRuleset.add(pRuleset);

        pRuleset = new Ruleset();
        pRuleset.arrySelector.add("H2");
        pRuleset.arryDeclaration.add("font-size: 18pt;");
        parryRuleset.add(pRuleset);

        pRuleset = new Ruleset();
        pRuleset.arrySelector.add("H3");
        pRuleset.arryDeclaration.add("font-size: 14pt;");
        parryRuleset.add(pRuleset);

        pRuleset = new Ruleset();
        // A ruleset with no declarations still registers its selectors, so each of them gets a Sty
        // entry and, as a plain element name, a place in the match pattern.
        pRuleset.addSelectorList("H4, P,BLOCKQUOTE, UL,FIELDSET, FORM,OL, DL, DIR,MENU");
        parryRuleset.add(pRuleset);

        pRuleset = new Ruleset();
        pRuleset.addSelectorList("H5");
        pRuleset.arryDeclaration.add("font-size: 10pt; ");
        parryRuleset.add(pRuleset);

        pRuleset = new Ruleset();
        pRuleset.addSelectorList("H6");
        pRuleset.arryDeclaration.add("font-size: 8pt;");
        parryRuleset.add(pRuleset);

        pRuleset = new Ruleset();
        pRuleset.addSelectorList("H1, H2, H3, H4,H5, H6, B,STRONG");
        pRuleset.arryDeclaration.add("font-weight: bolder;");
        parryRuleset.add(pRuleset);

        pRuleset = new Ruleset();
        pRuleset.addSelectorList("I, CITE, EM,VAR, ADDRESS");
        pRuleset.arryDeclaration.add("font-style: italic;");
        parryRuleset.add(pRuleset);

        pRuleset = new Ruleset();
        pRuleset.addSelectorList("U, INS");
        pRuleset.arryDeclaration.add("text-decoration: underline;");
        parryRuleset.add(pRuleset);

        pRuleset = new Ruleset();
        pRuleset.addSelectorList("S, STRIKE, DEL");
        pRuleset.arryDeclaration.add("text-decoration: line-through;");
        parryRuleset.add(pRuleset);

        pRuleset = new Ruleset();
        pRuleset.addSelectorList("TH");
        // TH adds bold and centered text on top of the table-cell display from the earlier TD, TH
        // rule; getSelectorDeclList merges both into one 'th' entry.
        pRuleset.arryDeclaration.add("font-weight: bolder; text-align: center;");
        parryRuleset.add(pRuleset);

        pRuleset = new Ruleset();
        pRuleset.addSelectorList("SUB");
        pRuleset.arryDeclaration.add("vertical-align: sub;");
        parryRuleset.add(pRuleset);

        pRuleset = new Ruleset();
        pRuleset.addSelectorList("SUP");
        pRuleset.arryDeclaration.add("vertical-align: super;");
        parryRuleset.add(pRuleset);
    
        //from external css
        if (pSource != null) {    
            // A non-zero return skips the external rules, but the built-in rules stay in the list.
            int retInt = makeCSSList(pSource);
            if (retInt == 0) {
                CSSStyleRule styleRule;            
                int cssNodeListSize = _pCSSNodeList.getLength();
                for (int i=0;  i<cssNodeListSize; i++)   {
                  CSSRule rule = _pCSSNodeList.item(i);
                  
                  // Only plain style rules are taken; @media, @import and other at-rules are
                  // skipped, so style rules nested in @media blocks are not used.
                  if(rule instanceof CSSStyleRule){ 
                      styleRule = (CSSStyleRule) rule;
                      
                      pRuleset = new Ruleset();
                      // The selector text may hold several comma-separated selectors, as the
                      // built-in lists do, so it goes through addSelectorList like them.
                      pRuleset.addSelectorList(styleRule.getSelectorText());
                      
                      CSSStyleDeclaration styleDeclaration = styleRule.getStyle();
                      String strProperty="";
                      int styleDeclarationSize = styleDeclaration.getLength();
                      for (int j = 0; j < styleDeclarationSize; j++) {
                          String property = styleDeclaration.item(j);
                          // Each property is written as "name: value;", so a rule setting color
                          // red yields "color: red;".
                          strProperty += property + ": ";
                          String value = styleDeclaration.getPropertyCSSValue(property).getCssText();
                          strProperty += value + ";";
                      }
                      // The whole declaration block is stored as one string in one entry.
                      pRuleset.arryDeclaration.add(strProperty);
                      parryRuleset.add(pRuleset);
                  }
                }
            }
        }
    
        return true;
    }
    
	/**
	 * Linear search for an exact selector string; it returns the first match, or null when none
	 * exists, and the caller then creates a new entry.
	 */
	SelectorDecl findSelector(ArrayList<SelectorDecl> parrySelectorDecl, String szSelector) {
		
		SelectorDecl pSelectorDecl;
		int parrySelectorDeclSize = parrySelectorDecl.size();
		for (int i = 0; i < parrySelectorDeclSize; i++) {
			pSelectorDecl = parrySelectorDecl.get(i);
			if (pSelectorDecl.m_szSelector.equals(szSelector)) {
				return pSelectorDecl;
			}
		}
		return null;
	}
	
	/**
	 * Returns the type: 0 for a plain element, 1 for a class, 2 for an id, 3 for any other
	 * selector.
	 */
	int parseSelector(String szSelector, SelectorDecl pSelectorDecl)
	{
		// The parsed parts are stored in pSelectorDecl: the original text, the XPath built from
		// it, the element part and the class or id part.
		String szEle, szCI;
		StringBuilder szXPath;
		int nSelectorType;
		
		// position of the first class ('.') or id ('#') marker
		int nCI = -1;
		// Only the first '.' or '#' counts, so "p.a.b" has element 'p' and class text "a.b", and
		// the class test compares the whole attribute against "a.b".
		for (int n = 0; n < szSelector.length(); n++) {
			char ch = szSelector.charAt(n);
			if (ch == '.' || ch == '#') {
				nCI = n;
				break;
			}
		}

		// A selector without '.' or '#' is used verbatim as the XPath, and type-0 XPaths go
		// straight into the match union, so only an element name or '*' is type 0; 'div p' or
		// 'a:hover' is type 3 and joins no match.
		if (nCI == -1) {
			szXPath = new StringBuilder(szSelector);
			szCI = "";
			szEle ="";
			// Lowercasing happens before this call, so \w covers letters, digits and underscore;
			// 'h1' and 'x-list' are type 0, while 'div p' and 'a:hover' are type 3.
			nSelectorType = szSelector.matches("[\\w-]+|\\*") ? 0 : 3;
		}
		else {
			// A selector starting with the marker gets element '*': ".note" becomes
			// "*[@class='note']" and "#main" becomes "*[@id='main']".
			szEle =  (nCI == 0) ? "*" :szSelector.substring(0, nCI);
			szCI = szSelector.substring(nCI + 1);

			szXPath = new StringBuilder();
			szXPath.append(szEle);

			if (szSelector.charAt(nCI) == '.') {
		        // For "div.note" the marker sits at index 3, so the element is 'div', the class is
		        // 'note' and the XPath is "div[@class='note']", type 1.
		        szXPath.append("[@class=").append(xpathLiteral(szCI)).append("]");
				nSelectorType = 1;
			}
			else {
		        szXPath.append("[@id=").append(xpathLiteral(szCI)).append("]");
				nSelectorType = 2;
			}
		}
		
		pSelectorDecl.m_nType = nSelectorType;
		pSelectorDecl.m_szSelector = szSelector;
		pSelectorDecl.m_szXPath = szXPath.toString();
		pSelectorDecl.m_szEle = szEle;
		pSelectorDecl.m_szCI = szCI;
		
		return nSelectorType;
	}

	/**
	 * Replaces the five XML special characters with entities, so a value can sit inside either a
	 * single- or a double-quoted attribute; "a>b" becomes "a&gt;b".
	 */
	private static String escapeXmlAttr(String s)
	{
		StringBuilder sb = new StringBuilder(s.length());
		for (int n = 0; n < s.length(); n++) {
			char ch = s.charAt(n);
			switch (ch) {
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&apos;"); break;
				default: sb.append(ch);
			}
		}
		return sb.toString();
	}

	/**
	 * The entities added by the escaping contain no braces, so doubling before escaping cannot
	 * break them.
	 */
	private static String attributeTemplateText(String s)
	{
		return escapeXmlAttr(s.replace("{", "{{").replace("}", "}}"));
	}

	/**
	 * XPath 1.0 has no escape inside string literals, so the quote type is chosen from the
	 * content. "it's" is wrapped in double quotes, while a value holding both kinds, a'b"c,
	 * becomes concat('a', "'", 'b"c').
	 */
	private static String xpathLiteral(String s)
	{
		if (s.indexOf('\'') < 0) return "'" + s + "'";
		if (s.indexOf('"') < 0) return "\"" + s + "\"";
		StringBuilder sb = new StringBuilder("concat('");
		sb.append(s.replace("'", "', \"'\", '"));
		sb.append("')");
		return sb.toString();
	}
}
