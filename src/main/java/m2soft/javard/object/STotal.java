/*
 * Groups one FComSet, SParag, SFrame and SType, each created at construction so no field starts
 * null.
 */
package m2soft.javard.object;

public class STotal {
    public FComSet fcomset=new FComSet();
    public SParag sparag=new SParag();
    public SFrame sframe=new SFrame();
    public SType stype=new SType();
}
