// Stand-in for Kawa's ModuleBody: the base of a compiled module whose procedures dispatch by selector.
package gnu.expr;

import gnu.mapping.CallContext;

/**
 * Unlike Kawa's ModuleBody, this stub has no match3, apply3, matchN or applyN.
 */
public abstract class ModuleBody
{
  // Wrong number of arguments, apart from the frame's bad-type codes.
  static final int WRONG_COUNT = -983040;

  public int match0(ModuleMethod method, CallContext context)
  {
    return WRONG_COUNT;
  }

  public int match1(ModuleMethod method, Object arg, CallContext context)
  {
    return WRONG_COUNT;
  }

  public int match2(ModuleMethod method, Object arg1, Object arg2, CallContext context)
  {
    return WRONG_COUNT;
  }

  public int match4(ModuleMethod method, Object arg1, Object arg2, Object arg3, Object arg4, CallContext context)
  {
    return WRONG_COUNT;
  }

  public Object apply0(ModuleMethod method)
    throws Throwable
  {
    throw wrongCount(method, 0);
  }

  public Object apply1(ModuleMethod method, Object arg)
    throws Throwable
  {
    throw wrongCount(method, 1);
  }

  public Object apply2(ModuleMethod method, Object arg1, Object arg2)
    throws Throwable
  {
    throw wrongCount(method, 2);
  }

  public Object apply4(ModuleMethod method, Object arg1, Object arg2, Object arg3, Object arg4)
    throws Throwable
  {
    throw wrongCount(method, 4);
  }

  private static IllegalArgumentException wrongCount(ModuleMethod method, int count)
  {
    return new IllegalArgumentException(count + " arguments to procedure " + method.selector);
  }
}
