/*
 * Plain holder for a duplex option byte and the space values for odd and even pages.
 */
package m2soft.javard.mrd;

public class PrnDuplexInfo
{
	public byte opt;
	public int nOddPageSpace;
	public int nEvenPageSpace;
}
