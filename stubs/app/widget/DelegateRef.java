// Stand-in for Material's touch-exploration listener object that holds its delegate: equal when
// the delegates are equal, so a new one can remove the registered one.
package app.widget;

public final class DelegateRef {
    public final Object target;

    public DelegateRef(Object target) {
        this.target = target;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof DelegateRef && target.equals(((DelegateRef) o).target);
    }

    @Override
    public int hashCode() {
        return target.hashCode();
    }
}
