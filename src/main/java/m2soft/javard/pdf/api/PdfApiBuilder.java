package m2soft.javard.pdf.api;

import com.lowagie.text.pdf.PdfWriter;

import m2soft.javard.model.KAttrBrush;
import m2soft.javard.model.KAttrPen;
import m2soft.javard.model.POINT;
import m2soft.javard.mrd.ReportInfo;
import m2soft.javard.object.HTE_Parag;

/**
 * Fluent holder for the inputs of the PDF drawing objects. Each setter stores its argument as
 * given, without checking or copying, and returns this so that calls can be chained.
 */
public class PdfApiBuilder {

    private ReportInfo reportInfo;
    /**
     * Null until setWriter is called.
     */
    private PdfWriter writer = null;
    private int drawKind = 0;
    private float startX = 0;
    private float startY = 0;
    private float endX = 0;
    private float endY = 0;
    /**
     * Defaults to 1 rather than 0. The shape classes in this package branch on phase values 1 to 4
     * and draw a different outline for each.
     */
    private byte phase = 1;
    private POINT[] vertices = null;
    private KAttrBrush attr = null;
    private KAttrPen attrPen = null;
    private HTE_Parag[] pParag = null;
    /**
     * nParag is stored separately from pParag and is never checked against the array's length.
     */
    private int nParag = 0;
    private int vAlignType = 0;
    private int cParag = 0;
    private float paddingLeft = 0;
    private float paddingRight = 0;
    private float paddingTop = 0;
    private float paddingBottom = 0;
    private String hyperLinkUrl = null;
    /**
     * Both band ratios default to 0.3. PdfApi2ERectangle multiplies width by its x ratio, so width
     * 100 gives a 30-unit cut.
     */
    private float bandRatio_x = 0.3f;
    private float bandRatio_y = 0.3f;

    /**
     * Defaults to false. The setter and getter drop the "is" prefix of the field name.
     */
    private boolean isCheckFormField = false;

    /**
     * @return the report info
     */
    public ReportInfo getReportInfo() {
        return reportInfo;
    }

    /**
     * @param reportInfo
     * @return builder
     */
    public PdfApiBuilder setReportInfo(ReportInfo reportInfo) {
        this.reportInfo = reportInfo;
        return this;
    }

    /**
     * @return the writer
     */
    public PdfWriter getWriter() {
        return writer;
    }

    /**
     * @param writer
     * @return builder
     */
    public PdfApiBuilder setWriter(PdfWriter writer) {
        this.writer = writer;
        return this;
    }

    /**
     * @return the startX
     */
    public float getStartX() {
        return startX;
    }

    /**
     * @param startX
     * @return builder
     */
    public PdfApiBuilder setStartX(float startX) {
        this.startX = startX;
        return this;
    }

    /**
     * @return the startY
     */
    public float getStartY() {
        return startY;
    }

    /**
     * @param startY
     * @return builder
     */
    public PdfApiBuilder setStartY(float startY) {
        this.startY = startY;
        return this;
    }

    /**
     * @return the endX
     */
    public float getEndX() {
        return endX;
    }

    /**
     * @param endX
     * @return builder
     */
    public PdfApiBuilder setEndX(float endX) {
        this.endX = endX;
        return this;
    }

    /**
     * @return the endY
     */
    public float getEndY() {
        return endY;
    }

    /**
     * @param endY
     * @return builder
     */
    public PdfApiBuilder setEndY(float endY) {
        this.endY = endY;
        return this;
    }

    /**
     * @return the phase
     */
    public byte getPhase() {
        return phase;
    }

    /**
     * @param phase
     * @return builder
     */
    public PdfApiBuilder setPhase(byte phase) {
        this.phase = phase;
        return this;
    }

    /**
     * @return the vertices
     */
    public POINT[] getVertices() {
        return vertices;
    }

    /**
     * @param vertices
     * @return builder
     */
    public PdfApiBuilder setVertices(POINT[] vertices) {
        // The array is kept by reference, so later changes the caller makes to it are seen through
        // this builder.
        this.vertices = vertices;
        return this;
    }

    /**
     * @return the attr
     */
    public KAttrBrush getAttr() {
        return attr;
    }

    /**
     * @param attr
     * @return builder
     */
    public PdfApiBuilder setAttr(KAttrBrush attr) {
        this.attr = attr;
        return this;
    }

    /**
     * @return the attrPen
     */
    public KAttrPen getAttrPen() {
        return attrPen;
    }

    /**
     * @param attrPen
     * @return builder
     */
    public PdfApiBuilder setAttrPen(KAttrPen attrPen) {
        this.attrPen = attrPen;
        return this;
    }

    /**
     * @return the pParag
     */
    public HTE_Parag[] getpParag() {
        return pParag;
    }

    /**
     * @param pParag
     * @return builder
     */
    public PdfApiBuilder setpParag(HTE_Parag[] pParag) {
        // The array is kept by reference, not copied.
        this.pParag = pParag;
        return this;
    }

    /**
     * @return the nParag
     */
    public int getnParag() {
        return nParag;
    }

    /**
     * @param nParag
     * @return builder
     */
    public PdfApiBuilder setnParag(int nParag) {
        this.nParag = nParag;
        return this;
    }

    /**
     * @return the vAlignType
     */
    public int getvAlignType() {
        return vAlignType;
    }

    /**
     * @param vAlignType
     * @return builder
     */
    public PdfApiBuilder setvAlignType(int vAlignType) {
        this.vAlignType = vAlignType;
        return this;
    }

    /**
     * @return the cParag
     */
    public int getcParag() {
        return cParag;
    }

    /**
     * @param cParag
     * @return builder
     */
    public PdfApiBuilder setcParag(int cParag) {
        this.cParag = cParag;
        return this;
    }

    /**
     * @return the paddingLeft
     */
    public float getPaddingLeft() {
        return paddingLeft;
    }

    /**
     * @param paddingLeft
     * @return builder
     */
    public PdfApiBuilder setPaddingLeft(float paddingLeft) {
        this.paddingLeft = paddingLeft;
        return this;
    }

    /**
     * @return the paddingRight
     */
    public float getPaddingRight() {
        return paddingRight;
    }

    /**
     * @param paddingRight
     * @return builder
     */
    public PdfApiBuilder setPaddingRight(float paddingRight) {
        this.paddingRight = paddingRight;
        return this;
    }

    /**
     * @return the paddingTop
     */
    public float getPaddingTop() {
        return paddingTop;
    }

    /**
     * @param paddingTop
     * @return builder
     */
    public PdfApiBuilder setPaddingTop(float paddingTop) {
        this.paddingTop = paddingTop;
        return this;
    }

    /**
     * @return the paddingBottom
     */
    public float getPaddingBottom() {
        return paddingBottom;
    }

    /**
     * @param paddingBottom
     * @return builder
     */
    public PdfApiBuilder setPaddingBottom(float paddingBottom) {
        this.paddingBottom = paddingBottom;
        return this;
    }

    /**
     * @param hyperLinkUrl
     * @return builder
     */
    public PdfApiBuilder setHyperLinkUrl(String hyperLinkUrl) {
        this.hyperLinkUrl = hyperLinkUrl;
        return this;
    }

    /**
     * @return the hyperLinkUrl
     */
    public String getHyperLinkUrl() {
        return hyperLinkUrl;
    }

    /**
     * @param bandRatio_x
     * @return builder
     */
    public PdfApiBuilder setBandRatio_x(float bandRatio_x) {
        this.bandRatio_x = bandRatio_x;
        return this;
    }

    /**
     * @return the bandRatio_x
     */
    public float getBandRatio_x() {
        return bandRatio_x;
    }

    /**
     * @param bandRatio_y
     * @return builder
     */
    public PdfApiBuilder setBandRatio_y(float bandRatio_y) {
        this.bandRatio_y = bandRatio_y;
        return this;
    }

    /**
     * @return the bandRatio_y
     */
    public float getBandRatio_y() {
        return bandRatio_y;
    }

    /**
     * @param drawKind
     * @return builder
     */
    public PdfApiBuilder setDrawKind(int drawKind) {
        this.drawKind = drawKind;
        return this;
    }

    /**
     * @return the drawKind
     */
    public int getDrawKind() {
        return drawKind;
    }

    /**
     * @param isCheckFormField
     * @return builder
     */
    public PdfApiBuilder setCheckFormField(boolean isCheckFormField) {
        this.isCheckFormField = isCheckFormField;
        return this;
    }

    /**
     * @return the isCheckFormField
     */
    public boolean getCheckFormField() {
        return isCheckFormField;
    }
}
