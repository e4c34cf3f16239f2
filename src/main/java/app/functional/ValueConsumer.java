/*
 * Contract for receiving a single value of any type, returning nothing.
 */
package app.functional;

public interface ValueConsumer {
  
  void accept(Object v);

}
