/*
 * A form control subclass whose constructor and _ExeMsg only pass through to KFormControl.
 */
package m2soft.javard.object;

import java.io.IOException;

import m2soft.javard.model.TMessage;
import m2soft.javard.mrd.ReportGenerator;

public class KFormCheck extends KFormControl {

  public KFormCheck(byte type, int X1, int Y1, int X2, int Y2, ReportGenerator _reportGenerator, boolean bUndo, byte bInTable) {
    super(type, X1, Y1, X2, Y2, _reportGenerator, bUndo, bInTable);
  }

  @Override
  public int _ExeMsg(int iCommand, TMessage Msg) throws CloneNotSupportedException, IOException, IllegalAccessException, NoSuchFieldException, InstantiationException, Exception {
    // The command result from KFormControl is returned unchanged, so this override adds no
    // handling of its own.
    int bRet = super._ExeMsg(iCommand, Msg);

    return bRet;
  }

}
