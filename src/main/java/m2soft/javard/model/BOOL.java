package m2soft.javard.model;

/**
 * Mutable boolean holder whose b defaults to false.
 */
public class BOOL {
    public boolean b = false;

}
