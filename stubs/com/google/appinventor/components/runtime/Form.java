// Stand-in for App Inventor's Form: a screen, started from main as the phone would start it.
package com.google.appinventor.components.runtime;

public abstract class Form implements Component
{
  private String title;

  public String Title()
  {
    return title;
  }

  public void Title(String title)
  {
    this.title = title;
  }

  public abstract void $define();

  public abstract boolean dispatchEvent(Component component, String componentName, String eventName, Object[] args);

  // args[0] names the screen's class.
  public static void main(String[] args)
    throws Exception
  {
    Form form = (Form)Class.forName(args[0]).getConstructor().newInstance();
    form.$define();
    EventDispatcher.dispatchEvent(form, "Initialize");
    System.out.println(form.Title());
  }
}
