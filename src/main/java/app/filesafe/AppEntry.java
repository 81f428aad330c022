/*
 * Carries one market entry as a wire struct: info (package, name, address) under number 0, the
 * display name under 1, and the raw expand data under 2 only when it is present.
 */
package app.filesafe;

/** A market entry: the app, the name to show and its XML expand data (a BaseDialog). */
public class AppEntry extends JceStruct {
    public Info info = new Info();
    public String displayName = "";
    public byte[] expandData;

    public Info getInfo() {
        return info;
    }

    public String getDisplayName() {
        return displayName;
    }

    public byte[] getExpandData() {
        return expandData;
    }

    @Override
    public void writeTo(JceOutputStream os) {
        os.a(info, 0);
        os.g(displayName, 1);
        if (expandData != null) os.e(expandData, 2);
    }

    @Override
    public void readFrom(JceInputStream is) {
        // The current info object is handed to the reader, and the value it returns replaces the
        // field.
        info = (Info) is.a(info, 0, true);
        displayName = is.f(1, false);
        expandData = is.h(2, false);
    }

    /** The app: package, name, download address. */
    public static class Info extends JceStruct {
        /**
         * These default to empty strings, so a fresh Info has no null text fields.
         */
        public String packageName = "", name = "", url = "";

        public void setName(String name) {
            this.name = name;
        }

        @Override
        public void writeTo(JceOutputStream os) {
            os.g(packageName, 0);
            os.g(name, 1);
            os.g(url, 2);
        }

        @Override
        public void readFrom(JceInputStream is) {
            packageName = is.f(0, true);
            name = is.f(1, false);
            url = is.f(2, false);
        }
    }
}
