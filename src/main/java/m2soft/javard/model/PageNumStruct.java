/*
 * Holder of eight public int fields, all of which start at zero.
 */
package m2soft.javard.model;

public class PageNumStruct {

    public int WPHi,
            WPLo,
            Result,
            LParam,
            IniSubPG,
            IniTotPG,
            pbPG,
            pbTotPG;

    public PageNumStruct() {
    }
}
