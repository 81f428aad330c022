/*
 * A wire struct of three strings at tags 0 to 2, with the class name required on read. toString
 * joins the class name and label, so "a.B" and "Go" give "a.B/Go".
 */
package app.filesafe;

/** Server instruction 319: an activity egg naming an app component with its icon and label. */
public final class ColorEggFuncInfo extends JceStruct {
    public String className = "";
    public String iconName = "";
    public String label = "";

    public String getClassName() {
        return className;
    }

    public String getIconName() {
        return iconName;
    }

    public String getLabel() {
        return label;
    }

    public void writeTo(JceOutputStream os) {
        os.g(className, 0);
        os.g(iconName, 1);
        os.g(label, 2);
    }

    public void readFrom(JceInputStream is) {
        className = is.f(0, true);
        iconName = is.f(1, false);
        label = is.f(2, false);
    }

    @Override
    public String toString() {
        return className + "/" + label;
    }
}
