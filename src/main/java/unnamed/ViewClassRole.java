/*
 * Names the platform view class a role stands for, such as "android.widget.ListView".
 */
package unnamed;

public final class ViewClassRole {
    public final String className;

    public ViewClassRole(String className) {
        this.className = className;
    }
}
