// Stand-in for android.arch.lifecycle's Observer: told each new value of the LiveData it watches.
package android.arch.lifecycle;

public interface Observer<T> {

    void onChanged(T t);
}
