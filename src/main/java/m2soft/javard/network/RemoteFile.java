/*
 * Holds a remote host and port; the one-argument constructor keeps the default port of 80.
 */
package m2soft.javard.network;

public class RemoteFile {
	String host = null;
	int port = 80;
	
	
	public RemoteFile(String host){
		this.host = host;
	}
	
	
	public RemoteFile(String host, int port){
		this.host = host;
		this.port = port;
	}
}
