/*
 * Column info made of four int fields. Clone copies the fields, and the constructor starts
 * myColLength and inx at -1 and the others at 0.
 */
package m2soft.javard.model;

public class MyColInfo implements Cloneable {

    @Override
    public MyColInfo clone() throws CloneNotSupportedException {
        return (MyColInfo) super.clone();
    }
    public int bMaster,
            bSubIndex,
            myColLength,
            inx;

    public MyColInfo() {
        bMaster = 0;
        bSubIndex = 0;
        myColLength = -1;
        inx = -1;
    }
}
