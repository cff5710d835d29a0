package app.filter;

import androidx.lifecycle.M_2;
import androidx.lifecycle.x_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Saved values change only on search, while sum, age and pendingItems are the working copies. The
 * bounds stay null until offers are read.
 */
public class FilterViewModel extends M_2 {
    public final x_2 savedSum = new x_2(null);
    public final x_2 savedAge = new x_2(null);
    public ArrayList savedItems = new ArrayList();
    public final x_2 sum = new x_2(null);
    public final x_2 age = new x_2(null);
    public ArrayList pendingItems = new ArrayList();
    public final x_2 navigation = new x_2();
    public final x_2 loading = new x_2(false);
    public Integer minAmount = null;
    public Integer maxAmount = null;
    public Integer minAge = null;
    public Integer maxAge = null;
    public List items = new ArrayList();
    public ArrayList selectedItems = new ArrayList();
}
