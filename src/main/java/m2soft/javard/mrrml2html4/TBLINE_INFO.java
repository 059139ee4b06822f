/*
 * Holds one table line read from a line element, together with the pen styles for its parts.
 * MakeDefaultSegInfo must run first: it stores the coordinates and puts the default pen at
 * segInfos index 0. MakeSubSegInfos then appends override segments from SEGATTR children.
 * ResetDefaultSegPos sets the default span as indices into a list of crossing lines. MakeIndexBase
 * then cuts that span into ordered pieces. FindSegInfo hands each piece out once, splitting pieces
 * as needed.
 */
package m2soft.javard.mrrml2html4;

import java.util.ArrayList;

import org.w3c.dom.Node;

public class TBLINE_INFO {
	/**
	 * ResetDefaultSegPos compares these endpoints with other lines using exact equality, so shared
	 * corners must carry identical values.
	 */
	double startX, startY, endX, endY;
	/**
	 * Index 0 holds the default pen for the whole line, and later entries are SEGATTR overrides;
	 * TBLINESEG_INDEX.infoIdx points into this list.
	 */
	ArrayList<TBLINESEG_INFO> segInfos = new ArrayList<TBLINESEG_INFO>();
	/**
	 * Ordered spans built by MakeIndexBase and split by FindSegInfo; each span records which
	 * segInfos entry styles it and whether it has been claimed.
	 */
	ArrayList<TBLINESEG_INDEX> segIdxs = new ArrayList<TBLINESEG_INDEX>();

	TBLINESEG_INFO GetDefaultSegInfo() {
		// Throws IndexOutOfBoundsException until MakeDefaultSegInfo has added the first entry.
		return segInfos.get(0);
	}

	void MakeDefaultSegInfo(XmlNodeWrapper gline) {
		// The default is added before anything else so that it sits at index 0, where every other
		// method looks for it.
		segInfos.add(new TBLINESEG_INFO());
		TBLINESEG_INFO segInfo = this.GetDefaultSegInfo();

		// A missing coordinate attribute yields "" from GetValue, which parseDouble rejects with
		// NumberFormatException.
		this.startX = Double.parseDouble(gline.GetValue("StartX"));
		this.startY = Double.parseDouble(gline.GetValue("StartY"));
		this.endX = Double.parseDouble(gline.GetValue("EndX"));
		this.endY = Double.parseDouble(gline.GetValue("EndY"));

		segInfo.penStyle = Html4_Utils.PenStyle(gline.GetValue("PenStyle"), 0);
		segInfo.penWidth_f = Html4_Utils.PenWidth(gline.GetValue("PenWidth"));
		segInfo.penWidth_f = Html4_Utils.PenWidth3(segInfo.penStyle, segInfo.penWidth_f);
		segInfo.penColor = Html4_Utils.PenColor(gline.GetValue("PenColor"));
	}

	void MakeSubSegInfos(XmlNodeWrapper attr) {
		XmlNodeWrapper node = new XmlNodeWrapper();
		node.SetNode(attr.FindNode("NSEGATTR"));
		String Count = node.GetValue("Count");
		// If NSEGATTR is absent, the wrapper stays empty, GetValue gives "" and only the default
		// remains; Count only gates the work, and the loop follows the SEGATTR children actually
		// present.
		int count = Count.equals("") ? 0 : Integer.parseInt(Count);
		if (count < 1)
			return;

		TBLINESEG_INFO defaultSeg = this.GetDefaultSegInfo();
		ArrayList<Node> segattrs = node.FindNodes("SEGATTR");
		int n = segattrs.size();
		for (int i = 0; i < n; i++) {
			this.segInfos.add(new TBLINESEG_INFO());
			TBLINESEG_INFO segInfo = this.segInfos.get(this.segInfos.size() - 1);
			node.SetNode(segattrs.get(i));

			segInfo.startPos = Integer.parseInt(node.GetValue("StartPos"));
			segInfo.endPos = Integer.parseInt(node.GetValue("EndPos"));

			// Each blank attribute falls back to the default segment: an empty style, a PenWidth2
			// result of -1, or an empty colour; the width is settled before PenWidth3 so that call
			// sees the final style.
			segInfo.penStyle = Html4_Utils.PenStyle2(node.GetValue("PenStyle"), 0);
			if (segInfo.penStyle.equals("")) {
				segInfo.penStyle = defaultSeg.penStyle;
			}
			segInfo.penWidth_f = Html4_Utils.PenWidth2(node.GetValue("PenWidth"));
			if (segInfo.penWidth_f == -1) {
				segInfo.penWidth_f = defaultSeg.penWidth_f;
			}
			segInfo.penWidth_f = Html4_Utils.PenWidth3(segInfo.penStyle, segInfo.penWidth_f);
			segInfo.penColor = node.GetValue("PenColor");
			if (segInfo.penColor.equals("")) {
				segInfo.penColor = defaultSeg.penColor;
			}
		}

	}

	/**
	 * Positions are indices into refs: for a horizontal line, a ref at this line's startX (or
	 * endX) whose Y range covers it sets startPos (or endPos); vertical lines swap axes. Later
	 * matches overwrite earlier ones, and with no match a position stays unchanged. Example: a
	 * line from x 10 to 50 at y 5, with refs at x 0, 10, 30, 50 spanning y 0..100, gets startPos 1
	 * and endPos 3.
	 */
	void ResetDefaultSegPos(ArrayList<TBLINE_INFO> refs, boolean horz) {
		TBLINESEG_INFO defaultSeg = this.GetDefaultSegInfo();
		int n = refs.size();
		for (int i = 0; i < n; i++) {
			TBLINE_INFO ref = refs.get(i);
			if (horz == true) {
				if (ref.startX == this.startX) {
					if (ref.startY <= this.startY && ref.endY >= this.startY) {
						defaultSeg.startPos = i;
					}
				}
				if (ref.startX == this.endX) {
					if (ref.startY <= this.endY && ref.endY >= this.endY) {
						defaultSeg.endPos = i;
					}
				}
			} else {
				if (ref.startY == this.startY) {
					if (ref.startX <= this.startX && ref.endX >= this.startX) {
						defaultSeg.startPos = i;
					}
				}
				if (ref.startY == this.endY) {
					if (ref.startX <= this.endX && ref.endX >= this.endX) {
						defaultSeg.endPos = i;
					}
				}
			}
		}
	}

	/**
	 * Lays the sub segments over the default span in list order and fills gaps with infoIdx 0
	 * spans; nothing is sorted, so sub segments must be ascending and must not overlap. Example:
	 * default 0..4 with subs 1..2 and 3..4 gives [0..1 info0], [1..2 info1], [2..3 info0], [3..4
	 * info2], with no tail because 4 is not below 4.
	 */
	void MakeIndexBase() {
		TBLINESEG_INFO defaultSeg = this.GetDefaultSegInfo();
		int n = this.segInfos.size() - 1;
		// Only the default exists, so one span covers the whole line.
		if (n == 0) {
			this.segIdxs.add(new TBLINESEG_INDEX());
			TBLINESEG_INDEX segIdx = this.segIdxs.get(this.segIdxs.size() - 1);
			segIdx.infoIdx = 0;
			segIdx.isUsed = false;
			segIdx.startPos = defaultSeg.startPos;
			segIdx.endPos = defaultSeg.endPos;
			return;
		}
		int startPos = defaultSeg.startPos;
		for (int i = 1; i <= n; i++) {
			TBLINESEG_INFO segInfo = this.segInfos.get(i);
			if (startPos < segInfo.startPos) {
				this.segIdxs.add(new TBLINESEG_INDEX());
				TBLINESEG_INDEX segIdx = this.segIdxs.get(this.segIdxs.size() - 1);
				segIdx.infoIdx = 0;
				segIdx.isUsed = false;
				segIdx.startPos = startPos;
				segIdx.endPos = segInfo.startPos;
			}
			this.segIdxs.add(new TBLINESEG_INDEX());
			TBLINESEG_INDEX segIdx = this.segIdxs.get(this.segIdxs.size() - 1);
			segIdx.infoIdx = i;
			segIdx.isUsed = false;
			segIdx.startPos = segInfo.startPos;
			segIdx.endPos = segInfo.endPos;
			startPos = segInfo.endPos;

			// After the last sub segment, a tail span reaches the default's end if a gap remains.
			if (i >= n) {
				if (segInfo.endPos < defaultSeg.endPos) {
					this.segIdxs.add(new TBLINESEG_INDEX());
					TBLINESEG_INDEX segIdx1 = this.segIdxs.get(this.segIdxs.size() - 1);
					segIdx1.infoIdx = 0;
					segIdx1.isUsed = false;
					segIdx1.startPos = segInfo.endPos;
					segIdx1.endPos = defaultSeg.endPos;
				}
			}
		}
	}

	/**
	 * Claims startPos..endPos once and returns its style, or null. Spans are scanned in order: a
	 * boundary strictly inside the request gives null, an exact unused match is marked used, and
	 * an unused span containing the request is split.
	 */
	TBLINESEG_INFO FindSegInfo(int startPos, int endPos) {
		int n = this.segIdxs.size();
		for (int i = 0; i < n; i++) {
			TBLINESEG_INDEX segIdx = this.segIdxs.get(i);
			if ((startPos < segIdx.startPos && segIdx.startPos < endPos) || (startPos < segIdx.endPos && segIdx.endPos < endPos)) {
				return null;
			}
			if (startPos == segIdx.startPos && endPos == segIdx.endPos) {
				if (segIdx.isUsed == true) {
					return null;
				}
				segIdx.isUsed = true;
				return this.segInfos.get(segIdx.infoIdx);
			}
			if (segIdx.startPos <= startPos && endPos <= segIdx.endPos) {
				if (segIdx.isUsed == true) {
					return null;
				}

				// Example: unused [0..4 info0] with request 1..2 becomes [0..1 unused], [1..2
				// used], [2..4 unused], inserted at the same index so the order holds, and info0
				// is returned.
				TBLINESEG_INDEX parent = this.segIdxs.remove(i);

				int idx = i;
				if (parent.startPos < startPos) {
					this.segIdxs.add(idx, new TBLINESEG_INDEX());
					TBLINESEG_INDEX _segIdx = this.segIdxs.get(idx);
					_segIdx.infoIdx = parent.infoIdx;
					_segIdx.isUsed = false;
					_segIdx.startPos = parent.startPos;
					_segIdx.endPos = startPos;
					idx++;
				}

				this.segIdxs.add(idx, new TBLINESEG_INDEX());
				TBLINESEG_INDEX _segIdx = this.segIdxs.get(idx);
				_segIdx.infoIdx = parent.infoIdx;
				_segIdx.isUsed = true;
				_segIdx.startPos = startPos;
				_segIdx.endPos = endPos;
				idx++;

				if (endPos < parent.endPos) {
					this.segIdxs.add(idx, new TBLINESEG_INDEX());
					TBLINESEG_INDEX _segIdx1 = this.segIdxs.get(idx);
					_segIdx1.infoIdx = parent.infoIdx;
					_segIdx1.isUsed = false;
					_segIdx1.startPos = endPos;
					_segIdx1.endPos = parent.endPos;
				}
				return this.segInfos.get(parent.infoIdx);
			}
		}
		return null;
	}
}
