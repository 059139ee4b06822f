package m2soft.javard.mrrml2html4;

/**
 * MakeStrIdxs keeps these sorted by idx without duplicates.
 */
public class SStrIdx {
    
    int idx;    //  index
    int flag;   //  2 once differing flags were recorded for the same index
}
