/*
 * Contract for mapping one value of any type to another value.
 */
package app.functional;

public interface ValueTransformer {
  
  Object apply(Object v);

}
