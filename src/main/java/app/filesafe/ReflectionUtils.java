/*
 * Reads a public static field by class name, or calls a public method looked up on the target's
 * runtime class.
 */
package app.filesafe;

public class ReflectionUtils {
    public static Object getStaticField(String className, String field) throws Exception {
        return Class.forName(className).getField(field).get(null);
    }

    public static Object invokeMethod(Object target, String name, Class<?>[] types, Object[] args) throws Exception {
        return target.getClass().getMethod(name, types).invoke(target, args);
    }
}
