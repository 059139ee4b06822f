/*
 * Line layer typed Spline that reuses PolarLineLayer's save and restore.
 */
package m2soft.javard.chart;

public class PolarSplineLineLayer extends PolarLineLayer {
	public PolarSplineLineLayer() {
		super();
		m_type = PolarLayer.Spline;
	}
}
