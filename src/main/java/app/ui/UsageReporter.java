package app.ui;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringReader;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Properties;

public final class UsageReporter {

    /**
     * typeCounts runs parallel to databaseTypes. Index j counts connections whose connection.rdbms
     * equals databaseTypes[j].
     */
    public String[] databaseTypes;
    public int[] typeCounts;

    private String registrationHeader;
    public String report;
    private String registrationFooter;

    public UsageReporter() {

        // the supported database types (.conn files)
        this.databaseTypes = new String[]{
            "ORACLE9I", "ORACLE8I",
            "ORACLE9I_OCI", "ORACLE8I_OCI",
            "MSSQLSERVER2000", "MSSQLSERVER7",
            "MSSQLSERVER2000_ODBC", "MSSQLSERVER7_ODBC",
            "SYBASEASE125", "SYBASEASE125_TDS55", "SYBASEANYWHERE8", "DB2UDB72", "DB2UDB81",
            "IDS93", "IDS93_ODBC",
            "MYSQL", "POSTGRESQL",
            "GENERICJDBC", "GENERICODBC" };
        // Sizing from databaseTypes keeps both arrays the same length when types are added or
        // removed.
        this.typeCounts = new int[this.databaseTypes.length];
        this.registrationHeader =
               "MAIL FROM: registration@vendor.example \r\n" +
               "RCPT TO: registration@vendor.example \r\n" +
               "DATA \r\n" +
               "Subject: Registration [4.7.2]\r\n" +
               "\r\n";
        this.report = "";
        // A line holding only "." ends the SMTP DATA section. QUIT then closes the session.
        this.registrationFooter = ".\r\nQUIT\r\n";

        // build the report
        String crlf = "\r\n";
        Properties info = AppConfig.getSettings();
        String type = info.getProperty("usage47.type", "");
        // Each report line has the form key=value and ends in CRLF. A missing system property
        // gives an empty value inside the brackets.
        this.report = "ADS=4.7.2" + crlf;
        this.report += "Usage=" + type + crlf;
        this.report += "OS=[" + System.getProperty("os.name", "") + "]";
        this.report += "[" + System.getProperty("os.arch", "") + "]" + crlf;
        this.report += "Java=[" + System.getProperty("java.vm.version", "") + "]";
        this.report += "[" + System.getProperty("java.vm.vendor", "") + "]" + crlf;
        this.report += "Country=[" + System.getProperty("user.country", "") + "]";
        this.report += "[" + System.getProperty("user.timezone", "") + "]";
        this.report += "[" + System.getProperty("user.language", "") + "]";
        this.report += "[" + System.getProperty("file.encoding", "") + "]" + crlf;
        this.countConnections();
        // Only types with at least one connection are reported. Example: two MYSQL connections add
        // "MYSQL=2".
        for(int j = 0; j < this.typeCounts.length; j++)
            if (this.typeCounts[j] > 0)
                this.report += this.databaseTypes[j] + "=" + Integer.toString(this.typeCounts[j]) + crlf;
    }

    /**
     * Returns the type index.
     * @param type  the type
     * @return  the type index
     */
    private int indexOfType(String type) {
        for(int j = 0; j < this.databaseTypes.length; j++)
            if (this.databaseTypes[j].equals(type))
                return j;
        // -1 means not listed. A null or unknown connection.rdbms matches nothing, so it is not
        // counted.
        return -1;
    }

    /**
     * Counts the connection types. Scans the connections directory and, recursively,
     * each one of its subdirectories.
     */
    private void countConnections() {
        // The counts are reset so that a repeated scan does not add to earlier totals.
        for(int j = 0; j < this.typeCounts.length; j++)
            this.typeCounts[j] = 0;
        File connDir = new File(AppConfig.getConnectionsDir());
        countDirectory(connDir);
    }

    /**
     * Counts the connection types of each connection in the specified directory.
     * @param directory directory to be scanned
     */
    private void countDirectory(File directory) {
        try {
            File[] entries = null;
            // listFiles returns null for a non-directory or an unreadable one. Nothing is counted
            // in that case.
            if ((entries = directory.listFiles()) != null) {
                ArrayList subdirs = new ArrayList();
                for(int j = 0; j < entries.length; j++) {
                    File file = entries[j];
                    if (file.isDirectory()) {
                        // Subdirectories are collected and recursed into after this directory's
                        // files.
                        subdirs.add(file);
                    } else if (file.isFile()) {
                        if (file.getName().endsWith(".conn")) {
                            Properties info = AppConfig.loadProperties(file.getAbsolutePath());
                            int index = this.indexOfType(info.getProperty("connection.rdbms"));
                            if (index >= 0)
                                typeCounts[index]++;
                        }
                    }
                }
                // call recursively for each subdirectory
                for(int n = 0; n < subdirs.size(); n++)
                    countDirectory((File)subdirs.get(n));
            }
        } catch(Exception e) { }
    }

    public final void sendRegistration() {
        String host = "mail.vendor.example";
        Socket socket = null;
        // The payload is header, then report, then footer, which form one SMTP mail transaction.
        String payload = this.registrationHeader + report + this.registrationFooter;
        // get a socket to the mail host on port 25
        try {
            // If the connection fails, socket stays null. The write and close steps below then
            // throw inside their own catch blocks, and the method returns silently.
            socket = new Socket(host, 25);
        }
        catch (UnknownHostException ex) {
        }
        catch (IOException ex) {
        }
        catch (Exception ex) {
        }
        // get a buffered reader for the payload
        try {
            // HELO opens the session and names this end of the connection.
            payload = "HELO " + socket.getLocalAddress().getCanonicalHostName() + "\r\n" + payload;
            StringReader strReader = new StringReader(payload);
            BufferedReader mailMessage = new BufferedReader(strReader);
            // get a reader for the server's replies and a writer to the sockets output stream
            BufferedReader replies = new BufferedReader(new InputStreamReader(socket.getInputStream()));
            PrintWriter printWriter = new PrintWriter(socket.getOutputStream(), true);
            // send payload to the mail daemon. The server speaks first, then answers each command;
            // the lines after DATA get one answer, after the "." that ends them. A reply line with
            // '-' after its code is continued on the next line.
            String message;
            String reply;
            boolean awaitReply = true;
            boolean inData = false;
            while ((message = mailMessage.readLine()) != null) {
                if (awaitReply)
                    do reply = replies.readLine(); while (reply != null && reply.length() > 3 && reply.charAt(3) == '-');
                // SMTP ends every line with CRLF, whatever the platform's line separator.
                printWriter.print(message + "\r\n");
                printWriter.flush();
                awaitReply = !inData || message.equals(".");
                inData = (inData || message.startsWith("DATA")) && !message.equals(".");
            }
        }
        catch (Exception e) {
        }
        try {
            // close the socket behind us
            socket.close();
        }
        catch (Exception e) {
        }
    }

}
