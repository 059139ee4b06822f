/*
 * Exception that carries an optional message and a normal flag.
 */
package m2soft.javard.rdagent;

/**
 * RDエージェント例外
 */
public class AgentException extends Exception {
    private boolean isNormal =true;
    private String msg="";

    /**
     * Only the no-argument form clears the flag; the message form keeps it true.
     */
    public AgentException() {
        isNormal=false;
    }
    public AgentException(String msg) {
        this.msg=msg;
    }

    public boolean isNormal() {
        return isNormal;
    }

    public String getMsg() {
        return msg;
    }

}
