package androidx.lifecycle;

/**
 * Stand-in for MutableLiveData under the shrunk name the tree uses: the short members call the
 * real ones (g = setValue, d = getValue, e = observe).
 */
public class x_2<T> extends MutableLiveData<T> {
    public x_2() {
    }

    public x_2(T value) {
        super(value);
    }

    public void g(T value) {
        setValue(value);
    }

    public T d() {
        return getValue();
    }

    public void e(LifecycleOwner owner, Observer<? super T> observer) {
        observe(owner, observer);
    }
}
