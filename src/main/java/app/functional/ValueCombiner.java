/*
 * Contract for merging two values of any type into one result.
 */
package app.functional;

public interface ValueCombiner {
  
  Object combine(Object v1, Object v2);

}
