// Stand-in for Kawa's CallContext: a matched call's procedure and arguments, held until it runs.
package gnu.mapping;

import gnu.expr.ModuleMethod;

public class CallContext
{
  public Object value1;
  public Object value2;
  public Object value3;
  public Object value4;
  public ModuleMethod proc;
  public int pc;

  public Object runUntilDone()
    throws Throwable
  {
    switch (pc)
    {
    case 0: 
      return proc.apply0();
    case 1: 
      return proc.apply1(value1);
    case 2: 
      return proc.apply2(value1, value2);
    }
    return proc.apply4(value1, value2, value3, value4);
  }
}
