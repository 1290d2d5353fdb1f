/*
 * Builds a screen from queued events, global variables, components and after-creation thunks in
 * one pass when $define runs, and routes later events to handlers bound in its form environment.
 * Each ModuleMethod field is a callable handle on one of these methods through the shared
 * Options$frame. $define binds the screen, registers events, evaluates globals, builds components
 * inside their containers, runs after-creation thunks, then component inits; any error ends the
 * pass with an alert.
 */
package valvadex.ai_bernisol.ballbounce;

import com.google.appinventor.components.runtime.Component;
import com.google.appinventor.components.runtime.EventDispatcher;
import com.google.appinventor.components.runtime.Form;
import com.google.appinventor.components.runtime.util.RetValManager;
import com.google.appinventor.components.runtime.util.RuntimeErrorAlert;

import gnu.expr.ModuleMethod;
import gnu.mapping.CallContext;
import gnu.mapping.Symbol;
import gnu.mapping.Values;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

// The Options screen; each ModuleMethod field runs, through Options$frame, the method of its name.
public class Options extends Form
{
  // The screen once $define has run.
  public static Options Options;

  /**
   * Created before the ModuleMethod fields below, which take it as their module; the constructor
   * then points it back at this screen.
   */
  private final Options$frame frame = new Options$frame();
  final ModuleMethod androidLogForm = new ModuleMethod(frame, 1);
  final ModuleMethod addToFormEnvironment = new ModuleMethod(frame, 2);
  final ModuleMethod lookupInFormEnvironment = new ModuleMethod(frame, 3);
  final ModuleMethod isBoundInFormEnvironment = new ModuleMethod(frame, 5);
  final ModuleMethod addToGlobalVarEnvironment = new ModuleMethod(frame, 6);
  final ModuleMethod addToEvents = new ModuleMethod(frame, 7);
  final ModuleMethod addToComponents = new ModuleMethod(frame, 8);
  final ModuleMethod addToGlobalVars = new ModuleMethod(frame, 9);
  final ModuleMethod addToFormDoAfterCreation = new ModuleMethod(frame, 10);
  final ModuleMethod sendError = new ModuleMethod(frame, 11);
  final ModuleMethod processException = new ModuleMethod(frame, 12);
  final ModuleMethod dispatchEvent = new ModuleMethod(frame, 13);
  final ModuleMethod lookupHandler = new ModuleMethod(frame, 14);
  final ModuleMethod lambda$Fn1 = new ModuleMethod(frame, 15);
  final ModuleMethod $define = new ModuleMethod(frame, 16);
  final ModuleMethod lambda$Fn2 = new ModuleMethod(frame, 17);

  /**
   * Keys are interned Symbols; values include the screen, components and event handlers.
   */
  private final Map<Symbol, Object> formEnvironment = new HashMap<>();
  final Map<Symbol, Object> globalVarEnvironment = new HashMap<>();
  // Queued until $define, each with the arguments it was queued with.
  private final List<Object[]> events = new ArrayList<>();
  private final List<Object[]> components = new ArrayList<>();
  private final List<Object[]> globalVars = new ArrayList<>();
  private final List<Object> formDoAfterCreation = new ArrayList<>();

  public Options()
  {
    frame.$main = this;
  }

  public void androidLogForm(Object message)
  {
    Logger.getLogger("YAIL").fine(String.valueOf(message));
  }

  public void addToFormEnvironment(Symbol name, Object object)
  {
    androidLogForm("Adding " + name + " to the form environment");
    formEnvironment.put(name, object);
  }

  public Object lookupInFormEnvironment(Symbol name)
  {
    // Boolean.FALSE means not found, so a name bound to FALSE looks unbound here;
    // isBoundInFormEnvironment tells them apart.
    return lookupInFormEnvironment(name, Boolean.FALSE);
  }

  public Object lookupInFormEnvironment(Symbol name, Object defaultValue)
  {
    return formEnvironment.getOrDefault(name, defaultValue);
  }

  public boolean isBoundInFormEnvironment(Symbol name)
  {
    return formEnvironment.containsKey(name);
  }

  public void addToGlobalVarEnvironment(Symbol name, Object object)
  {
    globalVarEnvironment.put(name, object);
  }

  public void addToEvents(Object componentName, Object eventName)
  {
    events.add(new Object[] {componentName, eventName});
  }

  public void addToComponents(Object containerName, Object componentType, Object componentName, Object initThunk)
  {
    components.add(new Object[] {containerName, componentType, componentName, initThunk});
  }

  public void addToGlobalVars(Object var, Object valThunk)
  {
    globalVars.add(new Object[] {var, valThunk});
  }

  public void addToFormDoAfterCreation(Object thunk)
  {
    formDoAfterCreation.add(thunk);
  }

  public void sendError(Object error)
  {
    // A null error is passed on as null rather than as the string "null".
    RetValManager.sendError(error == null ? null : error.toString());
  }

  public void processException(Object ex)
  {
    // The argument must be a Throwable; its message may be null.
    RuntimeErrorAlert.alert(this, ((Throwable)ex).getMessage(), "Runtime Error", "End Application");
  }

  public void $define()
  {
    // Queued first, so the title thunk runs after thunks queued earlier, yet still before
    // component inits.
    addToFormDoAfterCreation(lambda$Fn2);
    // Set before the thunks run, since lambda3 sets the title through this static field.
    Options = this;
    // Components whose container is Options find the screen through this binding.
    addToFormEnvironment(Symbol.valueOf("Options"), this);
    try
    {
      for (Object[] event : events)
      {
        // Both names must be Strings; these events then come back through dispatchEvent.
        EventDispatcher.registerEventForDelegation(this, (String)event[0], (String)event[1]);
      }
      addToGlobalVars(Symbol.valueOf("*the-null-value*"), lambda$Fn1);
      for (Object[] var : globalVars)
      {
        // Each value thunk runs once, in queue order, with *the-null-value* last.
        addToGlobalVarEnvironment((Symbol)var[0], ((ModuleMethod)var[1]).apply0());
      }
      for (Object[] component : components)
      {
        // A component is made with the Component that contains it.
        Object container = lookupInFormEnvironment((Symbol)component[0]);
        // component[1] names a class with a public constructor taking Component; an unbound
        // container gives Boolean.FALSE, which that constructor rejects, ending the pass.
        addToFormEnvironment((Symbol)component[2], Class.forName((String)component[1]).getConstructor(Component.class).newInstance(container));
      }
      for (Object thunk : formDoAfterCreation)
      {
        ((ModuleMethod)thunk).apply0();
      }
      for (Object[] component : components)
      {
        // Boolean.FALSE, compared by identity, marks a component with no init thunk.
        if (component[3] != Boolean.FALSE)
        {
          ((ModuleMethod)component[3]).apply0();
        }
      }
    }
    catch (Throwable e)
    {
      // The remaining steps are skipped, so later components and thunks are never built or run.
      androidLogForm(e.getMessage());
      processException(e);
    }
  }

  // The value of *the-null-value*.
  static Object lambda2()
  {
    return null;
  }

  static Object lambda3()
  {
    Options.Title("Options");
    return Values.empty;
  }

  public boolean dispatchEvent(Component component, String registeredComponentName, String eventName, Object[] args)
  {
    Symbol name = Symbol.valueOf(registeredComponentName);
    // A name no longer bound drops its registration so later events skip this screen.
    if (!isBoundInFormEnvironment(name))
    {
      EventDispatcher.unregisterEventForDelegation(this, registeredComponentName, eventName);
      return false;
    }
    // A different object bound under this name doesn't get the event.
    if (lookupInFormEnvironment(name) != component)
    {
      return false;
    }
    try
    {
      // An unbound handler gives Boolean.FALSE, whose cast fails into the catch below, so the
      // result is false.
      ModuleMethod handler = (ModuleMethod)lookupHandler(registeredComponentName, eventName);
      CallContext context = new CallContext();
      // match fills the context without running the handler; nonzero means the arguments don't
      // fit, e.g. a String where a Symbol is needed.
      if (handler.match(context, args) != 0)
      {
        throw new IllegalArgumentException("wrong arguments for " + eventName);
      }
      context.runUntilDone();
      return true;
    }
    catch (Throwable e)
    {
      androidLogForm(e.getMessage());
      processException(e);
      return false;
    }
  }

  public Object lookupHandler(Object componentName, Object eventName)
  {
    // Handlers are bound under the joined name, e.g. Options$Touched.
    return lookupInFormEnvironment(Symbol.valueOf(EventDispatcher.makeFullEventName((String)componentName, (String)eventName)));
  }
}
