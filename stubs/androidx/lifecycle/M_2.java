package androidx.lifecycle;

/** Stand-in for ViewModel under the shrunk name the tree uses. */
public abstract class M_2 extends ViewModel {
}
