// Stand-in for Kawa's WrongType: an argument of the wrong type passed to a procedure.
package gnu.mapping;

public class WrongType extends RuntimeException
{
  public WrongType(ClassCastException cause, String procname, int n, Object argValue)
  {
    super("argument " + n + " to " + procname + " has the wrong type: " + argValue, cause);
  }
}
