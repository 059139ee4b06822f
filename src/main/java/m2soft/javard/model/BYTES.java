package m2soft.javard.model;

public class BYTES {
    /**
     * Unlike ARR.items, this starts null until assigned.
     */
    public byte[] value;
}
