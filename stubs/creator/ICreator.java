// Stand-in for the sign-in button creator interface of the Play services remote creator (type only).
package creator;

public interface ICreator extends android.os.IInterface {
}
