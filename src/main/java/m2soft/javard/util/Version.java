package m2soft.javard.util;

import m2soft.javard.mrd.Global;

/**
 * This is a version library for RD Java.
 *
 */

public class Version {

   private static String version = null;

   public static String getCurrentVersion(){

       // Cached after the first call, fallback value included.
       if (version != null) return version;
       try {
           
           version = Global.class.getPackage().getImplementationVersion();

           if(version == null ) version = "0.0.0.0";

       }
       catch(Exception ex){

           version = "0.0.0.0";

       }

       return version;
   }

}
