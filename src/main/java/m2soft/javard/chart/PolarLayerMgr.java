/*
 * Keeps the ordered list of polar layers and creates, clones and compares layers by their type
 * code. CopyFrom clears this list, then appends a clone of each of the other manager's layers in
 * the same order and returns this manager.
 */
package m2soft.javard.chart;

import java.util.ArrayList;

public class PolarLayerMgr {
	public ArrayList<PolarLayer> m_layers = new ArrayList<PolarLayer>();

	public PolarLayerMgr() {

	}


	public void DeleteContents() {
		m_layers.clear();
	}

	public PolarLayerMgr CopyFrom(final PolarLayerMgr other) {
		DeleteContents();
		int n = other.GetLayerCount();
		PolarLayer from = null;
		PolarLayer to = null;

		for (int i = 0; i < n; i++) {
			from = other.GetLayer(i);
			to = CloneLayer(from);
			this.AddLayer(to);
		}
		return this;
	}

	/**
	 * Unknown codes, Non included, return null.
	 */
	public static PolarLayer CreateLayer(final int type) {
		PolarLayer layer = null;
		switch (type) {
			case PolarLayer.Line:
				layer = new PolarLineLayer();
				break;
			case PolarLayer.Spline:
				layer = new PolarSplineLineLayer();
				break;
			case PolarLayer.Area:
				layer = new PolarAreaLayer();
				break;
			case PolarLayer.SplineArea:
				layer = new PolarSplineAreaLayer();
				break;
		}
		return layer;
	}

	/**
	 * Reports only whether the two layers share a type code; neither layer is changed.
	 */
	public static boolean CopyLayer(PolarLayer from, PolarLayer to) {
		int type = from.GetType();
		if (type != to.GetType())
			return false;

		return true;
	}

	/**
	 * The four known types are copied with clone(), which copies fields shallowly, so a copy
	 * shares the original's ChartColor objects. Non, unknown types, and any clone that throws
	 * CloneNotSupportedException fall back to CreateLayer, giving a fresh default layer or null.
	 */
	public static PolarLayer CloneLayer(final PolarLayer other) {
		PolarLayer to = null;
		try {


			switch (other.GetType()) {
				case PolarLayer.Line:
					to = (PolarLineLayer) other.clone();
					break;
				case PolarLayer.Spline:
					to = (PolarSplineLineLayer) other.clone();
					break;
				case PolarLayer.Area:
					to = (PolarAreaLayer) other.clone();
					break;
				case PolarLayer.SplineArea:
					to = (PolarSplineAreaLayer) other.clone();
					break;
				default:
					to = CreateLayer(other.GetType());
					break;
			}
		}catch(CloneNotSupportedException ex) {
			to = CreateLayer(other.GetType());
		}

		return to;
	}

	public int GetLayerCount() {
		return m_layers.size();
	}

	public PolarLayer GetLayer(int idx) {
		return m_layers.get(idx);
	}

	/**
	 * Returns the new layer's index: with two layers already present, it returns 2.
	 */
	public int AddLayer(PolarLayer layer) {
		m_layers.add(layer);
		return m_layers.size()-1;
	}

	public void InsertLayer(PolarLayer layer, int i) {
		m_layers.add(i, layer);
	}

	/**
	 * The int parameter makes ArrayList remove by position, shifting later layers down one index.
	 */
	public void DeleteLayer(int idx) {
		 m_layers.remove(idx);
	}


}
