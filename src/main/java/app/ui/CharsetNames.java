/*
 * Holds the text-encoding choices shown to users as two parallel arrays: descriptive labels and,
 * at the same index, the matching Java encoding names. getEncodingChoices builds a combo list with
 * a leading default entry. javaEncodingFor maps a chosen label back to its Java name by position.
 */
package app.ui;

public final class CharsetNames {
    /**
     * Index i here and index i in javaEncodingNames describe the same encoding; both hold 28
     * entries, and any edit must keep the two in step.
     */
    public static final String[] displayNames;
    public static final String[] javaEncodingNames;

    static {
        displayNames = new String[] { "ASCII - (American Standard Code for Information Interchange)",
                                      "Big5 - (Big5, Traditional Chinese)", "Big5_HKSCS - (Big5 with Hong Kong extensions, Traditional Chinese)",
                                      "Cp1250/Windows-1250 - (Windows Eastern European)", "Cp1251/Windows-1251 - (Windows Cyrillic)",
                                      "Cp1252/Windows-1252 - (Windows Latin-1)", "Cp1253/Windows-1253 - (Windows Greek)",
                                      "Cp1254/Windows-1254 - (Windows Turkish)", "Cp1257/Windows-1257 - (Windows Baltic)",
                                      "EUC_JP - (JISX 0201, 0208 and 0212, EUC encoding Japanese)", "EUC_KR - (KS C 5601, EUC encoding, Korean)",
                                      "GB18030 - (Simplified Chinese, PRC standard)", "GBK - (GBK, Simplified Chinese)",
                                      "ISO2022JP - (JIS X 0201, 0208, in ISO 2022 form, Japanese)", "ISO2022KR - (ISO 2022 KR, Korean)",
                                      "ISO 8859-1 - (Latin Alphabet No. 1)", "ISO 8859-2 - (Latin Alphabet No. 2)",
                                      "ISO 8859-4 - (Latin Alphabet No. 4)", "ISO 8859-5 - (Latin/Cyrillic Alphabet)",
                                      "ISO 8859-7 - (Latin/Greek Alphabet)", "ISO 8859-9 - (Latin Alphabet No. 5)",
                                      "ISO 8859-13 - (Latin Alphabet No. 7)", "ISO 8859-15 - (Latin Alphabet No. 9)",
                                      "KOI8-R - (Russian)", "SJIS - (Shift-JIS, Japanese)", "TIS620 - (TIS620, Thai)",
                                      "UTF-8 - (8-bit Unicode Transformation Format)", "UTF-16 - (16-bit Unicode Transformation Format)" };
        final String[] standardNames = new String[] { "ASCII", "Big5", "Big5_HKSCS", "Cp1250", "Cp1251", "Cp1252", "Cp1253", "Cp1254", "Cp1257", "EUC_JP", "EUC_KR",
                                           "GB18030", "GBK", "ISO2022JP", "ISO2022KR", "ISO-8859-1", "ISO-8859-2", "ISO-8859-4", "ISO-8859-5",
                                           "ISO-8859-7", "ISO-8859-9", "ISO-8859-13", "ISO-8859-15", "SJIS", "TIS620", "KOI8-R", "UTF-8", "UTF-16" };
        // Example pairing: index 26 holds "UTF8", matching the "UTF-8 - (8-bit Unicode
        // Transformation Format)" label at index 26 of displayNames.
        javaEncodingNames = new String[] { "ASCII", "Big5", "Big5_HKSCS", "Cp1250", "Cp1251", "Cp1252", "Cp1253", "Cp1254", "Cp1257", "EUC_JP", "EUC_KR",
                                           "GB18030", "GBK", "ISO2022JP", "ISO2022KR", "ISO8859_1", "ISO8859_2", "ISO8859_4", "ISO8859_5",
                                           "ISO8859_7", "ISO8859_9", "ISO8859_13", "ISO8859_15", "KOI8_R", "SJIS", "TIS620", "UTF8", "UTF-16" };
    }

    public static String[] getEncodingChoices() {
        // Sized from javaEncodingNames but filled from displayNames, which relies on the two
        // lengths matching.
        final int count = CharsetNames.javaEncodingNames.length;
        final String[] choices = new String[count + 1];
        // Choice k > 0 is displayNames[k-1], so a combo index must be shifted down by one to index
        // the arrays; "[Default]" at 0 has no entry of its own.
        choices[0] = "[Default]";
        for (int i = 0; i < count; ++i) {
            choices[i + 1] = CharsetNames.displayNames[i];
        }
        return choices;
    }

    /**
     * Linear search for an exact, case-sensitive label match. "[Default]", null or any label not
     * in the list gives null. For example, the full "KOI8-R - (Russian)" label returns "KOI8_R",
     * while just "KOI8-R" returns null.
     */
    public static String javaEncodingFor(final String userEncoding) {
        for (int i = 0; i < CharsetNames.javaEncodingNames.length; ++i) {
            if (CharsetNames.displayNames[i].equals(userEncoding)) {
                return CharsetNames.javaEncodingNames[i];
            }
        }
        return null;
    }
}
