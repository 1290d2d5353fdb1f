// Stand-in for Kawa's ModuleMethod: one procedure of a module, named by its selector.
package gnu.expr;

import gnu.mapping.CallContext;

public class ModuleMethod
{
  final ModuleBody module;
  public final int selector;

  public ModuleMethod(ModuleBody module, int selector)
  {
    this.module = module;
    this.selector = selector;
  }

  public Object apply0()
    throws Throwable
  {
    return module.apply0(this);
  }

  public Object apply1(Object arg)
    throws Throwable
  {
    return module.apply1(this, arg);
  }

  public Object apply2(Object arg1, Object arg2)
    throws Throwable
  {
    return module.apply2(this, arg1, arg2);
  }

  public Object apply4(Object arg1, Object arg2, Object arg3, Object arg4)
    throws Throwable
  {
    return module.apply4(this, arg1, arg2, arg3, arg4);
  }

  public int match(CallContext context, Object[] args)
  {
    switch (args.length)
    {
    case 0: 
      return module.match0(this, context);
    case 1: 
      return module.match1(this, args[0], context);
    case 2: 
      return module.match2(this, args[0], args[1], context);
    case 4: 
      return module.match4(this, args[0], args[1], args[2], args[3], context);
    }
    // Three or more than four arguments get WRONG_COUNT here, where Kawa hands them to match3 or
    // matchN.
    return ModuleBody.WRONG_COUNT;
  }
}
