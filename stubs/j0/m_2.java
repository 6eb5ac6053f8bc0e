// Stands in for CameraX's StateObservable.ErrorWrapper (obfuscated j0.m_2): an error held as a state.
package j0;

public class m_2 {
    public final Throwable a;

    public m_2(Throwable a) {
        this.a = a;
    }
}
