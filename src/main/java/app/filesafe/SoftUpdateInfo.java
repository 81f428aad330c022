/*
 * Carries an update offer between JCE streams, holding the version triple, build, feature text,
 * download url, size and an optional patch. writeTo and readFrom use the same tags, 0 to 5, so a
 * written struct reads back field for field.
 */
package app.filesafe;

/** A software update the cloud offers (instruction type 200): version, build, text, full package and optional patch. */
public class SoftUpdateInfo extends JceStruct {
    private static final long serialVersionUID = 1L;

    /** Version parts, e.g. 3, 2 and 1 for 3.2.1. */
    public static class Version extends JceStruct {
        private static final long serialVersionUID = 1L;
        public int versionP;
        public int versionC;
        public int versionH;

        @Override
        public void writeTo(JceOutputStream os) {
            os.d(versionP, 0);
            os.d(versionC, 1);
            os.d(versionH, 2);
        }

        @Override
        public void readFrom(JceInputStream is) {
            versionP = is.b(0, 0, false);
            versionC = is.b(0, 1, false);
            versionH = is.b(0, 2, false);
        }
    }

    public Version version = new Version();
    public int build;
    public String feature;
    public String url;
    /** Package size in KB. */
    public int size;
    public PatchInfo patch;

    @Override
    public void writeTo(JceOutputStream os) {
        os.a(version, 0);
        os.d(build, 1);
        // Null texts are written as empty strings, so the stream never holds a null at tags 2 or
        // 3.
        os.g(feature == null ? "" : feature, 2);
        os.g(url == null ? "" : url, 3);
        os.d(size, 4);
        // Tag 5 is left out entirely when there is no patch.
        if (patch != null) os.a(patch, 5);
    }

    @Override
    public void readFrom(JceInputStream is) {
        // Tag 0 is required, so an answer without a version fails to decode.
        version = (Version) is.a(version, 0, true);
        build = is.b(0, 1, false);
        feature = is.f(2, false);
        url = is.f(3, false);
        size = is.b(0, 4, false);
        // A fresh PatchInfo serves as the template for the optional tag 5.
        patch = (PatchInfo) is.a(new PatchInfo(), 5, false);
    }
}
