/*
 * A Kotlin class reference wrapping the Java class it stands for; boxPrimitiveType reads javaClass.
 */
package unnamed;

public final class KotlinClassRef {
    public final Class javaClass;

    public KotlinClassRef(Class javaClass) {
        this.javaClass = javaClass;
    }
}
