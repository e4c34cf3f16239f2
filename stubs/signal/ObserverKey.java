// Stand-in for AndroidX CancellationSignal (a key object only).
package signal;

public class ObserverKey {
}
