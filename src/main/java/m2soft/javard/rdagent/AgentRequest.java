/*
 * Builds the body of an RD agent request in one of two forms. If any key/value pair was added with
 * hrcMakeBodyBuffer, getBytes returns the binary RD protocol frame. Otherwise it returns the text
 * collected by hrcMakePostData as ISO-8859-1 bytes. The opcode and encoding type are set
 * separately, before getBytes is called.
 */
package m2soft.javard.rdagent;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import m2soft.javard.datasource.StringCodec;
import m2soft.javard.mrd.Global;

/**
 * リクエスト
 */
public class AgentRequest {

    int opcode;
    String charset;
    int encodingType;
    /**
     * Holds Pair objects in insertion order, which is the order they are written.
     */
    ArrayList pairs = new ArrayList();

    public String toString(){
        return "op="+this.opcode;
        
    }
    public AgentRequest(String charset) {
        this.charset = charset;
    }
    public int getPairsCount(){
        return pairs.size();
    }
    public boolean hasData(){
        // True if either form has content; getBytes chooses the RD frame whenever any pair exists.
        return pairs.size()>0 ||dotNetWebQuery.length()>0;
        
    }
    public boolean isRdProtocol(){
        return pairs.size()>0;
    }
    public void setEncodingType(int encodingType) {
        this.encodingType = encodingType;
    }

    public byte[] getBytes() throws IOException{
        if(isRdProtocol()) return getProtocolBytes();
        else return getDotNetWebQueryBytes();
    }

    public byte[] getDotNetWebQueryBytes(){
        String s = this.dotNetWebQuery.toString();
        return s.getBytes(Global.getCharset("ISO-8859-1"));
    }
    public byte[] getProtocolBytes() throws IOException{

        // The frame holds 'R', version 1, a reserved 0, a two-byte opcode and one encoding byte. A
        // two-byte pair count follows, then each pair; every multi-byte number is big-endian.
        // Opcode 0x0102 is written as 01 02.
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        // メッセージIDの出力
        byte gVersion = 1;//Version
        byte gReservation = 0;//予約
        buffer.write('R');//メッセージID
        buffer.write(gVersion);//Version
        buffer.write(gReservation);//reservation
        //opcode
        buffer.write((this.opcode&0xFF00)>>8);//Opcode 1/2
        buffer.write((this.opcode&0xFF));//Opcode 2/2
        //----------------------------------------
        // encoding
        //---------------------------------------
        buffer.write( this.encodingType);
        //----------------------------------------
        // num
        //----------------------------------------
        int pairCount = pairs.size();
        // Only the low 16 bits are written, so the count must stay below 65536.
        buffer.write((pairCount&0xFF00)>>8);//pair数 1/2
        buffer.write((pairCount&0xFF));//pair数 2/2
        for(int i=0;i<pairCount;i++){
            //key/valueペア一つ分のデータを出力する。
            Pair p = (Pair)pairs.get(i);
            String key = p.getKey();
            String value = p.getValue();
            // A null value is sent as empty. The key must be non-null, because getBytes or the
            // codec is called on it.
            if(value==null)value="";

            int enctype = p.getEncType();
            byte[] keyBytes,valueBytes;
            // enctype 3 routes key and value through StringCodec.encrypt_03; any other value uses plain
            // bytes in the request charset.
            if(enctype==3){
                keyBytes = StringCodec.encrypt_03(key, charset);
                valueBytes = StringCodec.encrypt_03(value, charset);
            }
            else {
                 keyBytes = key.getBytes(Global.getCharset(charset));
                 valueBytes = value.getBytes(Global.getCharset(charset));
            }


            int keyLength = keyBytes.length;
            int valueLength = valueBytes.length;
            // For key "id" and value "7" in a one-byte charset, the total is 3. It is written as
            // 00 00 00 03, followed by a key length of 02.
            int keyValueLength = keyLength + valueLength;


            buffer.write( enctype);// enctype
            buffer.write((keyValueLength&~0x00FFFFFF)>>24);// key+value長 1/4
            buffer.write((keyValueLength&0x00FF0000)>>16);// key+value長 2/4
            buffer.write((keyValueLength&0x0000FF00)>>8);// key+value長 3/4
            buffer.write((keyValueLength&0x000000FF));// key+value長 4/4
            // write(int) keeps only the low 8 bits, so the encoded key must be at most 255 bytes
            // long.
            buffer.write(keyLength);//key長
            buffer.write(keyBytes);//key文字列の本体
            buffer.write(valueBytes);// value文字列の本体
        }

        buffer.flush();
        buffer.close();

        return buffer.toByteArray();
    }
    
    /**
     * Same as hrcChangeOpcode: whichever was called last sets the opcode.
     */
    public void hrcMakeHeaderBuffer(int opcode){
        this.opcode=opcode;
    }
    public void hrcChangeOpcode(int opcode){
        this.opcode=opcode;
    }
    public void hrcMakeBodyBuffer(String pKeyName, String pKeyData,int enctype) {
        Pair p = new Pair(pKeyName, pKeyData,enctype);
        pairs.add(p);
    }
    public  void hrcMakeBodyBuffer(String key, String value) {
        // Enctype 1 takes the plain charset path in getProtocolBytes.
        hrcMakeBodyBuffer(key,value,1);
    }

    /**
     * Accumulates query text across calls; it is used only when there are no pairs.
     */
    StringBuilder dotNetWebQuery = new StringBuilder();
    public void hrcMakePostData(String pStr) {
        this.dotNetWebQuery.append(pStr);
    }

    public String getDotNetWebQueryString() {
        return this.dotNetWebQuery.toString();
    }
}
