/*
 * Drives the screen through its ModuleMethod handles: $define's build order, form-environment
 * lookups and argument checks, event dispatch, and error output.
 */
package valvadex.ai_bernisol.ballbounce;

import static org.junit.Assert.*;

import com.google.appinventor.components.runtime.Component;
import com.google.appinventor.components.runtime.EventDispatcher;

import gnu.expr.ModuleBody;
import gnu.expr.ModuleMethod;
import gnu.mapping.CallContext;
import gnu.mapping.Symbol;
import gnu.mapping.WrongType;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import org.junit.Test;

public class OptionsTest
{
  /**
   * Public with a public (Component) constructor, since $define builds components by reflection
   * from the class name.
   */
  public static class Ball implements Component
  {
    public Ball(Component container)
    {
    }
  }

  // A thunk that returns how often it has run.
  static ModuleMethod counter()
  {
    // Only apply0 is overridden, so applying it with arguments throws.
    return new ModuleMethod(new ModuleBody()
    {
      int runs;

      public Object apply0(ModuleMethod method)
      {
        return ++runs;
      }
    }, 0);
  }

  @Test
  public void defineStartsTheScreen() throws Throwable
  {
    Options options = new Options();
    ModuleMethod thunk = counter();
    options.addToFormDoAfterCreation.apply1(thunk);
    // Options works as container because $define binds the screen before building components; the
    // same thunk is also Ball1's init.
    options.addToComponents.apply4(Symbol.valueOf("Options"), Ball.class.getName(), Symbol.valueOf("Ball1"), thunk);
    options.$define.apply0();
    assertEquals("Options", options.Title());
    assertSame(options, options.lookupInFormEnvironment.apply1(Symbol.valueOf("Options")));
    assertTrue(options.globalVarEnvironment.containsKey(Symbol.valueOf("*the-null-value*")));
    assertTrue(options.lookupInFormEnvironment.apply1(Symbol.valueOf("Ball1")) instanceof Ball);
    // Run once after creation and once as Ball1's init.
    assertEquals(3, thunk.apply0());
  }

  @Test
  public void formEnvironmentBindsSymbols() throws Throwable
  {
    Options options = new Options();
    Symbol speed = Symbol.valueOf("speed");
    assertEquals(Boolean.FALSE, options.lookupInFormEnvironment.apply1(speed));
    options.addToFormEnvironment.apply2(speed, 3);
    // Symbol.valueOf returns the same interned key, and the default 7 is ignored because the name
    // is bound.
    assertEquals(3, options.lookupInFormEnvironment.apply2(Symbol.valueOf("speed"), 7));
    assertEquals(Boolean.TRUE, options.isBoundInFormEnvironment.apply1(speed));
    // A String where a Symbol is expected gives a negative match code instead of throwing.
    assertTrue(options.isBoundInFormEnvironment.match(new CallContext(), new Object[] {"speed"}) < 0);
    assertThrows(WrongType.class, () -> options.lookupInFormEnvironment.apply1("speed"));
  }

  @Test
  public void eventsRunTheirHandlers() throws Throwable
  {
    Options options = new Options();
    // The form's own add-to-form-environment handles the event: a Symbol and a value.
    options.addToFormEnvironment.apply2(Symbol.valueOf("Options$Touched"), options.addToFormEnvironment);
    // These join into Options$Touched, the name bound above.
    options.addToEvents.apply2("Options", "Touched");
    options.$define.apply0();
    assertTrue(EventDispatcher.dispatchEvent(options, "Touched", Symbol.valueOf("hit"), 1));
    assertEquals(1, options.lookupInFormEnvironment.apply1(Symbol.valueOf("hit")));
    // The String fails match, so the error is alerted and dispatch returns false.
    assertFalse(EventDispatcher.dispatchEvent(options, "Touched", "hit", 2));
    assertEquals(Boolean.FALSE, options.dispatchEvent.apply4(options, "Ghost", "Touched", new Object[0]));
    CallContext context = new CallContext();
    // Matching dispatchEvent only fills the context; runUntilDone then makes the call.
    assertEquals(0, options.dispatchEvent.match(context, new Object[] {options, "Options", "Touched", new Object[] {Symbol.valueOf("hit"), 4}}));
    assertEquals(Boolean.TRUE, context.runUntilDone());
  }

  @Test
  public void errorsPrintToStandardError() throws Throwable
  {
    Options options = new Options();
    // The class can't be found, so $define stops with that name as the message.
    options.addToComponents.apply4(Symbol.valueOf("Options"), "no.such.Ball", Symbol.valueOf("Ball1"), Boolean.FALSE);
    // match only checks the argument; the printed alert comes from $define's failure.
    assertEquals(0, options.processException.match(new CallContext(), new Object[] {new Exception("lost")}));
    PrintStream saved = System.err;
    ByteArrayOutputStream err = new ByteArrayOutputStream();
    System.setErr(new PrintStream(err, true));
    options.sendError.apply1("bad block");
    options.$define.apply0();
    System.setErr(saved);
    assertTrue(err.toString().contains("bad block"));
    assertTrue(err.toString().contains("Runtime Error: no.such.Ball"));
  }
}
