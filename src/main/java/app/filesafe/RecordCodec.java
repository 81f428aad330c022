/*
 * Encodes values as text, each followed by an '@' separator, and decodes them back. Writers append
 * to one buffer, and readers take tokens from a tokenizer built over that buffer. A record's
 * readFrom must therefore read the same kinds of values, in the same order, that its writeTo
 * wrote.
 */
package app.filesafe;

import java.util.Arrays;
import java.util.List;

public final class RecordCodec {
	private StringBuilder buffer;
    private Tokenizer tokenizer;
    private boolean tokenized;

    private final class Tokenizer {
        private char[] chars;
        private char delimiter;
        private int length;
        private int position;
        private String source;

        private Tokenizer(String value, char split) {
            this.source = value;
            this.chars = this.source.toCharArray();
            this.delimiter = split;
            this.length = this.source.length();
        }

        /**
         * Returns the characters from position up to the next delimiter and moves position past
         * that delimiter; for "1@ab@" the first call gives "1" with position 2, and the next gives
         * "ab" with position 5.
         */
        public String nextToken() {
            int start = this.position;
            int end = start + 1;
            while (end <= this.length) {
                if (this.chars[end - 1] == this.delimiter) {
                    break;
                }
                end++;
            }
            String ret = null;
            if (start < end) {
                ret = this.source.substring(start, end - 1);
                this.position = end;
            }
            return ret;
        }
    }

    public RecordCodec() {
        this.tokenized = false;
        this.buffer = new StringBuilder();
        setTokenized(false);
    }

    /**
     * The flag is forced false first so setTokenized(true) sees a change and builds the tokenizer;
     * the no-argument constructor leaves no tokenizer, so only codecs built here can read.
     */
    public RecordCodec(String data) {
        this.tokenized = false;
        this.buffer = new StringBuilder(data);
        setTokenized(true);
    }

    /**
     * The tokenizer copies the buffer as it stands at this call, so text written later is not seen
     * by reads.
     */
    public void setTokenized(boolean tokenized) {
        if (tokenized != this.tokenized) {
            this.tokenized = tokenized;
            if (this.tokenized) {
                this.tokenizer = new Tokenizer(this.buffer.toString(), '@');
            } else {
                this.tokenizer = null;
            }
        }
    }

    private final void appendSeparator() {
        this.buffer.append('@');
    }

    public void writeInt(int value) {
        this.buffer.append(value);
        appendSeparator();
    }

    /**
     * Writes a 0 or 1 presence flag, not a length, so null and empty strings both read back as
     * null; '@' becomes "||" so the value can't end its token early.
     */
    public void writeString(String value) {
        int len = 0;
        if (value != null && value.length() != 0) {
            len = 1;
        }
        writeInt(len);
        if (len != 0) {
            value = value.replace("@", "||");
            this.buffer.append(value);
            appendSeparator();
        }
    }

    /**
     * A null list and an empty list both encode as a single 0.
     */
    public void writeStringList(List<String> list) {
        int len = 0;
        if (list != null && list.size() > 0) {
            len = list.size();
        }
        writeInt(len);
        if (len != 0) {
            for (int i = 0; i < len; i++) {
                writeString(list.get(i));
            }
        }
    }

    public void writeBoolean(boolean value) {
        this.buffer.append(value);
        appendSeparator();
    }

    public int readInt() {
        return Integer.parseInt(this.tokenizer.nextToken());
    }

    public String readString() {
        int len = readInt();
        String ret = null;
        if (len != 0) {
            ret = this.tokenizer.nextToken();
            if (ret != null) {
                ret = ret.replace("||", "@");
            }
        }
        return ret;
    }

    /**
     * A count of 0 yields null, not an empty array.
     */
    public String[] readStringArray() {
        int len = readInt();
        String[] ret = null;
        if (len != 0) {
            ret = new String[len];
            for (int i = 0; i < len; i++) {
                ret[i] = readString();
            }
        }
        return ret;
    }

    public List<String> readStringList() {
        String[] strs = readStringArray();
        List<String> ret = null;
        if (strs != null) {
            ret = Arrays.asList(strs);
        }
        return ret;
    }

    public boolean readBoolean() {
        return Boolean.parseBoolean(this.tokenizer.nextToken());
    }

    public String toText() {
        return this.buffer.toString();
    }

    /**
     * cls needs a public no-argument constructor; null data, data that is exactly "0", and
     * reflection failures, which are only printed, all give null.
     */
    public static <T extends StorableRecord> T deserialize(Class<T> cls, String data) {
        T value = null;
        if (data == null || data.equals("0")) {
            return null;
        }
        RecordCodec codec = new RecordCodec(data);
        try {
            value = cls.newInstance();
            value.readFrom(codec);
            return value;
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            return value;
        } catch (InstantiationException e2) {
            e2.printStackTrace();
            return value;
        }
    }

    /**
     * A null record encodes as the single int 0.
     */
    public static <T extends StorableRecord> String serialize(T record) {
        RecordCodec codec = new RecordCodec();
        if (record == null) {
            codec.writeInt(0);
        } else {
            record.writeTo(codec);
        }
        return codec.toText();
    }
}
