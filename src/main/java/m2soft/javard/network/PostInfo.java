package m2soft.javard.network;

import java.net.URL;
import java.util.Properties;

import m2soft.javard.util.CxLogger;

public class PostInfo {
	private String url = null;
	private Properties headers = new Properties();
	private String contentType = null;
	private byte[] postBody = null;
	
	private boolean isSSL = false;

	
	public PostInfo(String url, String headersString, String contentType, byte[] postBody) {

		this.url = url;

		// Both headersString and url must be non-null, since each is dereferenced here or below.
		String[] list = headersString.split("\\\n");
		if(list != null && list.length > 0){
			for (int i = 0; i < list.length; i++) {
				String s = list[i];
				// Splits at the first colon, so "Host: a:8080" gives key Host and value a:8080;
				// lines with no colon are skipped, and a repeated key keeps its last value.
				int index = s.indexOf(":");
				if(index != -1){
					String key = s.substring(0, index).trim();
					String value = s.substring(index+1).trim();
					headers.put(key, value);
				}
			}
		}

		this.contentType = contentType;

		this.postBody = postBody;
		
		if(url.toLowerCase().startsWith("https://")){
			isSSL = true;
		}
	}


	public String getAction() {
		if(url == null) return "";
		int i = url.indexOf(":");
		if(i == -1) return "";
		
		int i2 = url.indexOf("/", i+4);
		if(i2 == -1) return url;
		else return url.substring(i2);
	}


	public String getUrl() {
		return url;
	}


	public String getHost() {
		try {
			URL u = new URL(url);
			return u.getHost();
		} catch(Exception e) {
			CxLogger.getInstance().MessageBoxRD(e.toString(), null, 32, e);
		}
		return "";
	}


	public int getPort() {
		try {
			URL u = new URL(url);
			int port = u.getPort();
			if(port != -1) return port;
			else
				if(!isSSL) return 80;
				else return 443;
		} catch(Exception e) {
			CxLogger.getInstance().MessageBoxRD(e.toString(), null, 32, e);
		}
		return 80;
	}


	public Properties getHeaders() {
		return headers;
	}


	public void addHeader(String key, String value){
		headers.put(key, value);
	}
	

	public String getContentType() {
		return contentType;
	}


	public byte[] getPostBody() {
		return postBody;
	}
	
	
	public boolean hasPostBody(){
		return postBody != null && postBody.length > 0;
	}
	
	
	public boolean isSSL(){
		return isSSL;
	}
	
}
