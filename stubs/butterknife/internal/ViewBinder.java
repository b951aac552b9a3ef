// Stand-in for the butterknife 7 API beside the served butterknife 8.8.1: what a `$$ViewBinder` implements.
package butterknife.internal;

public interface ViewBinder<T> {
    void bind(Finder finder, T target, Object source);

    void unbind(T target);
}
