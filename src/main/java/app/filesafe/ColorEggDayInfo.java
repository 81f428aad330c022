/*
 * A wire struct of seven fields at tags 0 to 6, read back with the same tags it is written with.
 * Description and order are required on read and the rest are optional, so they keep their empty
 * defaults when absent. toString joins key, order and description.
 */
package app.filesafe;

/** Server instruction 318: a day egg, shown in the boost slot given by order until it ends. */
public final class ColorEggDayInfo extends JceStruct {
    public String description = "";
    public String category = "";
    public int order = 0;
    public String key = "";
    public boolean checked = false;
    public String text = "";
    public String argument = "";

    public String getDescription() {
        return description;
    }

    public String getCategory() {
        return category;
    }

    public int getOrder() {
        return order;
    }

    public String getKey() {
        return key;
    }

    public boolean isChecked() {
        return checked;
    }

    public String getText() {
        return text;
    }

    public String getArgument() {
        return argument;
    }

    public void writeTo(JceOutputStream os) {
        os.g(description, 0);
        os.g(category, 1);
        os.d(order, 2);
        os.g(key, 3);
        os.b(checked, 4);
        os.g(text, 5);
        os.g(argument, 6);
    }

    public void readFrom(JceInputStream is) {
        description = is.f(0, true);
        category = is.f(1, false);
        // The field's current value is passed as the first argument, and the tag is marked
        // required like description's.
        order = is.b(order, 2, true);
        key = is.f(3, false);
        checked = is.e(4, false);
        text = is.f(5, false);
        argument = is.f(6, false);
    }

    @Override
    public String toString() {
        // For example, key "k", order 2 and description "d" give "k/2/d".
        return key + "/" + order + "/" + description;
    }
}
