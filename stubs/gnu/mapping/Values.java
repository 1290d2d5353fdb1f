// Stand-in for Kawa's Values: here only the empty result of a procedure run for its effect.
package gnu.mapping;

public class Values
{
  public static final Values empty = new Values();
}
