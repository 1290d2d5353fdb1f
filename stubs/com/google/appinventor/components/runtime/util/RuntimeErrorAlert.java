// Stand-in for App Inventor's RuntimeErrorAlert: prints the error in place of the phone's dialog.
package com.google.appinventor.components.runtime.util;

public final class RuntimeErrorAlert
{
  public static void alert(Object context, String message, String title, String buttonText)
  {
    System.err.println(title + ": " + message);
  }
}
