/*
 * Builds the text of DB2 statements that create and drop a nickname; for every other server type
 * both methods return an empty string.
 */
package app.ui;

public final class NicknameSql {
    public static String createNicknameSql(
            final ServerProfile info, final NicknameDef cfg,
            final String nick, final String ownerName,
            final String objectName, final boolean legacy) {
        final StringBuffer buf;
        buf = new StringBuffer();

        // Pieces are appended in this order: the qualified name from NicknameDef, the nick text,
        // the keyword FOR, the owner, the separator, the object name, a dot and the base name. No
        // spaces are inserted between them here.
        if (info.isDb2()) {
            buf.append("CREATE NICKNAME ");
            buf.append(cfg.qualifiedName(info, legacy, ownerName, objectName));
            buf.append(nick);
            buf.append("FOR ");
            buf.append(ownerName);
            buf.append(cfg.separator);
            buf.append(objectName);
            buf.append(".");
            buf.append(cfg.baseName(info,
                    legacy, ownerName, objectName));
        }
        return buf.toString();
    }

    public static String dropNicknameSql(
            final ServerProfile info,
            final NicknameDef cfg, final String schemaName,
            final String objectName, final boolean legacy) {
        final StringBuffer buf;
        buf = new StringBuffer();

        if (info.isDb2()) {
            buf.append("DROP NICKNAME ");
            buf.append(cfg.qualifiedName(info,
                    legacy, schemaName, objectName));
        }
        return buf.toString();
    }
}
