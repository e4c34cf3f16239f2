// Stand-in for RxAndroid 1 LooperScheduler: the app's scheduling.Scheduler family extends it.
package e6;

public abstract class d_2 extends w5.m_2 {
}
