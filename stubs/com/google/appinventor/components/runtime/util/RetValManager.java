// Stand-in for App Inventor's RetValManager: prints the error in place of sending it to the blocks editor.
package com.google.appinventor.components.runtime.util;

public final class RetValManager
{
  public static void sendError(String error)
  {
    System.err.println("Error: " + error);
  }
}
