/*
 * DataReader: static readers for the game's binary resources (/a.bin and the .bin data tables).
 *
 * Byte formats. Everything is big-endian, as java.io.DataOutputStream writes it:
 *   u16 = unsigned 16-bit, i32 = signed 32-bit,
 *   str = DataOutputStream.writeUTF: u16 byte length, then that many bytes of modified UTF-8.
 *
 *   readShort     one u16 from a stream (the a.bin reader in GameScreen reads the rest itself)
 *   readInts      u16 n, then n x i32                                   (TaskDate.bin, res1.bin, res2.bin)
 *   readStrings   u16 n, then n x str                                   (resName.bin, resabout.bin)
 *   readDialogs   u16 n, then n x (u16 m, m x str)                      (dalog.bin)
 *   readTexts     u16 n, then n x (u16 g, g x (u16 m, m x str))         (TaskText.bin)
 *   readResource  one str; '\n' breaks lines                            (about.bin, help.bin)
 *
 * The table readers never return null: a missing or broken file prints a message and gives an
 * empty array (or an empty string), because loadGameData uses .length straight away.
 */
package engine;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

public final class DataReader {

    /**
     * Reads one unsigned big-endian 16-bit value, 0 to 65535. Callers cast to short where the
     * value is signed. Throws at the end of the stream, so a short a.bin ends in the caller's catch.
     */
    public static int readShort(InputStream in) throws IOException {
        int high = in.read();
        int low = in.read();
        // read() gives -1 at the end of the stream and 0 to 255 otherwise, so the OR is negative
        // only when a byte is missing. Without this check the -1 would be shifted into a wrong
        // value.
        if ((high | low) < 0) {
            throw new EOFException();
        }
        // The high byte comes first. For example, bytes 0x01 0x2C give 300.
        return (high << 8) | low;
    }

    /**
     * Reads exactly len bytes into buf from off, and returns len. Throws at the end of the stream.
     */
    public static int readFully(InputStream in, byte[] buf, int off, int len) throws IOException {
        int done = 0;
        while (done < len) {
            // A read may return fewer bytes than asked for. The loop goes on from off + done until
            // all len bytes are in.
            int n = in.read(buf, off + done, len - done);
            if (n < 0) {
                throw new EOFException();
            }
            done += n;
        }
        return len;
    }

    /**
     * Reads an int table: u16 count, then count ints. Returns an empty array on failure.
     */
    public static int[] readInts(String path) {
        DataInputStream in = null;
        try {
            in = open(path);
            // The count is unsigned, so a table holds at most 65535 entries. A file cut short
            // throws EOFException inside the loop, and the whole table is then replaced by the
            // empty array, never a partly filled one.
            int[] values = new int[in.readUnsignedShort()];
            for (int i = 0; i < values.length; i++) {
                values[i] = in.readInt();
            }
            return values;
        } catch (Exception e) {
            System.out.println("DataReader: " + path + " " + e);
            return new int[0];
        } finally {
            // This runs on success and on failure. in is still null when open threw.
            close(in);
        }
    }

    /**
     * Reads a string table: u16 count, then count UTF strings. Returns an empty array on failure.
     */
    public static String[] readStrings(String path) {
        DataInputStream in = null;
        try {
            in = open(path);
            return readStringList(in);
        } catch (Exception e) {
            System.out.println("DataReader: " + path + " " + e);
            return new String[0];
        } finally {
            close(in);
        }
    }

    /**
     * Reads a list of string lists (one dialogue per row): u16 rows, then per row a u16 line count
     * and the UTF lines. Returns an empty array on failure.
     */
    public static String[][] readDialogs(String path) {
        DataInputStream in = null;
        try {
            in = open(path);
            String[][] rows = new String[in.readUnsignedShort()][];
            for (int i = 0; i < rows.length; i++) {
                rows[i] = readStringList(in);
            }
            return rows;
        } catch (Exception e) {
            System.out.println("DataReader: " + path + " " + e);
            return new String[0][];
        } finally {
            close(in);
        }
    }

    /**
     * Reads a table of string-list groups (per quest: title, accept lines, summary, hand-in lines):
     * u16 entries, then per entry a u16 group count and per group a u16 line count and the UTF
     * lines. Returns an empty array on failure.
     */
    public static String[][][] readTexts(String path) {
        DataInputStream in = null;
        try {
            in = open(path);
            String[][][] entries = new String[in.readUnsignedShort()][][];
            for (int i = 0; i < entries.length; i++) {
                // Each entry has its own group count, so the entries of the result may differ in
                // length.
                entries[i] = new String[in.readUnsignedShort()][];
                for (int j = 0; j < entries[i].length; j++) {
                    entries[i][j] = readStringList(in);
                }
            }
            return entries;
        } catch (Exception e) {
            System.out.println("DataReader: " + path + " " + e);
            return new String[0][][];
        } finally {
            close(in);
        }
    }

    /**
     * Reads a text resource stored as one UTF string (the about and help pages). Returns "" on
     * failure.
     */
    public static String readResource(String path) {
        DataInputStream in = null;
        try {
            in = open(path);
            return in.readUTF();
        } catch (Exception e) {
            System.out.println("DataReader: " + path + " " + e);
            return "";
        } finally {
            close(in);
        }
    }

    /** u16 count, then count UTF strings. */
    private static String[] readStringList(DataInputStream in) throws IOException {
        // readStrings, readDialogs and readTexts share this layout, so a row in dalog.bin and a
        // group in TaskText.bin are encoded like a whole resName.bin.
        String[] lines = new String[in.readUnsignedShort()];
        for (int i = 0; i < lines.length; i++) {
            lines[i] = in.readUTF();
        }
        return lines;
    }

    private static DataInputStream open(String path) throws IOException {
        // The leading '/' in path resolves from the jar root. A null stream becomes an IOException
        // so that the callers' single catch handles a missing file too.
        InputStream stream = DataReader.class.getResourceAsStream(path);
        if (stream == null) {
            throw new IOException("not found");
        }
        return new DataInputStream(stream);
    }

    /**
     * An error on close is ignored: by then the data is read, or the read has already failed.
     */
    private static void close(InputStream in) {
        if (in != null) {
            try {
                in.close();
            } catch (IOException e) {
            }
        }
    }
}
