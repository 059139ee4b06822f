/*
 * Holds one result from the agent's BLOB reply: a success flag, a server version, a compression
 * flag and the data bytes. The parsing constructor reads a status line of fields separated by "|".
 * It throws AgentException when the line is malformed or not successful.
 */
package m2soft.javard.rdagent;

/**
 * BLOBデータ
 */
public class BlobData {
    private boolean ok = false;
    private  int serverVersion = 0;
    private boolean isCompressed = false;
    private byte[] bytes = null;

    public BlobData(boolean ok,String serverVersion,boolean isCompressed){
        this.ok = ok;
        // Integer.parseInt throws NumberFormatException if the version text is not numeric.
        this.serverVersion = Integer.parseInt(serverVersion);
        this.isCompressed = isCompressed;
    }
    public BlobData(int loadDLLinx,String infoLine) throws AgentException {

        // A null or empty line leaves the defaults: not ok, version 0, uncompressed.
        if(infoLine != null && !infoLine.equals("")) {
            infoLine = infoLine.trim();
            int i = infoLine.indexOf("|");
            // A line without "|" throws the no-argument form, whose isNormal() is false.
            if(i == -1)throw new AgentException();
            String s = infoLine.substring(0,i);
            if(s.equals("1")){
                this.ok = true;
                // With 12 the line must have at least two separators. For example, "1|5|0" gives
                // version 5, uncompressed, and any last field other than "0" means compressed.
                // "1|5" makes the substring bounds invalid and throws.
                if(loadDLLinx == 12){
                    int i2 = infoLine.lastIndexOf("|");
                    this.serverVersion = Integer.parseInt(infoLine.substring(i+1,i2));
                    String comp = infoLine.substring(i2+1);
                    if(comp.equals("0")){
                        this.isCompressed = false;
                    }
                    else {
                        this.isCompressed = true;
                    }
                }
              
            }
            else {
                // "|" 以降をエラーメッセージとする
                throw new AgentException(infoLine.substring(i+1));
            }
        }

    }

    public byte[] getBytes() {
            return this.bytes;
    }

    public void setBytes(byte[] bytes) {
        // The flag in effect at this call decides whether the bytes go through uncompress.
        if(isCompressed) this.bytes = uncompress(bytes);
        else this.bytes = bytes;
    }
    private static byte[] uncompress(byte[] data){
        return null;
    }

    public boolean isIsCompressed() {
        return isCompressed;
    }

    public void setIsCompressed(boolean isCompressed) {
        this.isCompressed = isCompressed;
    }

    public boolean isOk() {
        return ok;
    }

    public void setOk(boolean ok) {
        this.ok = ok;
    }

    public int getServerVersion() {
        return serverVersion;
    }

    public void setServerVersion(int serverVersion) {
        this.serverVersion = serverVersion;
    }


}
