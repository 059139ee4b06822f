/*
 * Runs JavaScript through javax.script, loaded by reflection, and returns the value of a fixed
 * entry function. The constructor looks up the engine once; process then evaluates the script and
 * calls RD_SQL_Main or RD_Main on that same engine, so functions the script defines are visible to
 * that call.
 */
package m2soft.javard.util;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

import m2soft.javard.model.STR;
import m2soft.javard.mrd.Global;

/**
 * This class is used for executing JavaScript code
 *
 */

public class ScriptExecutor {
    private Class<?> scripEngineMgr;
    private Class<?> jsEngine;
    private Constructor<?> constructorScriptEngineManager;
    private Method eval;
    private Method getEngineByName;
    private Object objJsEngine;

    public ScriptExecutor(){
        try{
            scripEngineMgr = Class.forName("javax.script.ScriptEngineManager");
            constructorScriptEngineManager = scripEngineMgr.getConstructor();
            getEngineByName = scripEngineMgr.getDeclaredMethod("getEngineByName", String.class);
            jsEngine = Class.forName("javax.script.ScriptEngine");
            eval = jsEngine.getDeclaredMethod("eval", String.class);
            Object objScripEngineMgr = constructorScriptEngineManager.newInstance();
            // objJsEngine stays null if any lookup fails or no "js" engine is registered; process
            // then reports an error and returns false.
            objJsEngine = getEngineByName.invoke(objScripEngineMgr, "js");
        }
        catch(Exception e){
            CxLogger.getInstance().MessageBoxRD(e.toString(), null, 32, e);
        }
    }

    public boolean process(String script, STR resultStr, int runJrdMode, int type) throws Exception{

        if(objJsEngine == null){
            CxLogger.getInstance().MessageBoxRD("No script engine found for JavaScript", Global.msgTitle, 2, null);
            return false;
        }

        // for SQL scripts, drop everything from the window.name assignment on
        if (type == 0){
            // With type 0, a script such as "a(); window.name = x;" is cut to "a(); " before
            // evaluation.
            int idx = script.indexOf("window.name");
            if (idx != -1){
                script = script.substring(0, idx);
            }
        }

        try{

            eval.invoke(objJsEngine, script);
            Object objRet;
            if (type == 0){
                objRet = eval.invoke(objJsEngine, "RD_SQL_Main()");
                // A null return value makes toString throw, which the catch reports and turns into
                // false.
                resultStr.s = objRet.toString();
            }
            else{
                objRet = eval.invoke(objJsEngine, "RD_Main()");
                resultStr.s = objRet.toString();
            }

        }
        catch(Exception e){
            // Script errors are reported at level 32 and end in false rather than propagating to
            // the caller.
            CxLogger.getInstance().MessageBoxRD(e.toString(), null, 32, e);
            return false;
        }
        return true;
    }

}
