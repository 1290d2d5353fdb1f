// Stand-in for App Inventor's EventDispatcher: hands a component's events to the forms that registered them.
package com.google.appinventor.components.runtime;

import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class EventDispatcher
{
  // (form, component name, event name); copy-on-write, as a dispatch may unregister one.
  private static final Set<List<Object>> registrations = new CopyOnWriteArraySet<>();

  public static void registerEventForDelegation(Form form, String componentName, String eventName)
  {
    registrations.add(List.of(form, componentName, eventName));
  }

  public static void unregisterEventForDelegation(Form form, String componentName, String eventName)
  {
    registrations.remove(List.of(form, componentName, eventName));
  }

  public static String makeFullEventName(String componentName, String eventName)
  {
    return componentName + "$" + eventName;
  }

  public static boolean dispatchEvent(Component component, String eventName, Object... args)
  {
    boolean handled = false;
    for (List<Object> registration : registrations)
    {
      if (registration.get(2).equals(eventName))
      {
        handled |= ((Form)registration.get(0)).dispatchEvent(component, (String)registration.get(1), eventName, args);
      }
    }
    return handled;
  }
}
