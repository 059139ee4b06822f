package m2soft.javard.model;

/**
 * Plain holder. The constructor leaves the object and point null and both indexes 0.
 */
public class KMemoObject {

    public KObject MObj;//객체 
    public POINT lefttop;//위치 
    public int whichTable,//어떤 변수값인지 
            inx; // 어떤 객체인지

    public KMemoObject() {

    }
}
