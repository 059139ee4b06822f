package m2soft.javard.model;

/**
 * Mutable boolean holder whose value defaults to false.
 */
public class BOOL {
    public boolean value = false;

}
