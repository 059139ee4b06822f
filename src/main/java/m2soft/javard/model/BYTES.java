package m2soft.javard.model;

public class BYTES {
    /**
     * Like ARR.a, this starts null until assigned.
     */
    public byte[] b;
}
