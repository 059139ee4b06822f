package m2soft.javard.model;

/**
 * Plain field holder. ObjRect stays null until assigned.
 */
public class KGCylinderMember {
	public RECT             ObjRect;
	public byte             Phase;   // Flat(TOP BOTTOM Tilt Plane) 또는 1/3 2/3 등 자양선 굵기와 로케이션
	public float            BandRatio_y;
}
