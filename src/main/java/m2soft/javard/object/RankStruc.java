/*
 * Pairs a record index with its rank and source value; clone is a field copy of the three
 * primitives.
 */
package m2soft.javard.object;

public class RankStruc implements Cloneable{
    public int recinx;
    public int rank;
    public double srcVal;
    
    @Override
    public RankStruc clone() throws CloneNotSupportedException {
        RankStruc clone = (RankStruc) super.clone();
        
        return clone;
    }
}
