/*
 * Supplies four display strings derived from one object.
 */
package callback;

public interface TextProvider<T> {
    String firstText(T t);

    String secondText(T t);

    String thirdText(T t);

    String fourthText(T t);
}
