package m2soft.javard.html2mrrml;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamSource;

import m2soft.javard.mrd.Global;
import m2soft.javard.mrd.ReportInfo;
import m2soft.javard.util.CxLogger;

import net.sf.saxon.TransformerFactoryImpl;

import org.xml.sax.SAXException;

public class Html2Mrrml {
	private final ReportInfo reportInfo;

	private final String m_pConvMRRMLXSLPath;

	// 생성된 MRRML html의 DOM
	public XMLQueryAttr m_pDom;

	// html2mrrml 변환시 사용되는 transformer를 Thread별로 가지고
	// 있기 위해..
	private static final ThreadLocal<Transformer> mrrmlTransformer = new ThreadLocal<>();

	public Html2Mrrml( String pConvMRRMLXSLPath, ReportInfo reportInfo ) {
		this.reportInfo = reportInfo;
		m_pConvMRRMLXSLPath = pConvMRRMLXSLPath;
	}

	// pStyleFName : style 파일 경로. null이면 html의 head/link에서 구한다.
	public boolean buildMrrml( String pSource, byte opt, String pStyleFName ) throws ParserConfigurationException,
			SAXException, IOException {
		// fetch html file
		HtmlDom htmlDom = new HtmlDom( Global.GetTmpFileName( reportInfo.oleTmpFilePath, "xml", reportInfo.isTempSaveFname,
				null, reportInfo.documentInfo.FileName ) );
		// build html dom into DOM tree
		if( !htmlDom.buildXHtml( pSource ) ) {
			return false;
		}

		// get a XSL transformer for XHTML->EXHTML
		Transformer ecss = getTransformer( ( pStyleFName != null ? pStyleFName : htmlDom.getCSSFile() ), reportInfo );
		if( ecss == null ) {
			return false;
		}

		// XHTML (HTML->XML by html dom parser) + CSS(XSLT) ==> EXHTML (extended
		// styled HTML)
		XMLQueryAttr pEXHTMLDom = new XMLQueryAttr( XMLQueryAttr.KINDOF_XML, Global.GetTmpFileName( reportInfo.oleTmpFilePath,
				"xml", reportInfo.isTempSaveFname, null, reportInfo.documentInfo.FileName ) );
		if( !pEXHTMLDom.transformNodeToObject( htmlDom.m_pDom, ecss ) ) {
			// transformNode 변환 failed.
			return false;
		}

		// EXHTML + html2mrrml XSL ==> MRRML
		Transformer html2mrrml = getTransformer();
		if( html2mrrml == null ) {
			return false;
		}
		m_pDom = new XMLQueryAttr( XMLQueryAttr.KINDOF_XML, Global.GetTmpFileName( reportInfo.oleTmpFilePath, "xml",
				reportInfo.isTempSaveFname, null, reportInfo.documentInfo.FileName ) );
		if( !m_pDom.transformNodeToObject( pEXHTMLDom, html2mrrml ) ) {
			m_pDom = null;
			// transformNode 변환 failed.
			return false;
		}

		return true;
	}

	/**
	 *
	 * @param cssfile : css file path
	 * @param reportInfo
	 * @return css로부터 만든 transformer. 실패하면 null
	 * @throws javax.xml.parsers.ParserConfigurationException
	 * @throws org.xml.sax.SAXException
	 * @throws java.io.IOException
	 */
	private Transformer getTransformer( String cssfile, ReportInfo reportInfo ) throws
			ParserConfigurationException, SAXException, IOException {
		// css 파일 경로와, sheet를 바꾸는 htmlImportOpt bit 4를 키로 transformer를 저장한다.
		if( reportInfo.mapCssTransformer == null ) {
			reportInfo.mapCssTransformer = new HashMap<>();
		}

		String key = ( reportInfo.htmlImportOpt & 4 ) + ( cssfile == null ? "" : "|" + cssfile );
		Transformer transformer = reportInfo.mapCssTransformer.get( key );
		if( transformer == null ) {
			// get a XSL transformer for CSS
			StyleSheetDom styleDom = new StyleSheetDom( reportInfo );
			if( !styleDom.buildCSSML( cssfile ) ) {
				return null;
			}

			InputStream inXsl = new ByteArrayInputStream(
					styleDom.m_ResultString.getBytes( Global.getCharset( "UTF-16" ) ) );
			transformer = getTransformer( inXsl );

			reportInfo.mapCssTransformer.put( key, transformer );
		}
		return transformer;
	}

	private synchronized Transformer getTransformer() {
		Transformer transformer = mrrmlTransformer.get();
		if( transformer == null ) {
			transformer = getTransformer( getClass().getResourceAsStream( m_pConvMRRMLXSLPath ) );
			mrrmlTransformer.set( transformer );
		}
		if( transformer != null ) {
			transformer.clearParameters();
			if( ( reportInfo.htmlImportOpt & 0x40 ) != 0 ) {
				transformer.setParameter( "importopt", "UseInnerBorder" );
			}
		}
		return transformer;
	}

	public Transformer getTransformer(InputStream inXsl) {
		Source xsl = new StreamSource( inXsl );
		// the factory pattern supports different XSLT processors
		Transformer transformer;
		try {
            if (Global.isSSRD) {
                // saxon이 있으면 saxon을 사용한다.
                try {
                    Class.forName("net.sf.saxon.TransformerFactoryImpl");

                    TransformerFactoryImpl tfactory = new TransformerFactoryImpl();
                    transformer = tfactory.newTransformer(xsl);
                } catch (Exception ex) {
                    transformer = TransformerFactory.newInstance().newTransformer(xsl);
                }
            } else {
                transformer = TransformerFactory.newInstance().newTransformer(xsl);
            }
        } catch (TransformerConfigurationException ex) {
            // XSL file loading 실패.
            CxLogger.getInstance().MessageBoxRD(20628, Global.msgTitle, 2, ex);
            return null;
        }
		transformer.setErrorListener(new NoMessageErrorListener());
		transformer.setOutputProperty( OutputKeys.METHOD, "xml" );
		transformer.setOutputProperty( OutputKeys.ENCODING, "UTF-16" );

		return transformer;
	}
}
